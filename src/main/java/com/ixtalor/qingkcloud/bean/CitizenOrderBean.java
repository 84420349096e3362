package com.ixtalor.qingkcloud.bean;

/**
 * 群众点单
 */
public class CitizenOrderBean {
    private String orderId;
    private String customerImg;
    private String customerName;
    private String orderTime;
    private String orderType;
    private String orderContent;
    /**
     * orderStatus and orderType are text codes, so compare them as strings.
     */
    private String orderStatus;
    private String orderAddress;
    /**
     * Service times are raw text. No parsing or range check happens here, so an end before the
     * begin passes through.
     */
    private String serviceBeginTime;
    private String serviceEndTime;

    public String getOrderId() {
        return orderId;
    }

    public String getCustomerImg() {
        return customerImg;
    }

    public String getCustomerName() {
        return customerName;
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

    public String getOrderStatus() {
        return orderStatus;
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
}
