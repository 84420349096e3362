/*
 * Signals that something was shown or hidden, with no arguments.
 */
package com.ixtalor.qingkcloud.general.listener;

/**
 * 功能描述：布尔监听
 */
public interface ShowHideListener {
    void onShow();
    void onHide();
}
