/*
 * Binds seven annotated fields of MyOrganizationInfoActivity to views found by id in the source
 * view, and clears them again on unbind.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class MyOrganizationInfoActivity_ViewBinding<T extends MyOrganizationInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyOrganizationInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so Butter Knife throws if the id is missing or the view has another
    // type, and names the field in the message.
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rlInfo, "field 'rlInfo'", RelativeLayout.class);
    target.ivOrganization = Utils.findRequiredViewAsType(source, R.id.ivOrganization, "field 'ivOrganization'", ImageView.class);
    target.tvOrganizationName = Utils.findRequiredViewAsType(source, R.id.tvOrganizationName, "field 'tvOrganizationName'", TextView.class);
    target.tvOrganizationType = Utils.findRequiredViewAsType(source, R.id.tvOrganizationType, "field 'tvOrganizationType'", TextView.class);
    target.vsNotPass = Utils.findRequiredViewAsType(source, R.id.vsNotPass, "field 'vsNotPass'", ViewStub.class);
    target.ivVerify = Utils.findRequiredViewAsType(source, R.id.ivVerify, "field 'ivVerify'", TextView.class);
    target.tvPass = Utils.findRequiredViewAsType(source, R.id.tvPass, "field 'tvPass'", TextView.class);
  }

  /**
   * unbind can run only once, because after target is set to null a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // tvNotPassReason and tvChooseOther are not cleared here, since they have no annotation and
    // the activity assigns them itself.
    target.rlInfo = null;
    target.ivOrganization = null;
    target.tvOrganizationName = null;
    target.tvOrganizationType = null;
    target.vsNotPass = null;
    target.ivVerify = null;
    target.tvPass = null;

    this.target = null;
  }
}
