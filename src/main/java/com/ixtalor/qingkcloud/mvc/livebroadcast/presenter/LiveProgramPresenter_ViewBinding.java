/*
 * Fills the five @BindView fields of a LiveProgramPresenter by looking up each id in the source
 * view and casting the result to the declared type, so a missing id or a wrong type fails during
 * binding. unbind clears those fields and the stored target, so a second call throws
 * IllegalStateException.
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

public class LiveProgramPresenter_ViewBinding<T extends LiveProgramPresenter> implements Unbinder {
  /**
   * Held only until unbind clears it.
   */
  protected T target;

  @UiThread
  public LiveProgramPresenter_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.chat_listView, "field 'listView'", ListView.class);
    target.xRefreshview = Utils.findRequiredViewAsType(source, R.id.chat_xrefreshview, "field 'xRefreshview'", XRefreshView.class);
    target.zanWuLayout = Utils.findRequiredViewAsType(source, R.id.chatList_zanWuLayout, "field 'zanWuLayout'", LinearLayout.class);
    target.tipsPart = Utils.findRequiredViewAsType(source, R.id.comment_msgTips, "field 'tipsPart'", SuperTextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.liveBroadIntroCommentLayout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.xRefreshview = null;
    target.zanWuLayout = null;
    target.tipsPart = null;
    target.rootLayout = null;

    this.target = null;
  }
}
