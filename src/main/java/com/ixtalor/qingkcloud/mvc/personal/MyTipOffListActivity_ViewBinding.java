/*
 * Connects the four view fields of MyTipOffListActivity to views found in the inflated layout, and
 * clears them again on unbind. The constructor needs the layout to exist already, and unbind may
 * be called only once.
 */
package com.ixtalor.qingkcloud.mvc.personal;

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

public class MyTipOffListActivity_ViewBinding<T extends MyTipOffListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyTipOffListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is not in source or its view has
    // a different type.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", ListView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.tipOff_refreshView, "field 'xRefreshView'", XRefreshView.class);
    target.noContentView = Utils.findRequiredViewAsType(source, R.id.tipOff_noContent, "field 'noContentView'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.tipOff_rootView, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.xRefreshView = null;
    target.noContentView = null;
    target.rootView = null;

    this.target = null;
  }
}
