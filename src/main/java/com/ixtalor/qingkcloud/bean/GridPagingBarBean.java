package com.ixtalor.qingkcloud.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * Bean bound to XML through XStream; the field names and aliases must match the element names.
 */
public class GridPagingBarBean {
    // 底部位置
    @XStreamAlias("position")
    private String position;
    // 间隔列
    @XStreamAlias("columns")
    private int columns;
    // 间隔行
    @XStreamAlias("rows")
    private int rows;

    @XStreamAlias("bottomMargin")
    private String bottomMargin;

    @XStreamAlias("showCellSpace")
    private String showCellSpace;

    /**
     * Implicit collection: repeated layoutBar elements sit directly under the parent with no
     * wrapping list element, and the list stays null when none are present.
     */
    @XStreamImplicit(itemFieldName = "layoutBar")
    private List<LayoutBar> layoutBarList;

    public List<LayoutBar> getLayoutBarList() {
        return layoutBarList;
    }

    public void setLayoutBarList(List<LayoutBar> layoutBarList) {
        this.layoutBarList = layoutBarList;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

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

    public String getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(String bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public String getShowCellSpace() {
        return showCellSpace;
    }

    public void setShowCellSpace(String showCellSpace) {
        this.showCellSpace = showCellSpace;
    }
}
