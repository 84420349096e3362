package com.ixtalor.qingkcloud.bean;

/**
 * Reminder bean; customerId is an Integer here while other beans hold customer IDs as Strings.
 */
public class CustomerTip {

    /**
     * The field is spelled "customeTipId"; name-based mapping needs this exact spelling.
     */
    private String customeTipId;
    private String programId;
    private String liveVideoId;
    /**
     * A boxed Integer; it can be null, and auto-unboxing it will throw.
     */
    private Integer customerId;
    private String programType;
    /**
     * Also boxed, so null means unset rather than zero.
     */
    private Integer beforeLimit;
    private String createTime;
    private String tipTime;
    /**
     * temp1 to temp3 are untyped extra slots; no meaning is set here.
     */
    private String temp1;
    private String temp2;
    private String temp3;
    private String imgUrl;
    private String programName;
    private String liveVideoName;
    private String liveTime;
    private String playTime;


    public String getCustomeTipId() {
        return customeTipId;
    }

    public void setCustomeTipId(String customeTipId) {
        this.customeTipId = customeTipId;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getLiveVideoId() {
        return liveVideoId;
    }

    public void setLiveVideoId(String liveVideoId) {
        this.liveVideoId = liveVideoId;
    }


    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public Integer getBeforeLimit() {
        return beforeLimit;
    }

    public void setBeforeLimit(Integer beforeLimit) {
        this.beforeLimit = beforeLimit;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTipTime() {
        return tipTime;
    }

    public void setTipTime(String tipTime) {
        this.tipTime = tipTime;
    }

    public String getTemp1() {
        return temp1;
    }

    public void setTemp1(String temp1) {
        this.temp1 = temp1;
    }

    public String getTemp2() {
        return temp2;
    }

    public void setTemp2(String temp2) {
        this.temp2 = temp2;
    }

    public String getTemp3() {
        return temp3;
    }

    public void setTemp3(String temp3) {
        this.temp3 = temp3;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getLiveVideoName() {
        return liveVideoName;
    }

    public void setLiveVideoName(String liveVideoName) {
        this.liveVideoName = liveVideoName;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }
}
