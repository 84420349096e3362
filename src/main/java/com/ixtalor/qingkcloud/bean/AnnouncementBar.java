package com.ixtalor.qingkcloud.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 公告栏
 */
public class AnnouncementBar {
    /**
     * The margin is kept as raw XML text and is null when the node has no bottomMargin.
     */
    @XStreamAlias("bottomMargin")
    private String bottomMargin;

    public String getBottomMargin() {
        return bottomMargin;
    }
}
