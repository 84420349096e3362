package com.ixtalor.qingkcloud.general.listener;

/**
 * 公共完成操作监听
 */
public interface SimpleCompleteListener {
    /**
     * 完成时执行操作
     */
    void onComplete();
}
