/*
 * Assigns the four views that RecommendLinkListActivity declares with @BindView, looking each one
 * up in the given source view by its id. unbind sets them back to null, so the activity no longer
 * holds them.
 */
package com.ixtalor.qingkcloud.mvc.mainstation.recommendlink;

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

public class RecommendLinkListActivity_ViewBinding<T extends RecommendLinkListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendLinkListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the source or the view has another type, naming
    // the field in the message. The layout must therefore contain all four ids with matching view
    // types.
    target.pullListView = Utils.findRequiredViewAsType(source, R.id.annList_listView, "field 'pullListView'", ListView.class);
    target.noContentView = Utils.findRequiredViewAsType(source, R.id.annList_noContent, "field 'noContentView'", LinearLayout.class);
    target.annListLayout = Utils.findRequiredViewAsType(source, R.id.annList_layout, "field 'annListLayout'", RelativeLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.comment_xrefreshview, "field 'refreshView'", XRefreshView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullListView = null;
    target.noContentView = null;
    target.annListLayout = null;
    target.refreshView = null;

    this.target = null;
  }
}
