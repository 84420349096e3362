/*
 * Connects LiveBroDetailPresenter's twelve view fields to views found by id under a source view:
 * five tabs, share and like buttons, comment entry, pager, bottom bar, like count and root layout.
 * unbind clears them again. ButterKnife.bind in the presenter's initView creates it.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.supertext.SuperTextView;
import com.ixtalor.qingkcloud.mvc.livebroadcast.view.LikeAnimationView;

public class LiveBroDetailPresenter_ViewBinding<T extends LiveBroDetailPresenter> implements Unbinder {
  /**
   * Presenter whose fields are filled; null once unbind has run.
   */
  protected T target;

  @UiThread
  public LiveBroDetailPresenter_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails with a message naming
    // the quoted field, so the inflated livebro_detaillayout must hold all twelve views.
    target.tabZhibo = Utils.findRequiredViewAsType(source, R.id.tab_zhibo, "field 'tabZhibo'", SuperTextView.class);
    target.tabChat = Utils.findRequiredViewAsType(source, R.id.tab_chat, "field 'tabChat'", SuperTextView.class);
    target.tabIntroduce = Utils.findRequiredViewAsType(source, R.id.tab_introduce, "field 'tabIntroduce'", SuperTextView.class);
    target.tabPlayBack = Utils.findRequiredViewAsType(source, R.id.tab_playBack, "field 'tabPlayBack'", SuperTextView.class);
    target.tabSell = Utils.findRequiredViewAsType(source, R.id.tab_sell, "field 'tabSell'", SuperTextView.class);
    target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", ImageView.class);
    target.btLike = Utils.findRequiredViewAsType(source, R.id.bt_like, "field 'btLike'", LikeAnimationView.class);
    target.commentTextview = Utils.findRequiredViewAsType(source, R.id.comment_content_textview, "field 'commentTextview'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.liveBro_viewPager, "field 'viewPager'", ViewPager.class);
    target.bottomChatView = Utils.findRequiredViewAsType(source, R.id.liveBro_bottomChatView, "field 'bottomChatView'", RelativeLayout.class);
    target.detailLikeNum = Utils.findRequiredViewAsType(source, R.id.detail_likeNum, "field 'detailLikeNum'", SuperTextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.liveBroDei_rootLayout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException, because the first one clears target at its
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Afterwards the presenter's view fields are null, and its methods that touch them would throw
    // NullPointerException.
    target.tabZhibo = null;
    target.tabChat = null;
    target.tabIntroduce = null;
    target.tabPlayBack = null;
    target.tabSell = null;
    target.btShare = null;
    target.btLike = null;
    target.commentTextview = null;
    target.viewPager = null;
    target.bottomChatView = null;
    target.detailLikeNum = null;
    target.rootLayout = null;

    this.target = null;
  }
}
