/*
 * Connects the five views of the site navigation layout to fields on a SiteNavigationListActivity
 * and clears them again. The constructor finds each view by id in the source view and casts it to
 * the field's widget type. unbind nulls the same five fields and then the target, so a second
 * unbind throws. A missing id makes the lookup fail with the field name given in the quoted text.
 */
package com.ixtalor.qingkcloud.mvc.mainstation.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;

public class SiteNavigationListActivity_ViewBinding<T extends SiteNavigationListActivity> implements Unbinder {
  /**
   * Null after unbind; it is used as the marker that bindings are already cleared.
   */
  protected T target;

  @UiThread
  public SiteNavigationListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tabRecyclerView = Utils.findRequiredViewAsType(source, R.id.site_tabRecyclerView, "field 'tabRecyclerView'", RecyclerView.class);
    target.siteListView = Utils.findRequiredViewAsType(source, R.id.site_listView, "field 'siteListView'", ListView.class);
    target.siteXRefreshview = Utils.findRequiredViewAsType(source, R.id.site_xRefreshview, "field 'siteXRefreshview'", XRefreshView.class);
    target.siteNoContent = Utils.findRequiredViewAsType(source, R.id.site_noContent, "field 'siteNoContent'", LinearLayout.class);
    target.siteParentView = Utils.findRequiredViewAsType(source, R.id.site_parentView, "field 'siteParentView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind once target has been cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabRecyclerView = null;
    target.siteListView = null;
    target.siteXRefreshview = null;
    target.siteNoContent = null;
    target.siteParentView = null;

    this.target = null;
  }
}
