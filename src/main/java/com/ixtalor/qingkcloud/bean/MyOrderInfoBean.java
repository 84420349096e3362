package com.ixtalor.qingkcloud.bean;

/**
 * 我的点单/我的服务
 */
public class MyOrderInfoBean {
    /**
     * No setters. All times are strings as received, so nothing here checks their format or that
     * begin comes before end.
     */
    private String orderId;
    private String serviceBeginTime;
    private String serviceEndTime;
    private String orderAddress;
    private String orderStatus;
    private String acceptedTime;
    private String completeTime;
    private String orderTime;
    private String orderType;
    private String orderContent;

    public String getOrderId() {
        return orderId;
    }

    public String getServiceBeginTime() {
        return serviceBeginTime;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public String getOrderAddress() {
        return orderAddress;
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

    public String getOrderType() {
        return orderType;
    }

    public String getOrderContent() {
        return orderContent;
    }
}
