/*
 * Loading overlay that inflates loadingview and loops its image's frame animation. It consumes
 * every touch, so views beneath it receive none while it is shown. Like LoadingPostView, it reads
 * the AutoV flag to decide on AutoUtils scaling and offers a lazily created shared instance.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtalor.qingkcloud.R;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 内容加载框控件
 */
public class LoadingView extends RelativeLayout{

	/**基本控件变量start*/
	private Context myContext;
	private static LoadingView instance;
	private LayoutInflater inflater;
	private ImageView arrowImageView;
	private  boolean isAuto = true;
	/**基本控件变量end*/
	private boolean isAutoLayout = true;
	public LoadingView(Context context) {
		this(context, null);
	}

	public void setAutoLayout(boolean isAutoLayout) {
		this.isAutoLayout = isAutoLayout;
	}

	public LoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		myContext = context;
		TypedArray array = myContext.obtainStyledAttributes(attrs,  R.styleable.AutoV,defStyle, 0);
		// Index 0 of AutoV; a missing attribute gives true.
		isAuto = array.getBoolean(0,true);
		array.recycle();
		initView();
	}
	
	/**
	 * 获取实例
	 */
	public static synchronized LoadingView getInstance(Context context){
		// The first caller's context builds the shared view; later contexts are ignored.
		if(instance==null){
			instance = new LoadingView(context);
		}
		return  instance;
	}

	/**
	 * 初始化
	 */
	private void initView(){
		inflater = LayoutInflater.from(myContext);
		inflater.inflate(R.layout.loadingview, this);
		arrowImageView = (ImageView)this.findViewById(R.id.sdmtv_loading_image);
		// startAnimation must run after arrowImageView is found, or its null check skips the
		// start.
		startAnimation();
		if(isAuto) {
			AutoUtils.auto(this);
		}
		// 拦截触摸事件，加载中不响应下层控件
		this.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}
	
	/**
	 * 开启动画
	 */
	public void startAnimation(){
		// arrowImageView is null only when the layout has no such id; then nothing starts. The
		// cast needs an AnimationDrawable background.
		if(arrowImageView != null){
			AnimationDrawable loadingDrawable = (AnimationDrawable) arrowImageView.getBackground();
			loadingDrawable.setOneShot(false);
			loadingDrawable.start();
		}
	}
	
	/**
	 *  停止动画
	 */
	public void stopAnimation(){
		if(arrowImageView != null){
			arrowImageView.clearAnimation();
		}
	}
	
}
