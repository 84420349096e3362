/*
 * Receives comment list actions: deleting the entry at a list position, or running loadPrise for
 * one comment, its content id and its adapter item.
 */
package com.ixtalor.qingkcloud.general.listener;

import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.general.baseadpater.CommentListItemAdapter;

/**
 * 功能描述：对评论的一些操作
 */
public interface CommentActionListener {
    void deleteComment(int pos);
    void loadPrise(CommentBean item,String contentId,CommentListItemAdapter.CommentItem commentItem);
}
