package com.ixtalor.qingkcloud.bean;

/**
 * 站点应用：应用信息、关注状态、访问量、开关（isShow）
 */
public class AppBean {
    /**
     * The boolean field is named show, so its getter is isShow. It reads false when never set.
     */
    private boolean show;
    /**
     * Counts such as allPv, newsCount and fansCount are text and must be parsed before any
     * arithmetic.
     */
    private String allPv;
    private String appDescription;
    private String appName;
    private String appIcon;
    private String appUrl;
    private String appId;
    private String newsCount;
    private String fansCount;
    private String attentionStatus;
    private String followId;
    private String followDes;
    private String followName;
    private String followImg;

    public boolean isShow() {
        return show;
    }

    public String getAllPv() {
        return allPv;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * appId and attentionStatus are the only setters, so a parsed item can have its follow state
     * changed in place.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getNewsCount() {
        return newsCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public String getFollowId() {
        return followId;
    }

    public String getFollowDes() {
        return followDes;
    }

    public String getFollowName() {
        return followName;
    }

    public String getFollowImg() {
        return followImg;
    }
}
