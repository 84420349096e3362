/*
 * Reply list actions: replying to a comment with its content id and adapter item, or deleting at a
 * position.
 */
package com.ixtalor.qingkcloud.general.listener;

import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.mvc.circle.adapter.ReplyAdapter;

public interface ReplyListener {
    void onReplyAction(CommentBean item, String contentId, ReplyAdapter.CommentItem commentItem);
    void onDeleteAt(int pos);
}
