package com.ixtalor.qingkcloud.bean;

/**
 * 图文直播（现代直播间）
 */
public class LiveBroadBean {
    /**
     * Counts and times are kept as strings as received. Parse them before any arithmetic or
     * ordering, and expect null rather than zero when a value is absent.
     */
    private String isUsedImg;
    private String smallImg;
    private String modernTitle;
    private String shareContent;
    private String platformUrl;
    private String modernId;
    private String type;
    private String praiseNum;
    private String videoId;
    private String modernWatchCheck;
    private String modernImg;
    /**
     * These are primitive flags, so when they are never assigned they read as false, not as
     * unknown.
     */
    private boolean locked;
    private boolean directView;
    private String showPv;
    private String numType;
    private String playNum;
    private String visitNum;
    private String detailContent;
    private String modernStatus;
    private String modernStartTime;
    private String latestTime;
    private String itemsCount;
    private String lastTime;
    private String count;
    private String modernEndTime;

    public String getIsUsedImg() {
        return isUsedImg;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public String getModernTitle() {
        return modernTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    public String getModernId() {
        return modernId;
    }

    /**
     * Only modernId, type and praiseNum have setters, so only these three can be changed after the
     * object is filled.
     */
    public void setModernId(String modernId) {
        this.modernId = modernId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getModernWatchCheck() {
        return modernWatchCheck;
    }

    public String getModernImg() {
        return modernImg;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isDirectView() {
        return directView;
    }

    public String getShowPv() {
        return showPv;
    }

    public String getNumType() {
        return numType;
    }

    public String getPlayNum() {
        return playNum;
    }

    public String getVisitNum() {
        return visitNum;
    }

    public String getDetailContent() {
        return detailContent;
    }

    public String getModernStatus() {
        return modernStatus;
    }

    public String getModernStartTime() {
        return modernStartTime;
    }

    public String getLatestTime() {
        return latestTime;
    }

    public String getItemsCount() {
        return itemsCount;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getCount() {
        return count;
    }

    public String getModernEndTime() {
        return modernEndTime;
    }
}
