/*
 * Binds four views found by id in the source view into the matching fields of a MallPresenter, and
 * clears them again on unbind. The constructor fills the fields right away, so the target must
 * already hold its inflated layout; unbind nulls each field and then drops the target.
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

public class MallPresenter_ViewBinding<T extends MallPresenter> implements Unbinder {
  protected T target;

  @UiThread
  public MallPresenter_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.chat_listView, "field 'listView'", ListView.class);
    target.xRefreshview = Utils.findRequiredViewAsType(source, R.id.chat_xrefreshview, "field 'xRefreshview'", XRefreshView.class);
    target.zanWuLayout = Utils.findRequiredViewAsType(source, R.id.chatList_zanWuLayout, "field 'zanWuLayout'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.liveBroadIntroCommentLayout, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.xRefreshview = null;
    target.zanWuLayout = null;
    target.rootView = null;

    this.target = null;
  }
}
