package com.ixtalor.qingkcloud.bean;

/**
 * 视频节目（点播、直播、音频播放共用）
 */
public class VideoBean {
    /**
     * Shared by on-demand, live and audio items, so which fields are set depends on the item.
     * Expect null for the rest, and do not assume videoId or audioId is present.
     */
    private String type;
    /**
     * SDUrl, HDUrl and superHDUrl hold separate quality levels. Nothing here falls back from one
     * to another when a URL is missing.
     */
    private String SDUrl;
    private String score;
    private String videoName;
    private String programType;
    private String isUsedImg;
    private String flagImg;
    private String platformUrl;
    private String audioId;
    private String columnId;
    private String showPv;
    private String containsQkMall;
    private String videoId;
    private String videoImg;
    private String monthTime;
    /**
     * isGrouping is a string flag, not a boolean, so compare its value explicitly.
     */
    private String isGrouping;
    private String channelId;
    private String componentId;
    private String audioName;
    /**
     * Counts are strings as received. Parse them before arithmetic, because as text "10" sorts
     * before "9".
     */
    private String playCount;
    private String videoDescription;
    private String collectId;
    private String praiseNum;
    private String numString;
    private String videoStatus;
    /**
     * playTime and beginTime are strings with no format check here.
     */
    private String playTime;
    private String channelName;
    private String HDUrl;
    private String superHDUrl;
    private String contentType;
    private String beginTime;
    private String columnName;

    /**
     * Most fields have setters, so a VideoBean can also be built in code. Every setter stores the
     * value as given, including null.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getSDUrl() {
        return SDUrl;
    }

    public void setSDUrl(String SDUrl) {
        this.SDUrl = SDUrl;
    }

    public String getScore() {
        return score;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public String getIsUsedImg() {
        return isUsedImg;
    }

    public void setIsUsedImg(String isUsedImg) {
        this.isUsedImg = isUsedImg;
    }

    public String getFlagImg() {
        return flagImg;
    }

    public void setFlagImg(String flagImg) {
        this.flagImg = flagImg;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    public void setPlatformUrl(String platformUrl) {
        this.platformUrl = platformUrl;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getShowPv() {
        return showPv;
    }

    public void setShowPv(String showPv) {
        this.showPv = showPv;
    }

    /**
     * containsQkMall is a string, so compare its value rather than treating any non-null value as
     * true.
     */
    public String getContainsQkMall() {
        return containsQkMall;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getMonthTime() {
        return monthTime;
    }

    public String getIsGrouping() {
        return isGrouping;
    }

    public void setIsGrouping(String isGrouping) {
        this.isGrouping = isGrouping;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setNumString(String numString) {
        this.numString = numString;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setHDUrl(String HDUrl) {
        this.HDUrl = HDUrl;
    }

    public void setSuperHDUrl(String superHDUrl) {
        this.superHDUrl = superHDUrl;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getColumnName() {
        return columnName;
    }
}
