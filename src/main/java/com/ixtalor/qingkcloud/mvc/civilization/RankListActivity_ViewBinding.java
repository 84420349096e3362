/*
 * Binds RankListActivity's tab bar and pager fields to views found by id in a given root, and
 * nulls them on unbind. Like any Unbinder here, it can be unbound once; a second unbind throws.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixtalor.qingkcloud.R;

/**
 *排行分布视图绑定
 */
public class RankListActivity_ViewBinding<T extends RankListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RankListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if stlTably is absent or is not a SlidingTabLayout.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.stlTably, "field 'tablayout'", SlidingTabLayout.class);
    target.vpRank = Utils.findRequiredViewAsType(source, R.id.vp_rank, "field 'vpRank'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tablayout = null;
    target.vpRank = null;

    this.target = null;
  }
}
