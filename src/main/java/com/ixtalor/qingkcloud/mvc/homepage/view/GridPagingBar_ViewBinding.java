/*
 * Binds GridPagingBar's pager and page indicator by id from the inflated source, and ButterKnife's
 * find methods throw when either is absent or of the wrong class. unbind nulls both fields and the
 * target, so a second call throws.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.pagegridview.MyPageIndicator;

public class GridPagingBar_ViewBinding<T extends GridPagingBar> implements Unbinder {
  protected T target;

  @UiThread
  public GridPagingBar_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.gridpageViewPager, "field 'viewPager'", ViewPager.class);
    target.pageindicator = Utils.findRequiredViewAsType(source, R.id.pageindicator, "field 'pageindicator'", MyPageIndicator.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.pageindicator = null;

    // Drops the reference to the bar so the binding no longer holds it.
    this.target = null;
  }
}
