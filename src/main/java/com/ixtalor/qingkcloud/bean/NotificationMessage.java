package com.ixtalor.qingkcloud.bean;

/**
 * 通知消息
 */
public class NotificationMessage {
    /**
     * messageType and type are separate fields, and neither is derived from the other.
     */
    private String messageType;
    /**
     * hasUnread is a string, not a boolean, so test its value rather than whether it is present.
     */
    private String hasUnread;
    private String content;
    private String createTime;
    private String type;
    private String wapUrl;
    private String programId;
    private String title;

    public String getMessageType() {
        return messageType;
    }

    public String getHasUnread() {
        return hasUnread;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getType() {
        return type;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public String getProgramId() {
        return programId;
    }

    public String getTitle() {
        return title;
    }
}
