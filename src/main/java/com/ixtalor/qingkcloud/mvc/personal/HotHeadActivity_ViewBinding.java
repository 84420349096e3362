package com.ixtalor.qingkcloud.mvc.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

/**
 * findRequiredViewAsType throws if hotHead_gridView is missing from source.
 */
public class HotHeadActivity_ViewBinding<T extends HotHeadActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HotHeadActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.picGridView = Utils.findRequiredViewAsType(source, R.id.hotHead_gridView, "field 'picGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.picGridView = null;

    this.target = null;
  }
}
