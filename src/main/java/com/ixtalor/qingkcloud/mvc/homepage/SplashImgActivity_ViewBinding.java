/*
 * Assigns SplashImgActivity's image, countdown text and exit button fields from views found by id
 * under a source view, and sets them back to null on unbind. Each lookup is required, so a missing
 * view or one of another type fails with an exception.
 */
package com.ixtalor.qingkcloud.mvc.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class SplashImgActivity_ViewBinding<T extends SplashImgActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashImgActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.splashImgView = Utils.findRequiredViewAsType(source, R.id.splash_imgView, "field 'splashImgView'", ImageView.class);
    target.splishTime = Utils.findRequiredViewAsType(source, R.id.splish_time, "field 'splishTime'", TextView.class);
    target.splashExitButton = Utils.findRequiredViewAsType(source, R.id.splashExitButton, "field 'splashExitButton'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.splashImgView = null;
    target.splishTime = null;
    target.splashExitButton = null;

    // Dropping target marks these bindings as released.
    this.target = null;
  }
}
