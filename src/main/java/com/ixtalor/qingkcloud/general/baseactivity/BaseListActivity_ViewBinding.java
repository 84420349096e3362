/*
 * Gives a BaseListActivity the views it needs: the constructor looks up each view by id in the
 * source view and stores it in the activity's field, and unbind clears those fields.
 * findRequiredViewAsType also checks the view's class and fails if the view is missing or has a
 * different type. Views used only as plain views, such as lineView and channelGridViewListBg, go
 * through findRequiredView, so no type check is made. The fields must be read only between
 * construction and unbind.
 */
package com.ixtalor.qingkcloud.general.baseactivity;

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

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;

public class BaseListActivity_ViewBinding<T extends BaseListActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread after the layout holding all twelve ids has been inflated, because
   * each lookup is required and fails if its id is absent from source.
   */
  @UiThread
  public BaseListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.baseListLayout = Utils.findRequiredViewAsType(source, R.id.baseListLayout, "field 'baseListLayout'", RelativeLayout.class);
    target.lineView = Utils.findRequiredView(source, R.id.fengexian, "field 'lineView'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.baseList_viewPager, "field 'viewPager'", ViewPager.class);
    target.programGridView = Utils.findRequiredViewAsType(source, R.id.program_gridView, "field 'programGridView'", GridView.class);
    target.programXRefreshView = Utils.findRequiredViewAsType(source, R.id.program_xRefreshView, "field 'programXRefreshView'", XRefreshView.class);
    target.programZanWuLayout = Utils.findRequiredViewAsType(source, R.id.program_zanWuLayout, "field 'programZanWuLayout'", LinearLayout.class);
    target.channelMore = Utils.findRequiredViewAsType(source, R.id.channelMore, "field 'channelMore'", ImageView.class);
    target.channelPart = Utils.findRequiredViewAsType(source, R.id.channelPart, "field 'channelPart'", RelativeLayout.class);
    target.channelGridView = Utils.findRequiredViewAsType(source, R.id.channelGridView, "field 'channelGridView'", GridView.class);
    target.channelGridviewPart = Utils.findRequiredViewAsType(source, R.id.channel_gridviewPart, "field 'channelGridviewPart'", LinearLayout.class);
    target.channelGridViewListBg = Utils.findRequiredView(source, R.id.channelGridView_listBg, "field 'channelGridViewListBg'");
    target.channleView = Utils.findRequiredViewAsType(source, R.id.channel_listView, "field 'channleView'", RecyclerView.class);
  }

  /**
   * Subclasses that override this must call super so that these fields are released along with
   * their own.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so a second call finds it null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseListLayout = null;
    target.lineView = null;
    target.viewPager = null;
    target.programGridView = null;
    target.programXRefreshView = null;
    target.programZanWuLayout = null;
    target.channelMore = null;
    target.channelPart = null;
    target.channelGridView = null;
    target.channelGridviewPart = null;
    target.channelGridViewListBg = null;
    target.channleView = null;

    // Dropping the reference lets the activity and its views be collected even while this binder
    // object is still held.
    this.target = null;
  }
}
