package com.ixtalor.qingkcloud.bean;

import java.io.Serializable;

/**
 * 用户：接口应答中 results 的内容，用户资料在 body 中
 */
public class Customer implements Serializable {
    private String customerId;
    private String customerImg;
    private String score;
    private String qq;
    private String sina;
    private String wechat;
    /**
     * Customer is Serializable, so body must hold a Serializable object too. Otherwise writing a
     * Customer throws NotSerializableException.
     */
    private Body body;

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Every field has a setter, so a Customer can be rebuilt or updated in code.
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerImg() {
        return customerImg;
    }

    public void setCustomerImg(String customerImg) {
        this.customerImg = customerImg;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getSina() {
        return sina;
    }

    public void setSina(String sina) {
        this.sina = sina;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }
}
