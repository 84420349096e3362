/*
 * Shows one news item's detail page: it requests the item by the "newsID" intent extra, then loads
 * the item's detail url, with app_flag appended, into a WebView. The parsed item feeds the title
 * bar and the share button. temContentString keeps the loaded url so onResume and onActivityResult
 * can reload it after registration or login. Toolbar and back-key handling step through WebView
 * history and finish the activity when there is nothing to go back to. WebView download results
 * arrive as Handler messages that show toasts, and onDestroy releases audio focus and tears down
 * the WebView.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.NewsBlogBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.listener.ShowHideListener;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.FixAdjustPan;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.JavaScriptInterface;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 新闻资讯详情
 */
public class NewsBlogDetailActivity extends BaseActivity {
	/**
	 * Used by the back-key logging; the other methods log with TAG or a literal name.
	 */
	private static final String TAGS = "NewsBlogDetailActivity";
	public final static int INTENT_REQUEST_CODE = 1;

	@BindView(value = R.id.newsblog_content)
	BaseWebView webView;
	@BindView(value = R.id.newsblog_detailLayout)
	RelativeLayout newsblogDetailLayout;

	/**
	 * Stays null until the detail request succeeds and is replaced on every successful load.
	 */
	private NewsBlogBean item;
	/**
	 * Loaded url with app_flag added; it stays empty until a load succeeds, and onResume checks
	 * that before reloading.
	 */
	private String temContentString = "";
	/**
	 * Set when sharing starts so that onPause leaves the WebView running; onResume clears it.
	 */
	private boolean clickShare = false;// 是否是点击分享任务键
	/**
	 * Url that the last back step moved to; back handling compares it with preUrl to decide
	 * whether to finish.
	 */
	private String currentUrl;// 记录当前url
	private String preUrl;// 记录上一次点击的url
	// 音频管理器
	private AudioManager audioManager;
	/**
	 * Only logs focus changes; it is the listener passed to abandonAudioFocus in removeAudioFocus.
	 */
	private AudioManager.OnAudioFocusChangeListener listener;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_news_blog_detail;
	}

	@Override
	protected boolean hasNavigaButton() {
		return true;
	}

	@Override
	public void initView() {
		// The loading view stays up until a detail response or an error replaces it.
		this.showLoadingView(true,newsblogDetailLayout);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			// 只有4.4到5.0之间的版本，需要在wabView去调用软键盘
			FixAdjustPan.assistActivity(this);
		}
		/** 初始化监听事件 **/
		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		listener = new AudioManager.OnAudioFocusChangeListener() {
			public void onAudioFocusChange(int focusChange) {
				PrintLog.printError(TAG, "onAudioFocusChange: " + focusChange);
			}
		};

		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap before the detail has loaded does nothing.
				if (item == null) {
					return;
				}
				// Example: "a.html" becomes "a.html?shareSource=qingk", and "a.html?id=3" becomes
				// "a.html?id=3&shareSource=qingk"; an empty url is passed on unchanged.
				String shareUrl = item.getDetailsUrl();
				if(!CommonUtils.isEmpty(shareUrl)){
					if(shareUrl.contains("?")){
						shareUrl = shareUrl+ "&shareSource=qingk";
					}else{
						shareUrl = shareUrl+ "?shareSource=qingk";
					}
				}
				// An icon is shared only when isUsedImg is exactly "1"; otherwise the image url is
				// empty.
				String shareImgUrl = "1".equals(item.getIsUsedImg()) ? item.getIcon() : "";
				//分享内容
				String shareContent = item.getShareContent();
				shareContent = CommonUtils.isEmpty(shareContent) ? item.getNewsTitle() : shareContent;
				// Keeps the page from being paused while the share UI covers the activity.
				clickShare = true;
				shareAction(NewsBlogDetailActivity.this, newsblogDetailLayout, item.getNewsTitle(), shareContent, shareImgUrl, shareUrl, "newsDetail");
			}
		});
		serachButton.setVisibility(View.GONE);
		userInfoButton.setVisibility(View.GONE);
		moreButton.setVisibility(View.GONE);
		// 打开cookie功能，使页面支持内嵌登陆
		CookieManager.getInstance().setAcceptCookie(true);
		// The callbacks only send messages; myHandler shows a saved-to-folder toast for 0 and a
		// failure toast for 1.
		webView.setDownDPXListener(new BaseWebView.DownDPXListener() {
			public void downFail() {
				myHandler.sendEmptyMessage(1);
			}

			public void downComplete() {
				myHandler.sendEmptyMessage(0);
			}
		});
		webView.setPageType("newsDetail");
	}

	@Override
	public void initData() {
		// Page scripts reach JavaScriptInterface under the name "imagelistner".
		webView.addJavascriptInterface(new JavaScriptInterface(this), "imagelistner");
		// initData runs again from the retry layouts, so the WebView can already have history at
		// this point.
		if (webView.canGoBack()) {
			shareButton.setVisibility(View.GONE);
			closeButton.setVisibility(View.VISIBLE);
		} else {
			// 点第一个页面左侧按钮的时候关闭，这时关闭键也不应该显示
			closeButton.setVisibility(View.GONE);
			// 监听
			closeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		toolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the page url has not changed since the last back step, the activity finishes;
				// otherwise the WebView goes back and the new url is recorded.
				preUrl = webView.getUrl();
				if (webView.canGoBack()) {
					PrintLog.printError("NewsBlogDetailActivity","\u8fd4\u56de\u4e4b\u540eurl:" + webView.getUrl());
					if (preUrl.equals(currentUrl)) {
						finish();
					} else {
						webView.goBack();
						currentUrl = webView.getUrl();
					}
				} else {
					finish();
				}
			}
		});

		PrintLog.printError("NewsBlogDetailActivity", "\u83b7\u53d6\u65b0\u95fb\u8d44\u8baf\u8be6\u60c5\u4fe1\u606f");
		// A missing extra puts a null newsId into the request parameters.
		String newsId = this.getIntent().getStringExtra("newsID");
		Map<String, String> param = new HashMap<String, String>();
		param.put("model", "news");
		param.put("method", "detail");
		param.put("newsId", newsId);
		param.put("addFlag", "true");
		ListDataSource<NewsBlogBean> dataSource = new ListDataSource<NewsBlogBean>(param, NewsBlogDetailActivity.this);
		// Of the callback methods, only systemError and loadString act on the result.
		dataSource.load(new ResultCallback() {

			@Override
			public void systemError(final okhttp3.Request request, final java.lang.String errorMsg, Exception e) {
				try{
					// On a network failure a retry layout is added over the page; its refresh
					// shows the loading dialog and runs initData again.
					NetErrorLayout netLayout = new NetErrorLayout(NewsBlogDetailActivity.this,
							new RefreshListener() {
						@Override
						public void refresh() {
							showLoadingDialog(true);
							initData();
							// 重新显示分享按钮
							shareButton.setVisibility(View.VISIBLE);
						}
					});
					newsblogDetailLayout.addView(netLayout);
					NewsBlogDetailActivity.this.showLoadingView(false,newsblogDetailLayout);
					// 让分享按钮不显示
					shareButton.setVisibility(View.GONE);
				}catch (Exception oe) {
					PrintLog.printError("NewsBlogDetailActivity", oe.getMessage());
				}
			}

			@Override
			public void retLoad(String retData) {

			}

			@Override
			public void loadString(String retData) {
				try {
					// The reply is read as results.ret, results.body and results.msg; a ret of
					// "100" means the body holds the item.
					String resultStr = GsonUtils.getNoteJsonString(retData, "results");
					String stateString = GsonUtils.getNoteJsonString(resultStr, "ret");
					// 100代表数据请求成功
					if ("100".equals(stateString)) {
						// 有数据的情况下，让其加载状态消失
						NewsBlogDetailActivity.this.showLoadingView(false,newsblogDetailLayout);
						String body = GsonUtils.getNoteJsonString(resultStr, "body");
						
						item = new Gson().fromJson(body, NewsBlogBean.class);
						
						if("aoduawtvvuqcspcsbdcupprxxpprqbcu".equals("arbscbffdsfasoqaxcvudowoewvwecot")){
							mCenterTitleView.setText("");
						}else{
							mCenterTitleView.setText(item.getComponentName());
						}
						// An item with no detail url gets a "no content" layout without the
						// loading image, and sharing is hidden.
						if (CommonUtils.isEmpty(item.getDetailsUrl())) {
							NetErrorLayout netLayout = new NetErrorLayout(NewsBlogDetailActivity.this,
									new RefreshListener() {
								@Override
								public void refresh() {
									showLoadingDialog(true);
									initData();
									// 重新显示分享按钮
									shareButton.setVisibility(View.VISIBLE);
								}
							});
							netLayout.setErrorTips(getResources().getString(R.string.nocontent_zixun));
							netLayout.hiddLoadImg();
							newsblogDetailLayout.addView(netLayout);
							// 让分享按钮不显示
							shareButton.setVisibility(View.GONE);
						} else {
							temContentString = item.getDetailsUrl();
							if(temContentString!=null && temContentString.contains("?")){
								temContentString = temContentString+ "&app_flag=true";
							}else{
								temContentString = temContentString+ "?app_flag=true";
							}
							PrintLog.printDebug(TAG, "score:" +item.getScore());
							//如果有积分提示
							if(!CommonUtils.isEmpty(item.getScore())){
								// A non-empty score means the reading earned points, which a toast
								// reports.
								ToaskShow.getInstance().ToastShow(NewsBlogDetailActivity.this, null, item.getScore(),"\u9605\u8bfb\u8d44\u8baf");
							}
							// 设置cookie，确保页面能正常加载
							CommonUtils.setWebViewCookie(NewsBlogDetailActivity.this, temContentString);
							// The load is posted to the main-thread queue; the null check covers
							// onDestroy having cleared webView before the task runs.
							Handler h = new Handler();
							h.post(new Runnable() {
								@Override
								public void run() {
									if (webView != null)
										webView.loadUrl(temContentString);
								}
							});
						}
					} else {
						// Any ret other than "100" only shows the server message with its quotes
						// removed.
						String msg = GsonUtils.getNoteJsonString(resultStr, "msg");
						msg = CommonUtils.removeQuotes(msg);
						ToaskShow.showToast(NewsBlogDetailActivity.this, msg, 0);
					}
				} catch (Exception e) {
					// Parse errors such as malformed JSON or a null body also end here and show a
					// retry layout; its refresh uses the loading view rather than the dialog.
					PrintLog.printError("NewsBlogDetailActivity", e.getMessage());
					NetErrorLayout netLayout = new NetErrorLayout(NewsBlogDetailActivity.this,
							new RefreshListener() {
						@Override
						public void refresh() {
							NewsBlogDetailActivity.this.showLoadingView(true,newsblogDetailLayout);
							initData();
							// 重新显示分享按钮
							shareButton.setVisibility(View.VISIBLE);
						}
					});
					newsblogDetailLayout.addView(netLayout);
					NewsBlogDetailActivity.this.showLoadingView(false,newsblogDetailLayout);
					// 让分享按钮不显示
					shareButton.setVisibility(View.GONE);
				}
			}

			@Override
			public void loadList(List reList) {

			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 动态响应返回按钮，监视器 回退
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// An open share popup takes the first back press: it is dismissed and the web history
			// is left alone.
			if (sharePop != null && sharePop.isShowing()) {
				sharePop.dismiss();
				sharePop = null;
				return false;
			} else {
				PrintLog.printError(TAGS, "\u8fd4\u56de\u4e4b\u524durl:" + webView.getUrl());
				preUrl = webView.getUrl();
				// A previous history entry with the same url (nothing to step back to) finishes
				// the activity.
				if (webView.canGoBack()) {
					WebBackForwardList history = webView.copyBackForwardList();
					// The previous entry's url is read before goBack. Example: with history [A, B]
					// at index 1, currentUrl becomes A; if the shown page was also A, the activity
					// finishes.
					currentUrl = history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl();
					// 返回网页的上一个页面
					webView.goBack();
					PrintLog.printError(TAGS, "\u8fd4\u56de\u4e4b\u540eurl:" + currentUrl);
					if (preUrl.equals(currentUrl)) {
						finish();
					}
				} else {
					// 退出Activity
					finish();
				}
				// The back press counts as handled whether the WebView stepped back or the
				// activity finished.
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The activity abandons its audio focus before teardown; the WebView releases its own
		// focus below.
		removeAudioFocus();
		if (webView != null) {
			webView.onPause();
			webView.removeAudioFocus();
			// The page is blanked and its history cleared before the view is detached and
			// destroyed; webView is then nulled, which the null checks elsewhere depend on.
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();

			ViewParent parent = webView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(webView);
			}

			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	/**
	 * Gives up audio focus held under listener; onDestroy calls it before tearing down the
	 * WebView.
	 */
	public void removeAudioFocus() {
		int count = 0;
		// Tries at most 10 times, then gives up silently; nothing is logged unless focus is
		// released.
		while (audioManager.abandonAudioFocus(listener) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			count++;
			if (count >= 10)
				return;
		}
		PrintLog.printError(TAG, "I get Audio right: " );
	}

	@Override
	public void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}
		// The flag is set elsewhere; a reload happens only if a url has already been loaded, and
		// the flag is then cleared so it runs once.
		boolean isGoMain = SharedPreUtils.getPreBooleanInfo(NewsBlogDetailActivity.this,"arbscbffdsfasoqaxcvudowoewvwecotisFromRegist");
		PrintLog.printError("NewsBlogDetailActivity", "zhixing  onResume"+isGoMain);
		// 从注册跳转过来的要重新加载
		if (isGoMain && !CommonUtils.isEmpty(temContentString)) {
			if(CommonUtils.isLogin(this)){
				PrintLog.printError("NewsBlogDetailActivity", "hasLogin");
				//设置cookie，确保页面能正常加载
				CommonUtils.setWebViewCookie(NewsBlogDetailActivity.this,  temContentString);
			}
			webView.loadUrl(temContentString);
			SharedPreUtils.setBooleanToPre(NewsBlogDetailActivity.this, "arbscbffdsfasoqaxcvudowoewvwecotisFromRegist",
					false);
		}
		
		// Shows or hides the unread-message badge each time the activity resumes.
		CommonUtils.isHasUnreadMessage(this, new ShowHideListener() {
			
			@Override
			public void onShow() {
				xiaoXiView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onHide() {
				xiaoXiView.setVisibility(View.GONE);
			}
		});
		
		// Returning from the share UI ends the sharing state, so the next pause pauses the WebView
		// again.
		clickShare = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// While sharing, the WebView keeps running and keeps its audio focus.
		if (webView != null && !clickShare) {
			webView.onPause();
			webView.removeAudioFocus();
		}
	}

	/**
	 * Created at field initialisation, so it handles messages on the thread that built the
	 * activity.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ToaskShow.showToast(NewsBlogDetailActivity.this,
						"\u6587\u4ef6\u5df2\u4fdd\u5b58\u5230" + AppConfig.DEFAULT_SAVE_FILE_PATH + "\u6587\u4ef6\u5939\u4e2d", Toast.LENGTH_LONG);
				break;
			case 1:
				ToaskShow.showToast(NewsBlogDetailActivity.this, "\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT);
				break;
			}
		}
	};

	/**
	 * 获取返回数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes other than RESULT_OK are ignored completely, including the call to super.
		if (RESULT_OK == resultCode) {
			// 从登录页返回时重新加载页面
			boolean isGoMain = SharedPreUtils.getPreBooleanInfo(NewsBlogDetailActivity.this, "arbscbffdsfasoqaxcvudowoewvwecotfromLogin");
			PrintLog.printDebug(TAG, "pageFrom:"+data.getStringExtra("pageFrom"));
			// The page reloads only if the user is logged in, the from-login flag is set and the
			// result came from "loginPage"; the flag is then cleared. Any other RESULT_OK goes to
			// super.
			if (CommonUtils.isLogin(this) && isGoMain && "loginPage".equals(data.getStringExtra("pageFrom"))) {
				// 设置cookie，确保页面能正常加载
				CommonUtils.setWebViewCookie(NewsBlogDetailActivity.this,
						temContentString);
				webView.loadUrl(temContentString);
				SharedPreUtils.setBooleanToPre(NewsBlogDetailActivity.this, "arbscbffdsfasoqaxcvudowoewvwecotfromLogin",
						false);
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

}
