/*
 * Connects ten views of CivilizationPersonCenterActivity to their fields by id, and clears all of
 * them on unbind. These are the header, the grid, the backgrounds and the status view. initView
 * reads several of these fields, such as multv, ivBg, ivFlag and tvServiceDuration, so they must
 * be bound before it runs.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.general.commonview.supertext.SuperTextView;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;

/**
 * <p>
 * 功能描述：文明积分个人中心
 * <p>
 */
public class CivilizationPersonCenterActivity_ViewBinding<T extends CivilizationPersonCenterActivity> implements Unbinder {
  protected T target;
  
  @UiThread
  public CivilizationPersonCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;
    
    // Every lookup is required. A layout lacking any of these ids fails at binding time instead of
    // leaving a field null for later code to trip over.
    target.rivHead = Utils.findRequiredViewAsType(source, R.id.riv_head, "field 'rivHead'", RoundImageView.class);
    target.stvName = Utils.findRequiredViewAsType(source, R.id.stv_name, "field 'stvName'", SuperTextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.tvServiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_service_duration, "field 'tvServiceDuration'", TextView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    // multv becomes the activity's baseStatusView in initView, which then calls showLoading, so it
    // must be bound before that.
    target.multv = Utils.findRequiredViewAsType(source, R.id.multv, "field 'multv'", MultipleStatusView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws. The target reference is only dropped after every field below
    // has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.rivHead = null;
    target.stvName = null;
    target.tvRank = null;
    target.tvServiceDuration = null;
    target.rlHead = null;
    target.gv = null;
    target.ivBg = null;
    target.ivFlag = null;
    target.multv = null;
    target.rlContent = null;
    
    // Clearing the reference releases the activity and makes the check above reject a repeated
    // call.
    this.target = null;
  }
}
