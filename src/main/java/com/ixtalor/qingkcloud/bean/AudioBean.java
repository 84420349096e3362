package com.ixtalor.qingkcloud.bean;

/**
 * 音频节目
 */
public class AudioBean {
    private String contentType;
    private String audioId;
    private String audioName;
    private String audioImg;
    private String programType;
    private String SDUrl;
    private String collectId;
    private String platformUrl;
    private String columnId;
    private String showPv;
    private String channelName;
    /**
     * showPv and playCount are text. Parse them before comparing, since "10" sorts before "9" as a
     * string.
     */
    private String playCount;
    /**
     * This is a text flag, not a boolean. Compare its value rather than only testing for null.
     */
    private String isUsedImg;
    private String componentId;
    private String monthTime;
    private String playTime;
    private String columnName;

    public String getContentType() {
        return contentType;
    }

    public String getAudioId() {
        return audioId;
    }

    /**
     * Setters cover the fields needed to build an item in code. Others, such as playTime and
     * monthTime, are only read from parsed data.
     */
    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAudioImg() {
        return audioImg;
    }

    public void setAudioImg(String audioImg) {
        this.audioImg = audioImg;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public void setSDUrl(String SDUrl) {
        this.SDUrl = SDUrl;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    public void setPlatformUrl(String platformUrl) {
        this.platformUrl = platformUrl;
    }

    public String getColumnId() {
        return columnId;
    }

    public String getShowPv() {
        return showPv;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getPlayCount() {
        return playCount;
    }

    public String getIsUsedImg() {
        return isUsedImg;
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public String getMonthTime() {
        return monthTime;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
}
