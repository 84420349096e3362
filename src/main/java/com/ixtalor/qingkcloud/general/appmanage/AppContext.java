/*
 * Application subclass that starts app-wide services and holds global state, reached through the
 * static instance that onCreate sets. Before onCreate runs, attachBaseContext may block on devices
 * below API 21. It waits until the second dex's SHA1 from the APK manifest matches a stored value,
 * then installs MultiDex. onCreate then sets up image loading, logging, the HTTP timeout, share
 * SDKs, crash reporting, a connectivity receiver, a server clock check and push registration.
 * Login data, properties and cookies go through AppConfig and PersistentCookieStore, while static
 * helpers that read the device id, token, app id and clock offset rely on instance already being
 * set.
 */
package com.ixtalor.qingkcloud.general.appmanage;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Customer;
import com.ixtalor.qingkcloud.bean.TimeBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseApplication;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.image.ImageLoaderProxy;
import com.ixtalor.qingkcloud.general.image.ImageOptions;
import com.ixtalor.qingkcloud.general.image.picasso.PicassoImageLoader;
import com.ixtalor.qingkcloud.general.listener.NetWorkReceiver;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.ixtalor.qingkcloud.general.okhttp.cookie.PersistentCookieStore;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.MyFreshHeader;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SPUtils;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.StringUtils;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tauth.Tencent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import okhttp3.Request;

/**
 *
 * 应用程序context上下文
 * 用于应用程序间的通讯，AppContext为应用程序提供了一些全局变量所需要的数据
 *
 */
public class AppContext extends BaseApplication {

	/**
	 * Null until onCreate assigns it, so static helpers such as uid, appid and token must be
	 * called after onCreate.
	 */
	private static AppContext instance;

	/**
	 * In the shown code these are only read by their getters and reset by cleanLoginInfo and
	 * Logout.
	 */
	private boolean login;
	private int loginUid;

	private int ScreenWidth;
	private int ScreenHeight;
	/**
	 * Process-wide flag written by setIsFirstIn; it is separate from the static isFirstIn()
	 * method, which reads the "firstIn" preference instead.
	 */
	public static boolean isFirstIn = true;
	private Customer customer;
	/**
	 * Broadcast by the push registration success callback after the device token is saved.
	 */
	public static final String UPDATE_STATUS_ACTION = "com.umeng.message.example.action.UPDATE_STATUS" ;
	public static final int PAGE_SIZE = 20;
	private NetWorkReceiver netWorkReceiver;

