/*
 * Connects each @BindView field of BlendDetailActivity to its view by id, using ButterKnife's
 * required-view lookups, which throw when a view is missing or has the wrong type. unbind clears
 * the same thirteen fields and the target reference; calling it a second time throws
 * IllegalStateException.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.livebroadcast.presenter.LiveViewBroadVideoPresenter;

/**
 * The type parameter lets the same binding serve subclasses of BlendDetailActivity.
 */
public class BlendDetailActivity_ViewBinding<T extends BlendDetailActivity> implements Unbinder {
  /**
   * Held until unbind runs; a null value afterwards is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public BlendDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source for the id, and the quoted field description, such as field
    // 'blendVideoLayout', is used in the error message when the view is absent.
    target.blendVideoLayout = Utils.findRequiredViewAsType(source, R.id.blendVideoLayout, "field 'blendVideoLayout'", LiveViewBroadVideoPresenter.class);
    target.videoTab = Utils.findRequiredViewAsType(source, R.id.videoTab, "field 'videoTab'", TextView.class);
    target.videoSelectTab = Utils.findRequiredView(source, R.id.video_selectTab, "field 'videoSelectTab'");
    target.commnetTab = Utils.findRequiredViewAsType(source, R.id.commnetTab, "field 'commnetTab'", TextView.class);
    target.commentSelectTab = Utils.findRequiredView(source, R.id.comment_selectTab, "field 'commentSelectTab'");
    target.desTab = Utils.findRequiredViewAsType(source, R.id.desTab, "field 'desTab'", TextView.class);
    target.desSelectTab = Utils.findRequiredView(source, R.id.des_selectTab, "field 'desSelectTab'");
    target.playBackTab = Utils.findRequiredViewAsType(source, R.id.playBackTab, "field 'playBackTab'", TextView.class);
    target.playBackSelectTab = Utils.findRequiredView(source, R.id.playBack_selectTab, "field 'playBackSelectTab'");
    target.liveBroadTotalLayout = Utils.findRequiredViewAsType(source, R.id.activity_blend_detail, "field 'liveBroadTotalLayout'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.blend_viewPager, "field 'viewPager'", ViewPager.class);
    target.spaceLayout = Utils.findRequiredViewAsType(source, R.id.blend_spaceLayout, "field 'spaceLayout'", RelativeLayout.class);
    target.playBackLayout = Utils.findRequiredViewAsType(source, R.id.playBackLayout, "field 'playBackLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears exactly the fields assigned in the constructor, so the activity no longer holds those
    // views.
    target.blendVideoLayout = null;
    target.videoTab = null;
    target.videoSelectTab = null;
    target.commnetTab = null;
    target.commentSelectTab = null;
    target.desTab = null;
    target.desSelectTab = null;
    target.playBackTab = null;
    target.playBackSelectTab = null;
    target.liveBroadTotalLayout = null;
    target.viewPager = null;
    target.spaceLayout = null;
    target.playBackLayout = null;

    this.target = null;
  }
}
