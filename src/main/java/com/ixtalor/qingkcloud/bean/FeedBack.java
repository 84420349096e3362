package com.ixtalor.qingkcloud.bean;

/**
 * 意见反馈
 */
public class FeedBack {
    private String customerName;
    private String content;
    private String createTime;
    /**
     * replyContent sits beside the user's content. Both are text and may be null.
     */
    private String replyContent;
    private String customerImg;

    public String getCustomerName() {
        return customerName;
    }

    public String getContent() {
        return content;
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
}
