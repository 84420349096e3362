package com.ixtalor.qingkcloud.bean;

/**
 * Bean holding component display settings; only showPv has a null guard in its getter.
 */
public class CompenInfo {
    private String componentName;
    private String viewStyle;
    private String showAdbar;
    private String channelStyle;
    private String platformUrl;
    private String showPv;

    public String getShowPv() {
        // Returns "" in place of null so callers can use the result directly; the other getters do
        // not do this.
        return showPv == null?"":showPv;
    }

    public void setShowPv(String showPv) {
        this.showPv = showPv;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getViewStyle() {
        return viewStyle;
    }

    public void setViewStyle(String viewStyle) {
        this.viewStyle = viewStyle;
    }

    public String getShowAdbar() {
        return showAdbar;
    }

    public void setShowAdbar(String showAdbar) {
        this.showAdbar = showAdbar;
    }

    public String getChannelStyle() {
        return channelStyle;
    }

    public void setChannelStyle(String channelStyle) {
        this.channelStyle = channelStyle;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    public void setPlatformUrl(String platformUrl) {
        this.platformUrl = platformUrl;
    }


}
