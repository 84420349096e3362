/*
 * Initial-load callback: a list page with page count and operation type, one detail object, or
 * failure.
 */
package com.ixtalor.qingkcloud.general.listener;

import java.util.List;

/**
 * 功能描述：初始数据时的回调接口
 */
public interface LoadCallback<T> {
    void loadListSuccess(List<T> dataList, int pageCount, int opType);
    void loadDetailSuccess(T data);
    void loadFail();
}
