package com.ixtalor.qingkcloud.mvc.subject;

/**
 * 专题分组列表加载结果回调（每个分组回调一次）
 */
public interface SubejectGroupListLoadBack {
    /**
     * 分组下没有内容（或加载失败）
     */
    void LoadEmptyGroupList();

    /**
     * 分组内容加载完成
     */
    void LoadGroupCompelete();
}
