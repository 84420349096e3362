package com.ixtalor.qingkcloud.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 广告栏：adBar（轮播）与 singleAdBar（单图）共用，singleAd 由代码按节点类型设置
 */
public class ADBar {
    /**
     * adBar and singleAdBar nodes both map to this class. XStream leaves the unaliased singleAd
     * flag false, and code sets it by node type.
     */
    @XStreamAlias("position")
    private String position;// 组件编号
    @XStreamAlias("style")
    private String style;// 广告样式
    @XStreamAlias("widthheight")
    private String widthheight;// 宽高比
    @XStreamAlias("bottomMargin")
    private String bottomMargin;
    /**
     * Seconds between slides, kept as text. Callers parse it and get null when the node omits
     * time.
     */
    @XStreamAlias("time")
    private String time;// 轮播间隔（秒）
    private boolean singleAd;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getWidthheight() {
        return widthheight;
    }

    public void setWidthheight(String widthheight) {
        this.widthheight = widthheight;
    }

    public String getBottomMargin() {
        return bottomMargin;
    }

    public String getTime() {
        return time;
    }

    public boolean getSingleAd() {
        return singleAd;
    }

    public void setSingleAd(boolean singleAd) {
        this.singleAd = singleAd;
    }
}
