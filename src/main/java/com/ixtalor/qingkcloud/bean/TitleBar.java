package com.ixtalor.qingkcloud.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 首页标题栏：pic 显示 logo，text 显示标题
 */
public class TitleBar {
    /**
     * style is not checked, so values other than pic or text pass through unchanged.
     */
    @XStreamAlias("style")
    private String style;// pic / text
    @XStreamAlias("logo")
    private String logo;
    @XStreamAlias("logoPosition")
    private String logoPosition;// center 时 logo 居中
    @XStreamAlias("title")
    private String title;
    /**
     * Primitive field: when the element is absent it stays false.
     */
    @XStreamAlias("showSearch")
    private boolean showSearch;// 是否显示搜索按钮

    public String getStyle() {
        return style;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogoPosition() {
        return logoPosition;
    }

    public String getTitle() {
        return title;
    }

    public boolean getShowSearch() {
        return showSearch;
    }
}
