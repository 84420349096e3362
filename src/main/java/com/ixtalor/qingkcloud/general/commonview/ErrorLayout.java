/*
 * A reusable error panel that inflates the request_error layout into itself, binds its image, tip
 * text, reload and network-settings views, and shows either a load-failure or a no-network state.
 * At construction it reads an AutoV attribute to decide on AutoUtils scaling, then checks
 * connectivity: with a network up it switches to the load-failure image and text and hides the
 * settings button. Tapping reload waits 500 ms and rechecks the active network. It then either
 * calls the registered RefreshListener, or shows the settings button and a toast and keeps the
 * panel visible. Callers toggle the whole panel with setShowErrorView and adjust text or buttons
 * through the setters.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseApplication;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.zhy.autolayout.utils.AutoUtils;

/***
 * 
 * <p>
 * 统一的错误显示页面。（只需在界面添加该控件,就可显示页面加载错误或者无内容的提示）
 * 
 */
public class ErrorLayout extends RelativeLayout{
	@BindView(R.id.netError_img)
	ImageView netErrorImg;// 页面错误显示图片

	@BindView(R.id.netError_tips)
	TextView netErrorTips;// 页面错误显示的文本提示

	@BindView(R.id.load_img)
	ImageView loadImg;// 重新加载按钮

	@BindView(R.id.set_network)
	ImageView setNetwork;// 网络设置按钮

	@BindView(R.id.netError_layout)
	RelativeLayout netErrorLayout;

	private Context myContext;

	private RefreshListener refreshListener;
	
	private LayoutInflater inflater;
	
	/**
	 * Shared lazily created instance built on the application context; volatile lets the
	 * double-checked lock in getInstance publish a fully constructed object to other threads.
	 */
	private static volatile ErrorLayout instance;
	/**
	 * Whether AutoUtils scaling is applied; stays true when the AutoV attribute is not set.
	 */
	private boolean isAuto = true;
	
	public static ErrorLayout getInstance(){
		if(instance==null){
			synchronized (ErrorLayout.class){
				if(instance==null){
					instance = new ErrorLayout(BaseApplication.context());
				}
			}
		}
		return instance;
	}
	
	public ErrorLayout(Context context) {
		this(context,null);
	}

	public ErrorLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ErrorLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		myContext = context;
		// Index 0 of the AutoV styleable is read as the auto flag, and recycle returns the
		// TypedArray once it is read.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoV, defStyle, 0);
		isAuto = ta.getBoolean(0, true);
		ta.recycle();
		initView();
	}
	
	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 初始化组件值
	 */
	private void initView() {
		inflater = LayoutInflater.from(myContext);
		// Inflating with this as root makes the layout's views children of this panel, so
		// ButterKnife.bind on the next line can find them; the view fields are null until it runs.
		inflater.inflate(R.layout.request_error, this);
		ButterKnife.bind(this);
		if (isAuto) AutoUtils.auto(this);
		// Without a network the image, text and settings button keep the values they were inflated
		// with.
		if (CommonUtils.isNetOk(myContext)) {
			netErrorImg.setBackgroundResource(R.mipmap.loaddata_error);
			netErrorTips.setText("页面加载失败，请重新加载");
			setNetwork.setVisibility(GONE);
		}

		loadImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 重新加载：延迟检查网络后刷新
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						ConnectivityManager connectivityManager = (ConnectivityManager) myContext
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo activeNetInfo = connectivityManager
								.getActiveNetworkInfo();
						// Any active network counts as success here, whether or not it reports
						// itself as connected.
						if (activeNetInfo != null) {
							setNetwork.setVisibility(GONE);
							if (refreshListener != null) {
								refreshListener.refresh();
							}
						} else {
							// 如果仍然未连接到网络，这设置网络按钮为可见，并提示用户设置网络
							setNetwork.setVisibility(VISIBLE);
							ToaskShow.showToast(myContext, "网络连接失败，请检查网络后重新加载",
									Toast.LENGTH_SHORT);

							setShowErrorView(true);// 显示错误页面
						}
					}
				}, 500);
			}
		});

		setNetwork.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到设置界面
				Intent intent = new Intent(
						android.provider.Settings.ACTION_WIFI_SETTINGS);
				// Starting an activity from a non-Activity context, such as the application one
				// used by getInstance, needs the new-task flag or startActivity throws.
				if (!(myContext instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				myContext.startActivity(intent);
			}
			
		});

		// 设置界面不可点,接下层view不可获得点了操作
		netErrorLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming every touch keeps taps from reaching views beneath the panel.
				return true;
			}
		});
	}

	public void setErrorTips(String errorTips) {
		netErrorTips.setText(errorTips);
		// errorTips must not be null. Only an exact match with the nocontent_zixun string hides
		// both the reload and settings buttons.
		if(errorTips.equals(myContext.getResources().getString(R.string.nocontent_zixun))){
			hiddLoadImg();
			setNetwork.setVisibility(GONE);
		}
	}
	
	/**
	 * Shows the stopped-app state; the settings button's visibility is left as it was.
	 */
	public void setAPPStop() {
		netErrorImg.setBackgroundResource(R.mipmap.nocontent);
		loadImg.setVisibility(GONE);//隐藏重新加载按钮
		netErrorTips.setText("应用已停用，无法访问");
	}

	/**
	 * 隐藏重新加载按钮
	 */
	public void hiddLoadImg() {
		loadImg.setVisibility(GONE);
	}

	/**
	 * 设置网络错误提示页面是否显示
	 * 
	 * @param isShow 是否显示
	 */
	public void setShowErrorView(boolean isShow) {
		if (isShow) {
			netErrorLayout.setVisibility(VISIBLE);
		} else {
			netErrorLayout.setVisibility(GONE);
		}
	}

	/**
	 * 获取错误提示页面是否显示
	 * 
	 * @return 显示返回true
	 */
	public boolean isShowErrorView() {
		// Only VISIBLE yields true; INVISIBLE and GONE both give false.
		if (netErrorLayout.getVisibility() == View.VISIBLE) {
			return true;
		} else {
			return false;
		}
	}

	

}
