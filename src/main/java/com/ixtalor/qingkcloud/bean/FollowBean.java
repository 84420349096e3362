package com.ixtalor.qingkcloud.bean;

/**
 * 关注结果
 */
public class FollowBean {
    /**
     * Only the follow id is read from the result.
     */
    private String followId;

    public String getFollowId() {
        return followId;
    }
}
