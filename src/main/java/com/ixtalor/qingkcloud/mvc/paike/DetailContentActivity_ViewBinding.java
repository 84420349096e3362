/*
 * Links DetailContentActivity's two view fields to views under a root. On unbind it nulls them, so
 * the binding no longer holds the activity's views.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class DetailContentActivity_ViewBinding<T extends DetailContentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DetailContentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.pkxqDelImg = Utils.findRequiredViewAsType(source, R.id.pkxq_delImg, "field 'pkxqDelImg'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.detailContent, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pkxqDelImg = null;
    target.webView = null;

    this.target = null;
  }
}
