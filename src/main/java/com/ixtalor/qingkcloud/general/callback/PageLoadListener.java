/*
 * Callback that receives one loaded page of items, its total count and status messages.
 */
package com.ixtalor.qingkcloud.general.callback;

import java.util.List;

public interface PageLoadListener<T> {

    /**
     * 每页数据加载的回调
     */
    void loadPage(List<T> list, int total, String successMessage, String errorMessage);
}
