package com.ixtalor.qingkcloud.bean;

/**
 * 点单可选的组织（fastjson 解析，经 setter 赋值）
 */
public class OrganizationMenuInfoBean {
    private String orgName;
    private String orgId;

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /** 选择器中显示的文字 */
    @Override
    public String toString() {
        // Returns null, not an empty string, when orgName is unset. String concatenation then
        // shows "null".
        return orgName;
    }
}
