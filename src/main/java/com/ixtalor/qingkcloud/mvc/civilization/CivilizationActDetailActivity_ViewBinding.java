/*
 * Connects `CivilizationActDetailActivity` to its layout, then disconnects it. The constructor
 * finds eleven views in `source` by id, checks each view's class and assigns it to the activity's
 * field. `unbind` nulls the same fields and then the stored activity, so a second call throws.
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
import com.ixtalor.qingkcloud.general.commonview.supertext.SuperTextView;

/**
 * Typed on the activity or a subclass, so the package-private view fields of the activity can be
 * assigned directly.
 */
public class CivilizationActDetailActivity_ViewBinding<T extends CivilizationActDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Runs on the main thread. Every id below must exist in `source` with the stated class, or the
   * lookup throws and names the field.
   */
  @UiThread
  public CivilizationActDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrgianName = Utils.findRequiredViewAsType(source, R.id.tv_orgian_name, "field 'tvOrgianName'", TextView.class);
    target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    // The sign-up view must be a `SuperTextView`, because the activity calls `setSolid` on it.
    target.tvEnroll = Utils.findRequiredViewAsType(source, R.id.tv_enroll, "field 'tvEnroll'", SuperTextView.class);
  }

  /**
   * A subclass that overrides this must call it, so these fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null `target` means `unbind` already ran, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCover = null;
    target.tvTitle = null;
    target.tvOrgianName = null;
    target.tvPersonNum = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.tvContent = null;
    target.tvRule = null;
    target.tvEnroll = null;

    // Dropping the activity reference last leaves nothing here holding the destroyed screen.
    this.target = null;
  }
}
