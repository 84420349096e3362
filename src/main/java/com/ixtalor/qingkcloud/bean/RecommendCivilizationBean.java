/*
 * Describes one recommended activity as read from JSON by Gson: name, image, status, type, target
 * and joined counts, id and time span. The status arrives under a different JSON key from the
 * field name. toString prints all fields for logging.
 */
package com.ixtalor.qingkcloud.bean;

import com.google.gson.annotations.SerializedName;

public class RecommendCivilizationBean {

    private String actName;
    private String actImg;

    /**
     * Gson maps the JSON key actLifecycle onto this field; changing the annotation value would
     * leave the status null after parsing.
     */
    @SerializedName(value = "actLifecycle")
    private String actStatus;
    /**
     * A primitive int, so when the JSON omits the key it stays 0 and cannot be told apart from an
     * explicit type 0.
     */
    private int actType;

    /**
     * Target and joined counts are strings, so comparing them needs parsing: as text "9" is
     * greater than "10".
     */
    private String actTargetNum;

    private String actJoinNum;
    private String actId;
    /**
     * Begin and end times are kept as raw strings; no format is parsed or checked here.
     */
    private String actBeginTime;
    private String actEndTime;

    public String getActBeginTime() {
        return actBeginTime;
    }

    public void setActBeginTime(String actBeginTime) {
        this.actBeginTime = actBeginTime;
    }

    public String getActEndTime() {
        return actEndTime;
    }

    public void setActEndTime(String actEndTime) {
        this.actEndTime = actEndTime;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }


    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getActName() {
        return actName;
    }

    public void setActImg(String actImg) {
        this.actImg = actImg;
    }

    public String getActImg() {
        return actImg;
    }

    public void setActStatus(String actStatus) {
        this.actStatus = actStatus;
    }

    public String getActStatus() {
        return actStatus;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public int getActType() {
        return actType;
    }

    public void setActTargetNum(String actTargetNum) {
        this.actTargetNum = actTargetNum;
    }

    public String getActTargetNum() {
        return actTargetNum;
    }

    public void setActJoinNum(String actJoinNum) {
        this.actJoinNum = actJoinNum;
    }

    public String getActJoinNum() {
        return actJoinNum;
    }

    /**
     * Shows actStatus by its Java name, not by the JSON key actLifecycle.
     */
    @Override
    public String toString() {
        return "RecommendCivilizationBean{" +
                "actName='" + actName + '\'' +
                ", actImg='" + actImg + '\'' +
                ", actStatus='" + actStatus + '\'' +
                ", actType=" + actType +
                ", actTargetNum='" + actTargetNum + '\'' +
                ", actJoinNum='" + actJoinNum + '\'' +
                ", actId='" + actId + '\'' +
                ", actBeginTime='" + actBeginTime + '\'' +
                ", actEndTime='" + actEndTime + '\'' +
                '}';
    }
}
