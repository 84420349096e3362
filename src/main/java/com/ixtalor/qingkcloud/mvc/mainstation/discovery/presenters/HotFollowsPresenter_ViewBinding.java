/*
 * Attaches HotFollowsPresenter's four annotated views from its layout and detaches them again. The
 * text view, dot container and pager are looked up with a class check, while recommendTips only
 * has to exist because its field is a plain View. unbind nulls all four fields and the target.
 */
package com.ixtalor.qingkcloud.mvc.mainstation.discovery.presenters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class HotFollowsPresenter_ViewBinding<T extends HotFollowsPresenter> implements Unbinder {
  protected T target;

  @UiThread
  public HotFollowsPresenter_ViewBinding(T target, View source) {
    this.target = target;

    target.contentMore = Utils.findRequiredViewAsType(source, R.id.content_more, "field 'contentMore'", TextView.class);
    target.dotContainer = Utils.findRequiredViewAsType(source, R.id.disPre_dot_container, "field 'dotContainer'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.mainViewPager, "field 'viewPager'", ViewPager.class);
    target.recommendTips = Utils.findRequiredView(source, R.id.recommend_tips, "field 'recommendTips'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentMore = null;
    target.dotContainer = null;
    target.viewPager = null;
    target.recommendTips = null;

    this.target = null;
  }
}
