package com.ixtalor.qingkcloud.bean;

/**
 * 我的帖子/回复消息
 */
public class CircleMessageBean {
    private String platformUrl;
    private String topicId;
    /**
     * floor is text, not a number, so parse it before any ordering.
     */
    private String floor;
    private String customerImg;
    private String customerName;
    private String content;
    private String contentImg;
    private String replyContent;
    private String topicTitle;
    /**
     * circelName is kept as written. All fields are read-only and null when their key is absent.
     */
    private String circelName;
    private String createTime;

    public String getPlatformUrl() {
        return platformUrl;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getFloor() {
        return floor;
    }

    public String getCustomerImg() {
        return customerImg;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getContent() {
        return content;
    }

    public String getContentImg() {
        return contentImg;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getCircelName() {
        return circelName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
