/*
 * Assigns TipOffActivity's webView and rootView from views found by id in a source view, and nulls
 * them on unbind; because target is cleared after the first unbind, a second call throws
 * IllegalStateException.
 */
package com.ixtalor.qingkcloud.mvc.tipoff;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;

public class TipOffActivity_ViewBinding<T extends TipOffActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TipOffActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or of
    // another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.commonWeb_content, "field 'webView'", BaseWebView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.webPageContent, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.rootView = null;

    this.target = null;
  }
}
