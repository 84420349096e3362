/*
 * Holds one recommendation link: title, id, image, target address and position, all as text.
 * Fields and accessors use the spelling recommond, so any mapping by field name must use that
 * exact spelling.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 推荐链接
 */
public class RecommendLinkBean {
    private String recommondTitle;//	推荐标题
    private String recommondId;//	推荐ID
    private String recommondImg;//	推荐图片
    /**
     * The target is stored as given; nothing here checks that it is a valid address.
     */
    private String recommondTarget;//	推荐跳转目标地址
    /**
     * Position is a string, so ordering links by it needs parsing: as text "10" comes before "2".
     */
    private String recommondSite;//	推荐项位置

    public String getRecommondTitle() {
        return recommondTitle;
    }

    public void setRecommondTitle(String recommondTitle) {
        this.recommondTitle = recommondTitle;
    }

    public String getRecommondId() {
        return recommondId;
    }

    public void setRecommondId(String recommondId) {
        this.recommondId = recommondId;
    }

    public String getRecommondImg() {
        return recommondImg;
    }

    public void setRecommondImg(String recommondImg) {
        this.recommondImg = recommondImg;
    }

    public String getRecommondTarget() {
        return recommondTarget;
    }

    public void setRecommondTarget(String recommondTarget) {
        this.recommondTarget = recommondTarget;
    }

    public String getRecommondSite() {
        return recommondSite;
    }

    public void setRecommondSite(String recommondSite) {
        this.recommondSite = recommondSite;
    }
}
