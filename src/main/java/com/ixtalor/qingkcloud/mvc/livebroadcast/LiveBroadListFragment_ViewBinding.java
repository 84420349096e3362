/*
 * Connects the fragment's seven bound view fields to views found by id under the given source
 * view, and later clears them. Every lookup is required, so a missing id or a view of the wrong
 * type makes construction throw, with the field named in the message. unbind sets every field and
 * the target to null, so a second unbind throws IllegalStateException.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast;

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

public class LiveBroadListFragment_ViewBinding<T extends LiveBroadListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveBroadListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // These direct assignments compile only because the fragment's bound fields are not private.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.type_listView, "field 'recyclerView'", RecyclerView.class);
    target.lineView = Utils.findRequiredView(source, R.id.fengexian, "field 'lineView'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.liveBroList_listView, "field 'listView'", ListView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.liveBroList_xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    target.zanWuLayout = Utils.findRequiredViewAsType(source, R.id.liveBro_zanWuLayout, "field 'zanWuLayout'", LinearLayout.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.liveBroList_parentView, "field 'parentView'", RelativeLayout.class);
    target.liveBroChannel = Utils.findRequiredViewAsType(source, R.id.live_broChannel, "field 'liveBroChannel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.lineView = null;
    target.listView = null;
    target.xRefreshView = null;
    target.zanWuLayout = null;
    target.parentView = null;
    target.liveBroChannel = null;

    // Dropping the target reference releases the fragment and marks this binder as already used.
    this.target = null;
  }
}
