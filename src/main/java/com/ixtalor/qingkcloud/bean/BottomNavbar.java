package com.ixtalor.qingkcloud.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 底部导航的一项（RecomNavBar 中的 nav 节点）
 */
public class BottomNavbar {
    /**
     * There are no setters. Every value comes from one nav node and is null when that node omits
     * it.
     */
    @XStreamAlias("position")
    private String position;// 组件编号
    /**
     * This is text, so compare it as a string.
     */
    @XStreamAlias("recommendType")
    private String recommendType;// 栏目类型
    @XStreamAlias("title")
    private String title;
    @XStreamAlias("targetUrl")
    private String targetUrl;

    public String getPosition() {
        return position;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public String getTitle() {
        return title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
