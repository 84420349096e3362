/*
 * Binds the ten required views of the position-reply header from the source view into a
 * PositionReplyPresenter. These are the circle header and its image and title, the status, title,
 * author head image, name, time, view count and the topic link. The constructor fills the target's
 * fields and unbind clears every one of them along with the stored target.
 */
package com.ixtalor.qingkcloud.mvc.circle.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;

public class PositionReplyPresenter_ViewBinding<T extends PositionReplyPresenter> implements Unbinder {
  protected T target;

  @UiThread
  public PositionReplyPresenter_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the expected type. The field name string is used
    // in the error message when a view is missing or of the wrong type.
    target.circleImg = Utils.findRequiredViewAsType(source, R.id.position_circleImg, "field 'circleImg'", ImageView.class);
    target.circleTitleView = Utils.findRequiredViewAsType(source, R.id.position_circleTitleView, "field 'circleTitleView'", TextView.class);
    target.circleTitlePart = Utils.findRequiredViewAsType(source, R.id.position_circleTitlePart, "field 'circleTitlePart'", RelativeLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.works_status, "field 'statusView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.works_titleView, "field 'titleView'", TextView.class);
    target.headImgView = Utils.findRequiredViewAsType(source, R.id.works_headImgView, "field 'headImgView'", RoundImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.author_nameView, "field 'nameView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.works_timeView, "field 'timeView'", TextView.class);
    target.seeNum = Utils.findRequiredViewAsType(source, R.id.positionTop_seeNum, "field 'seeNum'", TextView.class);
    target.toTopic = Utils.findRequiredViewAsType(source, R.id.position_topic, "field 'toTopic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The stored target is set to null at the end of unbind, so a second unbind call throws here
    // instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleImg = null;
    target.circleTitleView = null;
    target.circleTitlePart = null;
    target.statusView = null;
    target.titleView = null;
    target.headImgView = null;
    target.nameView = null;
    target.timeView = null;
    target.seeNum = null;
    target.toTopic = null;

    // Dropping the reference lets the presenter be garbage-collected even if this binding object
    // is still held.
    this.target = null;
  }
}
