package com.ixtalor.qingkcloud.general.listener;

/**
 * 功能描述：网页端检测网络状态的回调
 */
public interface NetStateListener {
    /**
     * One callback per direction of change, as seen by the web page.
     */
    void onNetConnected();

    void onNetDisconnected();
}
