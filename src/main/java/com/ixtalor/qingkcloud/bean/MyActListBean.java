package com.ixtalor.qingkcloud.bean;

/**
 * 我的文明实践活动
 */
public class MyActListBean {
    private String actImg;
    private String actStatus;
    private String auditStatus;
    private String actName;
    /**
     * auditReason is stored apart from auditStatus. Nothing here ties a reason to a particular
     * status, so the caller decides when to show it.
     */
    private String auditReason;
    /**
     * Every field except actStatus has a setter.
     */
    private String actId;

    public String getActImg() {
        return actImg;
    }

    public void setActImg(String actImg) {
        this.actImg = actImg;
    }

    public String getActStatus() {
        return actStatus;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }
}
