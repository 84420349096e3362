/*
 * Connects each annotated field of CitizenOrderDetailsActivity to its view inside a root view,
 * looking each one up by id. Lookup fails when a view is absent or has another type. unbind clears
 * the same fields and may run only once per binding.
 */
package com.ixtalor.qingkcloud.mvc.civilization.ordersheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;

public class CitizenOrderDetailsActivity_ViewBinding<T extends CitizenOrderDetailsActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public CitizenOrderDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.citizenorder_details_layout, "field 'parentLayout'", RelativeLayout.class);
    target.citizenImg = Utils.findRequiredViewAsType(source, R.id.citizen_img, "field 'citizenImg'", RoundImageView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.time_txt, "field 'timeTxt'", TextView.class);
    target.typeTxt = Utils.findRequiredViewAsType(source, R.id.type_txt, "field 'typeTxt'", TextView.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.content_txt, "field 'contentTxt'", TextView.class);
    target.addressTxt = Utils.findRequiredViewAsType(source, R.id.address_txt, "field 'addressTxt'", TextView.class);
    target.serverTimeTxt = Utils.findRequiredViewAsType(source, R.id.servertime_txt, "field 'serverTimeTxt'", TextView.class);
    target.statusBtn = Utils.findRequiredViewAsType(source, R.id.status_btn, "field 'statusBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently passing, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the views so the activity holds no references to them after
    // unbind.
    target.parentLayout = null;
    target.citizenImg = null;
    target.nameTxt = null;
    target.timeTxt = null;
    target.typeTxt = null;
    target.contentTxt = null;
    target.addressTxt = null;
    target.serverTimeTxt = null;
    target.statusBtn = null;

    this.target = null;
  }
}
