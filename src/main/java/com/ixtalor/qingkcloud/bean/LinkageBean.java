package com.ixtalor.qingkcloud.bean;

/**
 * 联动广告
 */
public class LinkageBean {
    /**
     * No setters are declared, so code outside this class cannot change these fields.
     */
    private String linkageId;
    private String linkageImg;
    private String linkageUrl;

    public String getLinkageId() {
        return linkageId;
    }

    public String getLinkageImg() {
        return linkageImg;
    }

    public String getLinkageUrl() {
        return linkageUrl;
    }
}
