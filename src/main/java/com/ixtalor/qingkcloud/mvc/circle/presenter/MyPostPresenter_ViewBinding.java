/*
 * Binds three required views from the source view into a MyPostPresenter: the list, its
 * pull-to-refresh wrapper and the empty-state layout. The constructor fills the target's fields
 * and unbind clears them again.
 */
package com.ixtalor.qingkcloud.mvc.circle.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;

public class MyPostPresenter_ViewBinding<T extends MyPostPresenter> implements Unbinder {
  protected T target;

  @UiThread
  public MyPostPresenter_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.page_listView, "field 'listView'", ListView.class);
    target.xRefreshview = Utils.findRequiredViewAsType(source, R.id.page_xRefreshview, "field 'xRefreshview'", XRefreshView.class);
    target.listZanWuLayout = Utils.findRequiredViewAsType(source, R.id.list_zanWuLayout, "field 'listZanWuLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The stored target is set to null at the end of unbind, so a second unbind call fails here
    // rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.xRefreshview = null;
    target.listZanWuLayout = null;

    this.target = null;
  }
}
