/*
 * Maps a search bar element for XStream with a position, a bottom margin and a style, all kept as
 * text from the XML.
 */
package com.ixtalor.qingkcloud.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 搜索导航
 */
public class SearchBar {
    /**
     * Each alias equals its field name, so renaming a field keeps the XML element name unchanged.
     */
    @XStreamAlias("position")
    private String position;
    /**
     * A string, so it must be parsed before use as a layout size.
     */
    @XStreamAlias("bottomMargin")
    private String bottomMargin;
    @XStreamAlias("style")
    private String style;
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(String bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
