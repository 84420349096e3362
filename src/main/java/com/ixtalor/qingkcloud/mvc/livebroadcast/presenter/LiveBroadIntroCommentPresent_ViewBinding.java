/*
 * Binds the five view fields of a LiveBroadIntroCommentPresent to views found by id under a source
 * view, and sets them back to null on unbind. The binder keeps the target only until unbind, so it
 * can be cleared once.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.supertext.SuperTextView;

public class LiveBroadIntroCommentPresent_ViewBinding<T extends LiveBroadIntroCommentPresent> implements Unbinder {
  protected T target;

  @UiThread
  public LiveBroadIntroCommentPresent_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids fails while binding instead of
    // leaving a null field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.chat_listView, "field 'listView'", ListView.class);
    target.xRefreshview = Utils.findRequiredViewAsType(source, R.id.chat_xrefreshview, "field 'xRefreshview'", XRefreshView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.liveBroadIntroCommentLayout, "field 'parentLayout'", RelativeLayout.class);
    target.zanWuLayout = Utils.findRequiredViewAsType(source, R.id.chatList_zanWuLayout, "field 'zanWuLayout'", LinearLayout.class);
    target.msgTips = Utils.findRequiredViewAsType(source, R.id.comment_msgTips, "field 'msgTips'", SuperTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.xRefreshview = null;
    target.parentLayout = null;
    target.zanWuLayout = null;
    target.msgTips = null;

    this.target = null;
  }
}
