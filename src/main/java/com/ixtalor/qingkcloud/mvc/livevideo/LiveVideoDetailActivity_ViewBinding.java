/*
 * Binds eight views of LiveVideoDetailActivity: the player, layouts and comment-bar widgets. Each
 * is looked up by ID in the source view and assigned to the activity's fields with a required type
 * check. unbind nulls them all and clears the target; calling it twice throws
 * IllegalStateException.
 */
package com.ixtalor.qingkcloud.mvc.livevideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.PlayVideoView;

public class LiveVideoDetailActivity_ViewBinding<T extends LiveVideoDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LiveVideoDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.playVideoView = Utils.findRequiredViewAsType(source, R.id.playVideoView, "field 'playVideoView'", PlayVideoView.class);
    target.liveVideoLayout = Utils.findRequiredViewAsType(source, R.id.live_video_layout, "field 'liveVideoLayout'", RelativeLayout.class);
    target.intractLayout = Utils.findRequiredViewAsType(source, R.id.intractLayout, "field 'intractLayout'", RelativeLayout.class);
    target.bottomCommentPart = Utils.findRequiredViewAsType(source, R.id.bottomCommentPart, "field 'bottomCommentPart'", RelativeLayout.class);
    target.commentShareView = Utils.findRequiredViewAsType(source, R.id.comment_shareView, "field 'commentShareView'", ImageView.class);
    target.commentTotalCountView = Utils.findRequiredViewAsType(source, R.id.comment_totalCountView, "field 'commentTotalCountView'", TextView.class);
    target.commentContentTextview = Utils.findRequiredViewAsType(source, R.id.comment_content_textview, "field 'commentContentTextview'", TextView.class);
    target.commentPart = Utils.findRequiredViewAsType(source, R.id.comment_commitPart, "field 'commentPart'", RelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.playVideoView = null;
    target.liveVideoLayout = null;
    target.intractLayout = null;
    target.bottomCommentPart = null;
    target.commentShareView = null;
    target.commentTotalCountView = null;
    target.commentContentTextview = null;
    target.commentPart = null;

    this.target = null;
  }
}
