/*
 * Binds FeedBackActivity's three view fields. The constructor looks up each id under source and
 * assigns it; ButterKnife's findRequiredViewAsType throws if a view is missing or has the wrong
 * type. unbind nulls the fields and drops the target, so a binding can be cleared once, and a
 * second call throws IllegalStateException.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.pullToRefreshView.PullToRefreshListView;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FeedBackActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the lookup fails.
    target.feedbackListView = Utils.findRequiredViewAsType(source, R.id.feedback_listView, "field 'feedbackListView'", PullToRefreshListView.class);
    target.feedbackNoContent = Utils.findRequiredViewAsType(source, R.id.feedback_noContent, "field 'feedbackNoContent'", LinearLayout.class);
    target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedback_layout, "field 'feedbackLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.feedbackListView = null;
    target.feedbackNoContent = null;
    target.feedbackLayout = null;

    this.target = null;
  }
}
