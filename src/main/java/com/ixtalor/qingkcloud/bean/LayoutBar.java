package com.ixtalor.qingkcloud.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * 布局块：columns × rows 的格子，每个 layout 节点占其中一块
 */
public class LayoutBar {
    /**
     * This must be integer text in the XML. A missing value reads 0, and non-numeric text fails
     * the parse. A page holds columns × rows cells, for example 4 × 2 = 8.
     */
    @XStreamAlias("columns")
    private int columns;// 列数
    @XStreamAlias("rows")
    private int rows;// 行数
    @XStreamAlias("totalpage")
    private String totalpage;// 页数，大于 1 时轮播
    @XStreamAlias("showCellSpace")
    private String showCellSpace;// 1 显示格子间隔
    @XStreamAlias("bottomMargin")
    private String bottomMargin;
    /**
     * This list is null, not empty, when no layout node appears.
     */
    @XStreamImplicit(itemFieldName = "layout")
    private List<Layout> layoutList;

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public String getShowCellSpace() {
        return showCellSpace;
    }

    public String getBottomMargin() {
        return bottomMargin;
    }

    public List<Layout> getLayoutList() {
        return layoutList;
    }

    /**
     * 一个格子
     */
    public static class Layout {
        /**
         * Layout is static, so XStream builds it without an enclosing LayoutBar. The coordinate is
         * four comma-separated numbers: "2,1,2,1" starts at column 2, row 1 and spans two columns
         * and one row.
         */
        @XStreamAlias("coordinate")
        private String coordinate;// 列,行,跨列,跨行
        @XStreamAlias("style")
        private String style;// pic / text / picText
        @XStreamAlias("img")
        private String img;
        @XStreamAlias("name")
        private String name;
        @XStreamAlias("namePosition")
        private String namePosition;// left / right / 居中
        /**
         * fontSize, fontColor and layoutBgcolor are raw text that callers must parse.
         */
        @XStreamAlias("fontSize")
        private String fontSize;
        @XStreamAlias("fontColor")
        private String fontColor;
        @XStreamAlias("layoutBgcolor")
        private String layoutBgcolor;
        @XStreamAlias("targetUrl")
        private String targetUrl;

        public String getCoordinate() {
            return coordinate;
        }

        public String getStyle() {
            return style;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getNamePosition() {
            return namePosition;
        }

        public String getFontSize() {
            return fontSize;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getLayoutBgcolor() {
            return layoutBgcolor;
        }

        public String getTargetUrl() {
            return targetUrl;
        }
    }
}
