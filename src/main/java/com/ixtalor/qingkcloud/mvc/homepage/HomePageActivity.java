/*
 * Runs the app's main screen: one content container whose fragment is swapped among a home page, a
 * personal page and many configurable column pages, while a shared header, status strip and bottom
 * tab bar are restyled to match. initView installs the home fragment, may jump straight to the
 * personal page, starts auto login and asks for storage permission; initData starts push
 * notifications and reports device details. setBottomBar, setThemeBar and setTitleBar apply bar
 * configuration objects, and changeToFragment maps a link name to a type code and reuses or
 * rebuilds a static fragment instance per column. State shared across methods includes
 * curFragment, the static homePageActivityInstance and the isShowSearch and isShowTitleName flags,
 * which switchIndexShouYe replays. The back key acts according to curFragment, and the exit path
 * clears every static instance so a later launch rebuilds them.
 */
package com.ixtalor.qingkcloud.mvc.homepage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.BottomNavbar;
import com.ixtalor.qingkcloud.bean.CheckUpdateBean;
import com.ixtalor.qingkcloud.bean.Customer;
import com.ixtalor.qingkcloud.bean.RecomNavBar;
import com.ixtalor.qingkcloud.bean.ThemeBar;
import com.ixtalor.qingkcloud.bean.TitleBar;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.appmanage.AppManager;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.basefragement.BaseFragment;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.RecyclableImageView;
import com.ixtalor.qingkcloud.general.listener.ShowHideListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.ixtalor.qingkcloud.general.okhttp.callback.OkHttpResponseCallback;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.StatusBarCompat;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.helper.permission.PermissionHelper;
import com.ixtalor.qingkcloud.mvc.campaign.CampainListFragment;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.CommunityFragment;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.IndexFragment;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.MyInfoFragement;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.ZhuZhanCommunityFragment;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexTabView;
import com.ixtalor.qingkcloud.mvc.integration.IntegrtionListFragment;
import com.ixtalor.qingkcloud.mvc.livebroadcast.LiveBroadListFragment;
import com.ixtalor.qingkcloud.mvc.livevideo.LiveVideoListFragement;
import com.ixtalor.qingkcloud.mvc.lottery.LotteryListFragment;
import com.ixtalor.qingkcloud.mvc.mainstation.discovery.fragment.DiscoveryFragment;
import com.ixtalor.qingkcloud.mvc.mainstation.goods.RecomGoodsFragment;
import com.ixtalor.qingkcloud.mvc.newsblog.NewsBlogListFragment;
import com.ixtalor.qingkcloud.mvc.player.ScreenUtil;
import com.ixtalor.qingkcloud.mvc.qkmall.QkMallFragment;
import com.ixtalor.qingkcloud.mvc.subject.SubjectListFragment;
import com.ixtalor.qingkcloud.mvc.video.CategoryListFragment;
import com.ixtalor.qingkcloud.mvc.video.VideoListFragment;
import com.ixtalor.qingkcloud.mvc.webpage.WebFragment;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class HomePageActivity extends BaseActivity {

	/**
	 * Header views are bound by ButterKnife in onCreate after super.onCreate returns; every method
	 * below reads them.
	 */
	@BindView(R.id.toolbar_user)
	ImageButton toolbarUser;
	/**
	 * Unread-message dot on the header user button; checkUnreadMessage shows it only while
	 * toolbarUser is visible.
	 */
	@BindView(R.id.headXiaoXiTiXing)
	ImageView headXiaoXi;
	@BindView(R.id.home_topBack)
	ImageView homeTopBack;
	/**
	 * Spacer behind the system status bar: setStatusBar sizes it to the bar height on API 19 and
	 * above, and several methods color it from the stored header color.
	 */
	@BindView(R.id.topStatusView)
	View topStatusView;
	/**
	 * Shown whenever the header color is white. setThemeBar hides it first so that setHeadColor
	 * can show it again only for a white header.
	 */
	@BindView(R.id.linear_bar)
	LinearLayout linearBar;
	@BindView(R.id.index_tool_bar)
	RelativeLayout indexToolBar;
	@BindView(R.id.logoImage)
	RecyclableImageView logoImage;
	@BindView(R.id.leftTitleTextView)
	TextView leftTitleTextView;
	@BindView(R.id.too_bar_title)
	TextView tooBarTitle;
	@BindView(R.id.toolbar_share)
	ImageButton toolbarShare;

	// ---------底部栏目-----
	TextView mainTabShoueYeImgIcon;
	/**
	 * These bottom tab views and footXiaoXi stay null until initButtomNavgation looks them up, so
	 * changeIcon and the unread handlers null-check them before use.
	 */
	TextView mainTabShoueYeText;
	TextView mainTabWodeImgIcon;
	TextView mainWodeText;
	private ImageView footXiaoXi;

	@BindView(R.id.toolbar_search)
	ImageButton toolbarSearch;
	/**
	 * Fragment currently shown in contentLayout. changeFragment assigns it inside a posted
	 * runnable, so it changes one message-loop turn after the call.
	 */
	private BaseFragment curFragment;
	private IndexFragment indexFragment;
	/**
	 * Set in initView and nulled by cleanInstance on exit. The notification click handler reads
	 * null here as "no live home screen" and starts a new activity instead of routing.
	 */
	public static HomePageActivity homePageActivityInstance;
	/**
	 * Static flag set to true by initButtomNavgation; switchIndexCommunity copies it into a
	 * preference through getLiveCircle.
	 */
	public static Boolean isLiveCircle = false;
	private PermissionHelper permissionHelper;

	public TextView getTooBarTitle() {
		return tooBarTitle;
	}

	public ImageButton getToolbarShare() {
		return toolbarShare;
	}

	/**
	 * Returns the live list. initButtomNavgation replaces the list object, so a reference kept
	 * from an earlier call does not see the rebuilt tabs.
	 */
	public List<IndexTabView> getRecomTabList() {
		return recomTabList;
	}

	public ImageButton getToolbarSearch() {
		return toolbarSearch;
	}

	/**
	 * Builds the initial screen: the home fragment, the header listeners, an optional jump to the
	 * personal page, auto login and the permission request.
	 */
	@Override
	public void initView() {
		// Assigned first because the click listeners and the login callbacks below route through
		// the static instance.
		homePageActivityInstance = this;
		TAG = "HomePageActivity";
		setStatusBar();
		// The bottom tab bar stays hidden until initButtomNavgation or showFooter shows it.
		findViewById(R.id.base_tab).setVisibility(View.GONE);
		final FragmentManager fm = this.getFragmentManager();
		toolbarSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RouteHelper.buildRouteUrl(homePageActivityInstance, "searchList", null, true);
			}
		});

		// Auto login runs only for a stored login with a working network; otherwise the stored
		// credentials are left as they are.
		if (CommonUtils.isLogin(this)) {
			if (CommonUtils.isNetOk(this)) {
				homeauto_login();
			}

		}
		toolbarUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PrintLog.printError("HomePageActivity", "打开或关闭右侧导航");
				RouteHelper.buildRouteUrl(homePageActivityInstance, "myInfoPage", null, true);
			}
		});

		PrintLog.printError(TAG, "initView");
		// Uses replace rather than changeFragment so nothing else stays in the container.
		// curFragment is set by hand so that the first later changeFragment hides the index
		// fragment.
		indexFragment = IndexFragment.getInstance();
		curFragment = indexFragment;
		fm.beginTransaction().replace(R.id.contentLayout, indexFragment).commit();

		// One-shot preference flag: it is reset to false before the jump, so only the next start
		// opens on the personal page. The window flags undo the fullscreen mode set in
		// onBeforeSetContentLayout.
		if (SharedPreUtils.getPreBooleanInfo(this, "toIndexMy_arbscbffdsfasoqaxcvudowoewvwecot")) {
			//界面转到我的
			SharedPreUtils.setBooleanToPre(this, "toIndexMy_arbscbffdsfasoqaxcvudowoewvwecot", false);
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.getWindow().setBackgroundDrawableResource(R.color.white);
			showFooter();
			switchIndexMy();
		}
		// The helper is disposed in onStop; permissionCheck runs again from onActivityResult when
		// the user returns from the settings screen.
		permissionHelper = new PermissionHelper(this);
		permissionCheck();
	}

	/**
	 * Requests the storage group. If any denied permission is permanently denied, a dialog points
	 * to settings; otherwise the activity finishes, so the screen does not stay open after a plain
	 * refusal.
	 */
	private void permissionCheck(){
		permissionHelper.requestPermissionsWithSimpleRationale(new PermissionHelper.PermissionCallback() {
			@Override
			public void onGranted() {
				//已经获得权限
			}
			@Override
			public void onDenied(List<String> deniedPermissions) {
				//权限被拒绝
				if (AndPermission.hasAlwaysDeniedPermission(HomePageActivity.this, deniedPermissions)) {
					permissionHelper.showPermanentDeniedDialog(HomePageActivity.this, deniedPermissions);
				} else {
					finish();
				}
			}
		}, Permission.Group.STORAGE);
	}

	/**
	 * Starts the push agent before anything reads it, logs its state, then reports device details
	 * when the network is up.
	 */
	@Override
	public void initData() {
		// Order matters: the agent is registered and given its click handler before it is enabled
		// or disabled, and updateStatus below reads its registration id.
		mPushAgent = PushAgent.getInstance(getApplicationContext());
		mPushAgent.onAppStart();
		mPushAgent.setResourcePackageName("com.ixtalor.qingkcloud");
		mPushAgent.setNotificationClickHandler(notificationClickHandler);

		// Only the exact stored value "close" turns push off; a missing or different value turns
		// it on.
		if ("close".equals(SharedPreUtils.getPreStringInfo(this, "isOpenTuiSong"))) {
			mPushAgent.disable(mDisableCallback);
		} else {
			mPushAgent.enable(mEnableCallback);
		}
		updateStatus();
		if (!"aoduawtvvuqcspcsbdcupprxxpprqbcu".equals("arbscbffdsfasoqaxcvudowoewvwecot")) {
		}
		// Fire-and-forget: submitMobileMessage only logs its result, and nothing here waits for
		// it.
		if (CommonUtils.isNetOk(this)) {
			// 提交手机设备信息
			submitMobileMessage();
		}
	}

	/**
	 * Callbacks for enabling and disabling push only write to the log; a failure changes no state.
	 */
	public IUmengCallback mEnableCallback = new IUmengCallback() {
		@Override
		public void onSuccess() {
			PrintLog.printError(TAG, "开启推送成功");
		}

		@Override
		public void onFailure(String s, String s1) {
			PrintLog.printError(TAG, "开启推送失败");
		}
	};
	/**
	 * Null until initData assigns it; updateStatus and the enable or disable calls must come after
	 * that assignment.
	 */
	private PushAgent mPushAgent;
	public IUmengCallback mDisableCallback = new IUmengCallback() {
		@Override
		public void onSuccess() {
			PrintLog.printError(TAG, "关闭推送成功");
		}

		@Override
		public void onFailure(String s, String s1) {
			PrintLog.printError(TAG, "disable-->onFailure:s" + s + ",s1:" + s1);
		}
	};

	/**
	 * Written by the checkUnreadMessage callbacks: true after onShow, false after onHide.
	 */
	public boolean hasUnreadMessage = false;
	/**
	 * Handles a tap on a push notification by reading its "target_url" extra; a null message, null
	 * extras or an empty URL does nothing.
	 */
	UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
		@Override
		public void launchApp(Context context, UMessage msg) {
			if (msg != null&& msg.extra != null) {
				String targetUrl = msg.extra.get("target_url");
				PrintLog.printError(TAG,"targetUrl:"+targetUrl);
				if (!CommonUtils.isEmpty(targetUrl)) {
					// With no live home screen, a new HomePageActivity is started with the URL as
					// its "path" extra, which onResume routes once. NEW_TASK is set because the
					// handler's context may not be an activity.
					if(homePageActivityInstance==null){
						Intent openRoute=new Intent();
						openRoute.putExtra("path",targetUrl);
						openRoute.setClass(context,HomePageActivity.class);
						openRoute.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						HomePageActivity.this.startActivity(openRoute);
					}else{
						RouteHelper.routeTo(context,targetUrl,false);
					}
				}
			}
		}
	};

	/**
	 * 输出推送设备信息
	 */
	private void updateStatus() {
		// Logs only: the stored push switch value, the registration id from mPushAgent and a fixed
		// SDK version string. It needs mPushAgent already set.
		String pkgName = getApplicationContext().getPackageName();
		String info = String.format("enabled:%s\nDeviceToken:%s\nSdkVersion:%s",
				SharedPreUtils.getPreStringInfo(this, "isOpenTuiSong"), mPushAgent.getRegistrationId(),
				"3.0.1");
		PrintLog.printError(TAG, "应用包名：" + pkgName + "\n" + info);
	}

	/**
	 * 提交手机设备信息
	 */
	private void submitMobileMessage() {
		// Posts one device report through ListDataSource; every callback only logs, so a failed
		// report is not retried.
		PrintLog.printDebug(TAG, "手机终端统计");
		Map<String, String> params = new HashMap<String, String>();
		params.put("model", "mobile");
		params.put("method", "mobileMessage");
		params.put("version", android.os.Build.VERSION.SDK_INT + "");
		// Height comes first: a 1080-wide, 1920-high screen gives "1920*1080".
		params.put("ratio", CommonUtils.getScreenHeight(this) + "*" + CommonUtils.getScreenWidth(this));
		params.put("mft", android.os.Build.BRAND);
		// Maps the network type to a flag: a type of 1 sends "0", and every other value, including
		// 0, sends "1".
		params.put("net", Integer.toString(CommonUtils.getNetworkType(this) == 1 ? 0 : 1));
		params.put("mobileModel", android.os.Build.MODEL);
		String mft = android.os.Build.BRAND;
		String mobileModel = android.os.Build.MODEL;
		PrintLog.printDebug(TAG, "=mft==" + mft + "==" + mobileModel);
		ListDataSource<Object> ds = new ListDataSource<>(this);
		ds.requestData(params, new ResultCallback() {
			@Override
			public void loadList(List list) {
				PrintLog.printError(TAG, "list:" +list);
			}

			@Override
			public void systemError(Request request, String error, Exception e) {
				PrintLog.printDebug(TAG, "提交设备信息失败");

			}

			@Override
			public void retLoad(String retCode) {
				PrintLog.printError(TAG, "code:" + retCode);
			}

			@Override
			public void loadString(String str) {
				PrintLog.printDebug(TAG, "提交设备信息成功");
			}
		});
	}

	/**
	 * 设置透明状态栏
	 */
	protected void setStatusBar() {
		// Sizes and colors the status strip and sets the title text color from the stored header
		// color int.
		int color = SharedPreUtils.getPreIntInfo(this, "headerColor");
		int statusBarHeight = CommonUtils.getStatusBarHeight(this);

		ViewGroup.LayoutParams layoutParameter = topStatusView.getLayoutParams();
		// Below API 19 the spacer gets zero height, so the header starts at the top of the
		// content.
		if (Build.VERSION.SDK_INT >= 19) {
			layoutParameter.height = statusBarHeight;
		} else {
			layoutParameter.height = 0;
		}
		topStatusView.setLayoutParams(layoutParameter);

		if (Build.VERSION.SDK_INT >= 19) {
			// The stored int is compared with opaque white as parsed from "#ffffff". A match gives
			// a half-transparent black strip so the status icons stay visible.
			if (Color.parseColor(whiteColorString) == color) {
				topStatusView.setBackgroundColor(Color.parseColor(statusColorString));
			}
		}

		// A white header gets the dark header font color; any other header gets white text.
		if (Color.parseColor(whiteColorString) == color) {
			leftTitleTextView.setTextColor(getResources().getColor(R.color.headwhitefontcolor));
			topStatusView.setBackgroundColor(Color.parseColor(statusColorString));
		} else {
			leftTitleTextView.setTextColor(Color.WHITE);
		}
	}

	/**
	 * 自动登录
	 */
	private void homeauto_login() {
		// Logs in again with the stored credentials and refreshes the stored token, or clears the
		// user data if that fails.
		Map<String, String> autoParams = new HashMap<>();
		autoParams.put("model", "customer");
		autoParams.put("method", "login");
		autoParams.put("username", SharedPreUtils.getPreStringInfo(HomePageActivity.this, "userName"));

		int outLoginType = SharedPreUtils.getPreIntInfo(HomePageActivity.this, "loginType");
		PrintLog.printError(TAG, "登录请求开始。。当前登录方式为:loginType>>" + outLoginType);
		// loginType 0 sends the stored password. Any other value sends the stored third-party
		// token, with the first key for type 1 and the second for every other type; type 2, for
		// example, gets the second key.
		if (outLoginType == 0) {
			autoParams.put("password", SharedPreUtils.getPreStringInfo(HomePageActivity.this, "userPass"));
		} else {
			autoParams.put("thirdToken", SharedPreUtils.getPreStringInfo(HomePageActivity.this, "thirdToken"));
			if (1 == outLoginType) {
				autoParams.put("thirdKey", "THIRD_APP_KEY_1");
			} else {
				autoParams.put("thirdKey", "THIRD_APP_KEY_2");
			}
		}
		// The login type is always sent as text, for example "0" for a password login.
		autoParams.put("loginType", Integer.toString(outLoginType));

		ListDataSource<Object> ds = new ListDataSource<>(this);
		ds.requestData(autoParams, new ResultCallback() {
			@Override
			public void loadList(List list) {
				PrintLog.printError(TAG, "list:" +list);
			}

			@Override
			public void systemError(Request request, String error, Exception e) {
				PrintLog.printError(TAG, "errorInfo:" + error);
				// A transport error clears the stored user and raises the "changeLoginState" flag
				// so other screens can see that the login state changed.
				CommonUtils.cleanUserInfo(HomePageActivity.homePageActivityInstance);
				SharedPreUtils.setBooleanToPre(HomePageActivity.homePageActivityInstance,"changeLoginState",true);
			}

			@Override
			public void retLoad(String retCode) {
				PrintLog.printError(TAG, "code:" + retCode);
			}

			@Override
			public void loadString(String str) {
				// The reply is read from its "results" node; a "ret" of "100" means success.
				String temp = GsonUtils.getNoteJsonString(str, "results");
				String ret = GsonUtils.getNoteJsonString(temp, "ret");
				// 返回内容含用户令牌，只输出返回码
				PrintLog.printError(TAG, "result ret:" + ret);
				if ("100".equals(ret)) {
					Customer user = new Gson().fromJson(temp, Customer.class);
					// The AppContext head image comes from the top-level getter, while the stored
					// image below comes from the body.
					AppContext.getInstance().setCustomerHeadImg(user.getCustomerImg());
					String vUserImage = user.getBody().getCustomerImg();
					String vToken = user.getBody().getToken();
					// A success reply with an empty token is treated as a failure and clears the
					// stored user.
					if (CommonUtils.isEmpty(vToken)) {
						CommonUtils.cleanUserInfo(HomePageActivity.homePageActivityInstance);
					} else {
						String vCustomerName = user.getBody().getCustomerName();
						SharedPreUtils.setStringToPre(HomePageActivity.this, "user_token", vToken);
						SharedPreUtils.setStringToPre(HomePageActivity.this, "user_customerId", user.getBody().getCustomerId());
						SharedPreUtils.setStringToPre(HomePageActivity.this, "user_customerName", vCustomerName);
						SharedPreUtils.setStringToPre(HomePageActivity.this, "user_customerImg", vUserImage);
						// The local head image is reset to empty so the server image just stored
						// is used.
						SharedPreUtils.setStringToPre(HomePageActivity.this, "user_localHeadImg", "");
						PrintLog.printError(TAG, "user_customerId:" + user.getBody().getCustomerId());
						AppContext.getInstance().setCustomer(user);
					}

				} else {
					// Any other ret shows a toast with the server's "msg" (quotes removed) and
					// clears the stored user.
					ToaskShow.showToast(HomePageActivity.this, "自动登录失败"+ CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(temp, "msg")), 0);
				    CommonUtils.cleanUserInfo(HomePageActivity.homePageActivityInstance);
				}
			}
		});
	}

	/**
	 * Shows the bottom tab bar and hides the header user button and its dot, because the tabs
	 * replace them.
	 */
	private void showFooter() {
		findViewById(R.id.base_tab).setVisibility(View.VISIBLE);
		toolbarUser.setVisibility(View.GONE);
		headXiaoXi.setVisibility(View.GONE);
	}


	// 转到我的底部栏目方法
	public void switchIndexMy() {
		// Shows the personal page full-bleed: the status strip, the color bar and the header are
		// hidden, and the "my" tab is highlighted.
		if (Build.VERSION.SDK_INT >= 19) {
			topStatusView.setVisibility(View.GONE);
		}
		linearBar.setVisibility(View.GONE);
		indexToolBar.setVisibility(View.GONE);
		changeIcon(3);
		removeTitleBar();

		// Sets pageCode before addPageViewStat so the view is recorded under "usercenter".
		pageCode="usercenter";
		addPageViewStat();
		// The static instance is reused when present. If the footer dot was showing, it is moved
		// into the fragment, because the fragment shows unread state itself.
		if (null == MyInfoFragement.myInfoStance) {
			MyInfoFragement friFragment = new MyInfoFragement();
			changeFragment(R.id.contentLayout, friFragment);
		} else {
			changeFragment(R.id.contentLayout, MyInfoFragement.myInfoStance);

			if (null != footXiaoXi) {
				if (footXiaoXi.getVisibility() == View.VISIBLE) {
					footXiaoXi.setVisibility(View.GONE);
					MyInfoFragement.myInfoStance.setShowXiaoXi(true);
				}
			}
		}
		checkUnreadMessage();
	}

	/*
	 * 置灰底部icon
	 */
	public void changeIcon(int index) {

		// Resets both fixed tabs to their grey, unselected icon glyphs and every recommended tab
		// to unselected, then highlights one tab. Only index 1 (home) and 3 (my) highlight
		// anything; callers pass 2, 4, 5 and 6, which leave every tab unselected here.
		if (mainTabShoueYeImgIcon != null) {
			mainTabShoueYeImgIcon.setText(getResources().getString(R.string.shouye_icon));
			CommonUtils.setThemeTextIconBackgroud(HomePageActivity.homePageActivityInstance, mainTabShoueYeImgIcon,
					Color.parseColor(defaultColorString));
			CommonUtils.setThemeTextIconBackgroud(this,mainTabShoueYeText,Color.parseColor(defaultTextColorString));
		}
		if (mainTabWodeImgIcon != null) {
			mainTabWodeImgIcon.setText(getResources().getString(R.string.wode_icon));
			CommonUtils.setThemeTextIconBackgroud(HomePageActivity.homePageActivityInstance, mainTabWodeImgIcon,
					Color.parseColor(defaultColorString));
			CommonUtils.setThemeTextIconBackgroud(this,mainWodeText,Color.parseColor(defaultTextColorString));
		}
		// The recommended tabs are only reset here; their selected state is set elsewhere.
		if (recomTabList != null && !recomTabList.isEmpty()) {
			for (IndexTabView tabView : recomTabList) {
				tabView.setTabIcon(false);
			};
		}

		// The share button is hidden only when the matching tab view exists, that is, after
		// initButtomNavgation has run.
		switch (index) {
			case 1:
				if (mainTabShoueYeImgIcon != null) {
					mainTabShoueYeImgIcon.setText(getResources().getString(R.string.shouyexuanzhong_icon));
					CommonUtils.setThemeTextIconBackgroud(HomePageActivity.homePageActivityInstance, mainTabShoueYeImgIcon);
					CommonUtils.setThemeTextIconBackgroud(this,mainTabShoueYeText);
					toolbarShare.setVisibility(View.GONE);
				}
				break;
			case 3:
				if (mainTabWodeImgIcon != null) {
					mainTabWodeImgIcon.setText(getResources().getString(R.string.wodexuanzhong_icon));
					CommonUtils.setThemeTextIconBackgroud(HomePageActivity.homePageActivityInstance, mainTabWodeImgIcon);
					CommonUtils.setThemeTextIconBackgroud(this,mainWodeText);
					toolbarShare.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}



	public void removeTitleBar() {
		indexToolBar.setVisibility(View.GONE);
	}

	/**
	 * 切换fragment
	 *
	 * @param id
	 * @param fragement
	 */
	public void changeFragment(final int id, final BaseFragment fragement) {
		// Does nothing if the target is already curFragment. The check runs at call time, before
		// the posted runnable updates curFragment, so two quick calls with the same new fragment
		// both post a transaction.
		if (!fragement.equals(curFragment)) {
			// 异步处理
			new Handler().post(new Runnable() {
				@Override
				public void run() {

					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					// A fragment is added once, tagged with its class name, and later only shown
					// or hidden, so it keeps its view state between switches.
					if (!fragement.isAdded()) {
						transaction.add(id, fragement, fragement.getClass().getName());
					}
					if (fragement.isHidden()) {
						transaction.show(fragement);
					}
					// Only a visible current fragment is hidden; hiding one that is already hidden
					// is skipped.
					if (curFragment != null && curFragment.isVisible()) {
						transaction.hide(curFragment);
					}

					// curFragment is updated before the commit so the visibility listener below
					// compares against the new fragment.
					curFragment = fragement;
					// commitAllowingStateLoss avoids an exception when the switch runs after the
					// activity saved its state, at the cost of this transaction not being part of
					// that saved state.
					transaction.commitAllowingStateLoss();
					curFragment.setOnFragmentVisibleListener(new BaseFragment.OnFragmentVisibleListener() {
						@Override
						public void onFragmentVisible() {
							// When the personal page becomes visible, unread state moves from the
							// footer dot into the fragment and the dot is hidden either way.
							if(curFragment==MyInfoFragement.myInfoStance){ //当在个人中心页面时需要手动控制未读消息
								if(null!=footXiaoXi){
									if (footXiaoXi.getVisibility() == View.VISIBLE) {
										MyInfoFragement.myInfoStance.setShowXiaoXi(true);
										footXiaoXi.setVisibility(View.GONE);
									}
									footXiaoXi.setVisibility(View.GONE);
								}

							}
						}
					});
				}
			});
		}

	}

	// 改变个人中心消息提醒的显示
	private void checkUnreadMessage() {
		// Asks CommonUtils whether there are unread messages and places the indicator where the
		// current layout can show it.
		CommonUtils.isHasUnreadMessage(this, new ShowHideListener() {
			@Override
			public void onShow() {
				hasUnreadMessage = true;
				// With the header user button visible, the header dot is used. Otherwise, on the
				// personal page the fragment shows it, and on any other page the footer dot does.
				if (toolbarUser.getVisibility() == View.VISIBLE) {
					if (null != headXiaoXi) {
						headXiaoXi.setVisibility(View.VISIBLE);
					}
				} else {

					if (curFragment==MyInfoFragement.myInfoStance) {
						if(null!=footXiaoXi){
							footXiaoXi.setVisibility(View.GONE);
						}
						MyInfoFragement.myInfoStance.setShowXiaoXi(true);
					} else {
						if (null != footXiaoXi) {
							footXiaoXi.setVisibility(View.VISIBLE);
						}
					}
					if (null != headXiaoXi) {
						headXiaoXi.setVisibility(View.GONE);
					}
				}

			}

			@Override
			public void onHide() {
				hasUnreadMessage = false;
				if (null != headXiaoXi) {
					headXiaoXi.setVisibility(View.GONE);
				}
				if (null != footXiaoXi) {
					footXiaoXi.setVisibility(View.GONE);
				}
				// On hide, both dots are cleared and the personal fragment is told to stop showing
				// unread state if it is current.
				if (curFragment==MyInfoFragement.myInfoStance) {
					if(null!=MyInfoFragement.myInfoStance){
						MyInfoFragement.myInfoStance.setShowXiaoXi(false);
					}

				}

			}
		});
	}

	/**
	 * Passes the bar's bottom navigation list to initButtomNavgation; the recomNavBar argument
	 * must not be null.
	 */
	public void setBottomBar(RecomNavBar recomNavBar) {
		List<BottomNavbar> bottomNavbarList = recomNavBar.getBottomNavbarList();
		initButtomNavgation(bottomNavbarList);
	}

	// 底部栏目初始化
	private List<IndexTabView> recomTabList = new ArrayList<IndexTabView>();

	/**
	 * Looks up the bottom tab views, wires the two fixed tabs, rebuilds the recommended tabs, and
	 * then selects home.
	 */
	private void initButtomNavgation(List<BottomNavbar> bottomNavbarList) {
		PrintLog.printDebug(TAG, "----bottomNavbarList-----" + bottomNavbarList);

		// 首页切换
		mainTabShoueYeImgIcon = (TextView) findViewById(R.id.index_shouYeIcon);
		mainTabShoueYeText = (TextView) findViewById(R.id.index_shouYeText);
		// 我的切换
		mainTabWodeImgIcon = (TextView) findViewById(R.id.index_myIcon);
		mainWodeText = (TextView) findViewById(R.id.index_myText);
		footXiaoXi = (ImageView) findViewById(R.id.index_footXiaoxi);
		findViewById(R.id.index_shouYeTabLayout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				switchIndexShouYe();
			}
		});
		findViewById(R.id.index_myTabLayout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				switchIndexMy();
			}
		});

		LinearLayout recomTabs = (LinearLayout) findViewById(R.id.index_recomTabs);
		// Old views are removed and a new list is created, so calling this again rebuilds the tabs
		// instead of adding to them.
		recomTabs.removeAllViews();
		recomTabList = new ArrayList<IndexTabView>();

		if (bottomNavbarList != null && bottomNavbarList.size() > 0) {
			// With n recommended tabs the screen is split into n + 2 equal slots, two of them for
			// the fixed tabs. A 1080 px screen with n = 3 gives a 648 px container and 216 px
			// tabs, leaving 432 px for home and my.
			int recomTabNum = bottomNavbarList.size();
			PrintLog.printDebug("----", "--recomTabNum--" + recomTabNum);
			//修改TAB中间的宽度
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					CommonUtils.getScreenWidth(this) * recomTabNum / (recomTabNum + 2), ViewGroup.LayoutParams.MATCH_PARENT);
			recomTabs.setLayoutParams(params);
			recomTabs.setGravity(Gravity.CENTER);

			for (int i = 0; i < recomTabNum; i++) {
				BottomNavbar navbar = bottomNavbarList.get(i);
				IndexTabView recomTabView = new IndexTabView(this, navbar);
				// Integer division can leave a few pixels unused; for example, 1080 / 7 gives 154
				// px per tab.
				recomTabView.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.getScreenWidth(this)
						/ (recomTabNum + 2), ViewGroup.LayoutParams.MATCH_PARENT));
				recomTabList.add(recomTabView);
				recomTabs.addView(recomTabView);
			}
		}
		findViewById(R.id.base_tab).setVisibility(View.VISIBLE);
		toolbarUser.setVisibility(View.GONE);
		// Pins the right part of the header to the parent's right edge now that the user button is
		// hidden.
		RelativeLayout toolRight = (RelativeLayout) findViewById(R.id.toolBar_rightPart);
		RelativeLayout.LayoutParams lpm = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		lpm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		toolRight.setLayoutParams(lpm);
		// Marks that bottom tabs exist; switchIndexCommunity stores this value through
		// getLiveCircle.
		isLiveCircle = true;
		isSetTemplet = false;
		changeIcon(1);
	}

	// 转到首页底部栏目方法
	public void switchIndexShouYe() {

		// Restores the home header: logo shown, centre title hidden, and the left title and search
		// button set from the flags last written by setTitleBar.
		PrintLog.printError(TAG, "switchIndexShouYe");

		topStatusView.setVisibility(View.VISIBLE);
		indexToolBar.setVisibility(View.VISIBLE);
		logoImage.setVisibility(View.VISIBLE);
		tooBarTitle.setVisibility(View.GONE);
		if (isShowTitleName) {
			leftTitleTextView.setVisibility(View.VISIBLE);
		} else {
			leftTitleTextView.setVisibility(View.GONE);
		}
		// The header color is read from preferences each time, so a changed theme takes effect on
		// the next switch.
		int color = SharedPreUtils.getPreIntInfo(this, "headerColor");
		if (Color.parseColor(whiteColorString) == color) {
			topStatusView.setBackgroundColor(Color.parseColor(statusColorString));
			linearBar.setVisibility(View.VISIBLE);
		} else {
			topStatusView.setBackgroundColor(color);
		}

		if (isShowSearch) {
			toolbarSearch.setVisibility(View.VISIBLE);
		} else {
			toolbarSearch.setVisibility(View.GONE);
		}

		homeTopBack.setVisibility(View.GONE);

		logoImage.setVisibility(View.VISIBLE);
		tooBarTitle.setVisibility(View.GONE);
		changeIcon(1);

		// Creates the index fragment through getInstance only when the static reference is empty;
		// otherwise the existing one is shown again.
		if (null == IndexFragment.inStance) {
			IndexFragment friFragment = IndexFragment.getInstance();
			changeFragment(R.id.contentLayout, friFragment);
		} else {
			changeFragment(R.id.contentLayout, IndexFragment.inStance);
		}
		checkUnreadMessage();
		// Calls onResume directly so the home page refreshes, since showing a hidden fragment does
		// not resume it. This runs before the posted transaction commits.
		if (null != IndexFragment.inStance) {
			IndexFragment.inStance.onResume();
		}
	}

	/**
	 * Color strings used across the header methods. "#7f000000" is black at about half opacity,
	 * used for the strip over white headers.
	 */
	private Boolean isSetTemplet = true;
	private String whiteColorString = "#ffffff";
	private String statusColorString = "#7f000000";
	private String defaultColorString="#b2b2b2";
	private String defaultTextColorString="#999999";
	/**
	 * Replayed by switchIndexShouYe; setTitleBar writes both from the title bar configuration.
	 */
	private Boolean isShowSearch = true;
	private boolean isShowTitleName = true;

	/**
	 * Applies a theme: sets the base status color, stores the theme color and app id, refreshes
	 * the unread indicator, then styles the header. A theme color that Color.parseColor cannot
	 * parse throws before anything is stored.
	 */
	public void setThemeBar(ThemeBar themeBar) {

			setStatusColor(Color.parseColor(themeBar.getThemeColor()));
			SharedPreUtils.setStringToPre(this, "themeColor", themeBar.getThemeColor());
			PrintLog.printError(TAG, " ThemeColor:" +themeBar.getThemeColor());
			checkUnreadMessage();
			SharedPreUtils.setStringToPre(this, "appId", themeBar.getAppId());
			linearBar.setVisibility(View.GONE);
			setHeadColor(themeBar);
	}

	/**
	 * Styles the header from the header color, falling back to the theme color when it is empty;
	 * the fallback is written back into themeBar.
	 */
	public void setHeadColor(ThemeBar themeBar){
		PrintLog.printError(TAG, " HeaderColor:" + themeBar.getHeaderColor());
		if(CommonUtils.isEmpty(themeBar.getHeaderColor())){
			themeBar.setHeaderColor(themeBar.getThemeColor());
		}
		String headerColor = themeBar.getHeaderColor();
		// This is an exact string match, so only "#ffffff" as written selects the dark icon
		// variants, the translucent strip and the dark text. Every other value gets the standard
		// icons, a strip and system bar in that color, and white text.
		if (whiteColorString.equals(headerColor)) {
			PrintLog.printError(TAG, "白色");
			toolbarSearch.setBackgroundResource(R.mipmap.bt_top_search2);
			toolbarUser.setBackgroundResource(R.mipmap.general_user2);
			homeTopBack.setBackgroundResource(R.mipmap.general_back2);
			toolbarShare.setBackgroundResource(R.mipmap.bt_dsxq_share2);
			linearBar.setVisibility(View.VISIBLE);
			StatusBarCompat.compat(this, Color.parseColor(statusColorString));
			topStatusView.setBackgroundColor(Color.parseColor(statusColorString));
			leftTitleTextView.setTextColor(getResources().getColor(R.color.headwhitefontcolor));
			tooBarTitle.setTextColor(getResources().getColor(R.color.headwhitefontcolor));
		} else {
			toolbarSearch.setBackgroundResource(R.mipmap.bt_top_search);
			toolbarUser.setBackgroundResource(R.mipmap.general_user);
			homeTopBack.setBackgroundResource(R.mipmap.general_back);
			toolbarShare.setBackgroundResource(R.mipmap.bt_dsxq_share);
			topStatusView.setBackgroundColor(Color.parseColor(themeBar.getHeaderColor()));
			StatusBarCompat.compat(this, Color.parseColor(themeBar.getHeaderColor()));
			leftTitleTextView.setTextColor(Color.WHITE);
			tooBarTitle.setTextColor(Color.WHITE);
		}
		// The toolbar background always takes the header color, which is also passed to the base
		// class.
		indexToolBar.setBackgroundColor(Color.parseColor(themeBar.getHeaderColor()));
		setBaseHeaderColor(themeBar.getHeaderColor());
	}

	/**
	 * Applies the title bar configuration: display style, logo, title text and search button.
	 * Everything is inside one try block, so any failure is logged and the later steps are
	 * skipped.
	 */
	public void setTitleBar(final TitleBar titleBar) {
		try {
			PrintLog.printDebug(TAG, "---titleBar--" + titleBar.getStyle());


			// "pic" shows only the logo, "text" only the title, and any other style both. The flag
			// is kept so that switchIndexShouYe can restore the choice.
			if ("pic".equals(titleBar.getStyle())) {
				leftTitleTextView.setVisibility(View.GONE);
				isShowTitleName = false;
				logoImage.setVisibility(View.VISIBLE);
			} else if ("text".equals(titleBar.getStyle())) {
				leftTitleTextView.setVisibility(View.VISIBLE);
				isShowTitleName = true;
				logoImage.setVisibility(View.GONE);
			} else {
				leftTitleTextView.setVisibility(View.VISIBLE);
				isShowTitleName = true;
				logoImage.setVisibility(View.VISIBLE);
			}

			// 设置logo
			Target target = new Target() {
				// Sizes the logo to a fixed 34 dp height and keeps its aspect ratio. For a 200×100
				// bitmap at density 3, the height is 102 px and the width is 204 px, with a 10 dp
				// left margin.
				@Override
				public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
					try {
						float bitmapWidth = bitmap.getWidth();
						float bitmapHeight = bitmap.getHeight();
						float ratio = bitmapWidth / bitmapHeight;

						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
						params.addRule(RelativeLayout.CENTER_VERTICAL);
						params.height = CommonUtils.dip2px(homePageActivityInstance, 34.0F);
						params.width = (int) (ratio * params.height);
						params.leftMargin = CommonUtils.dip2px(homePageActivityInstance, 10.0F);
						// The logo is centered in the header only for the "pic" style with a logo
						// position of "center"; otherwise it stays left-aligned.
						if (!CommonUtils.isEmpty(titleBar.getStyle()) && titleBar.getStyle().equals("pic")
								&& !CommonUtils.isEmpty(titleBar.getLogoPosition())
								&& "center".equals(titleBar.getLogoPosition())) {
							params.addRule(RelativeLayout.CENTER_IN_PARENT);
						}
						logoImage.setLayoutParams(params);
						logoImage.setImageBitmap(bitmap);
					} catch (Exception e) {
						PrintLog.printError(TAG, "setlogoImage失败：" + e.getMessage());
					}
				}

				@Override
				public void onBitmapFailed(Drawable errorDrawable) {
					PrintLog.printError(TAG, "图片读取错误");
				}

				@Override
				public void onPrepareLoad(Drawable placeHolderDrawable) {
					PrintLog.printDebug(TAG, "onPrepareLoad");
				}
			};
			// Picasso holds targets weakly, so the anonymous target is also stored as the view's
			// tag to keep a strong reference until the bitmap arrives.
			Picasso.with(this).load(titleBar.getLogo()).into(target);
			logoImage.setTag(target);

			// 设置头部标题
			leftTitleTextView.setText(titleBar.getTitle());
			// The title is also saved under "titleName" for other screens to read.
			SharedPreUtils.setStringToPre(this, "titleName", titleBar.getTitle());

			// 搜索
			PrintLog.printError(TAG, "是否显示搜索按钮  " + titleBar.getShowSearch());
			// Comparing with false hides search only for an explicit false; any other value shows
			// it.
			if (titleBar.getShowSearch() == false) {
				toolbarSearch.setVisibility(View.GONE);
				isShowSearch = false;
			} else {
				toolbarSearch.setVisibility(View.VISIBLE);
				isShowSearch = true;
			}
		} catch (Exception e) {
			PrintLog.printError(TAG, "setTitleBar失败：" + e.getMessage());
		}

	}

	/**
	 * Leaves fullscreen mode, sets a white window background and shows the status strip and the
	 * header.
	 */
	public void showTitleBar() {

		topStatusView.setVisibility(View.VISIBLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setBackgroundDrawableResource(R.color.white);
		indexToolBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 重写Activity的方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the back key press. The method never calls super and returns false for
		// every key.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			PrintLog.printDebug(TAG,
					"----onKeyDown-- curFragment--" + curFragment.getClass().getName() + "----"
							+ (curFragment instanceof NewsBlogListFragment));
			// On the home page, back asks for confirmation before leaving.
			if (curFragment instanceof IndexFragment) {
				new AlertDialog.Builder(this)
						.setTitle("提示")
						.setMessage("确定退出" + this.getResources().getText(R.string.app_name))
						.setPositiveButton("确认退出", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Exit order: static instances are cleared and the network
								// receiver is unregistered, then the launcher is brought forward
								// so the app goes to the background.
								isSetTemplet = true;
								cleanInstance();
								AppContext.getInstance().unRegisterNetReceiver();

								Intent home = new Intent(Intent.ACTION_MAIN);
								home.addCategory(Intent.CATEGORY_HOME);
								home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(home);
								// Clears a per-user stored value whose key is a fixed prefix plus
								// the stored customer id.
								String user_id = SharedPreUtils.getPreStringInfo(HomePageActivity.this,
										"user_customerId");
								SharedPreUtils.setStringToPre(HomePageActivity.this,
										"topicContent_arbscbffdsfasoqaxcvudowoewvwecot_" + user_id, "");
								// If AppContext reports a pending patch, the flag is reset and the
								// whole app exits; otherwise only this activity finishes.
								if(null!=AppContext.getInstance()&&AppContext.getInstance().isHasPatch()){
									PrintLog.printError(TAG,"有最新安装包 退出安装包");
									AppContext.getInstance().setHasPatch(false);
									AppManager.getAppManager().AppExit(homePageActivityInstance);
								}else{
									finish();
								}
							}
						}).setNegativeButton("继续使用", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
			} else if (curFragment instanceof NewsBlogListFragment) {
				// The news list fragment handles the back key itself.
				PrintLog.printDebug(TAG, "新闻资讯-----");
				NewsBlogListFragment.newsInstance.onKeyDown(keyCode, event);
			} else if (curFragment instanceof WebFragment) {
				// 网页后退监听
				if(WebFragment.getInstance().showBack()){
					// A web page with history goes back one step. Without history, the web
					// fragment's view is torn down and the home page is shown.
					WebFragment.getInstance().onBack();
				}else{
					WebFragment.getInstance().onDestroyView();
					switchIndexShouYe();
				}

			} else {
				// Back on any other page returns to the home page instead of leaving.
				PrintLog.printDebug(TAG, "跳转回首页");
				switchIndexShouYe();
			}
		}
		return false;
	}

	//静态命令清除
	private void cleanInstance() {
		// Nulls every static fragment instance and the activity instance, so the next launch
		// builds new fragments instead of reusing ones bound to this activity.
		MyInfoFragement.myInfoStance = null;
		IndexFragment.inStance = null;
		CommunityFragment.inStance = null;
		homePageActivityInstance = null;
		LiveVideoListFragement.liveInstance = null;
		VideoListFragment.videoInstance = null;
		CategoryListFragment.cateInstance = null;
		NewsBlogListFragment.newsInstance = null;
		SubjectListFragment.subInstance = null;
		IntegrtionListFragment.inteInstance = null;
		QkMallFragment.instance = null;
		CampainListFragment.camInstance = null;
		LotteryListFragment.lotInstance = null;
		LiveBroadListFragment.broaInstance = null;
		WebFragment.instance = null;
		ZhuZhanCommunityFragment.inStance = null;
		DiscoveryFragment.inStance = null;
		RecomGoodsFragment.instance = null;
	}

	/**
	 * 获得状态栏的高度
	 *
	 * @return
	 */
	public int getStatusBarHeight() {
		// Reads the platform's internal status_bar_height dimension by reflection and converts it
		// to pixels; any failure is logged and 0 is returned. setStatusBar uses
		// CommonUtils.getStatusBarHeight instead.
		int statusHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			statusHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusHeight;
	}

	/**
	 * 去除启动页
	 */
	public void removeSplash() {
		// Ends the splash state by leaving the fullscreen mode set in onBeforeSetContentLayout and
		// showing the status strip over a white window.
		PrintLog.printError(TAG, "去除闪屏页面");

		topStatusView.setVisibility(View.VISIBLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setBackgroundDrawableResource(R.color.white);
	}

	/**
	 * Asks the server for update status with sign "false"; a network failure is only logged.
	 */
	public void refreshUpdate() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("model", "common");
		params.put("method", "checkUpdate");
		params.put("sign", "false");
		OkHttpUtils.get().params(params).build().execute(new OkHttpResponseCallback() {
			@Override
			public void onError(Call call, Exception e) {
				PrintLog.printError(TAG, "error:" + e);
			}

			@Override
			public void onResponse(Object response) {
				String result = (String) response;
				parseUpdateResponse(result);
			}

			public void parseUpdateResponse(String response) {
				String temps = GsonUtils.getNoteJsonString(response, "results");
				String retTemp = GsonUtils.getNoteJsonString(temps, "ret");
				// A "ret" that is missing or not a number makes parseInt throw inside the
				// callback. A value of 209 shows a blocking dialog that exits the app from its
				// button or from the back key.
				if (209 == Integer.parseInt(retTemp)) {
					// 测试已过期
					TextView v = new TextView(homePageActivityInstance);
					v.setText("测试版已过期，无法使用");
					v.setPadding(10, 30, 10, 10);
					v.setGravity(Gravity.CENTER);
					v.setTextSize(18);
					Dialog dialog2 = CommonUtils.getBuilder(homePageActivityInstance)
							.setView(v)
							.setPositiveButton("我知道了",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											AppManager.getAppManager().AppExit(homePageActivityInstance);
										}
									})
							.setOnKeyListener(new DialogInterface.OnKeyListener() {
								@Override
								public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
									if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
										// 按返回键退出应用
										AppManager.getAppManager().AppExit(homePageActivityInstance);
									}
									// Returns false so the dialog still processes the key after
									// the exit is started.
									return false;
								}
							}).create();
					// Touching outside does not dismiss the dialog, so leaving the app is the only
					// way out.
					dialog2.setCanceledOnTouchOutside(false);
					dialog2.show();
				} else {
					// For any other ret the body is parsed into CheckUpdateBean. Its description
					// is shown only when the bean exists and AppConfig.APP_ISEXAMINE is true, and
					// the button only closes the dialog.
					String body = GsonUtils.getNoteJsonString(temps, "body");
					CheckUpdateBean bean = (new Gson()).fromJson(body, CheckUpdateBean.class);
					if (null != bean && AppConfig.APP_ISEXAMINE) {
						TextView v = new TextView(homePageActivityInstance);
						v.setText(bean.getDescript());
						v.setPadding(10, 30, 10, 10);
						v.setGravity(Gravity.CENTER);
						v.setTextSize(18);
						CommonUtils.getBuilder(homePageActivityInstance)
								.setView(v)
								.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).show();
					}
				}
			}
		});
	}

	/**
	 * Binds the ButterKnife fields once the base onCreate has returned.
	 */
	@Override
	protected void onCreate(Bundle saveInstanceState){
		super.onCreate(saveInstanceState);
		ButterKnife.bind(this);
	}
	///////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////全屏/////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onBeforeSetContentLayout(){
		// Sets the page code and switches to fullscreen before the layout is set; removeSplash,
		// showTitleBar and the personal-page branch of initView undo the fullscreen mode.
		pageCode = "index";
		ScreenUtil.setFllScreen(this);
	}

	/**
	 * No base toolbar is used; the activity's own header views from index_total are used instead.
	 */
	@Override
	protected boolean hasToolBar() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.index_total;
	}

	@Override
	protected boolean hasBackButton() {return false;}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// The return from the permission settings screen runs the permission request again. The
		// result may still be routed below.
		if(requestCode==PermissionHelper.REQUEST_CODE_SETTING){
			permissionCheck();
		}
		// For request codes 5 and 6 the result is passed to curFragment without a null check, so
		// curFragment must be set by then.
		if(RESULT_OK == resultCode && (requestCode == 6||requestCode==5)) {
			this.curFragment.onActivityResult(requestCode,resultCode,data);
		} else if(this.curFragment!=null && this.curFragment instanceof WebFragment){
			this.curFragment.onActivityResult(requestCode,resultCode,data);
		}else{
			super.onActivityResult(requestCode,resultCode,data);
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
		// The "path" extra is set by the notification handler when it starts this activity. It is
		// routed once and then removed so later resumes do not route it again.
		PrintLog.printError("HomePageActivity:",this.getIntent().getStringExtra("path"));
		if(this.getIntent().getStringExtra("path")!=null) {
			RouteHelper.skip(this,this.getIntent().getStringExtra("path"));
			getIntent().removeExtra("path");
		}
	}

	@Override
	protected void onStop(){
		super.onStop();
		// The helper may be null if onStop runs before initView created it.
		if(permissionHelper!=null){
			permissionHelper.dispose();
		}
	}

	/**
	 * Opens a column page chosen by link name and component id after switching the header to the
	 * column style: title and share and search shown, logo and left title hidden.
	 */
	public void changeToFragment(String onClickLink,String componentId) {
		PrintLog.printDebug(TAG, "----changeToFragment----" + onClickLink + " ===componentId= " + componentId);
		int color = SharedPreUtils.getPreIntInfo(this, "headerColor");
		if (Color.parseColor(whiteColorString) == color) {
			topStatusView.setBackgroundColor(Color.parseColor(statusColorString));
			linearBar.setVisibility(View.VISIBLE);
		} else {
			topStatusView.setBackgroundColor(color);
		}
		indexToolBar.setVisibility(View.VISIBLE);
		logoImage.setVisibility(View.GONE);
		leftTitleTextView.setVisibility(View.GONE);
		tooBarTitle.setVisibility(View.VISIBLE);
		topStatusView.setVisibility(View.VISIBLE);
		homeTopBack.setVisibility(View.GONE);
		PrintLog.printDebug(TAG, "--------显示分享按钮");
		toolbarShare.setVisibility(View.VISIBLE);
		toolbarSearch.setVisibility(View.VISIBLE);

		// A switch on a String throws NullPointerException for null, so onClickLink must not be
		// null. An unknown link maps to -1, which opens nothing but still restyles the header and
		// updates the title.
		int typeCode=0;
		switch (onClickLink){
			case "tuwenzhibo":
				typeCode=12;
				break;
			case "jingcai":
				typeCode=11;
				break;
			case "zixuntuijian":
				typeCode=10;
				break;
			case "xinwenzixun":
				typeCode=9;
				break;
			case "choujiang":
				typeCode=8;
				break;
			case "huodongzhuanqu":
				typeCode=7;
				break;
			case "juhe":
				typeCode=6;
				break;
			case "fenleivideotui":
				typeCode=5;
				break;
			case "fenleivideo":
				typeCode=4;
				break;
			case "dianshidiantui":
				typeCode=3;
				break;
			case "dianshidian":
				typeCode=2;
				break;
			case "zhibotui":
				typeCode=1;
				break;
			case "duoluzhi":
				typeCode=0;
				break;
			case "circletui":
				typeCode=14;
				break;
			case "quanzi":
				typeCode=13;
				break;
			case "zhuzhancircle":
				typeCode=15;
				break;
			case "zhuzhanfound":
				typeCode=16;
				break;
			case "zhuzhanshangpin":
				typeCode=17;
				break;
			case "baoliao":
				typeCode=18;
				break;
			default:
				typeCode=-1;
				break;
		}
		// Paired codes share one fragment type through fall-through: 0 and 1, 2 and 3, 4 and 5, 9
		// and 10. For example, "dianshidiantui" gives 3 and opens the same VideoListFragment
		// branch as "dianshidian".
		switch (typeCode) {
			case 0:
				// 多路直栏目跳转
			case 1:
				// 直播栏目跳转
				if (null != LiveVideoListFragement.liveInstance) {
					// A cached instance built for another component id is dropped and rebuilt. The
					// old fragment stays added to the manager, where changeFragment has only
					// hidden it.
					if (!componentId.equals(LiveVideoListFragement.liveInstance.getComponentId())) {
						LiveVideoListFragement.liveInstance = null;
					}
				}
				if (LiveVideoListFragement.liveInstance == null) {
					LiveVideoListFragement fragment = new LiveVideoListFragement(componentId, this.tooBarTitle);
					changeFragment(R.id.contentLayout, fragment);
				} else {
					// A reused instance gets its share URL reset for the component before it is
					// shown again.
					LiveVideoListFragement.liveInstance.resetShareUrl(componentId);
					changeFragment(R.id.contentLayout, LiveVideoListFragement.liveInstance);
				}

				break;
			case 2:
				// 点视点栏目跳转
				// 点视点推荐栏目跳转
			case 3:
				if (null != VideoListFragment.videoInstance) {
					if (!componentId.equals(VideoListFragment.videoInstance.getComponentId())) {
						VideoListFragment.videoInstance = null;
					}
				}
				if (VideoListFragment.videoInstance == null) {
					VideoListFragment fragment = new VideoListFragment(componentId, this.tooBarTitle);
					changeFragment(R.id.contentLayout, fragment);
				} else {
					VideoListFragment.videoInstance.resetShareUrl(componentId);
					changeFragment(R.id.contentLayout, VideoListFragment.videoInstance);
				}
				break;
			case 4:
				// 分类视频栏目跳转
			case 5:
				// 分类视频推荐栏目跳转
				if (null != CategoryListFragment.cateInstance) {
					if (!componentId.equals(CategoryListFragment.cateInstance.getComponentId())) {
						CategoryListFragment.cateInstance = null;
					}
				}
				if (CategoryListFragment.cateInstance == null) {
					CategoryListFragment fragment = new CategoryListFragment(componentId, this.tooBarTitle);
					changeFragment(R.id.contentLayout, fragment);
				} else {
					CategoryListFragment.cateInstance.resetShareUrl(componentId);
					changeFragment(R.id.contentLayout, CategoryListFragment.cateInstance);
				}
				break;
			case 6:
				// 聚合栏目跳转
				if (null != IntegrtionListFragment.inteInstance) {
					if (!componentId.equals(IntegrtionListFragment.inteInstance.getComponentId())) {
						IntegrtionListFragment.inteInstance = null;
					}
				}
				if (IntegrtionListFragment.inteInstance == null) {
					IntegrtionListFragment fragment = new IntegrtionListFragment(componentId, this.tooBarTitle);
					changeFragment(R.id.contentLayout, fragment);
				} else {
					IntegrtionListFragment.inteInstance.resetShareUrl(componentId);
					changeFragment(R.id.contentLayout, IntegrtionListFragment.inteInstance);
				}
				break;
			case 7:
				// 活动栏目跳转
				if (null != CampainListFragment.camInstance) {
					if (!componentId.equals(CampainListFragment.camInstance.getComponentId())) {
						CampainListFragment.camInstance = null;
					}
				}
				if (CampainListFragment.camInstance == null) {
					CampainListFragment fragment = new CampainListFragment(componentId, this.tooBarTitle);
					changeFragment(R.id.contentLayout, fragment);
				} else {
					CampainListFragment.camInstance.resetShareUrl(componentId);
					changeFragment(R.id.contentLayout, CampainListFragment.camInstance);

				}
				break;
			case 8:
				// 抽奖栏目跳转
				if (null != LotteryListFragment.lotInstance) {
					if (!componentId.equals(LotteryListFragment.lotInstance.getComponentId())) {
						LotteryListFragment.lotInstance = null;
					}
				}
				if (LotteryListFragment.lotInstance == null) {
					LotteryListFragment fragment = new LotteryListFragment(componentId, this.tooBarTitle);
					changeFragment(R.id.contentLayout, fragment);
				} else {
					LotteryListFragment.lotInstance.resetShareUrl(componentId);
					changeFragment(R.id.contentLayout, LotteryListFragment.lotInstance);
				}
				break;
			case 9:
				// 资讯栏目跳转
			case 10:
				// 资讯栏目推荐跳转
				if (null != NewsBlogListFragment.newsInstance) {
					if (!componentId.equals(NewsBlogListFragment.newsInstance.getComponentId())) {
						NewsBlogListFragment.newsInstance = null;
					}
				}
				if (NewsBlogListFragment.newsInstance == null) {
					NewsBlogListFragment fragment = new NewsBlogListFragment(componentId, this.tooBarTitle);
					changeFragment(R.id.contentLayout, fragment);
				} else {
					// The news fragment reloads through initData instead of resetShareUrl when
					// reused.
					NewsBlogListFragment.newsInstance.initData();
					changeFragment(R.id.contentLayout, NewsBlogListFragment.newsInstance);
				}
				break;
			case 11:
				// 专题栏目跳转
				if (null != SubjectListFragment.subInstance) {
					if (!componentId.equals(SubjectListFragment.subInstance.getComponentId())) {
						SubjectListFragment.subInstance = null;
					}
				}
				if (SubjectListFragment.subInstance == null) {
					SubjectListFragment fragment = new SubjectListFragment(componentId, this.tooBarTitle);
					changeFragment(R.id.contentLayout, fragment);
				} else {
					SubjectListFragment.subInstance.resetShareUrl(componentId);
					changeFragment(R.id.contentLayout, SubjectListFragment.subInstance);
				}
				break;
			case 12:
				// 图文直播栏目跳转
				if (null != LiveBroadListFragment.broaInstance) {
					if (!componentId.equals(LiveBroadListFragment.broaInstance.getComponentId())) {
						LiveBroadListFragment.broaInstance = null;
					}
				}
				if (LiveBroadListFragment.broaInstance == null) {
					LiveBroadListFragment fragment = new LiveBroadListFragment(componentId, this.tooBarTitle);
					changeFragment(R.id.contentLayout, fragment);
				} else {
					LiveBroadListFragment.broaInstance.resetShareUrl(componentId);
					changeFragment(R.id.contentLayout, LiveBroadListFragment.broaInstance);
				}
				break;
			// Codes 13 and 14 both open the community page for the component.
			case 14:
				switchIndexCommunity(componentId);
				break;
			case 13:
				switchIndexCommunity(componentId);
				break;
			case 15:
				switchIndexZhuCommunity();
				break;
			case 16:
				switchIndexFound();
				break;
			case 17:
				switchIndexqkMall();
				break;
			case 18:
				// Any existing web fragment's view is destroyed first; switchIndexTipOff then
				// creates a new WebFragment.
				if(WebFragment.getInstance()!=null){
					WebFragment.getInstance().onDestroyView();
				}
				switchIndexTipOff(componentId);
				break;
		}
		// Runs after every branch. A title stored under the component id replaces the one shown;
		// an empty stored title leaves it unchanged.
		changeTitleName(componentId);
	}

	//社区
	public void switchIndexCommunity(String componentId) {
		// Shows the community page without the header but with a colored strip. changeIcon(2)
		// leaves both fixed tabs unselected.
		PrintLog.printError(TAG, "switchIndexCommunity");
		indexToolBar.setVisibility(View.GONE);
		topStatusView.setVisibility(View.VISIBLE);
		int color = SharedPreUtils.getPreIntInfo(this, "headerColor");
		if (Color.parseColor(whiteColorString) == color) {
			topStatusView.setBackgroundColor(Color.parseColor(statusColorString));
			linearBar.setVisibility(View.VISIBLE);
		} else {
			topStatusView.setBackgroundColor(color);
		}
		changeIcon(2);
		// An existing community fragment is reset and its ads reloaded for the new component id
		// before it is shown; otherwise a new one is built for that id.
		if (null != CommunityFragment.inStance) {
			CommunityFragment.inStance.resetFragment();
			CommunityFragment.inStance.refreshAdView(componentId);
			changeFragment(R.id.contentLayout, CommunityFragment.inStance);
		} else {
			CommunityFragment fragment = new CommunityFragment(componentId);
			fragment.refreshAdView(componentId);
			changeFragment(R.id.contentLayout, fragment);
		}
		// Stores the static isLiveCircle value in a preference, then records the page view under
		// "circle-index".
		SharedPreUtils.setBooleanToPre(this,"arbscbffdsfasoqaxcvudowoewvwecot_hasLiveModel",getLiveCircle());
		pageCode="circle-index";
		addPageViewStat();
		checkUnreadMessage();
	}

	//主站社区
	public void switchIndexZhuCommunity() {
		// Shows the main-site community page under a header with a fixed title. Its static
		// instance is reused whatever column was open before.
		topStatusView.setVisibility(View.VISIBLE);
		changeIcon(6);
		indexToolBar.setVisibility(View.VISIBLE);
		toolbarSearch.setVisibility(View.VISIBLE);
		int color = SharedPreUtils.getPreIntInfo(this, "headerColor");
		if (Color.parseColor(whiteColorString) == color) {
			topStatusView.setBackgroundColor(Color.parseColor(statusColorString));
			linearBar.setVisibility(View.VISIBLE);
		} else {
			topStatusView.setBackgroundColor(color);
		}

		logoImage.setVisibility(View.GONE);
		tooBarTitle.setVisibility(View.VISIBLE);
		// This fixed title can still be replaced by changeTitleName when it is reached from
		// changeToFragment.
		tooBarTitle.setText("生活圈");
		if (null != ZhuZhanCommunityFragment.inStance) {
			changeFragment(R.id.contentLayout, ZhuZhanCommunityFragment.inStance);
		} else {
			ZhuZhanCommunityFragment fragment = new ZhuZhanCommunityFragment();
			changeFragment(R.id.contentLayout, fragment);
		}
	}

	//发现
	public void switchIndexFound() {
		// Shows the discovery page full-bleed: the strip is hidden on API 19 and above, and the
		// color bar and header are hidden, like the personal page.
		PrintLog.printDebug(TAG, "跳转到发现页面===");
		if (Build.VERSION.SDK_INT >= 19) {
			topStatusView.setVisibility(View.GONE);
		}
		linearBar.setVisibility(View.GONE);
		indexToolBar.setVisibility(View.GONE);
		changeIcon(4);


		if (null != DiscoveryFragment.inStance) {
			changeFragment(R.id.contentLayout, DiscoveryFragment.inStance);
		} else {
			PrintLog.printDebug(TAG, "跳转到新的发现页面===");
			DiscoveryFragment discoveryFragment = new DiscoveryFragment();
			changeFragment(R.id.contentLayout, discoveryFragment);
		}
	}

	//轻快购
	public void switchIndexqkMall() {
		// Shows the mall page full-bleed in the same way as switchIndexFound, reusing
		// RecomGoodsFragment.instance when present.
		changeIcon(5);
		PrintLog.printDebug(TAG, "跳转到轻快购页面===");
		if (Build.VERSION.SDK_INT >= 19) {
			topStatusView.setVisibility(View.GONE);
		}
		linearBar.setVisibility(View.GONE);
		indexToolBar.setVisibility(View.GONE);
		if (null != RecomGoodsFragment.instance) {
			changeFragment(R.id.contentLayout, RecomGoodsFragment.instance);
		} else {
			PrintLog.printDebug(TAG, "跳转到新的发现页面===");
			RecomGoodsFragment discoveryFragment = new RecomGoodsFragment();
			changeFragment(R.id.contentLayout, discoveryFragment);
		}
	}

	//报料
	private void switchIndexTipOff(String compoentId) {
		// Always builds a new WebFragment for the component under a header with a fixed title and
		// search shown.
		topStatusView.setVisibility(View.VISIBLE);
		indexToolBar.setVisibility(View.VISIBLE);
		logoImage.setVisibility(View.GONE);
		tooBarTitle.setText("报料");
		leftTitleTextView.setVisibility(View.GONE);
		toolbarSearch.setVisibility(View.VISIBLE);
		homeTopBack.setVisibility(View.GONE);
		PrintLog.printDebug(TAG, "跳转到新的发现页面===");
		WebFragment webFragment=new WebFragment(compoentId);
		changeFragment(R.id.contentLayout, webFragment);
	}

	//改变标题
	private void changeTitleName(final String componentId) {
		// Looks up a title stored under the component id itself as the preference key.
		String testtitle = SharedPreUtils.getPreStringInfo(this, componentId);
		if (!CommonUtils.isEmpty(testtitle)) {
			tooBarTitle.setText(testtitle);
		}
	}
	/**
	 * Returns the static flag that initButtomNavgation sets to true.
	 */
	public Boolean getLiveCircle(){
		return  isLiveCircle;
	}

	/**
	 * Only logs; the views have their own listeners.
	 */
	@Override
	public void onClick(View v) {
		PrintLog.printDebug(TAG, "点击事件");
	}

	//----WebView 文件上传功能
	@Override
	public void openFileChooserImpl(ValueCallback<Uri> uploadMsg){
		// The file chooser callback is passed on only while a web page is current; otherwise
		// nothing is done with uploadMsg.
		if(null!=this.curFragment&&this.curFragment instanceof WebFragment){
			WebFragment.getInstance().openFileChooserImpl(uploadMsg);
		}
	}

	/**
	 * Same forwarding for the chooser variant that returns several URIs.
	 */
	@Override
	public void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg){
		if(null!=this.curFragment&&this.curFragment instanceof WebFragment){
			WebFragment.getInstance().openFileChooserImplForAndroid5(uploadMsg);
		}
	}

	/**
	 * After a web page finishes loading, the header back arrow is shown and wired to web back when
	 * the page has history; otherwise it is hidden and its listener is cleared.
	 */
	@Override
	public void setWebViewOnLoadFinish(){
		super.setWebViewOnLoadFinish();
		if(null!=this.curFragment&&this.curFragment instanceof WebFragment){
			// 加载完毕后，返回按钮的逻辑

			if(WebFragment.getInstance().showBack()){
				homeTopBack.setVisibility(View.VISIBLE);
				homeTopBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						WebFragment.getInstance().onBack();
					}
				});
			}else{
				homeTopBack.setVisibility(View.GONE);
				homeTopBack.setOnClickListener(null);
			}
		}
	}
}
