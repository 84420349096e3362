/*
 * Links HotCircleView's RecyclerView and page indicator fields to their views by id and fails if
 * either is missing. unbind nulls both fields and the target, so a second call throws.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view.zhuzhan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.pagegridview.MyPageIndicator;

public class HotCircleView_ViewBinding<T extends HotCircleView> implements Unbinder {
  protected T target;

  @UiThread
  public HotCircleView_ViewBinding(T target, View source) {
    this.target = target;

    // Runs within ButterKnife.bind in initHotCircleView, after the layout has been inflated.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.pageindicator = Utils.findRequiredViewAsType(source, R.id.pageindicator, "field 'pageindicator'", MyPageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recyclerview = null;
    target.pageindicator = null;

    this.target = null;
  }
}
