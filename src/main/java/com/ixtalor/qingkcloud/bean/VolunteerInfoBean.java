package com.ixtalor.qingkcloud.bean;

/**
 * 志愿者信息
 */
public class VolunteerInfoBean {
    /**
     * Every value is a string, birthday and gender included; the setters store what they are given
     * without checking its format.
     */
    private String volName;
    private String volIdCard;
    private String volGender;
    private String volBirthday;
    private String volPolitical;
    private String volPhone;
    /**
     * modifyFlag is stored and returned as given; nothing in this class gives its values a
     * meaning.
     */
    private String modifyFlag;
    private String volImg;

    public String getVolName() {
        return volName;
    }

    public void setVolName(String volName) {
        this.volName = volName;
    }

    public String getVolIdCard() {
        return volIdCard;
    }

    public void setVolIdCard(String volIdCard) {
        this.volIdCard = volIdCard;
    }

    public String getVolGender() {
        return volGender;
    }

    public void setVolGender(String volGender) {
        this.volGender = volGender;
    }

    public String getVolBirthday() {
        return volBirthday;
    }

    public void setVolBirthday(String volBirthday) {
        this.volBirthday = volBirthday;
    }

    public String getVolPolitical() {
        return volPolitical;
    }

    public void setVolPolitical(String volPolitical) {
        this.volPolitical = volPolitical;
    }

    public String getVolPhone() {
        return volPhone;
    }

    public void setVolPhone(String volPhone) {
        this.volPhone = volPhone;
    }

    public String getModifyFlag() {
        return modifyFlag;
    }

    public void setModifyFlag(String modifyFlag) {
        this.modifyFlag = modifyFlag;
    }

    /**
     * volImg is the only field without a setter, so code can read it through this class but cannot
     * replace it.
     */
    public String getVolImg() {
        return volImg;
    }
}
