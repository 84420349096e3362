/*
 * Binds the activity's five @BindView fields by looking up each id in the given source view and
 * casting it to the field's type. The constructor fills the fields and unbind() sets them back to
 * null. findRequiredViewAsType fails if an id is missing from the layout, so activity_my_orderlist
 * must contain all five views.
 */
package com.ixtalor.qingkcloud.mvc.civilization.ordersheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;

public class MyOrderListActivity_ViewBinding<T extends MyOrderListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyOrderListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.my_orderlist_relative, "field 'parentLayout'", RelativeLayout.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.order_xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.my_order_listView, "field 'listView'", ListView.class);
    target.zanWuLayout = Utils.findRequiredViewAsType(source, R.id.order_zanWuLayout, "field 'zanWuLayout'", LinearLayout.class);
    target.noContextStr = Utils.findRequiredViewAsType(source, R.id.page_listNoContent, "field 'noContextStr'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.parentLayout = null;
    target.xRefreshView = null;
    target.listView = null;
    target.zanWuLayout = null;
    target.noContextStr = null;

    this.target = null;
  }
}
