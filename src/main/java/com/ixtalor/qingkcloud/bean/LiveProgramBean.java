package com.ixtalor.qingkcloud.bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 直播节目（电视/广播频道）
 */
public class LiveProgramBean {
    private String liveVideoId;
    private String liveVideoName;
    private String flagImg;
    private String columnName;
    private String collectId;
    private String componentId;
    private String platformUrl;
    private boolean isShow;
    private String desc;
    private String showPv;
    private String playCount;
    /**
     * The SD, HD and super HD URLs are separate fields. None is filled from another when it is
     * missing.
     */
    private String SDUrl;
    private String HDUrl;
    private String superHDUrl;
    private String isUsedImg;
    private String channelId;
    private String programType;
    private String nowBroadcast;
    private String nextBroadcast;

    public String getLiveVideoId() {
        return liveVideoId;
    }

    public void setLiveVideoId(String liveVideoId) {
        this.liveVideoId = liveVideoId;
    }

    public String getLiveVideoName() {
        return liveVideoName;
    }

    public String getFlagImg() {
        return flagImg;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getComponentId() {
        return componentId;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    public boolean getIsShow() {
        return isShow;
    }

    /**
     * 节目单可选的五天：今天起连续五天，格式 MM-dd
     */
    public List<String> getFiveDays() {
        // Reads no fields. The list depends only on the device clock and default time zone at the
        // time of the call.
        List<String> fiveDays = new ArrayList<>();
        // A new formatter is made on every call, so no SimpleDateFormat is shared between threads.
        // MM-dd drops the year: starting on Dec 30, the list is 12-30, 12-31, 01-01, 01-02, 01-03.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 5; i++) {
            fiveDays.add(format.format(calendar.getTime()));
            // Adding to DAY_OF_MONTH carries into the next month and year, so in a non-leap year
            // 02-28 is followed by 03-01.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return fiveDays;
    }

    public String getDesc() {
        return desc;
    }

    public String getShowPv() {
        return showPv;
    }

    public String getPlayCount() {
        return playCount;
    }

    public String getSDUrl() {
        return SDUrl;
    }

    public String getHDUrl() {
        return HDUrl;
    }

    public String getSuperHDUrl() {
        return superHDUrl;
    }

    public String getIsUsedImg() {
        return isUsedImg;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public String getNowBroadcast() {
        return nowBroadcast;
    }

    public String getNextBroadcast() {
        return nextBroadcast;
    }
}
