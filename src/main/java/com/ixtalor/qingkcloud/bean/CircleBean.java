package com.ixtalor.qingkcloud.bean;

/**
 * The "circel" spelling in field and accessor names is kept as it stands; a rename breaks
 * name-based mapping.
 */
public class CircleBean {
    //栏目id、图片、名称
    private String circelId;
    private String circelImg;
    private String circelName;
    //话题总数、新增回复数
    private String topicCount;
    private String replyCount;
    /**
     * Has no comment of its own; it is a String like the counts around it.
     */
    private String customerPublish;
    //推荐视频ID、图片、名称、播放量
    private String programId;
    private String programImg;
    private String programName;
    /**
     * A String, not a number; compare or sort by value only after parsing it.
     */
    private String playCount;
    private String isUsedImg;
    //描述

    private String circleDescription;

    private String platformUrl;

    public String getPlatformUrl() {
        return platformUrl;
    }

    public void setPlatformUrl(String platformUrl) {
        this.platformUrl = platformUrl;
    }

    public String getCircleDescription() {
        return circleDescription;
    }

    public void setCircleDescription(String circleDescription) {
        this.circleDescription = circleDescription;
    }

    public String getCircelId() {
        return circelId;
    }

    public void setCircelId(String circelId) {
        this.circelId = circelId;
    }

    public String getCircelImg() {
        return circelImg;
    }

    public void setCircelImg(String circelImg) {
        this.circelImg = circelImg;
    }

    public String getCircelName() {
        return circelName;
    }

    public void setCircelName(String circelName) {
        this.circelName = circelName;
    }

    public String getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(String topicCount) {
        this.topicCount = topicCount;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getCustomerPublish() {
        return customerPublish;
    }

    public void setCustomerPublish(String customerPublish) {
        this.customerPublish = customerPublish;
    }

    public String getIsUsedImg() {
        return isUsedImg;
    }

    public void setIsUsedImg(String isUsedImg) {
        this.isUsedImg = isUsedImg;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramImg() {
        return programImg;
    }

    public void setProgramImg(String programImg) {
        this.programImg = programImg;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }
}
