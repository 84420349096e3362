/*
 * Holds one advertisement: id, name, image and target URLs, target and display types, positions,
 * client URL, content and a nested body. It implements Serializable, so the nested body also goes
 * through Java serialization when an instance is written. Two constructors are provided: an empty
 * one for frameworks that set fields afterwards, and one that fills the first seven fields.
 */
package com.ixtalor.qingkcloud.bean;

import java.io.Serializable;

public class TopAdItem implements Serializable {
    private String advertisementId;
    private String advName;
    private String advUrl;
    private String targetUrl;
    /**
     * Primitive ints, so they stay 0 when never set, and 0 cannot be told apart from an explicit
     * type 0.
     */
    private int targetType;
    private int showTypeLimit;//显示方式
    /**
     * Positions are kept as one string; no splitting into separate entries happens here.
     */
    private String positions;
    private String clientUrl;
    private String advImg;
    private String advContent;
    /**
     * Serializing a TopAdItem also serializes this object, so a non-null body must be of a
     * serializable type.
     */
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public TopAdItem() {
    }

    /**
     * Sets only the first seven fields; clientUrl, advImg, advContent and body stay null. The two
     * int arguments sit side by side, so new TopAdItem(id, name, adv, target, 1, 2, pos) gives
     * targetType 1 and showTypeLimit 2, and swapping them compiles without error.
     */
    public TopAdItem(String advertisementId, String advName, String advUrl, String targetUrl, int targetType, int showTypeLimit, String positions) {
        this.advertisementId = advertisementId;
        this.advName = advName;
        this.advUrl = advUrl;
        this.targetUrl = targetUrl;
        this.targetType = targetType;
        this.showTypeLimit = showTypeLimit;
        this.positions = positions;
    }

    public String getClientUrl() {
        return clientUrl;
    }

    public void setClientUrl(String clientUrl) {
        this.clientUrl = clientUrl;
    }

    public String getAdvertisementId() {
        return advertisementId;

    }

    public void setAdvertisementId(String advertisementId) {
        this.advertisementId = advertisementId;
    }

    public String getAdvName() {
        return advName;
    }

    public void setAdvName(String advName) {
        this.advName = advName;
    }

    public String getAdvUrl() {
        return advUrl;
    }

    public void setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
    }

    public String getTargetUrl() {
        return targetUrl;

    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getShowTypeLimit() {
        return showTypeLimit;
    }

    public void setShowTypeLimit(int showTypeLimit) {
        this.showTypeLimit = showTypeLimit;
    }

    public String getPositions() {
        return positions;
    }

    public void setPositions(String positions) {
        this.positions = positions;
    }

    public String getAdvImg() {
        return advImg;
    }

    public void setAdvImg(String advImg) {
        this.advImg = advImg;
    }

    public String getAdvContent() {
        return advContent;
    }

    public void setAdvContent(String advContent) {
        this.advContent = advContent;
    }


}
