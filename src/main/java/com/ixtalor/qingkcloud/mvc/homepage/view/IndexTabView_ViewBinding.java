/*
 * Butter Knife binding for IndexTabView. It fills tabIconView and tabNameView from the
 * tab_iconView and tab_nameView IDs in source and throws if either is missing. unbind nulls both
 * fields and then the target, so a second unbind throws IllegalStateException.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class IndexTabView_ViewBinding<T extends IndexTabView> implements Unbinder {
  protected T target;

  @UiThread
  public IndexTabView_ViewBinding(T target, View source) {
    this.target = target;

    target.tabIconView = Utils.findRequiredViewAsType(source, R.id.tab_iconView, "field 'tabIconView'", TextView.class);
    target.tabNameView = Utils.findRequiredViewAsType(source, R.id.tab_nameView, "field 'tabNameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabIconView = null;
    target.tabNameView = null;

    this.target = null;
  }
}
