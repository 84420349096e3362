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
 * 我的活动视图绑定
 */
public class MyActListActivity_ViewBinding<T extends MyActListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyActListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.stlTably = Utils.findRequiredViewAsType(source, R.id.stlTably, "field 'stlTably'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpContent = null;
    target.stlTably = null;

    this.target = null;
  }
}
