/*
 * Fills the activity's four bound view fields from views found by id under the source view. Every
 * lookup is required, so a missing id or a view of the wrong type throws during construction.
 * unbind sets all four fields and the target to null, and calling it a second time throws
 * IllegalStateException.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;

public class LiveDetailContentActivity_ViewBinding<T extends LiveDetailContentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LiveDetailContentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // detailLineBar is looked up as a plain View, since the activity only uses its layout
    // parameters, visibility and background.
    target.detailLineBar = Utils.findRequiredView(source, R.id.detailLine_bar, "field 'detailLineBar'");
    target.annDelImg = Utils.findRequiredViewAsType(source, R.id.ann_delImg, "field 'annDelImg'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.ann_content, "field 'webView'", BaseWebView.class);
    target.zanWuLayout = Utils.findRequiredViewAsType(source, R.id.list_zanWuLayout, "field 'zanWuLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.detailLineBar = null;
    target.annDelImg = null;
    target.webView = null;
    target.zanWuLayout = null;

    this.target = null;
  }
}
