/*
 * Butter Knife binding for IndexStatisticsLayout. The constructor looks up the count TextView and
 * the page-view RelativeLayout by ID in source and throws if either is missing. unbind nulls both
 * fields and the target, so a second unbind throws IllegalStateException.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class IndexStatisticsLayout_ViewBinding<T extends IndexStatisticsLayout> implements Unbinder {
  protected T target;

  @UiThread
  public IndexStatisticsLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.staticNumTextView = Utils.findRequiredViewAsType(source, R.id.staticNumTextView, "field 'staticNumTextView'", TextView.class);
    target.appPvPart = Utils.findRequiredViewAsType(source, R.id.appPvPart, "field 'appPvPart'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.staticNumTextView = null;
    target.appPvPart = null;

    this.target = null;
  }
}
