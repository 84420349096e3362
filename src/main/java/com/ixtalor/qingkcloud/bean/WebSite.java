package com.ixtalor.qingkcloud.bean;

/**
 * 常用网站 / 聚合栏目项
 */
public class WebSite {
    /**
     * There are getters only, so each field stays null unless something outside this class fills
     * it.
     */
    private String webUrl;
    private String webSiteImg;
    private String itemPic;
    private String webSiteName;

    public String getWebUrl() {
        return webUrl;
    }

    public String getWebSiteImg() {
        return webSiteImg;
    }

    public String getItemPic() {
        return itemPic;
    }

    public String getWebSiteName() {
        return webSiteName;
    }
}
