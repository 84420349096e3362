/*
 * Holds one recommended item as a flat set of fields for several kinds of content: live video,
 * program, hot topic, app, ranking site and goods, plus shared links and times. Nothing in the
 * class ties a field to a kind or checks which ones are set, so the reader decides which group
 * applies, for example by programType. Every value is text except the display flag, which is a
 * Boolean that starts as true. The display flag has two getter and setter pairs that share one
 * field.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 推荐项内容
 */
public class RecommendContentBean {
    /**
     * Live video fields, filled together with nowBroadcast and nextBroadcast for a live item.
     */
    private String liveVideoId;//	直播数据对应的编号
    private String liveVideoName;//	直播数据对应的名称
    private String programId;//栏目ID
    private String programName;//	栏目名称
    private String programImg;//	栏目图片
    private String nowBroadcast;//	当前播放的节目的名称
    private String nextBroadcast;//	下一个播放的节目的名称
    private String flagImg;//	一级栏目标示图片
    /**
     * Kept as a string; no date format is parsed here.
     */
    private String publishTime;//	上传时间或直播数据系统时间
    /**
     * Hot topic fields form one group, with hotSite holding the rank as text.
     */
    private String hotId;
    private String hotSite;//	热点对比排名
    private String hotTitle;//	热点标题
    private String hotImg;//	热点图标
    private String hotTarget;//	热点跳转目标
    /**
     * url, targetUrl and mallUrl are separate link fields, and nothing here falls back from one to
     * another when a field is empty.
     */
    private String url;

    /**
     * App fields, read together with appId when an item is an app.
     */
    private String appName;
    private String appIcon;
    private String appId;
    private String siteImg;//	排名图片路径
    /**
     * A sort position stored as text, so ordering by it without parsing puts "10" before "9".
     */
    private String siteId;//	栏目排序
    private String siteTarget;//	排名跳转地址
    private String siteTitle;//	标题信息
    private String fullTime;//	时间
    private String columnName;//所属频道名字
    private String name;
    private String goodsId;
    private String images;//	图片地址
    /**
     * Original and discounted price are both strings; showing a saving needs both parsed, for
     * example "99" and "79" give 20.
     */
    private String price;//	原价
    private String mprice;//	优惠价
    /**
     * A raw string flag; which values mean a flash sale is decided by the reading code.
     */
    private String isSeckill;//	是否是秒杀
    /**
     * Boxed Boolean defaulting to true, so a new item is shown; setting it to null makes both
     * getters return null, and unboxing that in a condition throws NullPointerException.
     */
    private Boolean isShow = true; // 是否显示
    private String targetUrl;//跳转url
    private String mallUrl;//商城链接

    /**
     * No field group is selected by this value inside the class; any dispatch on it happens in the
     * code that reads the bean.
     */
    private String programType;

    /**
     * Reads the same field as getIsShow, so the two getters always return the same value.
     */
    public Boolean getShow() {
        return isShow;
    }

    public void setShow(Boolean show) {
        isShow = show;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }



    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMprice() {
        return mprice;
    }

    public void setMprice(String mprice) {
        this.mprice = mprice;
    }

    public String getIsSeckill() {
        return isSeckill;
    }

    public void setIsSeckill(String isSeckill) {
        this.isSeckill = isSeckill;
    }



    public String getFullTime() {
        return fullTime;
    }

    public void setFullTime(String fullTime) {
        this.fullTime = fullTime;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramImg() {
        return programImg;
    }

    public void setProgramImg(String programImg) {
        this.programImg = programImg;
    }


    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }


    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }



    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getFlagImg() {
        return flagImg;
    }

    public void setFlagImg(String flagImg) {
        this.flagImg = flagImg;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public String getLiveVideoId() {
        return liveVideoId;
    }

    public void setLiveVideoId(String liveVideoId) {
        this.liveVideoId = liveVideoId;
    }

    public String getNowBroadcast() {
        return nowBroadcast;
    }

    public void setNowBroadcast(String nowBroadcast) {
        this.nowBroadcast = nowBroadcast;
    }

    public String getNextBroadcast() {
        return nextBroadcast;
    }

    public void setNextBroadcast(String nextBroadcast) {
        this.nextBroadcast = nextBroadcast;
    }

    public String getLiveVideoName() {
        return liveVideoName;
    }

    public void setLiveVideoName(String liveVideoName) {
        this.liveVideoName = liveVideoName;
    }


    /**
     * Second accessor pair over the same field as getShow and setShow; a write through either pair
     * is seen by both getters.
     */
    public Boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(Boolean show) {
        isShow = show;
    }

    public String getMallUrl() {
        return mallUrl;
    }

    public void setMallUrl(String mallUrl) {
        this.mallUrl = mallUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHotId() {
        return hotId;
    }

    public void setHotId(String hotId) {
        this.hotId = hotId;
    }

    public String getHotSite() {
        return hotSite;
    }

    public void setHotSite(String hotSite) {
        this.hotSite = hotSite;
    }

    public String getHotTitle() {
        return hotTitle;
    }

    public void setHotTitle(String hotTitle) {
        this.hotTitle = hotTitle;
    }

    public String getHotImg() {
        return hotImg;
    }

    public void setHotImg(String hotImg) {
        this.hotImg = hotImg;
    }

    public String getHotTarget() {
        return hotTarget;
    }

    public void setHotTarget(String hotTarget) {
        this.hotTarget = hotTarget;
    }

    public String getSiteImg() {
        return siteImg;
    }

    public void setSiteImg(String siteImg) {
        this.siteImg = siteImg;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSiteTarget() {
        return siteTarget;
    }

    public void setSiteTarget(String siteTarget) {
        this.siteTarget = siteTarget;
    }

    public String getSiteTitle() {
        return siteTitle;
    }

    public void setSiteTitle(String siteTitle) {
        this.siteTitle = siteTitle;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
