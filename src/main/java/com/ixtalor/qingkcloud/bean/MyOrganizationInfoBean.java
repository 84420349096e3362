package com.ixtalor.qingkcloud.bean;

/**
 * 我的组织详情
 */
public class MyOrganizationInfoBean {
    private String orgImg;
    private String orgName;
    private String orgType;
    private String joinRank;
    private String joinOrgStatus;
    /**
     * No setters. rejectReason is kept apart from joinOrgStatus, and nothing here links a reason
     * to a status.
     */
    private String rejectReason;

    public String getOrgImg() {
        return orgImg;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgType() {
        return orgType;
    }

    public String getJoinRank() {
        return joinRank;
    }

    public String getJoinOrgStatus() {
        return joinOrgStatus;
    }

    public String getRejectReason() {
        return rejectReason;
    }
}
