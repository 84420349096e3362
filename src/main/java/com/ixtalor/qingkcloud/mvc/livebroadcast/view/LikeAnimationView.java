/*
 * A FrameLayout holding one like image that start() pops. Each call swaps in the like image and
 * disables it, then scales X and Y together through 1, 0.7 and back to 1 over 200 ms. The image is
 * re-enabled when that set ends.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixtalor.qingkcloud.R;

/**
 * 点赞动画View
 */

public class LikeAnimationView extends FrameLayout {

	private ImageView ivLike;
	/**
	 * A new AnimatorSet is built on every start() call and stored here.
	 */
	private AnimatorSet animatorSet;

	public LikeAnimationView(@NonNull Context context) {
		super(context);
		init();
	}

	public LikeAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LikeAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_like_button, this, true);
		ivLike = (ImageView) findViewById(R.id.ivLike);
	}

	public void start(){
		ivLike.setImageResource(R.mipmap.bt_bottom_like);
		// The image stays disabled for the length of the pop and is re-enabled in onAnimationEnd.
		ivLike.setEnabled(false);
		// This cancels only a ViewPropertyAnimator running on the image. Sets built by start() are
		// ObjectAnimators.
		ivLike.animate().cancel();
		// Both animators begin at 1, so this zero scale is replaced on the first animation frame.
		ivLike.setScaleX(0);
		ivLike.setScaleY(0);
		animatorSet =new AnimatorSet();

		ObjectAnimator aniScaleY = ObjectAnimator.ofFloat(ivLike, ImageView.SCALE_Y, 1, 0.7f, 1);
		aniScaleY.setDuration(200);
		aniScaleY.setStartDelay(0);
		aniScaleY.setInterpolator(OVERSHOOT_INTERPOLATOR);

		ObjectAnimator aniScaleX = ObjectAnimator.ofFloat(ivLike, ImageView.SCALE_X, 1, 0.7f, 1);
		aniScaleX.setDuration(200);
		aniScaleX.setStartDelay(0);
		aniScaleX.setInterpolator(OVERSHOOT_INTERPOLATOR);

		animatorSet.playTogether(
				aniScaleY, aniScaleX
		);

		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				ivLike.setEnabled(true);
			}
		});
		animatorSet.start();
	}
	/**
	 * Shared by both scale animators. It is an AccelerateInterpolator, so progress speeds up
	 * toward the end of the 200 ms.
	 */
	private final static AccelerateInterpolator OVERSHOOT_INTERPOLATOR = new AccelerateInterpolator();

}
