package com.ixtalor.qingkcloud.bean;

/**
 * 公告
 */
public class Announcement {
    private String announcementName;
    private String createTime;
    private String announcementId;

    public String getAnnouncementName() {
        return announcementName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAnnouncementId() {
        return announcementId;
    }
}
