package com.ixtalor.qingkcloud.mvc.livebroadcast.model;

/**
 * 直播详情操作回调
 */
public interface LoadLiveVideoBroadDetailCallBack {
    /**
     * 点赞成功，返回最新点赞数
     */
    void loadPrise(String praiseCount);
}
