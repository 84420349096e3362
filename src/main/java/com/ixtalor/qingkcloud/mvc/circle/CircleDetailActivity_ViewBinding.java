/*
 * Binds fifteen views of a CircleDetailActivity into its fields and clears them again. The
 * constructor looks each view up under source by id through ButterKnife's
 * Utils.findRequiredViewAsType. That call fails with the quoted field description when a view is
 * absent or of the wrong class. unbind sets the same fields to null and then drops target, so the
 * binding is built once and unbound at most once.
 */
package com.ixtalor.qingkcloud.mvc.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;

public class CircleDetailActivity_ViewBinding<T extends CircleDetailActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; it is null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public CircleDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required, so the layout under source must contain each of these ids with a
    // matching view class, or construction stops at the first one that fails.
    target.cirDetailButtons = Utils.findRequiredViewAsType(source, R.id.livevideo_detail_header, "field 'cirDetailButtons'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.page_listView, "field 'listView'", ListView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.pkDetail_xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    target.cirDetailAddTopic = Utils.findRequiredViewAsType(source, R.id.cirDetail_addTopic, "field 'cirDetailAddTopic'", RelativeLayout.class);
    target.defaultImg = Utils.findRequiredViewAsType(source, R.id.cirDetail_imgDefault, "field 'defaultImg'", RelativeLayout.class);
    target.spaceLayout = Utils.findRequiredViewAsType(source, R.id.spaceLayout, "field 'spaceLayout'", LinearLayout.class);
    // Field and id names differ here: backButton2 gets the view with id backButton, and
    // topBackPart below gets backPart.
    target.backButton2 = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton2'", ImageView.class);
    target.topBackPart = Utils.findRequiredViewAsType(source, R.id.backPart, "field 'topBackPart'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.leftTitleTextView, "field 'titleTextView'", TextView.class);
    target.detailShare = Utils.findRequiredViewAsType(source, R.id.detail_share, "field 'detailShare'", ImageButton.class);
    target.topSharePart = Utils.findRequiredViewAsType(source, R.id.detail_sharePart, "field 'topSharePart'", RelativeLayout.class);
    target.detailCollectionPart = Utils.findRequiredViewAsType(source, R.id.detail_collectionPart, "field 'detailCollectionPart'", RelativeLayout.class);
    target.detailNagiva = Utils.findRequiredViewAsType(source, R.id.detail_nagiva, "field 'detailNagiva'", ImageButton.class);
    target.detailNagivaPart = Utils.findRequiredViewAsType(source, R.id.detail_NagivaPart, "field 'detailNagivaPart'", RelativeLayout.class);
    target.xiaoXiTiXing = Utils.findRequiredViewAsType(source, R.id.xiaoxi_tiXing, "field 'xiaoXiTiXing'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this throw because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cirDetailButtons = null;
    target.listView = null;
    target.xRefreshView = null;
    target.cirDetailAddTopic = null;
    target.defaultImg = null;
    target.spaceLayout = null;
    target.backButton2 = null;
    target.topBackPart = null;
    target.titleTextView = null;
    target.detailShare = null;
    target.topSharePart = null;
    target.detailCollectionPart = null;
    target.detailNagiva = null;
    target.detailNagivaPart = null;
    target.xiaoXiTiXing = null;

    // Cleared last, after the fields, so the guard above sees null only once every view reference
    // has been released.
    this.target = null;
  }
}
