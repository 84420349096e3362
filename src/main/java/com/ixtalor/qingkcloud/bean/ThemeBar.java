/*
 * Maps one column's theme settings for XStream: the column id, theme and header colors, template
 * and navigation style, all kept as text.
 */
package com.ixtalor.qingkcloud.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 每个栏目导航的样式、标题、主题色等
 */
public class ThemeBar {
    /**
     * Each alias equals its field name, so renaming a field keeps the XML element name unchanged.
     */
    @XStreamAlias("appId")
    private String appId;// 栏目编号
    /**
     * Colors are strings; no color format is parsed or checked here.
     */
    @XStreamAlias("themeColor")
    private String themeColor;// 主题颜色
    @XStreamAlias("headerColor")
    private String headerColor;// 头部颜色
    /**
     * A raw string; which template each value selects is decided by the reading code.
     */
    @XStreamAlias("templet")
    private String templet;// 模板
    @XStreamAlias("navBar")
    private String navBar;// 导航样式

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public String getHeaderColor() {
        return headerColor;
    }

    public void setHeaderColor(String headerColor) {
        this.headerColor = headerColor;
    }

    public String getTemplet() {
        return templet;
    }

    public void setTemplet(String templet) {
        this.templet = templet;
    }

    public String getNavBar() {
        return navBar;
    }

    public void setNavBar(String navBar) {
        this.navBar = navBar;
    }
}
