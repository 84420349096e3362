/*
 * ButterKnife binding for RecentPrograms: the constructor finds recentListView in the source view
 * and assigns it to the target, and unbind clears that field and the target reference.
 */
package com.ixtalor.qingkcloud.mvc.video.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.MyListView;

public class RecentPrograms_ViewBinding<T extends RecentPrograms> implements Unbinder {
  protected T target;

  @UiThread
  public RecentPrograms_ViewBinding(T target, View source) {
    this.target = target;

    target.recentListView = Utils.findRequiredViewAsType(source, R.id.recentListView, "field 'recentListView'", MyListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recentListView = null;

    this.target = null;
  }
}
