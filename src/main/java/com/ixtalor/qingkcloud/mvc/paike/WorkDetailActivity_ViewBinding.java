/*
 * Binds WorkDetailActivity's eight @BindView fields. The constructor looks each id up in the
 * source view and casts it to the field's type, and unbind sets them all and the target to null.
 * Because the lookups are required, a missing id or a wrong type in the layout fails while binding
 * rather than later.
 */
package com.ixtalor.qingkcloud.mvc.paike;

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
 * Generic over T, so a subclass of the activity can reuse the same binding.
 */
public class WorkDetailActivity_ViewBinding<T extends WorkDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  protected T target;

  @UiThread
  public WorkDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is used in the error message when the view is missing or has
    // another type.
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.workDetails_scrollViewLayout, "field 'xRefreshView'", XRefreshView.class);
    target.workLayout = Utils.findRequiredViewAsType(source, R.id.workDetail_layout, "field 'workLayout'", RelativeLayout.class);
    target.workCommentListView = Utils.findRequiredViewAsType(source, R.id.workComment_listView, "field 'workCommentListView'", ListView.class);
    target.bottomCommentPart = Utils.findRequiredViewAsType(source, R.id.work_bottomComment, "field 'bottomCommentPart'", RelativeLayout.class);
    target.commentShareView = Utils.findRequiredViewAsType(source, R.id.comment_shareView, "field 'commentShareView'", ImageView.class);
    target.commentTotalCountView = Utils.findRequiredViewAsType(source, R.id.comment_totalCountView, "field 'commentTotalCountView'", TextView.class);
    target.commentContentTextview = Utils.findRequiredViewAsType(source, R.id.comment_content_textview, "field 'commentContentTextview'", TextView.class);
    target.commentPart = Utils.findRequiredViewAsType(source, R.id.comment_commitPart, "field 'commentPart'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRefreshView = null;
    target.workLayout = null;
    target.workCommentListView = null;
    target.bottomCommentPart = null;
    target.commentShareView = null;
    target.commentTotalCountView = null;
    target.commentContentTextview = null;
    target.commentPart = null;

    this.target = null;
  }
}
