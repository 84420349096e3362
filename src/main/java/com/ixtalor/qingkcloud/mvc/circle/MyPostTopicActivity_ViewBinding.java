/*
 * Binds the four views MyPostTopicActivity uses (list, refresh view, page layout and empty layout)
 * and clears them on unbind. Each lookup is required, so a missing id or a view of another class
 * stops construction. After unbind the fields and target are null, and a second unbind throws
 * IllegalStateException.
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

public class MyPostTopicActivity_ViewBinding<T extends MyPostTopicActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyPostTopicActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.page_listView, "field 'listView'", ListView.class);
    target.xRefreshview = Utils.findRequiredViewAsType(source, R.id.page_xRefreshview, "field 'xRefreshview'", XRefreshView.class);
    target.myPostTopicLayout = Utils.findRequiredViewAsType(source, R.id.myPostTopicLayout, "field 'myPostTopicLayout'", RelativeLayout.class);
    target.listZanWuLayout = Utils.findRequiredViewAsType(source, R.id.list_zanWuLayout, "field 'listZanWuLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.xRefreshview = null;
    target.myPostTopicLayout = null;
    target.listZanWuLayout = null;

    this.target = null;
  }
}
