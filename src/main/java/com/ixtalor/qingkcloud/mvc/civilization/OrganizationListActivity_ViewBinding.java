/*
 * Binds OrganizationListActivity's annotated view fields to views looked up by id in a given root,
 * and clears them again on unbind. The constructor fills every field at once, and unbind nulls
 * them and the stored target. A second unbind throws, so each binding can be released only once.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

/**
 * OrganizationListActivity视图绑定
 */
public class OrganizationListActivity_ViewBinding<T extends OrganizationListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrganizationListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted field
    // name is used in that error message.
    target.channelPart = Utils.findRequiredViewAsType(source, R.id.channelPart, "field 'channelPart'", RelativeLayout.class);
    target.channelMore = Utils.findRequiredViewAsType(source, R.id.channelMore, "field 'channelMore'", ImageView.class);
    target.channelRecyclerView = Utils.findRequiredViewAsType(source, R.id.channelRecyclerView, "field 'channelRecyclerView'", RecyclerView.class);
    target.channelGridViewPart = Utils.findRequiredViewAsType(source, R.id.channelGridViewPart, "field 'channelGridViewPart'", LinearLayout.class);
    target.channelGridView = Utils.findRequiredViewAsType(source, R.id.channelGridView, "field 'channelGridView'", GridView.class);
    // Uses the untyped lookup because channelGridViewListBg is declared as a plain View.
    target.channelGridViewListBg = Utils.findRequiredView(source, R.id.channelGridViewListBg, "field 'channelGridViewListBg'");
    target.vpOrganization = Utils.findRequiredViewAsType(source, R.id.vpOrganization, "field 'vpOrganization'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.channelPart = null;
    target.channelMore = null;
    target.channelRecyclerView = null;
    target.channelGridViewPart = null;
    target.channelGridView = null;
    target.channelGridViewListBg = null;
    target.vpOrganization = null;

    // Dropping the target lets the activity be collected and marks this binding as spent.
    this.target = null;
  }
}
