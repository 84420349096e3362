package com.ixtalor.qingkcloud.general.okhttp.callback;

import okhttp3.Call;

/**
 * 请求结果回调，在主线程执行；response 为应答原文（String）
 */
public abstract class OkHttpResponseCallback {

    public abstract void onResponse(Object response);

    /**
     * e is an IOException, including "HTTP <code>" for non-2xx replies.
     */
    public abstract void onError(Call call, Exception e);
}
