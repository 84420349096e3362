package com.ixtalor.qingkcloud.bean;

/**
 * 我的报料
 */
public class ReportBean {
    /**
     * No setters. schedule and showTime are kept as strings exactly as received.
     */
    private String platformUrl;
    private String showTime;
    private String title;
    private String schedule;

    public String getPlatformUrl() {
        return platformUrl;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getTitle() {
        return title;
    }

    public String getSchedule() {
        return schedule;
    }
}
