/*
 * Connects the list activity's annotated fields to their views in a root view by id. Any missing
 * view, or one of the wrong type, throws at bind time. unbind nulls those fields and refuses a
 * second call.
 */
package com.ixtalor.qingkcloud.mvc.civilization.ordersheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;

public class CitizenOrderListActivity_ViewBinding<T extends CitizenOrderListActivity> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the binding spent.
   */
  protected T target;

  @UiThread
  public CitizenOrderListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // All four lookups are required, and the quoted field name appears in the failure message.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.citizenorder_list_relative, "field 'parentLayout'", RelativeLayout.class);
    target.xRefreshview = Utils.findRequiredViewAsType(source, R.id.order_xRefreshView, "field 'xRefreshview'", XRefreshView.class);
    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_listView, "field 'orderList'", ListView.class);
    target.zanWuLayout = Utils.findRequiredViewAsType(source, R.id.order_zanWuLayout, "field 'zanWuLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, since target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.parentLayout = null;
    target.xRefreshview = null;
    target.orderList = null;
    target.zanWuLayout = null;

    this.target = null;
  }
}
