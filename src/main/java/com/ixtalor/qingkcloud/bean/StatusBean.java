package com.ixtalor.qingkcloud.bean;

/**
 * 状态筛选项
 */
public class StatusBean {
    private String name;
    private String type;
    /**
     * Selection state lives on each item. Nothing here unselects the other items, so keeping a
     * single choice is up to the caller.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
