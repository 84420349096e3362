package com.ixtalor.qingkcloud.bean;

import java.util.List;

/**
 * 点单详情（含服务的志愿者）
 */
public class MyOrderVolunteerDetailsBean {
    /**
     * Holds the same order fields as MyOrderInfoBean, plus the requester, organisation and
     * volunteers. The two are separate classes, so a field added to one does not appear in the
     * other.
     */
    private String orderPersonName;
    private String orderPersonPhone;
    private String orderAddress;
    private String serviceBeginTime;
    private String serviceEndTime;
    private String orderType;
    private String orderContent;
    private String orgName;
    /**
     * Null when absent. The getter returns this list itself, so changes made through it alter this
     * object.
     */
    private List<VolunteerInfoBean> volunteers;
    private String orderStatus;
    private String acceptedTime;
    private String completeTime;
    private String orderTime;

    public String getOrderPersonName() {
        return orderPersonName;
    }

    public String getOrderPersonPhone() {
        return orderPersonPhone;
    }

    public String getOrderAddress() {
        return orderAddress;
    }

    public String getServiceBeginTime() {
        return serviceBeginTime;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public String getOrgName() {
        return orgName;
    }

    public List<VolunteerInfoBean> getVolunteers() {
        return volunteers;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getAcceptedTime() {
        return acceptedTime;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getOrderTime() {
        return orderTime;
    }
}
