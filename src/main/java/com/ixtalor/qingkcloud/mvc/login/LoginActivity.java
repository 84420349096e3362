/*
 * Runs a login screen: it checks a phone-number account and a 6–16 character password, hashes the
 * password with MD5 and posts a customer/login request through ListDataSource. On ret code "100"
 * it parses the "results" JSON into a Customer and stores the token, id, name, image and
 * credentials in shared preferences and AppContext. It then sends any stored device token, picks a
 * result Intent from the page_from extra and finishes. The Sina and QQ buttons open
 * CommonWebActivity for a result, which onActivityResult turns into this activity's own result. A
 * TextWatcher enables the submit button only while both fields hold text, and showTips shows
 * errors for three seconds.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Customer;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.MD5;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.circle.RecomActivity;
import com.ixtalor.qingkcloud.mvc.civilization.CivilizationActDetailActivity;
import com.ixtalor.qingkcloud.mvc.civilization.ordersheet.CitizenOrderListActivity;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.livebroadcast.LiveVideoBroadDetailActivity;
import com.ixtalor.qingkcloud.mvc.personal.ParentMessageActivity;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements TextWatcher {
	/**
	 * 日志打印
	 */
	private static final String TAGS= "LoginActivity";
	/**
	 * 第三方登录请求码
	 */
	public static final int THIRD_LOGIN_CODE=123;
	/**
	 * 登录用户名
	 */
	@BindView(R.id.login_nameText)
	EditText nameView;
	/**
	 * 登录密码
	 */
	@BindView(R.id.login_passText)
	EditText passwordView;
	/**
	 * 提交登录按钮
	 */
	@BindView(R.id.login_submit)
	TextView loginButton;
	/**
	 * 新浪登录
	 */
	@BindView(R.id.login_sina)
	ImageView loginSina;
	/**
	 * qq登录
	 */
	@BindView(R.id.login_qq)
	ImageView loginQq;
	/**
	 * 微信登录
	 */
	@BindView(R.id.login_weixin)
	ImageView loginWeixin;
	/**
	 * 忘记密码
	 */
	@BindView(R.id.login_forgetPassword)
	TextView loginForgetPassword;
	/**
	 * 跳转到注册页面
	 */
	@BindView(R.id.login_registButton)
	TextView loginRegistButton;
	/**
	 * 密码显示类型
	 */
	@BindView(R.id.login_eyes)
	ImageView loginEyes;
	/**
	 * 错误提示
	 */
	@BindView(R.id.login_errorPrompt)
	TextView loginErrorPrompt;
	/**
	 * 密码模块
	 */
	@BindView(R.id.login_pass_part)
	RelativeLayout loginPassPart;
    @BindView(R.id.login_topPart)
    RelativeLayout loginTopPart;
	/**
	 * Root layout that showPostLoadingView covers while the login request is running.
	 */
	@BindView(R.id.login_layout)
	RelativeLayout loginLayout;
	/**
	 * 是否明文显示密码，默认为否
	 */
	private Boolean isShowPass=false;
    /**
     * 登录方式 0 普通登录方式
     */
    private int loginType=0;
    /**
     * 用户ID
     */
    private String uid;
    /**
     * 用户token
     */
    private String token;
    /**
     * 页面跳转类型
     */
    private String pageFrom;
	/**
	 * Assigned in initView, so it points to the most recently initialised LoginActivity and keeps
	 * that reference until another instance replaces it.
	 */
	public static LoginActivity instance;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected String setTitle() {
		return "用户登录";
	}

	@Override
	protected void onBeforeSetContentLayout() {
		// Sets the inherited pageCode to "login" before the content layout is applied.
		pageCode= "login";
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}
	
	@Override
	public void initView() {
		// Hides the inherited share, search and user-info buttons, which this page does not use.
		shareButton.setVisibility(View.GONE);
		serachButton.setVisibility(View.GONE);
		userInfoButton.setVisibility(View.GONE);
		// Every listener is this activity, so each click reaches onClick, which picks its branch
		// by view id.
		loginButton.setOnClickListener(this);
		loginSina.setOnClickListener(this);
		loginQq.setOnClickListener(this);
		loginForgetPassword.setOnClickListener(this);
		loginRegistButton.setOnClickListener(this);
		loginEyes.setOnClickListener(this);
		//设置输入框内容变化监听
		nameView.addTextChangedListener(this);
		// Both fields share one watcher, and afterTextChanged rechecks both fields whichever one
		// changed.
		passwordView.addTextChangedListener(this);
		instance=this;
	}
	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {
		//得到页面来自哪个activity ，便于接收数据信息
		pageFrom = getIntent().getStringExtra("page_from");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//切换密码类型（明文or密文）
		case R.id.login_eyes:
            PrintLog.printError("LoginActivity","切换密码 是否明文显示");
			// isShowPass true means the password is shown in plain text, so this branch masks it
			// again; the else branch reveals it.
			if(isShowPass){//切换密码显示类型
				//显示密文
				passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
				//显示图片
				loginEyes.setImageResource(R.mipmap.login_close_eyes);
			}else{
				passwordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				loginEyes.setImageResource(R.mipmap.login_open_eyes);
			}
			// The flag is flipped after the transformation is applied, so it always describes the
			// state that is now on screen.
			isShowPass=isShowPass?false:true;
			passwordView.postInvalidate();
			// Moves the cursor to after the last character, so typing continues at the end of the
			// password after the switch.
			Editable edit = passwordView.getText();
			if (edit instanceof Spannable) {
				Selection.setSelection((Spannable)edit, edit.length());
			}
			break;
		//提交登录
		case R.id.login_submit:
			PrintLog.printError("LoginActivity","普通方式登录");
			//设置登录方式为自有用户系统
			loginType=0;
            // loginType is reset to 0 before each submit, so loginIn always checks and sends the
            // username and password typed here.
            loginIn();
			break;
		//找回密码
		case R.id.login_forgetPassword:
            PrintLog.printError("LoginActivity","点击跳转 到找回密码页面");
			// Uses the same "registPage" route as registration; only the page_style "findPassPage"
			// parameter tells the two apart.
			HashMap<String,String> params = new HashMap< >();
			params.put("page_style", "findPassPage");
			RouteHelper.buildRouteUrl(this, "registPage", params,true);//路由跳转
			break;
		//注册
		case R.id.login_registButton:
			PrintLog.printError("LoginActivity","点击跳转 注册新用户");
			RouteHelper.buildRouteUrl(this, "registPage", null,true);//路由跳转
			break;
		//第三方登录
		case R.id.login_sina:
			PrintLog.printDebug("LoginActivity","--新浪登录--跳转到wap页面");
			Intent intent= new Intent(this,CommonWebActivity.class);
			intent.putExtra("login_type","sina");
			intent.putExtra("web_title","第三方登录");
			intent.putExtra("web_page_style", "loginPage");
			// Request code 0 when this page was opened from a web view, THIRD_LOGIN_CODE
			// otherwise; onActivityResult uses the code to choose which screen the result Intent
			// names.
			if ("webView".equals(pageFrom)) {//登陆成功后 返回该页面
				this.startActivityForResult(intent,0);
			}else {
				this.startActivityForResult(intent,THIRD_LOGIN_CODE);
			}
			break;
		// Same flow as the Sina branch, except that login_type is "qq".
		case R.id.login_qq:
			PrintLog.printDebug("LoginActivity","---QQ登录--跳转到wap页面");
			Intent qqIntent= new Intent(this,CommonWebActivity.class);
			qqIntent.putExtra("login_type","qq");
			qqIntent.putExtra("web_title","第三方登录");
			qqIntent.putExtra("web_page_style", "loginPage");
			if ("webView".equals(pageFrom)) {//登陆成功后 返回该页面
				this.startActivityForResult(qqIntent,0);
			}else {
				this.startActivityForResult(qqIntent,THIRD_LOGIN_CODE);
			}
			break;
		}
	}

    /**
     * 登录方法
     */
    private void loginIn() {
        PrintLog.printError(TAGS,"登录请求开始。。当前登录方式为:loginType>>"+loginType);
		// The fixed model, method and isTestUrl entries go with every login request; the
		// credential entries are added only when loginType is 0.
		HashMap<String,String> params=new HashMap<String, String>();
        params.put("model","customer");
        params.put("method","login");
        params.put("isTestUrl","isTestUrl");
		if(loginType==0){//自有用户登录
			// The checks run in order (empty account, phone format, empty password, length). The
			// first one that fails shows its tip and returns before any request is sent.
			if(CommonUtils.checkIsNull(this, nameView, "")){
                showTips("请输入您的账号");
                return;
            }
			String name=nameView.getText().toString();
			if(!CommonUtils.checkMobile(this, nameView, "")){
                showTips("手机号格式错误");
                return;
            }
			params.put("username", name);
			
			if(CommonUtils.checkIsNull(this, passwordView, "")){
                showTips("请输入您的密码");
                return;
            }
			String value=passwordView.getText().toString();
			// Only the length is checked here, counted in chars. For example, "abc12" (5) and a
			// 17-character password are both rejected, while "abc123" (6) is accepted.
			if(value.length()<6||value.length()>16){
                showTips("请输入6-16位密码");
                return;
            }
			//加密参数
			params.put("password", MD5.GetMD5Code(passwordView.getText().toString()));
		}
        // Sent as a decimal string, for example "0" for the normal login.
        params.put("loginType",Integer.toString(loginType));
		// When the network check passes, a loading view covers loginLayout and the button and both
		// fields are locked. changeButtonStyle undoes the lock in both the response and the error
		// callback.
		if(CommonUtils.isNetOk(this)){
			showPostLoadingView(true,loginLayout);
			loginButton.setClickable(false);
			loginButton.setBackgroundResource(R.drawable.login_button_bg);
			nameView.setFocusable(false);
			nameView.setFocusableInTouchMode(false);
			passwordView.setFocusable(false);
			passwordView.setFocusableInTouchMode(false);
			}
		// The callback drives the outcome: loadString handles a server response, systemError
		// handles a failed request, and loadList and retLoad do nothing or only log.
		new ListDataSource<>(params, this).requestData(params, new ResultCallback() {
			@Override
			public void loadList(List listObj) {
			}

			@Override
			public void loadString(String result) {
				PrintLog.printError("LoginActivity", "result received");
				//按钮状态改变
				changeButtonStyle();
				showPostLoadingView(false);
				// The reply nests its data under "results". A ret of "100" means success, and any
				// other value shows that object's "msg" instead.
				String resultsStr = GsonUtils.getNoteJsonString(result, "results");
				String ret=GsonUtils.getNoteJsonString(resultsStr, "ret");
				if("100".equals(ret)){
					// A separate request is sent only if a device token is stored; its outcome is
					// only logged and does not affect this login.
					submitDeviceToken();//提交设备号
					// Sets the changeLoginState flag and another boolean key (the same key
					// onActivityResult sets) for other screens to read.
					SharedPreUtils.setBooleanToPre(LoginActivity.this, "changeLoginState", true);
					//FromLoginPage
					SharedPreUtils.setBooleanToPre(LoginActivity.this, "arbscbffdsfasoqaxcvudowoewvwecotfromLogin", true);
					Gson gson=new Gson();
					// The whole "results" object is mapped onto Customer, and the stored values
					// below are all read from its body.
					Customer info=gson.fromJson(resultsStr,Customer.class);
					String customerId=null;
					customerId=info.getBody().getCustomerImg();
					// The head image is set from the body here without a check; the later call
					// repeats it only when the image is non-empty.
					AppContext.getInstance().setCustomerHeadImg(customerId);
					String tokens=info.getBody().getToken();
					SharedPreUtils.setStringToPre(LoginActivity.this, "user_token", tokens);//用户token
					SharedPreUtils.setStringToPre(LoginActivity.this, "user_customerId", info.getBody().getCustomerId());//用户ID

					SharedPreUtils.setStringToPre(LoginActivity.this, "user_customerName", info.getBody().getCustomerName());//用户名称
					SharedPreUtils.setStringToPre(LoginActivity.this, "user_customerImg", info.getBody().getCustomerImg());//用户logo
					//保存用户名和密码或第三方token
					if(loginType==0){//自有用户登录
						// For the normal login, the account text and the MD5 of the password are
						// stored; the other branch stores the uid and token fields instead.
						SharedPreUtils.setStringToPre(LoginActivity.this, "userName", nameView.getText().toString());//用户名
						SharedPreUtils.setStringToPre(LoginActivity.this, "userPass", MD5.GetMD5Code(passwordView.getText().toString()));//用户密码
					}else{//第三方登录
						SharedPreUtils.setStringToPre(LoginActivity.this, "userName", uid);//用户名
						SharedPreUtils.setStringToPre(LoginActivity.this, "thirdToken", token);//第三方token
					}
					AppContext.getInstance().setCustomer(info);
					// The login type is stored so that later code can tell which credential keys
					// were saved.
					SharedPreUtils.setIntToPre(LoginActivity.this, "loginType", loginType);//保存登录方式
					if(!CommonUtils.isEmpty(info.getBody().getCustomerImg())){
						AppContext.getInstance().setCustomerHeadImg(info.getBody().getCustomerImg());
					}
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides the soft keyboard before the activity finishes.
					imm.hideSoftInputFromWindow(passwordView.getWindowToken(), 0);
					//回到 webview
					if("webView".equals(pageFrom)){//登陆成功后 返回该页面
						Intent intent = new Intent();
						intent.putExtra("pageFrom", "loginPage");
						LoginActivity.this.setResult(RESULT_OK,intent);
					}else if("leaveMessage".equals(pageFrom)){
						Intent homeIntent = null;
						//如果有直播模块
						if(SharedPreUtils.getPreBooleanInfo(LoginActivity.this,"arbscbffdsfasoqaxcvudowoewvwecot_hasLiveModel")){
							homeIntent = new Intent(LoginActivity.this,HomePageActivity.class);
						}else{
							homeIntent = new Intent(LoginActivity.this,RecomActivity.class);//首页
							homeIntent.putExtra("pageFrom", "loginPage");
						}
						LoginActivity.this.setResult(RESULT_OK,homeIntent);
					}else if("notificationMessagePage".equals(pageFrom)){//用户从消息页进入
						Intent intent = new Intent(LoginActivity.this,ParentMessageActivity.class);
						LoginActivity.this.setResult(RESULT_OK,intent);
					}else if("liveVideoBroadDetailPage".equals(pageFrom)){//用户从直播详情进入
						PrintLog.printDebug(TAG, "--登录成功  返回页面--");
						Intent intent = new Intent(LoginActivity.this,LiveVideoBroadDetailActivity.class);
						LoginActivity.this.setResult(RESULT_OK,intent);
					}else if("civilizationActDetail".equals(pageFrom)){//用户从文明活动详情界面进入
						Intent intent = new Intent(LoginActivity.this,CivilizationActDetailActivity.class);
						LoginActivity.this.setResult(RESULT_OK,intent);
					}else if("citizenslist".equals(pageFrom)){//用户从市民订单列表页进入
						Intent intent = new Intent(LoginActivity.this,CitizenOrderListActivity.class);
						LoginActivity.this.setResult(RESULT_OK,intent);
					}
					// Reached for every pageFrom value once the login has succeeded.
					finish();
				}else{
                    // The "msg" value comes back as a JSON string with quotes, so removeQuotes
                    // strips them before it is shown.
                    showTips(CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(resultsStr,"msg")));
				}
			}

			@Override
			public void systemError(Request request, String errorInfo, Exception e) {
                PrintLog.printError("LoginActivity", "errorInfo:"+errorInfo);
				//恢复按钮状态
				changeButtonStyle();
                showTips("登录失败，请稍候重试");
				showPostLoadingView(false);
			}

			@Override
			public void retLoad(String code) {
                // Only logs the code; it does not change any state.
                PrintLog.printError("LoginActivity","code:" + code);
			}
		});

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {//输入框内容变化之前
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {//输入框内容变化之中

    }

	@Override
	public void afterTextChanged(Editable s) {
		// Example: an account of "13800000000" with an empty password leaves the button
		// unclickable with the plain background; typing one password character enables it.
		if(!CommonUtils.checkIsNull(this, nameView, null)&&
				!CommonUtils.checkIsNull(this, passwordView, null)){
			loginButton.setClickable(true);
			loginButton.setBackgroundResource(R.drawable.login_button_clickable);
			// Applies the theme after the default clickable drawable, so the themed look takes
			// precedence.
			CommonUtils.setThemeButtonViewBackground(this, loginButton);
		}else{
			loginButton.setClickable(false);
			loginButton.setBackgroundResource(R.drawable.login_button_bg);
		}
	}
	/**
	 * 改变按钮样式
	 */
	private void changeButtonStyle(){
		showLoadingDialog(false);
		// Re-enables the button whatever the fields contain; the next text change applies
		// afterTextChanged's rule again.
		loginButton.setClickable(true);
		loginButton.setBackgroundResource(R.drawable.login_button_clickable);
		CommonUtils.setThemeButtonViewBackground(this, loginButton);
		nameView.setFocusable(true);
		nameView.setFocusableInTouchMode(true);
		passwordView.setFocusable(true);
		passwordView.setFocusableInTouchMode(true);
	}



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this bind returns, so any code that touches the
        // views must run after it.
        ButterKnife.bind(this);
    }

    /**
     * 错误消息提示语
     */
    private void showTips(String text) {
        // Each call schedules its own hide 3000 ms later. A second tip shown 2 s after the first
        // is therefore hidden after only 1 s, by the first call's timer.
        loginErrorPrompt.setText(text);
        loginErrorPrompt.startAnimation(AnimationUtils.loadAnimation(this, R.anim.regist_tips_enter));
        loginErrorPrompt.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the hide if the field has been cleared, as the binding's unbind does,
                // after the page went away.
                if (loginErrorPrompt != null) {
                    loginErrorPrompt.startAnimation(AnimationUtils.loadAnimation(LoginActivity.this, R.anim.regist_tips_exit));
                    loginErrorPrompt.setVisibility(View.GONE);
                }
            }
        },3000);//延迟3秒执行run方法
    }

    /**
     * 第三方登陆回调
     * @param requestCode 请求码  第三方登录使用的是THIRD_LOGIN_CODE
     * @param resultCode 结果码
     * @param intent 返回数据
     */
    @Override
    protected void onActivityResult(int requestCode , int resultCode, Intent intent) {
        PrintLog.printDebug("LoginActivity", "第三方登陆成功  回掉刷新页面");
        // Only RESULT_OK is acted on. The preference flag set here is the one loadString also
        // sets.
        if(RESULT_OK==resultCode){//登陆成功
            SharedPreUtils.setBooleanToPre(LoginActivity.this, "arbscbffdsfasoqaxcvudowoewvwecotfromLogin", true);
            Intent it = null;
            // THIRD_LOGIN_CODE leads to the home screen or RecomActivity, depending on the
            // live-module flag. Code 0 names CommonWebActivity, and any other code leaves the
            // Intent null before the result is set.
            if(requestCode==THIRD_LOGIN_CODE){
                if(SharedPreUtils.getPreBooleanInfo(this, "arbscbffdsfasoqaxcvudowoewvwecot_hasLiveModel")){
                    it = new Intent(LoginActivity.this,HomePageActivity.class);
                }else{
                    it = new Intent(this,RecomActivity.class);
                }
            }else if(0 == requestCode){//跳转到第三方webView
                it = new Intent(this,CommonWebActivity.class);
            }
            this.setResult(RESULT_OK, it);
            finish();
        }
    }

	/**
	 * 提交设备号
	 */
	private void submitDeviceToken(){
		PrintLog.printDebug("LoginActivity", "绑定设备信息");
		// Reads the stored device token; when it is empty no request is made.
		String deviceToken=SharedPreUtils.getPreStringInfo(this, "arbscbffdsfasoqaxcvudowoewvwecot_deviceToken");
		if(!CommonUtils.isEmpty(deviceToken)){
			HashMap<String, String> params=new HashMap<String, String>();
			params.put("model", "customer");
			params.put("method", "addDeviceToken");
			params.put("devicetoken", deviceToken);

			// Uses the constructor without params, unlike loginIn; the callbacks below only log
			// the outcome.
			new ListDataSource<>(this).requestData(params, new ResultCallback() {
						@Override
						public void loadList(List listObj) {
						}

						@Override
						public void loadString(String jsonString) {
							PrintLog.printDebug("LoginActivity", "绑定设备tokent :"+jsonString);
						}

						@Override
						public void systemError(Request request, String errorInfo, Exception e) {
							PrintLog.printDebug("LoginActivity", "绑定设备tokent失败");
							PrintLog.printDebug("LoginActivity", e.getMessage());
						}

						@Override
						public void retLoad(String code) {
						}

					});
		}
	}
}
