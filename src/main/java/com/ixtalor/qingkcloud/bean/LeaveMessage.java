package com.ixtalor.qingkcloud.bean;

/**
 * 留言
 */
public class LeaveMessage {
    /**
     * There are no setters. All fields come from the response.
     */
    private String leaveMessageId;
    private String content;
    private String customerName;
    private String createTime;
    private String replyContent;
    private String customerImg;
    /**
     * status is text. replyContent is kept apart from content and may be null.
     */
    private String status;

    public String getLeaveMessageId() {
        return leaveMessageId;
    }

    public String getContent() {
        return content;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getCustomerImg() {
        return customerImg;
    }

    public String getStatus() {
        return status;
    }
}
