package com.ixtalor.qingkcloud.bean;

/**
 * 我的收藏：收藏的节目
 */
public class CollectBean {
    /**
     * collectId names the saved record and is separate from programId. The two are not
     * interchangeable.
     */
    private String collectId;
    private String programId;
    /**
     * programType goes together with programId.
     */
    private String programType;
    private String programName;
    private String programImg;
    private String createTime;

    public String getCollectId() {
        return collectId;
    }

    public String getProgramId() {
        return programId;
    }

    public String getProgramType() {
        return programType;
    }

    public String getProgramName() {
        return programName;
    }

    public String getProgramImg() {
        return programImg;
    }

    public String getCreateTime() {
        return createTime;
    }
}
