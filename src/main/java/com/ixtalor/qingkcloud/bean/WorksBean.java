package com.ixtalor.qingkcloud.bean;

/**
 * 拍客作品
 */
public class WorksBean {
    private String worksId;
    private String title;
    /**
     * score, likeNum and imgNum are strings, so parse them before comparing; as text "10" sorts
     * before "9".
     */
    private String score;
    private String customerName;
    private String likeNum;
    private String headImg;
    private String imgNum;
    private String worksImg;
    /**
     * This is the only field with a setter and the only primitive; it starts false, so the snap
     * title is hidden until a caller sets it.
     */
    private boolean showSnapTitle;
    private String status;
    private String isUsedImg;
    private String platformUrl;
    private String createTime;
    private String content;
    private String snapTitle;

    public String getWorksId() {
        return worksId;
    }

    public String getTitle() {
        return title;
    }

    public String getScore() {
        return score;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getImgNum() {
        return imgNum;
    }

    public String getWorksImg() {
        return worksImg;
    }

    public void setShowSnapTitle(boolean showSnapTitle) {
        this.showSnapTitle = showSnapTitle;
    }

    public String getStatus() {
        return status;
    }

    public String getIsUsedImg() {
        return isUsedImg;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getSnapTitle() {
        return snapTitle;
    }

    /**
     * The "is" prefix means a lookup that tries get and then is, such as getKeyValue, still
     * reaches this flag.
     */
    public boolean isShowSnapTitle() {
        return showSnapTitle;
    }
}
