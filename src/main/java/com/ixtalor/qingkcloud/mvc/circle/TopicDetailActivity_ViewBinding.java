/*
 * Binds the seven annotated view fields of TopicDetailActivity by their resource ids when
 * constructed, and unbind clears them again. Each lookup goes through findRequiredViewAsType,
 * which passes the field name for the error message when a view is missing or has the wrong type.
 */
package com.ixtalor.qingkcloud.mvc.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;

/**
 * Generic over T, so it also binds subclasses of TopicDetailActivity.
 */
public class TopicDetailActivity_ViewBinding<T extends TopicDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TopicDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // All lookups search the given source view, and each assigns straight into the activity's
    // package-visible field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.topicComment_listView, "field 'listView'", ListView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.topicDetails_xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    target.topicDetailLayout = Utils.findRequiredViewAsType(source, R.id.topicDetail_layout, "field 'topicDetailLayout'", RelativeLayout.class);
    target.commentShareView = Utils.findRequiredViewAsType(source, R.id.comment_shareView, "field 'commentShareView'", ImageView.class);
    target.totalCountView = Utils.findRequiredViewAsType(source, R.id.comment_totalCountView, "field 'totalCountView'", TextView.class);
    target.commentContentTextview = Utils.findRequiredViewAsType(source, R.id.comment_content_textview, "field 'commentContentTextview'", TextView.class);
    target.commentPart = Utils.findRequiredViewAsType(source, R.id.comment_commitPart, "field 'commentPart'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.listView = null;
    target.xRefreshView = null;
    target.topicDetailLayout = null;
    target.commentShareView = null;
    target.totalCountView = null;
    target.commentContentTextview = null;
    target.commentPart = null;

    this.target = null;
  }
}
