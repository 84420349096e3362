/*
 * Assigns RecentProgramView's recentListView from the inflated source and clears it on unbind;
 * unbind may run only once and throws if called again.
 */
package com.ixtalor.qingkcloud.mvc.livevideo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.MyListView;

public class RecentProgramView_ViewBinding<T extends RecentProgramView> implements Unbinder {
  protected T target;

  @UiThread
  public RecentProgramView_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if recentListView is missing from source or is not a MyListView.
    target.recentListView = Utils.findRequiredViewAsType(source, R.id.recentListView, "field 'recentListView'", MyListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recentListView = null;

    this.target = null;
  }
}
