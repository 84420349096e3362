package com.ixtalor.qingkcloud.bean;

/**
 * 版本检查（common/checkUpdate）：版本、是否强制更新、更新说明、首页布局（Base64 的 XML）、下载地址
 */
public class CheckUpdateBean {
    private String descript;
    /**
     * This is a primitive, so it reads false when never set.
     */
    private boolean forceUpdate;
    private String version;
    /**
     * This is Base64 text. Decode it to XML before XStream turns it into BaseBean.
     */
    private String layout;
    private String url;

    public String getDescript() {
        return descript;
    }

    public boolean getForceUpdate() {
        return forceUpdate;
    }

    public String getVersion() {
        return version;
    }

    public String getLayout() {
        return layout;
    }

    public String getUrl() {
        return url;
    }
}
