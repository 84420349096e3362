/*
 * Connects the views of a MyInfoFragement layout to that fragment's fields and later releases
 * them, following Butter Knife's Unbinder contract. The constructor looks up each id in the source
 * view and writes the result directly into the target's field, so those fields must be reachable
 * from this package. unbind sets the same fields back to null and then drops the target, after
 * which a second call throws.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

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
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;

/**
 * T lets any MyInfoFragement subtype be the binding target.
 */
public class MyInfoFragement_ViewBinding<T extends MyInfoFragement> implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread, and source must be the inflated root that contains every id below.
   * If an id is absent, Butter Knife throws IllegalStateException and names the field from the
   * quoted description, so a layout change that drops one of these views fails here at bind time.
   */
  @UiThread
  public MyInfoFragement_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView returns a plain View with no cast, which suits a field typed as View.
    target.rightMenuLineBar = Utils.findRequiredView(source, R.id.rightMenu_lineBar, "field 'rightMenuLineBar'");
    // findRequiredViewAsType also casts to the given class and throws if the view has another
    // type.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageView.class);
    target.rightQiandaoImg = Utils.findRequiredViewAsType(source, R.id.right_qiandaoImg, "field 'rightQiandaoImg'", ImageView.class);
    target.xiaoxiPart = Utils.findRequiredViewAsType(source, R.id.xiaoxiPart, "field 'xiaoxiPart'", RelativeLayout.class);
    target.rightMenuSettingPart = Utils.findRequiredViewAsType(source, R.id.rightMenu_settingPart, "field 'rightMenuSettingPart'", ImageView.class);
    // The head image must be a RoundImageView in the layout, not a plain ImageView.
    target.rightMenuHeadImg = Utils.findRequiredViewAsType(source, R.id.rightMenu_headImg, "field 'rightMenuHeadImg'", RoundImageView.class);
    target.rightMenuCustomerName = Utils.findRequiredViewAsType(source, R.id.rightMenu_customerName, "field 'rightMenuCustomerName'", TextView.class);
    // The field and id names differ here (totalScore against rightMenu_totalScore); the
    // description string follows the field name.
    target.totalScore = Utils.findRequiredViewAsType(source, R.id.rightMenu_totalScore, "field 'totalScore'", TextView.class);
    target.guoqiScore = Utils.findRequiredViewAsType(source, R.id.right_guoqiScore, "field 'guoqiScore'", TextView.class);
    target.rightMenuHuodongPart = Utils.findRequiredViewAsType(source, R.id.rightMenu_huodongPart, "field 'rightMenuHuodongPart'", LinearLayout.class);
    target.rightMenuGiftPart = Utils.findRequiredViewAsType(source, R.id.rightMenu_giftPart, "field 'rightMenuGiftPart'", LinearLayout.class);
    target.rightMenuCollectPart = Utils.findRequiredViewAsType(source, R.id.rightMenu_collectPart, "field 'rightMenuCollectPart'", RelativeLayout.class);
    target.rightMenuScore = Utils.findRequiredViewAsType(source, R.id.rightMenu_score, "field 'rightMenuScore'", RelativeLayout.class);
    target.myInfoTopPart = Utils.findRequiredViewAsType(source, R.id.myInfo_topPart, "field 'myInfoTopPart'", RelativeLayout.class);
    target.wodeDingDan = Utils.findRequiredViewAsType(source, R.id.wodeDingDan, "field 'wodeDingDan'", LinearLayout.class);
    target.wodeCar = Utils.findRequiredViewAsType(source, R.id.wodeCar, "field 'wodeCar'", LinearLayout.class);
    target.wodeGoodsCollect = Utils.findRequiredViewAsType(source, R.id.wodeGoodsCollect, "field 'wodeGoodsCollect'", LinearLayout.class);
    target.wodeDianPu = Utils.findRequiredViewAsType(source, R.id.wodeDianPu, "field 'wodeDianPu'", LinearLayout.class);
    target.wodeQuan = Utils.findRequiredViewAsType(source, R.id.wodeQuan, "field 'wodeQuan'", LinearLayout.class);
    target.wodeKeFu = Utils.findRequiredViewAsType(source, R.id.wodeKeFu, "field 'wodeKeFu'", LinearLayout.class);
    target.wodeAddress = Utils.findRequiredViewAsType(source, R.id.wodeAddress, "field 'wodeAddress'", LinearLayout.class);
    target.rightMenuHistoryPart = Utils.findRequiredViewAsType(source, R.id.rightMenu_historyPart, "field 'rightMenuHistoryPart'", RelativeLayout.class);
    target.rightMenuOrderPart = Utils.findRequiredViewAsType(source, R.id.rightMenu_orderPart, "field 'rightMenuOrderPart'", RelativeLayout.class);
    target.rightMenuAnnouncementPart = Utils.findRequiredViewAsType(source, R.id.rightMenu_announcementPart, "field 'rightMenuAnnouncementPart'", RelativeLayout.class);
    target.tipOffPart = Utils.findRequiredViewAsType(source, R.id.rightMenu_tipOffPart, "field 'tipOffPart'", RelativeLayout.class);
    target.rightMenuPassPart = Utils.findRequiredViewAsType(source, R.id.rightMenu_passPart, "field 'rightMenuPassPart'", RelativeLayout.class);
    target.zhanghaoBangDing = Utils.findRequiredViewAsType(source, R.id.zhanghaoBangDing, "field 'zhanghaoBangDing'", RelativeLayout.class);
    target.messageXiaoXi = Utils.findRequiredViewAsType(source, R.id.message_xiaoXi, "field 'messageXiaoXi'", ImageView.class);
    target.rightMenuGuanZhuPart = Utils.findRequiredViewAsType(source, R.id.rightMenu_guanZhuPart, "field 'rightMenuGuanZhuPart'", LinearLayout.class);
    target.rightMenuHuatiPart = Utils.findRequiredViewAsType(source, R.id.rightMenu_huatiPart, "field 'rightMenuHuatiPart'", LinearLayout.class);
    // The field mallLayout maps to the id wode_mallLayout, so renaming either side means changing
    // this line too.
    target.mallLayout = Utils.findRequiredViewAsType(source, R.id.wode_mallLayout, "field 'mallLayout'", LinearLayout.class);
    target.jifenImg = Utils.findRequiredViewAsType(source, R.id.jifen_img, "field 'jifenImg'", ImageView.class);
    target.jumpTpJiFen = Utils.findRequiredViewAsType(source, R.id.jumpTpJiFen, "field 'jumpTpJiFen'", ImageView.class);
    // A second untyped lookup, like rightMenuLineBar.
    target.middleSpaceView = Utils.findRequiredView(source, R.id.middle_spaceView, "field 'middleSpaceView'");
    target.scoreParent = Utils.findRequiredViewAsType(source, R.id.score_parentLayout, "field 'scoreParent'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call super so that these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the fragment from holding views after its layout is gone; this list
    // must match the constructor's assignments one for one.
    target.rightMenuLineBar = null;
    target.backButton = null;
    target.rightQiandaoImg = null;
    target.xiaoxiPart = null;
    target.rightMenuSettingPart = null;
    target.rightMenuHeadImg = null;
    target.rightMenuCustomerName = null;
    target.totalScore = null;
    target.guoqiScore = null;
    target.rightMenuHuodongPart = null;
    target.rightMenuGiftPart = null;
    target.rightMenuCollectPart = null;
    target.rightMenuScore = null;
    target.myInfoTopPart = null;
    target.wodeDingDan = null;
    target.wodeCar = null;
    target.wodeGoodsCollect = null;
    target.wodeDianPu = null;
    target.wodeQuan = null;
    target.wodeKeFu = null;
    target.wodeAddress = null;
    target.rightMenuHistoryPart = null;
    target.rightMenuOrderPart = null;
    target.rightMenuAnnouncementPart = null;
    target.tipOffPart = null;
    target.rightMenuPassPart = null;
    target.zhanghaoBangDing = null;
    target.messageXiaoXi = null;
    target.rightMenuGuanZhuPart = null;
    target.rightMenuHuatiPart = null;
    target.mallLayout = null;
    target.jifenImg = null;
    target.jumpTpJiFen = null;
    target.middleSpaceView = null;
    target.scoreParent = null;

    // Clearing target last makes any later unbind hit the check above.
    this.target = null;
  }
}
