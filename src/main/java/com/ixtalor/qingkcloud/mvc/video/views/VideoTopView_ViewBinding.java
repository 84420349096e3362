/*
 * Connects each annotated field of VideoTopView to the child view with the matching id inside a
 * source view, and clears those fields again on unbind. The constructor looks up every field by id
 * and expected type. unbind sets the fields and the stored target to null, and a second call
 * fails.
 */
package com.ixtalor.qingkcloud.mvc.video.views;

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
import com.ixtalor.qingkcloud.general.commonview.MyTextView;
import com.ixtalor.qingkcloud.mvc.video.qkmall.QkmallLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * VideoTopView 的视图绑定类
 */
public class VideoTopView_ViewBinding<T extends VideoTopView> implements Unbinder {
	/**
	 * Holds the view whose fields were filled in; unbind sets it to null, and that null is how a
	 * repeated unbind is detected.
	 */
	protected T target;

	/**
	 * Each lookup asks for a required view of the given class, so a missing id or a view of
	 * another type makes the constructor throw, and the field name in the message shows which one
	 * failed.
	 */
	@UiThread
	public VideoTopView_ViewBinding(T target, View source) {
		this.target = target;

		target.videoXiaLaButton = Utils.findRequiredViewAsType(source, R.id.video_xiaLaButton, "field 'videoXiaLaButton'", ImageView.class);
		target.titleView = Utils.findRequiredViewAsType(source, R.id.videoTitle, "field 'titleView'", TextView.class);
		target.livePlayCount = Utils.findRequiredViewAsType(source, R.id.video_playCount, "field 'livePlayCount'", TextView.class);
		target.videoCommentNum = Utils.findRequiredViewAsType(source, R.id.video_commentNum, "field 'videoCommentNum'", TextView.class);
		target.jumpToComment = Utils.findRequiredViewAsType(source, R.id.liveVideo_jumpComment, "field 'jumpToComment'", RelativeLayout.class);
		target.detailCollection = Utils.findRequiredViewAsType(source, R.id.videoDetail_topCollection, "field 'detailCollection'", ImageView.class);
		target.videoDetailShareAndCollect = Utils.findRequiredViewAsType(source, R.id.videoDetail_shareAndCollect, "field 'videoDetailShareAndCollect'", LinearLayout.class);
		target.qkmallLayout = Utils.findRequiredViewAsType(source, R.id.qkmall_layout, "field 'qkmallLayout'", QkmallLayout.class);
		target.demandQkmallLayout = Utils.findRequiredViewAsType(source, R.id.demand_qkmallLayout, "field 'demandQkmallLayout'", RelativeLayout.class);
		target.videoMoreProgramButtom = Utils.findRequiredViewAsType(source, R.id.video_moreProgramButtom, "field 'videoMoreProgramButtom'", ImageView.class);
		target.recentVideoEmpty = Utils.findRequiredViewAsType(source, R.id.liveVideoBroadcastEmpty, "field 'recentVideoEmpty'", RelativeLayout.class);
		target.recentProgram = Utils.findRequiredViewAsType(source, R.id.liveVideo_recentProgram, "field 'recentProgram'", LinearLayout.class);
		target.videoMoreButton = Utils.findRequiredViewAsType(source, R.id.video_moreButton, "field 'videoMoreButton'", TextView.class);
		target.topPart = Utils.findRequiredViewAsType(source, R.id.videoTopView_topPart, "field 'topPart'", LinearLayout.class);
		target.videoDesSingleLine = Utils.findRequiredViewAsType(source, R.id.videoDes_singleLine, "field 'videoDesSingleLine'", MyTextView.class);
		target.videoDetailDesPart = Utils.findRequiredViewAsType(source, R.id.videoDetail_desPart, "field 'videoDetailDesPart'", RelativeLayout.class);
		target.detailSingleAdView = Utils.findRequiredViewAsType(source, R.id.detail_singleAdView, "field 'detailSingleAdView'", GifImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// After the first unbind the target is null, so any later call throws instead of clearing
		// fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Every field set in the constructor is set back to null here, so the target no longer
		// holds references to views from the source.
		target.videoXiaLaButton = null;
		target.titleView = null;
		target.livePlayCount = null;
		target.videoCommentNum = null;
		target.jumpToComment = null;
		target.detailCollection = null;
		target.videoDetailShareAndCollect = null;
		target.qkmallLayout = null;
		target.demandQkmallLayout = null;
		target.videoMoreProgramButtom = null;
		target.recentVideoEmpty = null;
		target.recentProgram = null;
		target.videoMoreButton = null;
		target.topPart = null;
		target.videoDesSingleLine = null;
		target.videoDetailDesPart = null;
		target.detailSingleAdView = null;

		// Cleared last, after the fields, so this binding no longer refers to the view.
		this.target = null;
	}
}
