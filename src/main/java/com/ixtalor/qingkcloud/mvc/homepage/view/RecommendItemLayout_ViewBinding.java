/*
 * Connects each annotated field of a RecommendItemLayout to its view in the inflated tile, and
 * later releases those views. The constructor looks up every id under source and writes each
 * result into a field of target. unbind nulls those same fields and then its own reference, so a
 * binding can be cleared only once.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.RecyclableImageView;

public class RecommendItemLayout_ViewBinding<T extends RecommendItemLayout> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendItemLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws when its id is absent under source or the view has a different
    // type, so a layout missing any of these views fails at binding time instead of later.
    target.twoPicImgView = Utils.findRequiredViewAsType(source, R.id.two_pic_imgView, "field 'twoPicImgView'", RecyclableImageView.class);
    target.twoPicUpdateTime = Utils.findRequiredViewAsType(source, R.id.two_pic_updateTime, "field 'twoPicUpdateTime'", TextView.class);
    target.twoPicCampaignImg = Utils.findRequiredViewAsType(source, R.id.two_pic_campaignImg, "field 'twoPicCampaignImg'", RecyclableImageView.class);
    target.msshow = Utils.findRequiredViewAsType(source, R.id.msshow, "field 'msshow'", ImageView.class);
    target.twoPicImgLayout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'twoPicImgLayout'", LinearLayout.class);
    target.twoPicFirstNameView = Utils.findRequiredViewAsType(source, R.id.two_pic_firstNameView, "field 'twoPicFirstNameView'", TextView.class);
    // Fields declared as plain View need no cast, so these two lookups do no type check.
    target.twoPicSpaceView = Utils.findRequiredView(source, R.id.two_pic_spaceView, "field 'twoPicSpaceView'");
    target.demandQkmallPrice = Utils.findRequiredViewAsType(source, R.id.demand_qkmallPrice, "field 'demandQkmallPrice'", TextView.class);
    target.qkmallNominalPrice = Utils.findRequiredViewAsType(source, R.id.qkmallNominalPrice, "field 'qkmallNominalPrice'", TextView.class);
    target.clearLine = Utils.findRequiredView(source, R.id.clearLine, "field 'clearLine'");
    target.qkMallRelayout = Utils.findRequiredViewAsType(source, R.id.two_qingkmall_view, "field 'qkMallRelayout'", RelativeLayout.class);
    target.twoPicLiveIconImg = Utils.findRequiredViewAsType(source, R.id.two_pic_live_iconImg, "field 'twoPicLiveIconImg'", TextView.class);
    target.twoPicSecondNameView = Utils.findRequiredViewAsType(source, R.id.two_pic_secondNameView, "field 'twoPicSecondNameView'", TextView.class);
    target.twoPicZanwiImg = Utils.findRequiredViewAsType(source, R.id.twoPic_zanwiImg, "field 'twoPicZanwiImg'", ImageView.class);
    target.twoPicZanWuLayout = Utils.findRequiredViewAsType(source, R.id.twoPic_zanWuLayout, "field 'twoPicZanWuLayout'", LinearLayout.class);
    target.columnTotalLayout = Utils.findRequiredViewAsType(source, R.id.columnTotalLayout, "field 'columnTotalLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second call to unbind fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping each view reference lets the tile's views be freed while the layout object itself
    // stays alive.
    target.twoPicImgView = null;
    target.twoPicUpdateTime = null;
    target.twoPicCampaignImg = null;
    target.msshow = null;
    target.twoPicImgLayout = null;
    target.twoPicFirstNameView = null;
    target.twoPicSpaceView = null;
    target.demandQkmallPrice = null;
    target.qkmallNominalPrice = null;
    target.clearLine = null;
    target.qkMallRelayout = null;
    target.twoPicLiveIconImg = null;
    target.twoPicSecondNameView = null;
    target.twoPicZanwiImg = null;
    target.twoPicZanWuLayout = null;
    target.columnTotalLayout = null;

    // Clearing this reference is what the check at the start of unbind depends on.
    this.target = null;
  }
}
