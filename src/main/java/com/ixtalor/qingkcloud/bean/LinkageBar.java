package com.ixtalor.qingkcloud.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 联动条
 */
public class LinkageBar {
    /**
     * Both values are raw XML text and are null when the node omits them.
     */
    @XStreamAlias("position")
    private String position;
    @XStreamAlias("bottomMargin")
    private String bottomMargin;

    public String getPosition() {
        return position;
    }

    public String getBottomMargin() {
        return bottomMargin;
    }
}
