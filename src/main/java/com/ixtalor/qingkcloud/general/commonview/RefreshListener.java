package com.ixtalor.qingkcloud.general.commonview;

/**
 * 错误页“重新加载”的回调
 */
public interface RefreshListener {
    void refresh();
}
