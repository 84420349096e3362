/*
 * Binds the single web view field of a WebFragment from its inflated layout and sets it back to
 * null on unbind. Unbinding twice throws, because the target reference is cleared at the end.
 */
package com.ixtalor.qingkcloud.mvc.webpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;

public class WebFragment_ViewBinding<T extends WebFragment> implements Unbinder {
  protected T target;

  
  @UiThread
  public WebFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails immediately if the layout has no commonWeb_content view.
    target.webView = Utils.findRequiredViewAsType(source, R.id.commonWeb_content, "field 'webView'", BaseWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
