package com.ixtalor.qingkcloud.bean;

/**
 * 志愿组织的活动
 */
public class OrganizationInfoActivityBean {
    private String actId;
    private String actName;
    private String actImg;
    private String actInfo;
    /**
     * No setters. actLifecycle is returned as received, with no check on its value.
     */
    private String actLifecycle;

    public String getActId() {
        return actId;
    }

    public String getActName() {
        return actName;
    }

    public String getActImg() {
        return actImg;
    }

    public String getActInfo() {
        return actInfo;
    }

    public String getActLifecycle() {
        return actLifecycle;
    }
}
