/*
 * Reports comment loading as a network error, a list with its page count, or no data, plus reply
 * success or failure.
 */
package com.ixtalor.qingkcloud.general.listener;

import com.ixtalor.qingkcloud.bean.CommentBean;

import java.util.List;

public interface CommentLoadListener {
    void netErrorListener();
    void hasDataListener(List<CommentBean> commentBeanList, int pageCount);
    void noDataListener();
    void replySuccess();
    void replyError();
}
