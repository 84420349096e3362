/*
 * Binds the list, refresh view and container of the topic-detail layout to a
 * PositionReplyActivity's fields, and nulls them again on unbind. A missing id or a wrong view
 * class makes the constructor throw, naming the quoted field.
 */
package com.ixtalor.qingkcloud.mvc.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;

public class PositionReplyActivity_ViewBinding<T extends PositionReplyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PositionReplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.topicComment_listView, "field 'listView'", ListView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.topicDetails_xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    target.topicDetailLayout = Utils.findRequiredViewAsType(source, R.id.topicDetail_layout, "field 'topicDetailLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can succeed only once: it clears target at the end, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.xRefreshView = null;
    target.topicDetailLayout = null;

    this.target = null;
  }
}
