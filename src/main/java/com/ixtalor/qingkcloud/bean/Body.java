package com.ixtalor.qingkcloud.bean;

import java.io.Serializable;

/**
 * Data bean whose fields are filled by name from a response; it is Serializable, so renaming or
 * retyping a field changes both the mapping and the serialized form. There is no serialVersionUID,
 * so adding or removing a field makes earlier serialized copies unreadable.
 */
public class Body implements Serializable {
    private String customerId;
    private String customerName;
    private String realName;
    private String email;
    private String birthday;
    private String mobile;
    private String qqNum;
    private String customerImg;
    private String token;
    /**
     * An int, so when the field is absent it reads as 0, not null, and a missing value can't be
     * told apart from a real zero; the same holds for every int count below.
     */
    private int activeCount;
    /**
     * Holds a password value as received; it goes wherever this Serializable object goes.
     */
    private String encrypPass;
    //举报
    private int reportCount;
    //问政
    private int shopCount;
    //APP
    private int appCount;
    //论坛话题
    private int topicCircleCount;
    //商品
    private int goodsCount;
    //分类视频
    private int categoryVideoCount;
    //微视
    private int snapCount;
    //现代文明办
    private int modernCount;

    //加V标识
    private String flagImg;
    //icon布尔判定
    private String icon;
    //性别
    private int gender;

    //收藏资讯
    private int newsCount;
    //收藏视音频
    private int videoAudioCount;
    //收藏直播
    private int liveCount;

    /**
     * The String fields from here down default to null when absent, and the getters pass that null
     * straight through, so callers must check before use.
     */
    private String detailsUrl;

    private String announcementId;//公告id

    private String announcementName;//公告标题

    private String announcementContent;//公告内容

    private String createTime;//创建时间

    private String address;

    private String time;

    private String title;

    private String platformUrl;

    // 分享的文本
    private String shareContent;


    /**
     * This accessor pair sits before the field it reads, and the field is declared further down;
     * Java allows the forward reference, so moving the field changes nothing.
     */
    public String getIsUsedImg() {
        return isUsedImg;
    }

    public void setIsUsedImg(String isUsedImg) {
        this.isUsedImg = isUsedImg;
    }

    //是否新用户判定icon
    private String isUsedImg;

    //小秘书广告部分
    private String advImg;
    /**
     * These ad fields are independent; nothing here requires them to be set together.
     */
    private String advName;
    private String advContent;
    private String advUrl;

    //推送类部分
    private String itLiveName;
    /**
     * Set separately from itLiveName; either may be null while the other is filled.
     */
    private String itLiveUrl;

    public String getAdvImg() {
        return advImg;
    }

    public void setAdvImg(String advImg) {
        this.advImg = advImg;
    }

    public String getAdvName() {
        return advName;
    }

    public void setAdvName(String advName) {
        this.advName = advName;
    }

    public String getAdvContent() {
        return advContent;
    }

    public void setAdvContent(String advContent) {
        this.advContent = advContent;
    }

    public String getAdvUrl() {
        return advUrl;
    }

    public void setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
    }

    public String getItLiveName() {
        return itLiveName;
    }

    public void setItLiveName(String itLiveName) {
        this.itLiveName = itLiveName;
    }

    public String getItLiveUrl() {
        return itLiveUrl;
    }

    public void setItLiveUrl(String itLiveUrl) {
        this.itLiveUrl = itLiveUrl;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getPlatformUrl() {
        return platformUrl;
    }

    public void setPlatformUrl(String platformUrl) {
        this.platformUrl = platformUrl;
    }


    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }



    public String getFlagImg() {
        return flagImg;
    }

    public void setFlagImg(String flagImg) {
        this.flagImg = flagImg;
    }

    /**
     * gender is an int, so an absent value reads as 0; which number stands for which gender is not
     * set here.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getActiveCount() {
        return activeCount;
    }

    public void setActiveCount(int activeCount) {
        this.activeCount = activeCount;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEncrypPass() {
        return encrypPass;
    }

    public void setEncrypPass(String encrypPass) {
        this.encrypPass = encrypPass;
    }

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public int getShopCount() {
        return shopCount;
    }

    public void setShopCount(int shopCount) {
        this.shopCount = shopCount;
    }

    public int getAppCount() {
        return appCount;
    }

    public void setAppCount(int appCount) {
        this.appCount = appCount;
    }

    public int getTopicCircleCount() {
        return topicCircleCount;
    }

    public void setTopicCircleCount(int topicCircleCount) {
        this.topicCircleCount = topicCircleCount;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public int getCategoryVideoCount() {
        return categoryVideoCount;
    }

    public void setCategoryVideoCount(int categoryVideoCount) {
        this.categoryVideoCount = categoryVideoCount;
    }

    public int getSnapCount() {
        return snapCount;
    }

    public void setSnapCount(int snapCount) {
        this.snapCount = snapCount;
    }

    public int getModernCount() {
        return modernCount;
    }

    public void setModernCount(int modernCount) {
        this.modernCount = modernCount;
    }

    public int getNewsCount() {
        return newsCount;
    }

    public void setNewsCount(int newsCount) {
        this.newsCount = newsCount;
    }

    public int getVideoAudioCount() {
        return videoAudioCount;
    }

    public void setVideoAudioCount(int videoAudioCount) {
        this.videoAudioCount = videoAudioCount;
    }

    public int getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(int liveCount) {
        this.liveCount = liveCount;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQqNum() {
        return qqNum;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    public String getCustomerImg() {
        return customerImg;
    }

    public void setCustomerImg(String customerImg) {
        this.customerImg = customerImg;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    public String getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(String announcementId) {
        this.announcementId = announcementId;
    }

    public String getAnnouncementName() {
        return announcementName;
    }

    public void setAnnouncementName(String announcementName) {
        this.announcementName = announcementName;
    }

    public String getAnnouncementContent() {
        return announcementContent;
    }

    public void setAnnouncementContent(String announcementContent) {
        this.announcementContent = announcementContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }
}
