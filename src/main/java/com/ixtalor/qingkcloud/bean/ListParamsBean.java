package com.ixtalor.qingkcloud.bean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础列表页（BaseListActivity / BaseListFragement）的配置：
 * 显示模式、页面类型、显示字段、请求参数、数据类型和频道
 */
public class ListParamsBean {

    /**
     * 显示模式：Default 单图、Double 双图、Three 三图、PureText 纯文字、ImageText 图文
     */
    private String modeType;
    private String pageType;
    private String channelId;
    /**
     * 显示字段，"位置_字段名"
     */
    private List<String> keyList;
    /**
     * 列表请求参数（model、method 等）
     */
    private HashMap<String, String> dataMap;
    private Class clazz;
    private Type mType;

    public String getModeType() {
        return modeType;
    }

    public void setModeType(String modeType) {
        this.modeType = modeType;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public List<String> getKeyList() {
        return keyList;
    }

    public void setKeyList(List<String> keyList) {
        this.keyList = keyList;
    }

    /**
     * Returns the stored map itself, not a copy, and null when none was set.
     */
    public HashMap<String, String> getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map<String, String> dataMap) {
        // A HashMap argument is kept as the same instance, so later changes by the caller show
        // through here. Any other Map is copied into a new HashMap so the getter's HashMap type
        // holds. Null stays null.
        this.dataMap = (dataMap == null || dataMap instanceof HashMap) ? (HashMap<String, String>) dataMap
                : new HashMap<>(dataMap);
    }

    public Class getClazz() {
        return clazz;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    public Type getmType() {
        return mType;
    }

    public void setmType(Type mType) {
        this.mType = mType;
    }
}
