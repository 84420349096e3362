package com.ixtalor.qingkcloud.bean;

/**
 * 极验初始化信息
 */
public class Verification {
    /**
     * success is a string, not a boolean, so test its value rather than only whether it is
     * present.
     */
    private String success;
    private String challenge;
    private String gtId;

    public String getSuccess() {
        return success;
    }

    public String getChallenge() {
        return challenge;
    }

    public String getGtId() {
        return gtId;
    }
}
