package com.ixtalor.qingkcloud.bean;

/**
 * 我的组织列表项
 */
public class MyOrganizationListInfoBean {
    /**
     * No setters are declared, so list items cannot be edited through this class.
     */
    private String orgId;
    private String orgName;
    private String orgImg;
    private String joinOrgStatus;

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgImg() {
        return orgImg;
    }

    public String getJoinOrgStatus() {
        return joinOrgStatus;
    }
}
