/*
 * Binds ImgTextListActivity's seven view fields to views found by id in a source view and clears
 * them again on unbind. ButterKnife's findRequired helpers throw when an id is missing or has the
 * wrong type, so each bound field is non-null after construction.
 */
package com.ixtalor.qingkcloud.mvc.imagetext;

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

public class ImgTextListActivity_ViewBinding<T extends ImgTextListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImgTextListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message when the view cannot be found.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.type_listView, "field 'recyclerView'", RecyclerView.class);
    target.lineView = Utils.findRequiredView(source, R.id.fengexian, "field 'lineView'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.liveBroList_listView, "field 'listView'", ListView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.liveBroList_xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.liveBroList_parentView, "field 'parentView'", RelativeLayout.class);
    target.zanWuLayout = Utils.findRequiredViewAsType(source, R.id.liveBro_zanWuLayout, "field 'zanWuLayout'", LinearLayout.class);
    target.liveBroChannel = Utils.findRequiredViewAsType(source, R.id.live_broChannel, "field 'liveBroChannel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.lineView = null;
    target.listView = null;
    target.xRefreshView = null;
    target.parentView = null;
    target.zanWuLayout = null;
    target.liveBroChannel = null;

    // Dropping the target reference lets the activity be collected.
    this.target = null;
  }
}
