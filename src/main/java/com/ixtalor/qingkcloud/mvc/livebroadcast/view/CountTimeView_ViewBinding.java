/*
 * Binds the four countdown text views of a CountTimeView from the source view into its fields, and
 * nulls them on unbind. CountTimeView binds itself right after inflating its layout, so every id
 * must exist in that layout or the lookup fails with a message naming the field.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class CountTimeView_ViewBinding<T extends CountTimeView> implements Unbinder {
  protected T target;

  @UiThread
  public CountTimeView_ViewBinding(T target, View source) {
    this.target = target;

    target.countTimeDays = Utils.findRequiredViewAsType(source, R.id.countTime_days, "field 'countTimeDays'", TextView.class);
    target.countTimeHours = Utils.findRequiredViewAsType(source, R.id.countTime_hours, "field 'countTimeHours'", TextView.class);
    target.countTimeMinutes = Utils.findRequiredViewAsType(source, R.id.countTime_minutes, "field 'countTimeMinutes'", TextView.class);
    target.countTimeSeconds = Utils.findRequiredViewAsType(source, R.id.countTime_seconds, "field 'countTimeSeconds'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.countTimeDays = null;
    target.countTimeHours = null;
    target.countTimeMinutes = null;
    target.countTimeSeconds = null;

    // Clearing the target last lets the null check above catch any later call.
    this.target = null;
  }
}
