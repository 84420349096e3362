package com.ixtalor.qingkcloud.bean;

import com.google.gson.annotations.SerializedName;

public class CivilizedActDetailBean {
    //活动相关
    private String actImg;//活动图片
    private String actName;//活动名称
    private String orgName;//发起单位
    /**
     * Reads from the JSON key "actInfo", not "actContent"; renaming the Java field leaves the
     * mapping intact, but changing the annotation value breaks it.
     */
    @SerializedName(value = "actInfo")
    private String actContent;//活动内容
    private String actBeginTime;//开始时间
    private String actEndTime;//结束时间
    private String actAddress;//活动地点
    private String actType;//活动类别
    /**
     * Both numbers are Strings; compare them only after parsing them and handling null.
     */
    private String actTargetNum;//目标人数
    private String actJoinNum;//已报名数
    private String actContactPerson;//联系人
    private String actContactInfo;//联系方式
    private String actReq;//各注意事项
    /**
     * Kept apart from joinOrgStatus; one tracks the activity and the other the organisation.
     */
    private String joinActStatus;

    /**
     * Reads from the JSON key "actLifecycle"; the getter is still named after actStatus.
     */
    @SerializedName(value = "actLifecycle")
    private String actStatus;//状态

    private String joinOrgStatus;//是否已经加入

    private String actId;//活动id
    private String orgId;//机构id

    public String getJoinActStatus() {
        return joinActStatus;
    }

    public void setJoinActStatus(String joinActStatus) {
        this.joinActStatus = joinActStatus;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getActImg() {
        return actImg;
    }

    public void setActImg(String actImg) {
        this.actImg = actImg;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getActContent() {
        return actContent;
    }

    public void setActContent(String actContent) {
        this.actContent = actContent;
    }

    public String getActBeginTime() {
        return actBeginTime;
    }

    public void setActBeginTime(String actBeginTime) {
        this.actBeginTime = actBeginTime;
    }

    public String getActEndTime() {
        return actEndTime;
    }

    public void setActEndTime(String actEndTime) {
        this.actEndTime = actEndTime;
    }

    public String getActAddress() {
        return actAddress;
    }

    public void setActAddress(String actAddress) {
        this.actAddress = actAddress;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public String getActTargetNum() {
        return actTargetNum;
    }

    public void setActTargetNum(String actTargetNum) {
        this.actTargetNum = actTargetNum;
    }

    public String getActJoinNum() {
        return actJoinNum;
    }

    public void setActJoinNum(String actJoinNum) {
        this.actJoinNum = actJoinNum;
    }

    public String getActContactPerson() {
        return actContactPerson;
    }

    public void setActContactPerson(String actContactPerson) {
        this.actContactPerson = actContactPerson;
    }

    public String getActContactInfo() {
        return actContactInfo;
    }

    public void setActContactInfo(String actContactInfo) {
        this.actContactInfo = actContactInfo;
    }

    public String getActReq() {
        return actReq;
    }

    public void setActReq(String actReq) {
        this.actReq = actReq;
    }

    public String getActStatus() {
        return actStatus;
    }

    public void setActStatus(String actStatus) {
        this.actStatus = actStatus;
    }

    public String getJoinOrgStatus() {
        return joinOrgStatus;
    }

    public void setJoinOrgStatus(String joinOrgStatus) {
        this.joinOrgStatus = joinOrgStatus;
    }

    /**
     * Prints every field, contact details included, so anything that logs this object logs those
     * too. A null field prints as the text "null" between the quotes.
     */
    @Override
    public String toString() {
        return "CivilizedActDetailBean{" +
                "actImg='" + actImg + '\'' +
                ", actName='" + actName + '\'' +
                ", orgName='" + orgName + '\'' +
                ", actContent='" + actContent + '\'' +
                ", actBeginTime='" + actBeginTime + '\'' +
                ", actEndTime='" + actEndTime + '\'' +
                ", actAddress='" + actAddress + '\'' +
                ", actType='" + actType + '\'' +
                ", actTargetNum='" + actTargetNum + '\'' +
                ", actJoinNum='" + actJoinNum + '\'' +
                ", actContactPerson='" + actContactPerson + '\'' +
                ", actContactInfo='" + actContactInfo + '\'' +
                ", actReq='" + actReq + '\'' +
                ", actStatus='" + actStatus + '\'' +
                ", joinOrgStatus='" + joinOrgStatus + '\'' +
                ", joinActStatus='" + joinActStatus + '\'' +
                ", actId='" + actId + '\'' +
                ", orgId='" + orgId + '\'' +
                '}';
    }
}
