package com.ixtalor.qingkcloud.bean;

/**
 * 活动：详情在 body 中
 */
public class Campaign {
    private Body body;
    private String activityId;

    public Body getBody() {
        return body;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
