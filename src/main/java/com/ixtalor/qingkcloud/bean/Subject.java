package com.ixtalor.qingkcloud.bean;

/**
 * 专题
 */
public class Subject {
    private String subjectTitle;
    private String subjectType;
    private String subjectImg;
    /**
     * videoUrl and videoImg sit beside subjectImg. Nothing here chooses between them by
     * subjectType.
     */
    private String videoUrl;
    private String subjectId;
    private String videoImg;
    private String platformUrl;
    private String isUsedImg;
    private String description;
    private String shareContent;

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public String getSubjectImg() {
        return subjectImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getSubjectId() {
        return subjectId;
    }

    /**
     * subjectId is the only field with a setter.
     */
    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    public String getIsUsedImg() {
        return isUsedImg;
    }

    public String getDescription() {
        return description;
    }

    public String getShareContent() {
        return shareContent;
    }
}
