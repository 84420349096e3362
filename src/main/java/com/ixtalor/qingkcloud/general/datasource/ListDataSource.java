package com.ixtalor.qingkcloud.general.datasource;

import android.content.Context;

import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.ixtalor.qingkcloud.general.okhttp.callback.OkHttpResponseCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 数据层：按参数中的 model、method 请求接口，把应答交给 {@link ResultCallback}
 */
public class ListDataSource<T> {

    protected final Context context;
    protected Map<String, String> params = new HashMap<>();
    private String tag;

    public ListDataSource(Map params, Context context) {
        this.context = context;
        setParams(params);
    }

    public void setParams(Map params) {
        this.params = new HashMap<>();
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                this.params.put(String.valueOf(key), value == null ? null : String.valueOf(value));
            }
        }
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 单次请求：应答原文交给 loadString，传输失败交给 systemError
     */
    public void loadData(final ResultCallback callback) {
        OkHttpUtils.get().tag(tag).params(params).build().execute(new OkHttpResponseCallback() {
            @Override
            public void onResponse(Object response) {
                callback.loadString((String) response);
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.systemError(call.request(), e.getMessage(), e);
            }
        });
    }
}
