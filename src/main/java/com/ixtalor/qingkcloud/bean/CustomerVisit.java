package com.ixtalor.qingkcloud.bean;

/**
 * 浏览历史
 */
public class CustomerVisit {
    private String appId;
    private String programType;
    private String programId;
    private String programImg;
    /**
     * visitiTime is kept as spelled and stored as text.
     */
    private String visitiTime;
    private String programName;
    private String platformName;

    public String getAppId() {
        return appId;
    }

    public String getProgramType() {
        return programType;
    }

    /**
     * Every field but appId has a setter, so a visit record can be built in code. programType goes
     * with programId.
     */
    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramImg() {
        return programImg;
    }

    public void setProgramImg(String programImg) {
        this.programImg = programImg;
    }

    public String getVisitiTime() {
        return visitiTime;
    }

    public void setVisitiTime(String visitiTime) {
        this.visitiTime = visitiTime;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }
}
