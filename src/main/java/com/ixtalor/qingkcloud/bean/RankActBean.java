/*
 * Carries one organization's ranking figures, read from JSON by Gson, with the logo URL arriving
 * under a different key from the field name. Activity count, service duration and person count
 * stay as text, so any sorting or arithmetic on them has to parse them first. toString prints
 * every field for logging and debugging.
 */
package com.ixtalor.qingkcloud.bean;

import com.google.gson.annotations.SerializedName;

public class RankActBean {
    /**
     * Gson fills and writes this field under the JSON key orgImg, not logoUrl; changing the
     * annotation value would leave the logo null after parsing.
     */
    @SerializedName(value = "orgImg")
    private String logoUrl;
    private String orgName;
    /**
     * Kept as a string, so ranking by it compares text: "9" sorts after "10" unless the caller
     * parses it to a number first.
     */
    private String orgActivityNum;
    private String orgServiceDuration;
    private String orgPersonNum;
    /**
     * No value is checked or converted here, so which strings mean show or hide is decided
     * entirely by the code that reads this flag.
     */
    private String showFlag;//表示显示还是隐藏
    private String orgId;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgActivityNum() {
        return orgActivityNum;
    }

    public void setOrgActivityNum(String orgActivityNum) {
        this.orgActivityNum = orgActivityNum;
    }

    public String getOrgServiceDuration() {
        return orgServiceDuration;
    }

    public void setOrgServiceDuration(String orgServiceDuration) {
        this.orgServiceDuration = orgServiceDuration;
    }

    public String getOrgPersonNum() {
        return orgPersonNum;
    }

    public void setOrgPersonNum(String orgPersonNum) {
        this.orgPersonNum = orgPersonNum;
    }

    /**
     * Prints the Java name logoUrl rather than the JSON key orgImg, so this output does not match
     * the wire format.
     */
    @Override
    public String toString() {
        return "RankActBean{" +
                "logoUrl='" + logoUrl + '\'' +
                ", orgName='" + orgName + '\'' +
                ", orgActivityNum='" + orgActivityNum + '\'' +
                ", orgServiceDuration='" + orgServiceDuration + '\'' +
                ", orgPersonNum='" + orgPersonNum + '\'' +
                ", showFlag='" + showFlag + '\'' +
                ", orgId='" + orgId + '\'' +
                '}';
    }
}
