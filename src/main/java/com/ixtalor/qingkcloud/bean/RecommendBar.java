package com.ixtalor.qingkcloud.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * 推荐栏：recommendcontent、navrecombar、hotspotbar、circlerecommendcontent、
 * civilizationactivityrecommend 节点共用
 */
public class RecommendBar {
    /**
     * The aliases fix the XML element names, so a Java field can be renamed without changing what
     * is read.
     */
    @XStreamAlias("position")
    private String position;// 组件编号
    @XStreamAlias("title")
    private String title;
    @XStreamAlias("recommendType")
    private String recommendType;// 推荐类型
    @XStreamAlias("more")
    private String more;// 更多的跳转地址
    @XStreamAlias("maxRow")
    private String maxRow;// 显示条数
    @XStreamAlias("bottomMargin")
    private String bottomMargin;
    /**
     * Repeated content elements sit directly in this node with no wrapping list element, and each
     * becomes one Content. With none present the list can be null, so check it before iterating.
     */
    @XStreamImplicit(itemFieldName = "content")
    private List<Content> contentList;

    public String getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public String getMore() {
        return more;
    }

    public String getMaxRow() {
        return maxRow;
    }

    public String getBottomMargin() {
        return bottomMargin;
    }

    public List<Content> getContentList() {
        return contentList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    /**
     * 推荐的一项内容
     */
    public static class Content {
        /**
         * Content is a static nested class, so it can be created without a RecommendBar instance.
         */
        @XStreamAlias("programName")
        private String programName;
        @XStreamAlias("programImg")
        private String programImg;

        public String getProgramName() {
            return programName;
        }

        public String getProgramImg() {
            return programImg;
        }
    }
}
