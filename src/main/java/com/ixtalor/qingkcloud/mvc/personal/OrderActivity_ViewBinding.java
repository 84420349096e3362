/*
 * Fills OrderActivity's @BindView fields: the constructor finds each view by id in source and
 * assigns it to the matching field on target. unbind sets every one of those fields back to null.
 * Utils.findRequiredViewAsType fails when a view is missing or has another type, naming the quoted
 * field in its message.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.NoScrollGridView;

public class OrderActivity_ViewBinding<T extends OrderActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public OrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.todListView = Utils.findRequiredViewAsType(source, R.id.myOrder_pullListView_today, "field 'todListView'", NoScrollGridView.class);
    target.orderTodayPart = Utils.findRequiredViewAsType(source, R.id.order_todayPart, "field 'orderTodayPart'", LinearLayout.class);
    target.tomListView = Utils.findRequiredViewAsType(source, R.id.myOrder_pullListView_tommrow, "field 'tomListView'", NoScrollGridView.class);
    target.orderTomorrowPart = Utils.findRequiredViewAsType(source, R.id.order_tomorrowPart, "field 'orderTomorrowPart'", LinearLayout.class);
    target.nextListView = Utils.findRequiredViewAsType(source, R.id.myOrder_pullListView_latter, "field 'nextListView'", NoScrollGridView.class);
    target.orderLaterPart = Utils.findRequiredViewAsType(source, R.id.order_laterPart, "field 'orderLaterPart'", LinearLayout.class);
    target.orderNoContent = Utils.findRequiredViewAsType(source, R.id.order_noContent, "field 'orderNoContent'", LinearLayout.class);
    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.order_layout, "field 'orderLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.todListView = null;
    target.orderTodayPart = null;
    target.tomListView = null;
    target.orderTomorrowPart = null;
    target.nextListView = null;
    target.orderLaterPart = null;
    target.orderNoContent = null;
    target.orderLayout = null;

    // Dropping target makes any later unbind fail fast through the check above.
    this.target = null;
  }
}
