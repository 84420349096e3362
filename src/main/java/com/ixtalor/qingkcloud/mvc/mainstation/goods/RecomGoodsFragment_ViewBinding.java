/*
 * Connects a RecomGoodsFragment to its layout: the constructor looks up each annotated view by id
 * in the given root and stores it in the matching field, and unbind clears those fields again.
 * ButterKnife.bind creates this binding, so the fields hold views only between binding and unbind.
 */
package com.ixtalor.qingkcloud.mvc.mainstation.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;

public class RecomGoodsFragment_ViewBinding<T extends RecomGoodsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RecomGoodsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes the call throw, with
    // the field name in the message.
    target.cntentLayout = Utils.findRequiredViewAsType(source, R.id.goods_contentLayout, "field 'cntentLayout'", LinearLayout.class);
    target.xRefreshview = Utils.findRequiredViewAsType(source, R.id.goods_xRefreshview, "field 'xRefreshview'", XRefreshView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", LinearLayout.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.activity_goods_list, "field 'parentLayout'", RelativeLayout.class);
    // statusView is only used as a plain View, so no cast is applied.
    target.statusView = Utils.findRequiredView(source, R.id.goods_statusView, "field 'statusView'");
    target.backButton = Utils.findRequiredViewAsType(source, R.id.dis_backButton, "field 'backButton'", ImageView.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.dis_searchButton, "field 'searchButton'", ImageView.class);
    target.headTitleView = Utils.findRequiredViewAsType(source, R.id.goods_headTitle, "field 'headTitleView'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.goodsNoContent = Utils.findRequiredViewAsType(source, R.id.goods_noContent, "field 'goodsNoContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields means the fragment no longer holds references to the old view tree.
    target.cntentLayout = null;
    target.xRefreshview = null;
    target.errorLayout = null;
    target.parentLayout = null;
    target.statusView = null;
    target.backButton = null;
    target.searchButton = null;
    target.headTitleView = null;
    target.titleView = null;
    target.goodsNoContent = null;

    this.target = null;
  }
}
