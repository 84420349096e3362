package com.ixtalor.qingkcloud.bean;

// 栏目类-cms
public class Category {
    //栏目标题
    private String categoryTitle;
    //栏目描述
    private String categoryContents;
    //栏目ID
    private String categoryId;

    //内容站点
    private String contentTarget;
    //内容图片
    private String contentImg;
    //内容站点内容
    private String contentSite;
    //内容ID
    private String contentId;

    //APP描述
    private String appDes;

    //关注状态
    private String followStatus;
    //关注ID
    private String followId;

    //APP描述
    private String appDescription;

    /**
     * Every field is a String with no default, so all getters can return null.
     */
    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getCategoryContents() {
        return categoryContents;
    }

    public void setCategoryContents(String categoryContents) {
        this.categoryContents = categoryContents;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getContentTarget() {
        return contentTarget;
    }

    public void setContentTarget(String contentTarget) {
        this.contentTarget = contentTarget;
    }

    public String getContentImg() {
        return contentImg;
    }

    public void setContentImg(String contentImg) {
        this.contentImg = contentImg;
    }

    public String getContentSite() {
        return contentSite;
    }

    public void setContentSite(String contentSite) {
        this.contentSite = contentSite;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getAppDes() {
        return appDes;
    }

    public void setAppDes(String appDes) {
        this.appDes = appDes;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }

    /**
     * appDescription and appDes are separate fields; setting one leaves the other untouched.
     */
    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    /**
     * Declared at the end, apart from the other fields; it is independent of followStatus.
     */
    private String attentionStatus;
    public String getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }
}
