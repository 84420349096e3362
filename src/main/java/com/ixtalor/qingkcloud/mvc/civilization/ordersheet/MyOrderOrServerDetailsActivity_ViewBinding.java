/*
 * Connects the activity's annotated view fields to views in its layout and later clears them. The
 * constructor finds each view under source by its resource id, checks its type and assigns it to
 * the matching field on target; findRequiredViewAsType throws if a required view is absent or of
 * the wrong type, naming the field in its message. unbind nulls the same fields and then drops
 * target, so a second unbind call throws IllegalStateException.
 */
package com.ixtalor.qingkcloud.mvc.civilization.ordersheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.MyListView;

public class MyOrderOrServerDetailsActivity_ViewBinding<T extends MyOrderOrServerDetailsActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is what marks the bindings as
   * already released.
   */
  protected T target;

  /**
   * Must run on the UI thread, and source must contain every id listed, since each lookup is
   * required.
   */
  @UiThread
  public MyOrderOrServerDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.details_layout, "field 'parentLayout'", RelativeLayout.class);
    target.orderStatusBtn = Utils.findRequiredViewAsType(source, R.id.order_status_btn, "field 'orderStatusBtn'", Button.class);
    target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'orderTimeTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.addressRelative = Utils.findRequiredViewAsType(source, R.id.address_relative, "field 'addressRelative'", RelativeLayout.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.serverTimeTv = Utils.findRequiredViewAsType(source, R.id.servertime_tv, "field 'serverTimeTv'", TextView.class);
    target.orderTypeTv = Utils.findRequiredViewAsType(source, R.id.ordertype_tv, "field 'orderTypeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.acceptInfoTv = Utils.findRequiredViewAsType(source, R.id.accept_order_info_text, "field 'acceptInfoTv'", TextView.class);
    target.acceptInfoLinear = Utils.findRequiredViewAsType(source, R.id.accept_order_info_linear, "field 'acceptInfoLinear'", LinearLayout.class);
    target.orgNameTv = Utils.findRequiredViewAsType(source, R.id.orgName_tv, "field 'orgNameTv'", TextView.class);
    target.volunteerList = Utils.findRequiredViewAsType(source, R.id.volunteer_list, "field 'volunteerList'", MyListView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.parentLayout = null;
    target.orderStatusBtn = null;
    target.orderTimeTv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.addressRelative = null;
    target.addressTv = null;
    target.serverTimeTv = null;
    target.orderTypeTv = null;
    target.contentTv = null;
    target.acceptInfoTv = null;
    target.acceptInfoLinear = null;
    target.orgNameTv = null;
    target.volunteerList = null;
    target.confirmBtn = null;

    this.target = null;
  }
}
