/*
 * Connects a ReplyMeActivity to its views: the constructor looks up the four ids in the source
 * view and stores them, type-checked, in the activity's fields. unbind nulls those fields and
 * drops the target, so it works only once.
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

public class ReplyMeActivity_ViewBinding<T extends ReplyMeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReplyMeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The "field ..." text names the field in the error raised when a required view is missing or
    // has the wrong type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.page_listView, "field 'listView'", ListView.class);
    target.xRefreshview = Utils.findRequiredViewAsType(source, R.id.page_xRefreshview, "field 'xRefreshview'", XRefreshView.class);
    target.myPostTopicLayout = Utils.findRequiredViewAsType(source, R.id.myPostTopicLayout, "field 'myPostTopicLayout'", RelativeLayout.class);
    target.listZanWuLayout = Utils.findRequiredViewAsType(source, R.id.list_zanWuLayout, "field 'listZanWuLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.xRefreshview = null;
    target.myPostTopicLayout = null;
    target.listZanWuLayout = null;

    this.target = null;
  }
}