	static {

		// 设置全局的Header构建器
		SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
			// Registered during class initialization, so every SmartRefreshLayout without its own
			// header gets this one with white primary colors.
			@Override
			public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
				layout.setPrimaryColorsId(R.color.white, android.R.color.white);//设置颜色
				return new MyFreshHeader(context);
			}
		});
		//设置全局的Footer构建器
		SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
			@Override
			public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
				return new ClassicsFooter(context).setDrawableSize(20f);
			}
		});//指定为经典Footer
		// Loaded during class initialization so the native stringFromJNI can bind; if the library
		// is missing, loading this class fails.
		System.loadLibrary("qingk-jni");

	}
	/**
	 * Instance method that writes the static field, so the new value is seen by every reader in
	 * the process.
	 */
	public void setIsFirstIn(boolean isFirst){
		isFirstIn = isFirst;
	}

	public static AppContext getInstance() {
		return instance;
	}

	/**
	 * Held only in memory, through isHasPatch and setHasPatch.
	 */
	private boolean hasPatch = false;
	/**
	 * 设置是否加载图片
	 * 
	 * @param flag
	 */
	public static void setLoadImage(boolean flag) {
		set( "KEY_LOAD_IMAGE", flag);
	}

	/**
	 * 是否为第一次启动
	 * 
	 * @return
	 */
	public static boolean isFristStart() {
		// Defaults to true when the key is absent, so a fresh install reports a first start until
		// setFristStart(false) stores false.
		return getPreferences().getBoolean("KEY_FRIST_START", true);
	}

	/**
	 * 更改第一次启动标识
	 * 
	 * @param flag
	 */
	public static void setFristStart(boolean flag) {
		set("KEY_FRIST_START", flag);
	}

	public Customer getCustomer() {
		return customer;
	}

	/**
	 * Keeps the customer in memory and persists it under "app_user_info", the same key onCreate
	 * reads back, so the user survives a restart.
	 */
	public void setCustomer(Customer customer) {
		this.customer = customer;
		SPUtils.getInstance().saveObject("app_user_info", customer);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so the initializers below, and any static helper they reach, can use
		// instance.
		instance = this;
		AutoLayoutConifg.getInstance().useDeviceSize();

		//初始化ImageLoader
		ImageLoaderProxy.getInstance(new PicassoImageLoader(this), getImageConfig());
		//设置logger 日志开关
		PrintLog.setDebug(true);
		LogUtils.getConfig().setLogSwitch(true);
		// Restores the customer saved by setCustomer, so getCustomer reflects the last saved user
		// right after startup.
		customer = (Customer) SPUtils.getInstance().getObject("app_user_info");

		// Connect timeout of 10000 ms for all requests made through OkHttpUtils.
		OkHttpUtils.getInstance().setDebug(false)
				.setConnectTimeout(10000, TimeUnit.MILLISECONDS);

		//初始化第三方
		initShare();

		// 腾讯bugly 初始化，用于统计闪退收集报错信息
		String appId = "YOUR_BUGLY_APP_ID";
		CrashReport.initCrashReport(getApplicationContext(), appId, true);
		//开启网络监听
		setNetListener();
		//检测本地时间，与服务器时间差
		checkTime();
		//初始化友盟推送
		initUmeng();
	}
	private String TAG = "AppContext";
	/**
	 * Registers for push; on success the device token is saved to preferences and
	 * UPDATE_STATUS_ACTION is broadcast, while on failure both error strings are only logged.
	 */
	private  void initUmeng(){
		//获取消息推送代理示例
		final PushAgent mPushAgent = PushAgent.getInstance(this);
		//注册推送服务
		mPushAgent.register(new IUmengRegisterCallback() {

			@Override
			public void onSuccess(String deviceToken) {
				//注册成功会返回deviceToken
				PrintLog.printError(TAG,"注册成功：deviceToken：-------->  " + deviceToken);
				// Uses instance, which onCreate sets before initUmeng runs.
				SharedPreUtils.setStringToPre(instance,"arbscbffdsfasoqaxcvudowoewvwecot_deviceToken",deviceToken);
				sendBroadcast(new Intent(UPDATE_STATUS_ACTION));
			}

			@Override
			public void onFailure(String s, String s1) {
				PrintLog.printError(TAG,"注册失败：-------->  " + "s:" + s + ",s1:" + s1);
			}
		});
		mPushAgent.setNotificationPlaySound(1);
		// The Handler is bound to the thread running onCreate, so the click handler is assigned on
		// that thread about 1000 ms after startup continues.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				 mPushAgent.setNotificationClickHandler(AppConfig.notificationClickHandler);
			}
		},1000);
	}
	
	/**
	 * Each platform whose id and secret are both non-empty appends its suffix; for example, the
	 * first and third checks passing give "_weixin_qq". The sina check also creates and registers
	 * the Weibo API, and the qq check creates the Tencent instance. The joined string is saved
	 * under a version-prefixed preference key.
	 */
	private void initShare(){
		String shares="";
		if(!CommonUtils.isEmpty("YOUR_WEIXIN_APP_ID")  && !CommonUtils.isEmpty("YOUR_WEIXIN_APP_SECRET")){
			shares+="_weixin";
		}
		if(!CommonUtils.isEmpty("YOUR_SINA_APP_ID") && !CommonUtils.isEmpty("YOUR_SINA_APP_SECRET")){
			shares+="_sina";
			weiboShareApi = WeiboShareSDK.createWeiboAPI(getApplicationContext(),"YOUR_SINA_APP_ID");
			weiboShareApi.registerApp();
		}
		if(!CommonUtils.isEmpty("YOUR_QQ_APP_ID") && !CommonUtils.isEmpty("YOUR_QQ_APP_SECRET") ){
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
			shares+="_qq";
		}
		SharedPreUtils.setStringToPre(AppContext.instance, "arbscbffdsfasoqaxcvudowoewvwecot6.0.1.1share_patform_names", shares);
	}
	/**
	 * Stay null unless initShare created them, so callers must check before use.
	 */
	public static IWeiboShareAPI weiboShareApi;
	public static Tencent mTencent;

	/**
	 * description:注册网络监听事件
	 */
	private void setNetListener(){
		//添加网络监听事件
		IntentFilter filter = new IntentFilter();
		// The receiver stays registered until unRegisterNetReceiver removes it.
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		netWorkReceiver = new NetWorkReceiver();
		registerReceiver(netWorkReceiver, filter);
	}

	public boolean containsProperty(String key) {
		Properties props = getProperties();
		return props.containsKey(key);
	}

	/**
	 * Every property method delegates to AppConfig.getAppConfig(this), so keys such as "user.uid"
	 * and "cookie" live in that one store.
	 */
	public Properties getProperties() {
		return AppConfig.getAppConfig(this).get();
	}

	public void setProperties(Properties ps) {
		AppConfig.getAppConfig(this).set(ps);
	}

	public void setProperty(String key, String value) {
		AppConfig.getAppConfig(this).set(key, value);
	}
	/**
	 * 获取APP状态布颜色
	 * @return
	 */
	public int getStatusColor(){
		// A stored 0 counts as unset and is replaced by the default resource color, so a fully
		// transparent color can't be kept as a custom choice.
		int savedColor = SharedPreUtils.getPreIntInfo(this, "statusColor");
		if (savedColor == 0)
			return getResources().getColor(R.color.common_sort_text_sel);
		return savedColor;
	}

	public boolean isWhiteByStatuBar(){

		// True only when the effective color, whether stored or default, equals the white
		// resource.
		return getStatusColor() == getResources().getColor(R.color.white);

	}

	/**
	 * 根据key获取值
	 *
	 * @param key
	 * @return
	 */
	public String getProperty(String key) {
		return AppConfig.getAppConfig(this).get(key);
	}

	/**
	 * 移除值
	 *
	 * @param key
	 */
	public void removeProperty(String... key) {
		AppConfig.getAppConfig(this).remove(key);
	}

	/**
	 * 获得当前app运行的AndroidManifest.xml中的配置信息
	 *
	 * @return
	 */
	public PackageInfo getPackageInfo() {
		// The result is never null; on NameNotFoundException an empty PackageInfo is returned,
		// with its fields unset.
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
			Log.e(TAG,"PackageInfo",e);

		}
		if (info == null)
			info = new PackageInfo();
		return info;
	}

	/**
	 * Resets the in-memory login state and removes the listed user.* properties; cookies are left
	 * alone here, and Logout removes those as well.
	 */
	public void cleanLoginInfo() {
		this.loginUid = 0;
		this.login = false;
		removeProperty("user.uid", "user.name", "user.face", "user.location",
				"user.followers", "user.fans", "user.score",
				"user.isRememberMe", "user.gender", "user.favoritecount");
	}

	public int getLoginUid() {
		return this.loginUid;
	}

	public boolean isLogin() {
		return login;
	}

	public void Logout() {
		cleanLoginInfo();
		cleanCookie();
		this.login = false;
		this.loginUid = 0;
		// Broadcast only after login state and cookie are cleared, so receivers already see the
		// logged-out state.
		Intent intent = new Intent("net.oschina.action.LOGOUT");
		sendBroadcast(intent);
	}

	public void cleanCookie() {
		removeProperty("cookie");
	}

	/**
	 * 清除以temp开头的缓存属性
	 */
	public void clearAppCache() {
		// Removes only keys that start with "temp"; for example, "tempList" is removed while
		// "user.uid" stays.
		Set<Object> keys = getProperties().keySet();
		for (Object key : keys) {
			String k = key.toString();
			if (k.startsWith("temp"))
				removeProperty(k);
		}

	}
	/**
	 * 获取屏幕宽度
	 * @return
	 */

	public int getScreenWidth() {
		return ScreenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		ScreenWidth = screenWidth;
	}

	/**
	 * 获取屏幕高度
	 * @return
	 */

	public int getScreenHeight() {
		return ScreenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		ScreenHeight = screenHeight;
	}

	//用户头像地址
	private String customerHeadImg=" ";
	//用户id
	private String customerId="-1";

	//token
	private String token="";

	public String getCustomerHeadImg() {
		return customerHeadImg;
	}

	public void setCustomerHeadImg(String customerHeadImg) {
		this.customerHeadImg = customerHeadImg;
	}

	public String getCustomerId() {
		return customerId;

	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * description:关闭网络监听事件
	 */
	public void unRegisterNetReceiver(){
		try {
			// Nulling the field makes a repeated call a no-op, and unregister errors are logged
			// rather than rethrown.
			if (netWorkReceiver != null) {
				unregisterReceiver(netWorkReceiver);
				netWorkReceiver = null;
			}
		}catch (Exception e){
			PrintLog.printError(TAG,"Exception:"+e.getMessage());
			Log.e(TAG,"unRegisterNetReceiver",e);
		}
	}
	/**
	 * 生成32位GUID。
	 */
	public static String createGUID() {
		// A random UUID string has 36 characters with four hyphens; removing them leaves 32 hex
		// digits.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 返回设备UID
	 * @return
	 */
	public static String uid() {
		String uuid = "";
		// On Android Q and later, ANDROID_ID is read directly. Earlier versions reuse the id
		// cached under "app_save_uid" when READ_EXTERNAL_STORAGE is granted.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){//Android 10  android Q 及之后版本
			uuid = Settings.System.getString(getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
		}else{
			if(com.yanzhenjie.permission.AndPermission.hasPermissions(getInstance(),"android.permission.READ_EXTERNAL_STORAGE")){
				uuid = SharedPreUtils.getPreStringInfo(instance,"app_save_uid");
			}
			// If that permission is missing the cache isn't read, so a fresh id comes from
			// CommonUtils.getDeviceId and is stored on every such call.
			if(CommonUtils.isEmpty(uuid)){
				uuid = CommonUtils.getDeviceId(instance);
				SharedPreUtils.setStringToPre(instance,"app_save_uid",uuid);
			}
		}
		// A null or empty id falls back to "android".
		return TextUtils.isEmpty(uuid)?"android":uuid;
	}

	/**
	 * 返回系统时间截
	 * @return
	 */
	public static String timestamp() {
		// Subtracting AppConfig.TIME_LAG moves local time toward server time; for example, a clock
		// 5000 ms ahead at 12:00:05 yields a result ending in 120000.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
		long time=new Date().getTime()- AppConfig.TIME_LAG;
		return sdf.format(new Date(time));
	}

	/**
	 * 返回appid
	 * @return
	 */
	public static String appid() {
		// A saved "app_save_appid" value overrides the built-in default.
		String key =  SharedPreUtils.getPreStringInfo(instance, "app_save_appid");
		return CommonUtils.isEmpty(key) ? "arbscbffdsfasoqaxcvudowoewvwecot":key;
	}

	/**
	 * 返回版本号
	 * @return
	 */
	public static String version() {

		return "6.0.1.1";
	}
	/**
	 * 返回token
	 * @return
	 */
	public static String token() {
		return SharedPreUtils.getPreStringInfo(instance, "user_token");
	}
	/**
	 * 判断用户是否首次进入app
	 * @return
	 */
	public static boolean isFirstIn() {
		// Reads the "firstIn" preference and has no link to the static isFirstIn field.
		return SharedPreUtils.getPreBooleanInfo(instance, "firstIn");
	}
	/**
	 * 检测本地时间，与服务器时间差
	 */
	private void checkTime() {
		// Asks the server for model "common", method "time". Only loadString acts on the reply, so
		// on errors the previous AppConfig.TIME_LAG stays.
		Map<String , String> params = new HashMap<>();
		params.put("model", "common");
		params.put("method", "time");
		ListDataSource dataSource = new ListDataSource(params, this);
		dataSource.loadData(new ResultCallback() {
			@Override
			public void loadList(List list) {

			}

			@Override
			public void systemError(Request request, String errorInfo, Exception e) {

			}

			@Override
			public void retLoad(String message) {

			}
			@Override
			public void loadString(String result) {
				PrintLog.printError(TAG,"result :"+result);
				String data = GsonUtils.getNoteJsonString(result, "results");
				Gson gson = new Gson();
				TimeBean timeBean = gson.fromJson(data,TimeBean.class);
				// A missing bean, a missing body or an empty time string leaves AppConfig.TIME_LAG
				// unchanged.
				if(timeBean==null||timeBean.getBody()==null)
					return;
				String time = timeBean.getBody().getTime();
				if(CommonUtils.isEmpty(time)){
					return;
				}
				SimpleDateFormat simple= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					Date date = simple.parse(time);
					PrintLog.printError(TAG,"date : 服务器时间 ："+date);
					// A positive lag means the local clock is ahead; for example, local 10:00:30
					// against server 10:00:00 gives 30000 ms, which timestamp then subtracts.
					AppConfig.TIME_LAG= new Date().getTime()-date.getTime();
				} catch (ParseException e) {
					e.printStackTrace();
					Log.e(TAG,"checkTime",e);
				}
			}
		});
	}

	/**
	 * Implemented in the native library loaded by the static block, and declared to throw
	 * Exception.
	 */
	public native static String stringFromJNI() throws Exception;

	/**
	 * Preference key for the classes2.dex SHA1 that installFinish writes and needWait compares.
	 */
	public static final String KEY_DEX2_SHA1 = "dex2-SHA1-Digest";

	private static final boolean ENABLE_HOTFIX = false;

	/**
	 * 检查补丁目录，并在5.0以下系统安装MultiDex
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		//检测是否有补丁文件
		try {
			File patchDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/app/qkclound/patch/"
					+ "6.0.1.1".substring(0, 5).replaceAll("\\.", ""));
			if (patchDir.isDirectory()) {
				File[] files = patchDir.listFiles();
				if (files.length > 0) {
					PrintLog.printError(TAG, "存在patch包,路径为:" + files[0].getAbsolutePath());
					"aoduawtvvuqcspcsbdcupprxxpprqbcu".equals("arbscbffdsfasoqaxcvudowoewvwecot");
				}
			}
		} catch (Exception e) {
			PrintLog.printError(TAG, "异常:" + e);
		}
		// Processes whose name contains ":mini" skip this step. Otherwise, below API 21, startup
		// blocks while the stored and current second-dex digests differ, then installs MultiDex.
		if (!quickStart()) {
			if (Build.VERSION.SDK_INT < 21) {
				//第二个dex尚未优化完成时等待
				if (needWait(base)) {
					waitForDexopt(base);
				}
				MultiDex.install(this);
			}
		}
	}
	/**
	 * True only when the current process name contains ":mini".
	 */
	public boolean quickStart(){
		String curProcessName = getCurProcessName(this);
		if(StringUtils.contains(curProcessName,":mini")){
			PrintLog.printInfor("loadDex",":mini start!");
			return true;
		}
		return false;
	}
	private boolean needWait(Context base) {
		String dexSha1 = get2thDexSHA1(base);
		// The preferences file is named after versionName, so each version tracks its own digest.
		// MODE_MULTI_PROCESS lets the polling loop see a value that installFinish wrote in another
		// process.
		SharedPreferences sp = base.getSharedPreferences(getPackageInfo().versionName, MODE_PRIVATE|MODE_MULTI_PROCESS);
		String saveValue = sp.getString(KEY_DEX2_SHA1, "");
		return !StringUtils.equals(dexSha1, saveValue);
	}
	/**
	 * Reads the SHA1-Digest attribute of the classes2.dex entry in the APK manifest; any failure,
	 * such as a missing entry, returns null.
	 */
	private String get2thDexSHA1(Context context) {
		ApplicationInfo ai = context.getApplicationInfo();
		String source = ai.sourceDir;
		String sha1 = null;
		try {
			JarFile jar = new JarFile(source);
			Manifest mf = jar.getManifest();
			Map<String, Attributes> map = mf.getEntries();
			Attributes attributes = map.get("classes2.dex");
			jar.close();
			sha1 = attributes.getValue("SHA1-Digest");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG,"get2thDexSHA1",e);
		}
		return sha1;
	}

	/**
	 * Stores the current digest so needWait becomes false and the loop in waitForDexopt ends;
	 * commit writes synchronously.
	 */
	public void installFinish(Context context){
		context.getSharedPreferences(getPackageInfo().versionName, MODE_PRIVATE|MODE_MULTI_PROCESS).edit().putString(KEY_DEX2_SHA1, get2thDexSHA1(context)).commit();
	}
	/**
	 * 获取当前进程名
	 */
	public String getCurProcessName(Context context) {
		// Matches this process's pid against the running processes; returns null when none matches
		// or the lookup throws.
		try {
			int pid = android.os.Process.myPid();
			ActivityManager mActivityManager =
					(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
				if (appProcess.pid == pid) {
					return appProcess.processName;
				}
			}
		}catch (Exception e){
			PrintLog.printError(TAG,"异常:"+e);
		}
		return null;
	}
	/**
	 * 等待dex优化完成
	 * @param base
	 */
	public void waitForDexopt(Context base) {
		// Starts LoadResActivity by class name in a new task, then blocks the calling thread while
		// polling.
		Intent intent = new Intent();
		try {
			intent.setClass(base, Class.forName("com.ixtalor.qingkcloud.general.appmanage.LoadResActivity"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			base.startActivity(intent);
		} catch (ClassNotFoundException e) {
			PrintLog.printError(TAG,"异常:"+e);
		}
		long startWait = System.currentTimeMillis();
		// Polls every 200 ms until the digests match or time runs out, after 10 s or 20 s below
		// API 12; on timeout it returns without a match, and interrupts are logged while polling
		// goes on.
		long waitTime = 10 * 1000;
		if (Build.VERSION.SDK_INT < 12) {
			waitTime = 20 * 1000;
		}
		//等待dex优化完成
		while (needWait(base)) {
			try {
				long nowWait = System.currentTimeMillis() - startWait;
				if (nowWait < waitTime) {
					Thread.sleep(200);
				} else {
					return;
				}
			} catch (InterruptedException e) {
				PrintLog.printError(TAG,"异常:"+e);
			}
		}
	}

	public boolean isHasPatch() {
		return hasPatch;
	}

	public void setHasPatch(boolean hasPatch) {
		this.hasPatch = hasPatch;
	}
	//成员变量存放复用
	private PersistentCookieStore myCookieStore;

	/**
	 * Created lazily on first use and then reused, also by clearCookies.
	 */
	public PersistentCookieStore getMyCookieStore() {
		if (myCookieStore == null) {
			myCookieStore = new PersistentCookieStore(this);
		}
		return myCookieStore;
	}

	public void clearCookies(Context context) {
		// The passed context is used only when no store exists yet; removeAll then clears the
		// stored cookies.
		if (myCookieStore == null) {
			myCookieStore = new PersistentCookieStore(context);
		}
		myCookieStore.removeAll();
	}
	/**
	 * 图片加载配置
	 *
	 * @return
	 */
	public ImageOptions getImageConfig() {
		// Uses the default image as placeholder and error image and the avatar image as both
		// fallbacks; onCreate hands these options to ImageLoaderProxy.
		ImageOptions options = ImageOptions.newBuilder()
				.setPlaceholderRes(R.mipmap.qkz_default)
				.setErrorRes(R.mipmap.qkz_default)
				.setPlaceholderFallbackRes(R.mipmap.ic_wode_touxiang)
				.setErrorFallbackRes(R.mipmap.ic_wode_touxiang)
				.setPlaceholderRes(R.mipmap.qkz_default)
				.setErrorRes(R.mipmap.qkz_default)
				.build();
		return options;
	}


}
