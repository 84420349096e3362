/*
 * Holds one group of subject content: a view style, a recommendation title and a recommendation
 * id, all as text.
 */
package com.ixtalor.qingkcloud.bean;

/**
 *  专题内容分组
 */
public class SubjectSubGroup {


    /**
     * A raw string; which layout each value selects is decided by the reading code.
     */
    private String viewStyle;//	标题查看类型
    private String recomTitle;//	推荐标题
    /**
     * Kept as text, so ids are compared as strings rather than numbers.
     */
    private String recomId;//	推荐编号

    public String getRecomId() {
        return recomId;
    }

    public void setRecomId(String recomId) {
        this.recomId = recomId;
    }

    public String getViewStyle() {
        return viewStyle;
    }

    public void setViewStyle(String viewStyle) {
        this.viewStyle = viewStyle;
    }

    public String getRecomTitle() {
        return recomTitle;
    }

    public void setRecomTitle(String recomTitle) {
        this.recomTitle = recomTitle;
    }
}
