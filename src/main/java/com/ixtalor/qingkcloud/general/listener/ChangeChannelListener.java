package com.ixtalor.qingkcloud.general.listener;

/**
 * 功能描述：切换频道
 */
public interface ChangeChannelListener {
    /**
     * Takes no arguments, so the listener gets no channel details from this call.
     */
    void changeChannel();
}
