/*
 * Binds the my-replies screen's layout views to the fields of a MyReplyActivity and releases them
 * again. The constructor looks up four views by id in the root view and assigns each to its
 * matching field. unbind clears the same fields, so it can be called only once per binding.
 */
package com.ixtalor.qingkcloud.mvc.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;

/**
 * Describe:我的回复
 *
 */

public class MyReplyActivity_ViewBinding<T extends MyReplyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyReplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If the id is missing, or the view is not of the given class, findRequiredViewAsType throws
    // an exception that names the quoted field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.page_listView, "field 'listView'", ListView.class);
    target.xRefreshview = Utils.findRequiredViewAsType(source, R.id.page_xRefreshview, "field 'xRefreshview'", XRefreshView.class);
    target.myPostTopicLayout = Utils.findRequiredViewAsType(source, R.id.myPostTopicLayout, "field 'myPostTopicLayout'", RelativeLayout.class);
    target.listZanWuLayout = Utils.findRequiredViewAsType(source, R.id.list_zanWuLayout, "field 'listZanWuLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call always ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.xRefreshview = null;
    target.myPostTopicLayout = null;
    target.listZanWuLayout = null;

    this.target = null;
  }
}
