package com.ixtalor.qingkcloud.general.datasource;

/**
 * 缓存内容：字符串缓存的数据源得到缓存原文（String），列表数据源得到缓存的列表（List）。
 * getCacheData 写在接口里，原始类型的 ListDataSource 调用时仍按接收处的类型返回。
 */
public interface CacheSource {

    Object cacheData();

    @SuppressWarnings("unchecked")
    default <R> R getCacheData() {
        // Unchecked cast: a wrong receiving type fails only where the value is used, with a
        // ClassCastException.
        return (R) cacheData();
    }
}
