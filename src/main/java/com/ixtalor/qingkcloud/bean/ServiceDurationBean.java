/*
 * Holds one volunteer service record read from JSON by Gson: activity end time, name, served
 * duration and id. The duration arrives under a different key from the field name. toString prints
 * all fields for logging.
 */
package com.ixtalor.qingkcloud.bean;

import com.google.gson.annotations.SerializedName;

public class ServiceDurationBean {
 // 志愿者服务时长

    private String actEndTime;
    private String actName;
    /**
     * Gson maps the JSON key serviceDuration onto this field; changing the annotation value would
     * leave the duration null after parsing.
     */
    @SerializedName(value = "serviceDuration")
    private String actServiceDuration;

    /**
     * Kept as a string; summing durations over records needs parsing, since "2" + "3" as text
     * gives "23".
     */
    private String actId;

    public String getActEndTime() {
        return actEndTime;
    }

    public void setActEndTime(String actEndTime) {
        this.actEndTime = actEndTime;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getActServiceDuration() {
        return actServiceDuration;
    }

    public void setActServiceDuration(String actServiceDuration) {
        this.actServiceDuration = actServiceDuration;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    /**
     * Prints the Java name actServiceDuration, not the JSON key serviceDuration.
     */
    @Override
    public String toString() {
        return "ServiceDurationBean{" +
                "actEndTime='" + actEndTime + '\'' +
                ", actName='" + actName + '\'' +
                ", actServiceDuration='" + actServiceDuration + '\'' +
                ", actId='" + actId + '\'' +
                '}';
    }
}
