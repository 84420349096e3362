package com.ixtalor.qingkcloud.general.commonview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.player.IjkVideoView;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Binds the views of videoviewlayout to PlayVideoView; PlayVideoView binds itself right after
 * inflating, so every field is set before any listener is attached.
 */
public class PlayVideoView_ViewBinding<T extends PlayVideoView> implements Unbinder {
  protected T target;

  @UiThread
  public PlayVideoView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails at bind time.
    target.liveVideoViewLayout = Utils.findRequiredViewAsType(source, R.id.liveVideoViewLayout, "field 'liveVideoViewLayout'", RelativeLayout.class);
    target.livevideoview = Utils.findRequiredViewAsType(source, R.id.livevideoview, "field 'livevideoview'", IjkVideoView.class);
    target.livevideoviewBackground = Utils.findRequiredViewAsType(source, R.id.livevideoviewBackground, "field 'livevideoviewBackground'", ImageView.class);
    target.liveVideoLoadingbar = Utils.findRequiredViewAsType(source, R.id.live_video_loadingbar, "field 'liveVideoLoadingbar'", ProgressBar.class);
    target.mediacontrollerLoadingText = Utils.findRequiredViewAsType(source, R.id.mediacontroller_loading_text, "field 'mediacontrollerLoadingText'", TextView.class);
    target.mobileTipsButton = Utils.findRequiredViewAsType(source, R.id.mobile_tipsButton, "field 'mobileTipsButton'", ImageView.class);
    target.videoViewMobileTipsPart = Utils.findRequiredViewAsType(source, R.id.videoView_mobileTipsPart, "field 'videoViewMobileTipsPart'", RelativeLayout.class);
    target.playvideoReload = Utils.findRequiredViewAsType(source, R.id.playvideo_reload, "field 'playvideoReload'", ImageView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.playVideo_backView, "field 'backView'", ImageView.class);
    target.playerTimeInfo = Utils.findRequiredViewAsType(source, R.id.player_time_info, "field 'playerTimeInfo'", TextView.class);
    target.smallToFull = Utils.findRequiredViewAsType(source, R.id.small_to_full, "field 'smallToFull'", ImageView.class);
    target.danmakuView = Utils.findRequiredViewAsType(source, R.id.danmaku_view, "field 'danmakuView'", DanmakuView.class);
    target.loadedtip = Utils.findRequiredViewAsType(source, R.id.loadedtip, "field 'loadedtip'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field so the target keeps no view references after unbind.
    target.liveVideoViewLayout = null;
    target.livevideoview = null;
    target.livevideoviewBackground = null;
    target.liveVideoLoadingbar = null;
    target.mediacontrollerLoadingText = null;
    target.mobileTipsButton = null;
    target.videoViewMobileTipsPart = null;
    target.playvideoReload = null;
    target.backView = null;
    target.playerTimeInfo = null;
    target.smallToFull = null;
    target.danmakuView = null;
    target.loadedtip = null;

    this.target = null;
  }
}
