package com.ixtalor.qingkcloud.bean;

/**
 * 分享内容（网页调用分享时传入）
 */
public class ShareBean {
    /**
     * Every field has a setter and may be null. Nothing here requires shareUrl or checks that it
     * is a valid URL.
     */
    private String title;
    private String discrip;
    private String icon;
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDiscrip() {
        return discrip;
    }

    public void setDiscrip(String discrip) {
        this.discrip = discrip;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
