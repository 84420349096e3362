/*
 * Connects DesPresenter's four view fields to views found by id under a source view, and clears
 * them again on unbind. ButterKnife.bind in DesPresenter creates it.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.presenter;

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

public class DesPresenter_ViewBinding<T extends DesPresenter> implements Unbinder {
  protected T target;

  @UiThread
  public DesPresenter_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted field text
    // goes into that error message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.newsblog_content, "field 'webView'", BaseWebView.class);
    target.zanWuLayout = Utils.findRequiredViewAsType(source, R.id.list_zanWuLayout, "field 'zanWuLayout'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.liveBro_titleView, "field 'titleView'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.newsblog_detailLayout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.zanWuLayout = null;
    target.titleView = null;
    target.rootLayout = null;

    this.target = null;
  }
}
