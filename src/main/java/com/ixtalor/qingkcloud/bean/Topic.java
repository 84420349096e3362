package com.ixtalor.qingkcloud.bean;

/**
 * 话题
 */
public class Topic {
    /**
     * No setters, so counts and flags cannot be updated on this object once it is filled.
     */
    private String topicId;
    private String score;
    private String platformUrl;
    private String programId;
    private String status;
    private String topicTitle;
    private String shareContent;
    private String isUsedImg;
    private String shareImg;
    private String circelName;
    private String circelImg;
    private String canDel;
    /**
     * showVisit is an int while the other flags are strings. When absent it reads 0, so compare it
     * as a number, not as text.
     */
    private int showVisit;
    /**
     * visitCount and praiseCount are strings. Parse them before arithmetic, and note that a null
     * count is not zero.
     */
    private String visitCount;
    private String isPraise;
    private String praiseCount;
    private String customerName;
    private String customerImg;
    private String createTime;
    private String topicType;
    private String contentText;
    private String contentImg;
    private String circelId;

    public String getTopicId() {
        return topicId;
    }

    public String getScore() {
        return score;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    public String getProgramId() {
        return programId;
    }

    public String getStatus() {
        return status;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getIsUsedImg() {
        return isUsedImg;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getCircelName() {
        return circelName;
    }

    public String getCircelImg() {
        return circelImg;
    }

    public String getCanDel() {
        return canDel;
    }

    public int getShowVisit() {
        return showVisit;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerImg() {
        return customerImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTopicType() {
        return topicType;
    }

    public String getContentText() {
        return contentText;
    }

    public String getContentImg() {
        return contentImg;
    }

    public String getCircelId() {
        return circelId;
    }
}
