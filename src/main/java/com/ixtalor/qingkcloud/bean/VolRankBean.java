package com.ixtalor.qingkcloud.bean;

/**
 * 志愿者排行
 */
public class VolRankBean {
    /**
     * All fields are strings, counts and durations included, so parse them before doing arithmetic
     * or numeric comparison.
     */
    private String volImg;
    private String volActivityNum;
    private String volServiceDuration;
    private String volName;
    private String showFlag;

    public String getVolImg() {
        return volImg;
    }

    public String getVolActivityNum() {
        return volActivityNum;
    }

    public String getVolServiceDuration() {
        return volServiceDuration;
    }

    public String getVolName() {
        return volName;
    }

    public String getShowFlag() {
        return showFlag;
    }
}
