/*
 * ButterKnife view binding for TipOffAdapter.ViewHolder. The constructor looks up three views in
 * source and assigns them to the holder's fields, and unbind sets those fields and the target back
 * to null.
 */
package com.ixtalor.qingkcloud.mvc.personal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class TipOffAdapter$ViewHolder_ViewBinding<T extends TipOffAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public TipOffAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field when the id is absent or the
    // view has another type.
    target.tipTimeView = Utils.findRequiredViewAsType(source, R.id.tip_timeView, "field 'tipTimeView'", TextView.class);
    target.tipStatusImg = Utils.findRequiredViewAsType(source, R.id.tip_statusImg, "field 'tipStatusImg'", ImageView.class);
    target.tipTitleView = Utils.findRequiredViewAsType(source, R.id.tip_titleView, "field 'tipTitleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tipTimeView = null;
    target.tipStatusImg = null;
    target.tipTitleView = null;

    this.target = null;
  }
}
