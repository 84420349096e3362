/*
 * Fills a CampaignDetailActivity's web view and detail layout fields by looking up their ids in
 * the source view, and sets those fields back to null in unbind. The constructor must run first,
 * and unbind works only once because it also drops the stored target.
 */
package com.ixtalor.qingkcloud.mvc.campaign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;

public class CampaignDetailActivity_ViewBinding<T extends CampaignDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CampaignDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not the given class, and
    // the quoted field name is used in that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.newsblog_content, "field 'webView'", BaseWebView.class);
    target.newsblogDetailLayout = Utils.findRequiredViewAsType(source, R.id.newsblog_detailLayout, "field 'newsblogDetailLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end of unbind, a second call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.newsblogDetailLayout = null;

    this.target = null;
  }
}
