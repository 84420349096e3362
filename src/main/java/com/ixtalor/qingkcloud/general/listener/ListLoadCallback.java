/*
 * Delivers a loaded page with page count and operation type, an error code with message, or one
 * item.
 */
package com.ixtalor.qingkcloud.general.listener;

import java.util.List;

/**
 * 功能描述：数据加载回调
 */
public interface ListLoadCallback<T> {
    void onLoadListPage(List<T> dataList, int pageCount, int opType);

    void onLoadError(int errorCode, String message);

    void onLoadItem(T newP);
}
