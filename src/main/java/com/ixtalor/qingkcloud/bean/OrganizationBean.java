package com.ixtalor.qingkcloud.bean;

/**
 * 志愿组织列表项
 */
public class OrganizationBean {
    /**
     * No setters are declared, so fields can only be read through this class.
     */
    private String orgId;
    private String orgImg;
    private String orgName;
    private String orgType;

    public String getOrgId() {
        return orgId;
    }

    public String getOrgImg() {
        return orgImg;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgType() {
        return orgType;
    }
}
