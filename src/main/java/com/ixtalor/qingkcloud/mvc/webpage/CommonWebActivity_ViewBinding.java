/*
 * Binds five views of a CommonWebActivity layout into the activity's fields when it is
 * constructed, and clears those same fields on unbind. The constructor needs the inflated layout
 * under source. Unbind works once per binding because its last step drops the target reference.
 */
package com.ixtalor.qingkcloud.mvc.webpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;

public class CommonWebActivity_ViewBinding<T extends CommonWebActivity> implements Unbinder {
  protected T target;

  
  @UiThread
  public CommonWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. A missing
    // view fails here rather than later, and the quoted field name appears in the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.commonWeb_content, "field 'webView'", BaseWebView.class);
    target.webPageContent = Utils.findRequiredViewAsType(source, R.id.webPageContent, "field 'webPageContent'", RelativeLayout.class);
    target.webPageNoContent = Utils.findRequiredViewAsType(source, R.id.webPage_noContent, "field 'webPageNoContent'", LinearLayout.class);
    target.commonWebDangerousText = Utils.findRequiredViewAsType(source, R.id.commonWeb_dangerousText, "field 'commonWebDangerousText'", TextView.class);
    target.webPageDangerousPart = Utils.findRequiredViewAsType(source, R.id.webPage_dangerousPart, "field 'webPageDangerousPart'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends up here, because the final step below clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.webPageContent = null;
    target.webPageNoContent = null;
    target.commonWebDangerousText = null;
    target.webPageDangerousPart = null;

    this.target = null;
  }
}
