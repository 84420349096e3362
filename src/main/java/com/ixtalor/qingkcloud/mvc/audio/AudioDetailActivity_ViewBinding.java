/*
 * Connects the activity's annotated view fields to views found in the inflated layout, and later
 * disconnects them. The constructor looks up each id in source, casts the view to the field's type
 * and assigns it. unbind sets those same fields to null and forgets the target, so it may run only
 * once.
 */
package com.ixtalor.qingkcloud.mvc.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.liveaudio.MusicMediaPlayerView;

public class AudioDetailActivity_ViewBinding<T extends AudioDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AudioDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A view missing from source makes the lookup throw, and the quoted field description names
    // the field in that error.
    target.liveaudioDetailPlayerView = Utils.findRequiredViewAsType(source, R.id.liveaudio_detail_player_view, "field 'liveaudioDetailPlayerView'", MusicMediaPlayerView.class);
    target.liveAudioLayout = Utils.findRequiredViewAsType(source, R.id.live_audio_layout, "field 'liveAudioLayout'", RelativeLayout.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageView.class);
    target.leftTitleTextView = Utils.findRequiredViewAsType(source, R.id.leftTitleTextView, "field 'leftTitleTextView'", TextView.class);
    target.detailShare = Utils.findRequiredViewAsType(source, R.id.detail_share, "field 'detailShare'", ImageButton.class);
    target.detailCollection = Utils.findRequiredViewAsType(source, R.id.detail_collection, "field 'detailCollection'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liveaudioDetailPlayerView = null;
    target.liveAudioLayout = null;
    target.backButton = null;
    target.leftTitleTextView = null;
    target.detailShare = null;
    target.detailCollection = null;

    this.target = null;
  }
}
