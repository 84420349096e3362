/*
 * Binds BigImgPresenter's five view fields to views found by id in a source view, as
 * ButterKnife.bind(this) in initView requires, and clears them again on unbind.
 */
package com.ixtalor.qingkcloud.mvc.paike.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.circle.views.ImageShowViewPager;

public class BigImgPresenter_ViewBinding<T extends BigImgPresenter> implements Unbinder {
  protected T target;

  @UiThread
  public BigImgPresenter_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is not of the given
    // type, so a layout mismatch fails at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.bigpic_viewPager, "field 'viewPager'", ImageShowViewPager.class);
    target.pageNum = Utils.findRequiredViewAsType(source, R.id.bigpic_pageNum, "field 'pageNum'", TextView.class);
    target.bigPicSaveImg = Utils.findRequiredViewAsType(source, R.id.bigPic_saveImg, "field 'bigPicSaveImg'", TextView.class);
    target.bigPicCancel = Utils.findRequiredViewAsType(source, R.id.bigPic_cancel, "field 'bigPicCancel'", TextView.class);
    target.bigPicDownLoadPrompt = Utils.findRequiredViewAsType(source, R.id.bigPic_downLoadPrompt, "field 'bigPicDownLoadPrompt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.pageNum = null;
    target.bigPicSaveImg = null;
    target.bigPicCancel = null;
    target.bigPicDownLoadPrompt = null;

    this.target = null;
  }
}
