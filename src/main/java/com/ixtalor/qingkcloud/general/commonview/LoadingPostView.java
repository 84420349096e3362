/*
 * Loading indicator that inflates qingk_post_loading into itself and starts its image's frame
 * animation looping right away. It scales itself with AutoUtils unless index 0 of the AutoV
 * attributes is false.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtalor.qingkcloud.R;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 内容加载框控件
 */
public class LoadingPostView extends RelativeLayout{

	/**
	 * 基本控件变量start
	 */
	private static LoadingPostView instance;
	private LayoutInflater inflater;
	private  boolean isAuto = true;
	/**
	 * 基本控件变量end
	 */

	public LoadingPostView(Context context) {
		this(context, null);
	}

	public LoadingPostView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
    public LoadingPostView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		 TypedArray array = context.obtainStyledAttributes(attrs,  R.styleable.AutoV,defStyle, 0);
		 // A missing attribute gives true, so scaling stays on unless XML turns it off.
		 isAuto = array.getBoolean(0,true);
		 array.recycle();
		initView(context);
	}

	/**
	 * Creates one shared instance from the first context passed; later calls return it whatever
	 * context they give.
	 */
	public static synchronized LoadingPostView getInstance(Context context){
		if(instance==null){
			instance = new LoadingPostView(context);
		}
		return  instance;
	}
	private void initView(Context context){
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.qingk_post_loading, this);
		ImageView image = (ImageView)this.findViewById(R.id.sdmtv_loading_image);

		// The cast needs the image background to be an AnimationDrawable; setOneShot(false) makes
		// it repeat.
		AnimationDrawable loadingDrawable = (AnimationDrawable) image.getBackground();
		loadingDrawable.setOneShot(false);
		loadingDrawable.start();

		if(isAuto) {
			AutoUtils.auto(this);
		}
	}
	
}
