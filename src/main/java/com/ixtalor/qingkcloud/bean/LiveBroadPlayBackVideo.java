package com.ixtalor.qingkcloud.bean;

/**
 * 图文直播回看视频
 */
public class LiveBroadPlayBackVideo {
    /**
     * No setters are declared, so these three fields cannot be changed through this class.
     */
    private String videoId;
    private String videoName;
    private String modernImg;

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getModernImg() {
        return modernImg;
    }
}
