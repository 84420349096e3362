/*
 * Binds four required views from the source view into a MyReplyPresenter: the list, the refresh
 * wrapper, the empty-state layout and its message text. The constructor fills the target's fields
 * and unbind clears them again.
 */
package com.ixtalor.qingkcloud.mvc.circle.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;

public class MyReplyPresenter_ViewBinding<T extends MyReplyPresenter> implements Unbinder {
  protected T target;

  @UiThread
  public MyReplyPresenter_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.page_listView, "field 'listView'", ListView.class);
    target.xRefreshview = Utils.findRequiredViewAsType(source, R.id.page_xRefreshview, "field 'xRefreshview'", XRefreshView.class);
    target.listZanWuLayout = Utils.findRequiredViewAsType(source, R.id.list_zanWuLayout, "field 'listZanWuLayout'", LinearLayout.class);
    // noContentText is the text view that setListDatas fills with the "no replies yet" message
    // when the list is empty.
    target.noContentText = Utils.findRequiredViewAsType(source, R.id.noContentText, "field 'noContentText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The stored target is set to null at the end of unbind, so calling unbind a second time
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.xRefreshview = null;
    target.listZanWuLayout = null;
    target.noContentText = null;

    this.target = null;
  }
}
