/*
 * Signals the start and the stop of an operation, without arguments.
 */
package com.ixtalor.qingkcloud.general.listener;

/**
 * 功能描述：操作回调
 */
public interface ToggleActionListener {
    void onStart();

    void onStop();
}
