package com.ixtalor.qingkcloud.bean;

/**
 * Schedule entry bean; the flags below are Strings, not booleans, so compare them by value and
 * allow for null.
 */
public class BroadcastProgramRealation {
    private String broadcastProgramRealationId;
    private String broadcastId;
    private String playTime;
    /**
     * Upper-case field name; a mapper that matches on field names will look for this exact
     * spelling.
     */
    private String BroadcastName;
    private  String liveVideoId;
    private  String liveTime;
    private String programName;
    private String week;
    private String liveVideoName;
    private String liveDateString;
    private String liveTimeAndWeek;

    /**
     * String flag, null when unset; a null check is needed before any comparison.
     */
    private String isNowBroadcast;

    private String isNextBroadcast;

    private String isCanTip;

    public String getIsTip() {
        return isTip;
    }

    public void setIsTip(String isTip) {
        this.isTip = isTip;
    }

    /**
     * Declared after its own getter and setter; the position has no effect.
     */
    private String isTip;
    private String tipId;

    //预播时长
    private  Integer tipLimit;

    public String getIsNowBroadcast() {
        return isNowBroadcast;
    }

    public void setIsNowBroadcast(String isNowBroadcast) {
        this.isNowBroadcast = isNowBroadcast;
    }

    public String getIsNextBroadcast() {
        return isNextBroadcast;
    }

    public void setIsNextBroadcast(String isNextBroadcast) {
        this.isNextBroadcast = isNextBroadcast;
    }

    public String getIsCanTip() {
        return isCanTip;
    }

    public void setIsCanTip(String isCanTip) {
        this.isCanTip = isCanTip;
    }

    public String getBroadcastProgramRealationId() {
        return broadcastProgramRealationId;
    }

    public void setBroadcastProgramRealationId(String broadcastProgramRealationId) {
        this.broadcastProgramRealationId = broadcastProgramRealationId;
    }

    /**
     * The accessor name ends in "ID" while the field ends in "Id"; tools that derive property
     * names from getters see "broadcastID", not "broadcastId".
     */
    public String getBroadcastID() {
        return broadcastId;
    }

    public void setBroadcastID(String broadcastId) {
        this.broadcastId = broadcastId;
    }
    public String getPlayTime() {
        return playTime;
    }
    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getBroadcastName() {
        return BroadcastName;
    }

    /**
     * The parameter is lower-case and the field upper-case, so no "this." is needed to tell them
     * apart.
     */
    public void setBroadcastName(String broadcastName) {
        BroadcastName = broadcastName;
    }

    public String getLiveVideoId() {
        return liveVideoId;
    }

    public void setLiveVideoId(String liveVideoId) {
        this.liveVideoId = liveVideoId;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getLiveVideoName() {
        return liveVideoName;
    }

    public void setLiveVideoName(String liveVideoName) {
        this.liveVideoName = liveVideoName;
    }

    public String getLiveDateString() {
        return liveDateString;
    }

    public void setLiveDateString(String liveDateString) {
        this.liveDateString = liveDateString;
    }

    public String getLiveTimeAndWeek() {
        return liveTimeAndWeek;
    }

    public void setLiveTimeAndWeek(String liveTimeAndWeek) {
        this.liveTimeAndWeek = liveTimeAndWeek;
    }

    public String getTipId() {
        return tipId;
    }

    public void setTipId(String tipId) {
        this.tipId = tipId;
    }

    public Integer getTipLimit() {
        return tipLimit;
    }

    public void setTipLimit(Integer tipLimit) {
        this.tipLimit = tipLimit;
    }


}
