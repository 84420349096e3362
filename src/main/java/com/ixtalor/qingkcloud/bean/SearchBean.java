package com.ixtalor.qingkcloud.bean;

/**
 * 搜索结果
 */
public class SearchBean {
    /**
     * One class carries program and shop fields alike. Nothing here ties which fields are set to
     * programType or shopType, so any of them may be null.
     */
    private String programId;
    private String programType;
    private String programName;
    private String programImg;
    private String platformUrl;
    private String createTime;
    private String appName;
    private String shopType;
    /**
     * price is a string, so parse it before comparing numerically.
     */
    private String price;
    private String shopName;
    private String programDesc;

    public String getProgramId() {
        return programId;
    }

    public String getProgramType() {
        return programType;
    }

    public String getProgramName() {
        return programName;
    }

    public String getProgramImg() {
        return programImg;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAppName() {
        return appName;
    }

    public String getShopType() {
        return shopType;
    }

    public String getPrice() {
        return price;
    }

    public String getShopName() {
        return shopName;
    }

    public String getProgramDesc() {
        return programDesc;
    }
}
