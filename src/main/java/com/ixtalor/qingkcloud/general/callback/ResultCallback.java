package com.ixtalor.qingkcloud.general.callback;

import java.util.List;

import okhttp3.Request;

/**
 * 主要完成回调的统一管理的接口
 */
public interface ResultCallback<T> {
    /**
     * 服务器返回的代码
     */
    void retLoad(String code);

    /**
     * 系统级别的错误
     */
    void systemError(Request request, String errorInfo, Exception e);


    /**
     * 接口返回正确的数据加载
     */
    void loadString(String jsonData);


    /**
     * 加载成功后得到列表性对象
     */
    void loadList(List<T> datas);


}
