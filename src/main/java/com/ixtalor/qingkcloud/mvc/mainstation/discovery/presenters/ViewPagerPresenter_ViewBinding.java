/*
 * Binds ViewPagerPresenter's single grid field to the page_gridView view after checking that it is
 * a NoScrollGridView. unbind clears that field and the target and throws if called a second time,
 * so the grid field is set only between these two calls.
 */
package com.ixtalor.qingkcloud.mvc.mainstation.discovery.presenters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.NoScrollGridView;

public class ViewPagerPresenter_ViewBinding<T extends ViewPagerPresenter> implements Unbinder {
  protected T target;

  @UiThread
  public ViewPagerPresenter_ViewBinding(T target, View source) {
    this.target = target;

    target.pageGridView = Utils.findRequiredViewAsType(source, R.id.page_gridView, "field 'pageGridView'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pageGridView = null;

    this.target = null;
  }
}
