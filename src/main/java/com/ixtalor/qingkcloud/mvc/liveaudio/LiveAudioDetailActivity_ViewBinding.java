/*
 * Binds LiveAudioDetailActivity's view fields to layout views by id and routes clicks on the
 * navigation view to onNagiva. The constructor performs every lookup at once and fails if a
 * required view is missing or has the wrong type. unbind must then run exactly once: it nulls each
 * bound field and removes the click listener, so the activity no longer holds its views.
 */
package com.ixtalor.qingkcloud.mvc.liveaudio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

/**
 * Description: LiveAudioDetailActivity的ViewBinding类
 */

public class LiveAudioDetailActivity_ViewBinding<T extends LiveAudioDetailActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View detailNagivaView;

    @UiThread
    public LiveAudioDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup is required; the description string names the field in the error raised when
        // the id is absent or the view's type does not match.
        target.liveaudioDetailPlayerView = Utils.findRequiredViewAsType(source, R.id.liveaudio_detail_player_view, "field 'liveaudioDetailPlayerView'", MusicMediaPlayerView.class);
        target.liveAudioLayout = Utils.findRequiredViewAsType(source, R.id.live_audio_layout, "field 'liveAudioLayout'", RelativeLayout.class);
        target.backButton = Utils.findRequiredViewAsType(source, R.id.pkSubject_topBackPart, "field 'backButton'", RelativeLayout.class);
        target.backPart = Utils.findRequiredViewAsType(source, R.id.backPart, "field 'backPart'", RelativeLayout.class);
        target.liveAudioDetailHeader = Utils.findRequiredViewAsType(source, R.id.detailheader, "field 'liveAudioDetailHeader'", RelativeLayout.class);
        target.intractLayout = Utils.findRequiredViewAsType(source, R.id.intractLayout, "field 'intractLayout'", RelativeLayout.class);
        target.xiaoxiTiXing = Utils.findRequiredViewAsType(source, R.id.xiaoxi_tiXing, "field 'xiaoxiTiXing'", ImageView.class);
        target.bottomCommentPart = Utils.findRequiredViewAsType(source, R.id.bottomCommentPart, "field 'bottomCommentPart'", RelativeLayout.class);
        target.commentShareView = Utils.findRequiredViewAsType(source, R.id.comment_shareView, "field 'commentShareView'", ImageView.class);
        target.commentTotalCountView = Utils.findRequiredViewAsType(source, R.id.comment_totalCountView, "field 'commentTotalCountView'", TextView.class);
        target.commentContentTextview = Utils.findRequiredViewAsType(source, R.id.comment_content_textview, "field 'commentContentTextview'", TextView.class);
        target.commentPart = Utils.findRequiredViewAsType(source, R.id.comment_commitPart, "field 'commentPart'", RelativeLayout.class);
        detailNagivaView = Utils.findRequiredView(source, R.id.detail_nagiva, "method 'onNagiva'");
        // The debouncing listener filters out rapid repeated clicks, so a quick double tap calls
        // onNagiva only once.
        detailNagivaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNagiva();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.liveaudioDetailPlayerView = null;
        target.liveAudioLayout = null;
        target.backButton = null;
        target.backPart = null;
        target.liveAudioDetailHeader = null;
        target.intractLayout = null;
        target.xiaoxiTiXing = null;
        target.bottomCommentPart = null;
        target.commentShareView = null;
        target.commentTotalCountView = null;
        target.commentContentTextview = null;
        target.commentPart = null;

        // The listener is removed before the reference is dropped, so the view no longer holds the
        // anonymous listener that captures target.
        detailNagivaView.setOnClickListener(null);
        detailNagivaView = null;

        this.target = null;
    }
}
