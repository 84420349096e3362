package com.ixtalor.qingkcloud.bean;

/**
 * 评论
 */
public class CommentBean {
    private String customerName;
    private String customerId;
    private String commentId;
    private String status;
    private String customerImg;
    private String answer;
    /**
     * replayCommentStatus and replayCommentContent are kept as spelled. replyContent is a separate
     * field.
     */
    private String replayCommentStatus;
    private String replayCommentContent;
    private String atCustomerName;
    private String content;
    private String createTime;
    private String isPraise;
    private String praiseCount;
    private String replyId;
    /**
     * canDel and replyDeleted are primitives and read false when never set.
     */
    private boolean canDel;
    private String floor;
    private boolean replyDeleted;
    private String replyContent;
    private String contentText;
    private String contentImg;

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getStatus() {
        return status;
    }

    public String getCustomerImg() {
        return customerImg;
    }

    public String getAnswer() {
        return answer;
    }

    public String getReplayCommentStatus() {
        return replayCommentStatus;
    }

    public String getReplayCommentContent() {
        return replayCommentContent;
    }

    public String getAtCustomerName() {
        return atCustomerName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsPraise() {
        return isPraise;
    }

    /**
     * isPraise is text and is the only setter. A praise toggle changes it in place, while
     * praiseCount keeps the parsed value.
     */
    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public String getReplyId() {
        return replyId;
    }

    public boolean isCanDel() {
        return canDel;
    }

    public String getFloor() {
        return floor;
    }

    public boolean isReplyDeleted() {
        return replyDeleted;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getContentText() {
        return contentText;
    }

    public String getContentImg() {
        return contentImg;
    }
}
