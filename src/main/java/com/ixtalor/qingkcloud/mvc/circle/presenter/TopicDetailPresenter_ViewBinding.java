/*
 * Connects a topic-detail presenter to the views of an inflated layout, then disconnects it. The
 * constructor looks up each widget in `source` by resource id and assigns it to the matching field
 * of the presenter. `unbind` sets those same fields back to null and forgets the presenter.
 * `unbind` must come after the constructor and may run only once. A second call finds `target`
 * already null and throws.
 */
package com.ixtalor.qingkcloud.mvc.circle.presenter;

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
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;

/**
 * Bound to `TopicDetailPresenter` or a subclass, so the field assignments below reach its view
 * fields directly and the subclass fields stay available to code that extends this binder.
 */
public class TopicDetailPresenter_ViewBinding<T extends TopicDetailPresenter> implements Unbinder {
  /**
   * Holds the presenter between construction and `unbind`. Null means the bindings have been
   * cleared, and `unbind` checks this.
   */
  protected T target;

  /**
   * Must run on the main thread, because it touches views. `source` has to be the view tree that
   * contains every id listed below.
   */
  @UiThread
  public TopicDetailPresenter_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if an id is missing or the found view is not of the given class,
    // ButterKnife throws with the quoted field description. A layout without one of these ids
    // fails here rather than leaving a null field.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.works_titleView, "field 'titleView'", TextView.class);
    target.headImgView = Utils.findRequiredViewAsType(source, R.id.works_headImgView, "field 'headImgView'", RoundImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.author_nameView, "field 'nameView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.works_timeView, "field 'timeView'", TextView.class);
    target.seeNum = Utils.findRequiredViewAsType(source, R.id.topicTop_seeNum, "field 'seeNum'", TextView.class);
    // The web view is looked up as the custom `BaseWebView` type, so the layout element at this id
    // must be that class or a subclass for the cast check to pass.
    target.webView = Utils.findRequiredViewAsType(source, R.id.topicTop_webView, "field 'webView'", BaseWebView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.works_contentView, "field 'contentView'", TextView.class);
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.works_imgViews, "field 'imgLayout'", LinearLayout.class);
    target.deletePart = Utils.findRequiredViewAsType(source, R.id.works_deletePart, "field 'deletePart'", LinearLayout.class);
    target.orderImgView = Utils.findRequiredViewAsType(source, R.id.reply_orderImg, "field 'orderImgView'", ImageView.class);
    target.zanImg = Utils.findRequiredViewAsType(source, R.id.topiTop_zanImgView, "field 'zanImg'", ImageView.class);
    target.worksStatusView = Utils.findRequiredViewAsType(source, R.id.works_status, "field 'worksStatusView'", TextView.class);
    target.zanNum = Utils.findRequiredViewAsType(source, R.id.topicTop_zanNum, "field 'zanNum'", TextView.class);
    target.topicCircleImg = Utils.findRequiredViewAsType(source, R.id.topic_circleImg, "field 'topicCircleImg'", ImageView.class);
    target.topicCircleTitleView = Utils.findRequiredViewAsType(source, R.id.topic_circleTitleView, "field 'topicCircleTitleView'", TextView.class);
    target.topicCircleTitlePart = Utils.findRequiredViewAsType(source, R.id.topic_circleTitlePart, "field 'topicCircleTitlePart'", RelativeLayout.class);
    target.topicZanLayout = Utils.findRequiredViewAsType(source, R.id.topic_zanLayout, "field 'topicZanLayout'", RelativeLayout.class);
    target.orderPart = Utils.findRequiredViewAsType(source, R.id.comment_orderPart, "field 'orderPart'", RelativeLayout.class);
    target.topicVImg = Utils.findRequiredViewAsType(source, R.id.topicDetail_vImg, "field 'topicVImg'", ImageView.class);
    target.topicDeleteAndJuBao = Utils.findRequiredViewAsType(source, R.id.topic_deleteAndJuBao, "field 'topicDeleteAndJuBao'", TextView.class);
    target.deleteImgView = Utils.findRequiredViewAsType(source, R.id.deleteImgView, "field 'deleteImgView'", ImageView.class);
    target.topicSeeNumPart = Utils.findRequiredViewAsType(source, R.id.topic_seeNumPart, "field 'topicSeeNumPart'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double call. Clearing twice would otherwise silently succeed, and this
    // makes the misuse visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field is nulled so the presenter no longer keeps the view hierarchy, and its context,
    // reachable after the screen goes away.
    target.titleView = null;
    target.headImgView = null;
    target.nameView = null;
    target.timeView = null;
    target.seeNum = null;
    target.webView = null;
    target.contentView = null;
    target.imgLayout = null;
    target.deletePart = null;
    target.orderImgView = null;
    target.zanImg = null;
    target.worksStatusView = null;
    target.zanNum = null;
    target.topicCircleImg = null;
    target.topicCircleTitleView = null;
    target.topicCircleTitlePart = null;
    target.topicZanLayout = null;
    target.orderPart = null;
    target.topicVImg = null;
    target.topicDeleteAndJuBao = null;
    target.deleteImgView = null;
    target.topicSeeNumPart = null;

    // Clearing the reference last is what arms the double-unbind check above.
    this.target = null;
  }
}
