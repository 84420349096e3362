/*
 * Binds the list, refresh view and empty-state layout of a PlayBackPresenter from the source view
 * into its fields, and nulls them on unbind. PlayBackPresenter calls ButterKnife.bind on itself
 * after inflating, and that call fills these fields through the constructor.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;

public class PlayBackPresenter_ViewBinding<T extends PlayBackPresenter> implements Unbinder {
  protected T target;

  @UiThread
  public PlayBackPresenter_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is absent from source.
    target.listView = Utils.findRequiredViewAsType(source, R.id.chat_listView, "field 'listView'", ListView.class);
    target.xRefreshview = Utils.findRequiredViewAsType(source, R.id.chat_xrefreshview, "field 'xRefreshview'", XRefreshView.class);
    target.listZanWuLayout = Utils.findRequiredViewAsType(source, R.id.chatList_zanWuLayout, "field 'listZanWuLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.xRefreshview = null;
    target.listZanWuLayout = null;

    this.target = null;
  }
}
