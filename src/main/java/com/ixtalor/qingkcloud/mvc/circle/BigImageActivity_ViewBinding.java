package com.ixtalor.qingkcloud.mvc.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

/**
 * This binds R.id.bigPic_parentView to bigPicParentView. The constructor throws if that view is
 * missing or is not a LinearLayout.
 */
public class BigImageActivity_ViewBinding<T extends BigImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BigImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.bigPicParentView = Utils.findRequiredViewAsType(source, R.id.bigPic_parentView, "field 'bigPicParentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws. Nulling the field and target drops the references to views after the
    // activity is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bigPicParentView = null;

    this.target = null;
  }
}
