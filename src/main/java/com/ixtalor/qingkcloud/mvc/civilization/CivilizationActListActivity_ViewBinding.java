/*
 * Connects four filter-bar views of CivilizationActListActivity to their fields by id and clears
 * them again on unbind.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

/**
 * <p>
 * 功能描述：文明活动列表
 * <p>
 */
public class CivilizationActListActivity_ViewBinding<T extends CivilizationActListActivity> implements Unbinder {
  protected T target;
  
  @UiThread
  public CivilizationActListActivity_ViewBinding(final T target, View source) {
    this.target = target;
    
    // Each lookup is required, so a layout lacking one of these ids fails here instead of leaving
    // a null field.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.tvType = null;
    target.tvState = null;
    target.ivType = null;
    target.ivState = null;
    
    // Dropping the target reference arms the already-cleared check above.
    this.target = null;
  }
}
