package com.ixtalor.qingkcloud.bean;

/**
 * 便民服务（第三方服务）
 */
public class ConvenServiceBean {
    private String componentId;
    private String thirdPartyName;
    private String thirdPartyIcon;
    /**
     * enabled is text, not a boolean, so compare its value as a string.
     */
    private String enabled;
    private String url;

    public String getComponentId() {
        return componentId;
    }

    public String getThirdPartyName() {
        return thirdPartyName;
    }

    public String getThirdPartyIcon() {
        return thirdPartyIcon;
    }

    public String getEnabled() {
        return enabled;
    }

    public String getUrl() {
        return url;
    }
}
