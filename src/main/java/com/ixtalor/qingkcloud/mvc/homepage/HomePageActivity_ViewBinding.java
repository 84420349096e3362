/*
 * Assigns eleven view fields of HomePageActivity from views found by id under a source view and
 * sets each back to null on unbind. Every lookup is required, so a view missing from the layout or
 * of the wrong type fails binding with an exception. The target reference is dropped at the end of
 * unbind, so the binding can be released only once; a second call throws.
 */
package com.ixtalor.qingkcloud.mvc.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.RecyclableImageView;

public class HomePageActivity_ViewBinding<T extends HomePageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomePageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // logoImage is typed as the app's RecyclableImageView, not a plain ImageView.
    target.logoImage = Utils.findRequiredViewAsType(source, R.id.logoImage, "field 'logoImage'", RecyclableImageView.class);
    target.leftTitleTextView = Utils.findRequiredViewAsType(source, R.id.leftTitleTextView, "field 'leftTitleTextView'", TextView.class);
    target.toolbarUser = Utils.findRequiredViewAsType(source, R.id.toolbar_user, "field 'toolbarUser'", ImageButton.class);
    target.toolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'toolbarSearch'", ImageButton.class);
    target.tooBarTitle = Utils.findRequiredViewAsType(source, R.id.too_bar_title, "field 'tooBarTitle'", TextView.class);
    target.indexToolBar = Utils.findRequiredViewAsType(source, R.id.index_tool_bar, "field 'indexToolBar'", RelativeLayout.class);
    // topStatusView uses the untyped lookup, so it is bound as a plain View.
    target.topStatusView = Utils.findRequiredView(source, R.id.topStatusView, "field 'topStatusView'");
    target.linearBar = Utils.findRequiredViewAsType(source, R.id.linear_bar, "field 'linearBar'", LinearLayout.class);
    target.homeTopBack = Utils.findRequiredViewAsType(source, R.id.home_topBack, "field 'homeTopBack'", ImageView.class);
    // The field name differs from its view id, headXiaoXiTiXing.
    target.headXiaoXi = Utils.findRequiredViewAsType(source, R.id.headXiaoXiTiXing, "field 'headXiaoXi'", ImageView.class);
    target.toolbarShare = Utils.findRequiredViewAsType(source, R.id.toolbar_share, "field 'toolbarShare'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logoImage = null;
    target.leftTitleTextView = null;
    target.toolbarUser = null;
    target.toolbarSearch = null;
    target.tooBarTitle = null;
    target.indexToolBar = null;
    target.topStatusView = null;
    target.linearBar = null;
    target.homeTopBack = null;
    target.headXiaoXi = null;
    target.toolbarShare = null;

    // Dropping the target reference marks these bindings as released.
    this.target = null;
  }
}
