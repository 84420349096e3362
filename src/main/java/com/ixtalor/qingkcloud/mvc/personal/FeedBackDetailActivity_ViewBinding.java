/*
 * Binds FeedBackDetailActivity's six view fields: the content and mobile boxes, the counter, the
 * submit button, the outer layout and the scroll view. The constructor finds each id under source
 * and casts it to the declared type, and ButterKnife's findRequiredViewAsType throws when a view
 * is missing or has the wrong type. unbind nulls every field and releases the target, so the same
 * binding can't be cleared twice.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class FeedBackDetailActivity_ViewBinding<T extends FeedBackDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FeedBackDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name only labels the exception if this lookup fails.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.feedback_contentView, "field 'contentView'", EditText.class);
    target.feedbackNumberView = Utils.findRequiredViewAsType(source, R.id.feedback_numberView, "field 'feedbackNumberView'", TextView.class);
    target.mobileView = Utils.findRequiredViewAsType(source, R.id.feedback_mobile, "field 'mobileView'", EditText.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.feedback_submitButton, "field 'submitButton'", TextView.class);
    target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedbackLayout, "field 'feedbackLayout'", RelativeLayout.class);
    target.feedbackScrollview = Utils.findRequiredViewAsType(source, R.id.feedback_scrollview, "field 'feedbackScrollview'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentView = null;
    target.feedbackNumberView = null;
    target.mobileView = null;
    target.submitButton = null;
    target.feedbackLayout = null;
    target.feedbackScrollview = null;

    this.target = null;
  }
}
