/*
 * Finds the activity's WebView and detail RelativeLayout by id in the source view and stores them
 * in the target's fields; unbind nulls both fields and the target reference.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;

public class NewsBlogDetailActivity_ViewBinding<T extends NewsBlogDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewsBlogDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of a different type makes this lookup fail, and the quoted field name
    // appears in that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.newsblog_content, "field 'webView'", BaseWebView.class);
    target.newsblogDetailLayout = Utils.findRequiredViewAsType(source, R.id.newsblog_detailLayout, "field 'newsblogDetailLayout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.newsblogDetailLayout = null;

    this.target = null;
  }
}
