/*
 * Assigns ConvenServiceActivity's four view fields from views found by id under a source view, and
 * sets them back to null on unbind. Each lookup is required, so a missing view or one of another
 * type fails with an exception during binding.
 */
package com.ixtalor.qingkcloud.mvc.convenience;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;

public class ConvenServiceActivity_ViewBinding<T extends ConvenServiceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ConvenServiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.convernservice_gridView, "field 'gridView'", GridView.class);
    target.convenNoContent = Utils.findRequiredViewAsType(source, R.id.conven_noContent, "field 'convenNoContent'", LinearLayout.class);
    target.convernListpage = Utils.findRequiredViewAsType(source, R.id.convern_listpage, "field 'convernListpage'", RelativeLayout.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.convern_xRefreshView, "field 'xRefreshView'", XRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridView = null;
    target.convenNoContent = null;
    target.convernListpage = null;
    target.xRefreshView = null;

    // Clearing target marks these bindings as released.
    this.target = null;
  }
}
