package com.ixtalor.qingkcloud.mvc.video.qkmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class QkmallLayout_ViewBinding<T extends QkmallLayout> implements Unbinder {
  protected T target;

  @UiThread
  public QkmallLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no qkmall_listView or if that view is not a RecyclerView.
    target.qkmallListView = Utils.findRequiredViewAsType(source, R.id.qkmall_listView, "field 'qkmallListView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target is cleared only after the field is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qkmallListView = null;

    this.target = null;
  }
}
