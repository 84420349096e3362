package com.ixtalor.qingkcloud.bean;

/**
 * 抽奖：详情在 body 中
 */
public class LotteryBean {
    /**
     * Body has no import, so it resolves to a type in this package. It is null when absent.
     */
    private Body body;
    private String lotteryId;
    private String title;
    private String status;
    private String beginTime;
    private String endTime;
    private String flagImg;

    public Body getBody() {
        return body;
    }

    public String getLotteryId() {
        return lotteryId;
    }

    /**
     * lotteryId is the only field with a setter.
     */
    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFlagImg() {
        return flagImg;
    }
}
