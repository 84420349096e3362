package com.ixtalor.qingkcloud.bean;

/**
 * 文明实践个人中心的功能入口：名称与图标资源
 */
public class CiviliPersonCenterBean {
    public String name;
    /**
     * This holds a drawable resource id, and 0 means none was set.
     */
    public int icon;
}
