package com.ixtalor.qingkcloud.bean;

/**
 * 活动：详情在 body 中
 */
public class Campaign {
    private Body body;
    private String activityId;
    private String title;
    private String status;
    /**
     * Times are kept as text, not parsed dates.
     */
    private String beginTime;
    private String endTime;
    private String flagImg;

    public Body getBody() {
        return body;
    }

    public String getActivityId() {
        return activityId;
    }

    /**
     * activityId is the only setter, so an item can be built in code from its id alone. Other
     * fields come from the response.
     */
    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFlagImg() {
        return flagImg;
    }
}
