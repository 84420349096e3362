package com.ixtalor.qingkcloud.mvc.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

/**
 * This binds R.id.activity_circle_list to parentLayout. The constructor throws if that view is
 * missing or is not a RelativeLayout.
 */
public class CircleListActivity_ViewBinding<T extends CircleListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CircleListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.activity_circle_list, "field 'parentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws. Clearing both references lets the destroyed activity's views be
    // collected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.parentLayout = null;

    this.target = null;
  }
}
