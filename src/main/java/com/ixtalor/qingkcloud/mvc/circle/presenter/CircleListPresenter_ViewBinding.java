/*
 * Binds the list page's four views to the target by id, throwing if any is missing or has another
 * type. unbind nulls them and then the target, so a second call throws IllegalStateException.
 */
package com.ixtalor.qingkcloud.mvc.circle.presenter;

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

public class CircleListPresenter_ViewBinding<T extends CircleListPresenter> implements Unbinder {
  protected T target;

  @UiThread
  public CircleListPresenter_ViewBinding(T target, View source) {
    this.target = target;

    // Ids are looked up under source, the presenter itself, into which viewpage_listpage was
    // inflated.
    target.listView = Utils.findRequiredViewAsType(source, R.id.page_listView, "field 'listView'", ListView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.page_xRefreshview, "field 'xRefreshView'", XRefreshView.class);
    target.pageZanWuLayout = Utils.findRequiredViewAsType(source, R.id.page_zanWuLayout, "field 'pageZanWuLayout'", LinearLayout.class);
    target.pageListNoContent = Utils.findRequiredViewAsType(source, R.id.page_listNoContent, "field 'pageListNoContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.xRefreshView = null;
    target.pageZanWuLayout = null;
    target.pageListNoContent = null;

    this.target = null;
  }
}
