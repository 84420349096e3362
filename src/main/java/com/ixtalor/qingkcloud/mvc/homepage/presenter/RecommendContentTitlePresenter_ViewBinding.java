/*
 * Binds RecommendContentTitlePresenter's annotated fields to views found by id in an inflated
 * source. The constructor assigns each required view, and ButterKnife's find methods throw when an
 * id is absent or a view has the wrong class. unbind nulls the same six fields and then drops the
 * target, so it works only once per binding.
 */
package com.ixtalor.qingkcloud.mvc.homepage.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class RecommendContentTitlePresenter_ViewBinding<T extends RecommendContentTitlePresenter> implements Unbinder {
  /**
   * Held only until unbind, and null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public RecommendContentTitlePresenter_ViewBinding(T target, View source) {
    this.target = target;

    target.recommendTips = Utils.findRequiredView(source, R.id.recommend_tips, "field 'recommendTips'");
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.contentTextView, "field 'contentTextView'", TextView.class);
    target.recommendImg = Utils.findRequiredViewAsType(source, R.id.recommend_img, "field 'recommendImg'", ImageView.class);
    target.contentMore = Utils.findRequiredViewAsType(source, R.id.content_more, "field 'contentMore'", RelativeLayout.class);
    target.zhuZhanchangeLayout = Utils.findRequiredViewAsType(source, R.id.zhuzhanchange, "field 'zhuZhanchangeLayout'", RelativeLayout.class);
    // Found as a plain View with no type check, like recommendTips above.
    target.zhuZhanLineView = Utils.findRequiredView(source,R.id.line,"field 'zhuZhanLineView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently re-nulling fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recommendTips = null;
    target.contentTextView = null;
    target.recommendImg = null;
    target.contentMore = null;
    target.zhuZhanchangeLayout=null;
    target.zhuZhanLineView=null;

    // Clearing the target releases the presenter and makes any later unbind throw.
    this.target = null;
  }
}
