package com.ixtalor.qingkcloud.mvc.civilization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

/**
 * 服务时长明细视图绑定
 */
public class ServiceDurationActivity_ViewBinding<T extends ServiceDurationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ServiceDurationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.llyHead = Utils.findRequiredViewAsType(source, R.id.lly_head, "field 'llyHead'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llyHead = null;

    this.target = null;
  }
}
