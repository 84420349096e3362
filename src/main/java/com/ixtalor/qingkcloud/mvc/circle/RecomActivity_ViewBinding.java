package com.ixtalor.qingkcloud.mvc.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

/**
 * This binds R.id.recom_layout to recomLayout. The constructor throws if that view is missing or
 * is not a RelativeLayout.
 */
public class RecomActivity_ViewBinding<T extends RecomActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RecomActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recomLayout = Utils.findRequiredViewAsType(source, R.id.recom_layout, "field 'recomLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws. The field and target are nulled so the views can be collected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recomLayout = null;

    this.target = null;
  }
}
