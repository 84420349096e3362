package com.ixtalor.qingkcloud.bean;

/**
 * 资讯
 */
public class NewsBlogBean {
    /**
     * Only newsId, icon and newsTitle have setters. The rest can only be read.
     */
    private String newsId;
    private String detailsUrl;
    private String isUsedImg;
    private String icon;
    private String shareContent;
    private String newsTitle;
    private String componentName;
    /**
     * score and createTime are strings. Parse them before sorting, because as text "10" sorts
     * before "9".
     */
    private String score;
    private String createTime;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public String getIsUsedImg() {
        return isUsedImg;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getScore() {
        return score;
    }

    public String getCreateTime() {
        return createTime;
    }
}
