/*
 * Wires the detail activity's views for the ButterKnife unbinder. The constructor looks up eight
 * views in the source view and stores them in the target's fields. unbind() clears those fields
 * and drops the target, so it must follow the constructor and can run only once.
 */
package com.ixtalor.qingkcloud.mvc.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

/**
 * The type bound lets any subclass of VideoDetailActivity reuse these bindings for its inherited
 * fields.
 */
public class VideoDetailActivity_ViewBinding<T extends VideoDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and puts
    // the quoted field description in the message. A layout without any of these ids fails here,
    // before the activity uses the view.
    target.livevideoview = Utils.findRequiredViewAsType(source, R.id.livevideoview, "field 'livevideoview'", VideoView.class);
    target.livevideoviewBackground = Utils.findRequiredViewAsType(source, R.id.livevideoviewBackground, "field 'livevideoviewBackground'", ImageView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageView.class);
    target.leftTitleTextView = Utils.findRequiredViewAsType(source, R.id.leftTitleTextView, "field 'leftTitleTextView'", TextView.class);
    target.detailShare = Utils.findRequiredViewAsType(source, R.id.detail_share, "field 'detailShare'", ImageButton.class);
    target.detailCollection = Utils.findRequiredViewAsType(source, R.id.detail_collection, "field 'detailCollection'", ImageButton.class);
    target.broadCastPlay = Utils.findRequiredViewAsType(source, R.id.broadCastPlay, "field 'broadCastPlay'", ImageButton.class);
    target.detailSeekbarLayout = Utils.findRequiredViewAsType(source, R.id.detail_seekbar_layout, "field 'detailSeekbarLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.livevideoview = null;
    target.livevideoviewBackground = null;
    target.backButton = null;
    target.leftTitleTextView = null;
    target.detailShare = null;
    target.detailCollection = null;
    target.broadCastPlay = null;
    target.detailSeekbarLayout = null;

    // Clearing the reference releases the activity and marks this binding as spent for the check
    // above.
    this.target = null;
  }
}
