/*
 * Links CirCleListView's four annotated fields to the views of its inflated layout and clears them
 * again. The constructor finds each view by id and casts it to the field's type, failing if one is
 * absent. unbind nulls the fields and the stored target, so it can succeed only once.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view.zhuzhan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;

public class CirCleListView_ViewBinding<T extends CirCleListView> implements Unbinder {
  protected T target;

  @UiThread
  public CirCleListView_ViewBinding(T target, View source) {
    this.target = target;

    // The target's fields are package-private, so they can be assigned directly from this class in
    // the same package.
    target.circleListView = Utils.findRequiredViewAsType(source, R.id.circle_listView, "field 'circleListView'", ListView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.circle_xRefreshview, "field 'xRefreshView'", XRefreshView.class);
    target.pageListNoContent = Utils.findRequiredViewAsType(source, R.id.page_listNoContent, "field 'pageListNoContent'", TextView.class);
    target.pageZanWuLayout = Utils.findRequiredViewAsType(source, R.id.page_zanWuLayout, "field 'pageZanWuLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.circleListView = null;
    target.xRefreshView = null;
    target.pageListNoContent = null;
    target.pageZanWuLayout = null;

    this.target = null;
  }
}
