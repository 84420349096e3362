/*
 * A RelativeLayout that launches floating icons. addLoveView adds an ImageView with one of eight
 * drawables at bottom center. It fades and scales the icon in over 500 ms, then moves it over 3000
 * ms along a random curve to the top edge while fading it out, and removes it when done. The
 * curve's points come from mWidth and mHeight, which onMeasure records, so icons should only be
 * added after the view has been measured. Each icon uses one of four interpolators, chosen at
 * random.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtalor.qingkcloud.R;

import java.util.Random;

public class LikeStar extends RelativeLayout {
    /**
     * Indexed by addLoveView's position, so valid positions are 0 to 7.
     */
    private Drawable[] icons = new Drawable[8];
    /**
     * Indexed by Random.nextInt(4), which always falls in 0 to 3.
     */
    private Interpolator[] interpolators = new Interpolator[4];
    /**
     * One instance is shared by every added icon. getPointFs also reads its size as the icon box.
     */
    private RelativeLayout.LayoutParams params;
    //自定义view的宽和高
    private int mWidth;
    private int mHeight;

    private Context context;

    public LikeStar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private Drawable generateDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    private void initView() {
        icons[0] = generateDrawable(R.mipmap.ic_heart);
        icons[1] = generateDrawable(R.mipmap.ic_gift);
        icons[2] = generateDrawable(R.mipmap.ic_star);
        icons[3] = generateDrawable(R.mipmap.ic_like);
        icons[4] = generateDrawable(R.mipmap.ic_redpacket);
        icons[5] = generateDrawable(R.mipmap.ic_mike);
        icons[6] = generateDrawable(R.mipmap.ic_rocket);
        icons[7] = generateDrawable(R.mipmap.ic_label);

        interpolators[0] = new AccelerateDecelerateInterpolator();
        interpolators[1] = new AccelerateInterpolator();
        interpolators[2] = new DecelerateInterpolator();
        interpolators[3] = new LinearInterpolator();

        // Both sides use icon 0's intrinsic width, so every icon gets the same square box whatever
        // its own size.
        int height = icons[0].getIntrinsicWidth();
        int width = icons[0].getIntrinsicWidth();
        params = new RelativeLayout.LayoutParams(height, width);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, TRUE);
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These stay 0 until the first measure pass, and getPointFs needs them positive.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    /**
     * A position outside 0 to 7 throws ArrayIndexOutOfBoundsException before any view is added.
     */
    public void addLoveView(int position) {
        //添加Love View
        final ImageView loveView = new ImageView(context);
        loveView.setLayoutParams(params);
        //指定位置的图标.
        loveView.setImageDrawable(icons[position]);
        //先将View添加进ViewGroup.
        addView(loveView);
        //让Love View 跟随设定的曲线（就是一个移动的动效）.
        final AnimatorSet animSet = getAnimatorSet(loveView);
        animSet.start();
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing each icon when its animation ends keeps finished icons from piling up
                // as children.
                removeView(loveView);
            }
        });
    }

    //组装一个动效（透明度，缩放，位置移动）.
    //先透明度显示，然后放大缩小的显示，后是根据设定的曲线运动.
    private AnimatorSet getAnimatorSet(ImageView loveView) {
        //透明度由0.3到1.
        AnimatorSet animatorSet = new AnimatorSet();
        //先播放 fadeInAnimator
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(loveView, "alpha", 0.3f, 1f);

        //x轴方向放大
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(loveView, "scaleX", 0.2f, 1f);
        //y轴方向放大
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(loveView, "scaleY", 0.2f, 1f);
        AnimatorSet animatorSetScale = new AnimatorSet();
        animatorSetScale.playTogether(fadeInAnimator, scaleXAnimator, scaleYAnimator);
        animatorSetScale.setDuration(500);

        //path 动画
        ValueAnimator bezierValueAnimator = getBzierAnimator(loveView);

        // The 500 ms fade and scale plays first, then the 3000 ms path, so each icon lives for
        // about 3.5 s.
        animatorSet.playSequentially(animatorSetScale, bezierValueAnimator);
        animatorSet.setTarget(loveView);
        return animatorSet;
    }

    /**
     * 获取三阶贝塞尔曲线的 ValueAnimator
     *
     * @return 三阶贝塞尔曲线的 ValueAnimator
     */
    private ValueAnimator getBzierAnimator(final ImageView loveView) {
        PointF[] pointFs = getPointFs(loveView);
        // Animates from the start point to the end point, with values produced by BasEvaluator
        // from the two control points.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BasEvaluator(pointFs[1], pointFs[2]), pointFs[0], pointFs[3]);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                loveView.setX(pointF.x);
                loveView.setY(pointF.y);
                // Alpha falls from 1 to 0 over the path, taking over from the fade-in, which ended
                // at 1.
                loveView.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        valueAnimator.setTarget(loveView);
        valueAnimator.setDuration(3000);
        //随机选择插补器.
        int position = new Random().nextInt(4);
        valueAnimator.setInterpolator(interpolators[position]);
        return valueAnimator;
    }

    //设置曲线的点.
    private PointF[] getPointFs(ImageView loveView) {
        PointF pointFs[] = new PointF[4];

        //开始点.
        pointFs[0] = new PointF();
        // Start point, with the box centred horizontally and resting on the bottom edge. For
        // example, a width of 600, a height of 1000 and a 60 px box give x = 270 and y = 940.
        pointFs[0].x = (mWidth - params.width) / 2;
        pointFs[0].y = mHeight - params.height;

        //第一个控制点
        pointFs[1] = new PointF();
        pointFs[1].x = new Random().nextInt(mWidth);
        // y falls in [mHeight/2 + box, mHeight + box); with a height of 1000 and a 60 px box that
        // is 560 to 1059, so the point can lie below the view. nextInt needs a positive bound, so
        // this requires mHeight of at least 2 and mWidth of at least 1.
        pointFs[1].y = new Random().nextInt(mHeight / 2) + mHeight / 2 + params.height;

        //第二个控制点.
        pointFs[2] = new PointF();
        pointFs[2].x = new Random().nextInt(mWidth);
        // The second control point lies in the upper half: 0 to 499 when the height is 1000.
        pointFs[2].y = new Random().nextInt(mHeight / 2);

        //结束点.
        pointFs[3] = new PointF();
        pointFs[3].x = new Random().nextInt(mWidth);
        // The path always ends on the top edge, at a random x.
        pointFs[3].y = 0;
        return pointFs;
    }
}
