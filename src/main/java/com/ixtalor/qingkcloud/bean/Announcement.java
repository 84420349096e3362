package com.ixtalor.qingkcloud.bean;

/**
 * 公告
 */
public class Announcement {
    /**
     * There are no setters, so every field comes from the parsed response and is null when its key
     * is missing.
     */
    private String announcementName;
    private String createTime;
    private String announcementId;
    private String content;

    public String getAnnouncementName() {
        return announcementName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAnnouncementId() {
        return announcementId;
    }

    public String getContent() {
        return content;
    }
}
