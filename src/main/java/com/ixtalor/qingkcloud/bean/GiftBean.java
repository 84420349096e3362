package com.ixtalor.qingkcloud.bean;

/**
 * 我的礼物：中奖得到的奖品，platformUrl 为奖品页面
 */
public class GiftBean {
    private String giftId;
    private String giftName;
    private String giftImg;
    private String createTime;
    /**
     * The prize page link is kept as text and is null when absent.
     */
    private String platformUrl;

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }
}
