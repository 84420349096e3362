/*
 * Runs one screen for two jobs, new-user registration and password recovery, chosen by the
 * "page_style" intent extra. A tap on the get-code button first asks the server for an SMS code
 * directly. If the reply is not 100, 200 or 204, it loads Geetest init data, shows the captcha
 * dialog, posts the dialog result to the check model, and requests the SMS code again only when
 * that check returns 100. The flags firstIn and showYanZhengDialog, currentMobile, verification
 * and the Geetest result fields carry state between these callbacks, and onResume resets the
 * flags. Submitting validates the fields in a fixed order, then posts findPassword or regist; the
 * callbacks either store login data and close, or reset fields according to the server's ret code.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.geetest.gt3unbindsdk.Bind.GT3GeetestBindListener;
import com.geetest.gt3unbindsdk.Bind.GT3GeetestUtilsBind;
import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Customer;
import com.ixtalor.qingkcloud.bean.Verification;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.appmanage.AppStart;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.MD5;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通用户注册界面
 */
public class RegistActivity extends BaseActivity implements  TextWatcher {

    /**
     * Log tag used by most log calls here, alongside the inherited TAG.
     */
    private static final String TAGS = "RegistActivity ";//需要手动传值的打印
    @BindView(R.id.regist_nameText)
    EditText registNameText;//手机号码
    @BindView(R.id.regist_randomText)
    EditText registRandomText;//随机码
    @BindView(R.id.regist_passText)
    EditText registPassText;//密码
    @BindView(R.id.regist_yanzhengText)
    EditText registYanzhengText;//验证码
    @BindView(R.id.regist_xieyiButton)
    ImageView registXieyiButton;//选中注册协议标记
    @BindView(R.id.regist_checkView)
    LinearLayout registCheckView;//点击注册协议小面包
    @BindView(R.id.regist_submitButton)
    TextView registSubmitButton;//注册提交按钮
    @BindView(R.id.regist_layout)
    RelativeLayout registLayout;//全局布局
    @BindView(R.id.regist_xieYiPart)
    RelativeLayout registXieYiPart;//协议部分
    @BindView(R.id.regist_zhuCeXieYi)
    TextView registZhuCeXieYi;//注册协议
    @BindView(R.id.regist_yinSiTiaoKuan)
    TextView registYinSiTiaoKuan;//隐私条款
    @BindView(R.id.regist_inviteText)
    EditText registInviteText;//邀请码
    @BindView(R.id.regist_invite_part)
    LinearLayout registInvitePart;//邀请码所在的大布局
    @BindView(R.id.regist_showPassImg)
    ImageView registShowPassImg;//显示密码显示
    @BindView(R.id.regist_yanzhengImg)
    TextView registYanzhengImg;//获取验证码按钮
    @BindView(R.id.regist_refreshRandomImg)
    RelativeLayout registRefreshRandomImg;//刷新随机码图片
    @BindView(R.id.regist_randomImg)
    ImageView registRandomImg;//随机码图片
    @BindView(R.id.regist_random_part)
    RelativeLayout registRandomPart;//随机码部分
    @BindView(R.id.regist_fenge_four)
    View registFengeFour;//分隔符
    @BindView(R.id.placeholder)
    View placeholder;//提示占位
    @BindView(R.id.regist_smsPrompt)
    TextView smsPrompt; // 错误提示pnl

    private boolean isShowPass = false;//密码是否显示
    /**
     * Starts as ticked. The agreement row toggles it, showSubmmitStyle uses it to enable submit,
     * and submitRegistMessage requires it only in registration mode.
     */
    private boolean isAgreeXieYi = true;//是否同意注册协议
    /**
     * Only the exact value "findPassPage" selects recovery; null or any other value gives
     * registration.
     */
    private String pageType;//手动传值 findPassPage ,regist
    /**
     * Created in initData with 60 s total and 1 s ticks. It is started after a successful SMS
     * request and cancelled by enableRandomFresh and onDestroy.
     */
    private ResendCountDown myCount; // 验证码倒计时
    private String randomImgUrl;//随机码图片URL路径
    private long lastClickTime = 0;
    private GT3GeetestUtilsBind gt3GeetestUtils;
    /**
     * True means the next valid tap on the get-code button requests the SMS code directly, without
     * the captcha. getSmsCode clears it when the direct attempt returns an unhandled ret, and
     * onResume sets it again.
     */
    private boolean firstIn = true;
    /**
     * True means a captcha is required before the next SMS request. A successful check in
     * submitPostData clears it; getSmsCode and onResume set it again.
     */
    private boolean showYanZhengDialog = true;
    /**
     * Filled from the init response body and set back to null after a successful check.
     * gt3SecondResult reads its challenge.
     */
    private Verification verification;  // 极验验证需要的信息
    /**
     * Mobile number sent with the most recent SMS request. onClick compares it with the current
     * input to decide whether the captcha can be skipped.
     */
    private String currentMobile;
    /**
     * Written by the two-argument gt3GetDialogResult and read again by gt3SecondResult.
     */
    private String geetestValidate, geetestSeccode; // 极验弹框返回的结果


    //验证码是否成功的地址
    private static final String validateURL = "http://api.platform.example/jkplatform/v1//verification/check";

    //初始化验证码的地址
    private static final String captchaURL = "http://api.platform.example/jkplatform/v1//verification/init";
    /**
     * Grey text colour for the disabled get-code button; changeButtonStatus restores blue.
     */
    private static final int YANZHEN_TEXT_COLOR = Color.parseColor("#d3d3d3");
    private static final String MOBILE_EROOR_TIPS = "手机号错误";

    @Override
    protected void onBeforeSetContentLayout() {
        // Sets the pageCode field inherited from BaseActivity to identify this page.
        pageCode = "register";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    public void initView() {
        // The mode is read once here, and every later branch on pageType uses this value.
        pageType = this.getIntent().getStringExtra("page_style");
        // The recovery branch leaves the agreement, invite and separator views as the layout
        // defines them, while only the registration branch makes them visible.
        if ("findPassPage".equals(pageType)) {// 找回密码
            mCenterTitleView.setText("找回密码");
            isAgreeXieYi = true;
            registSubmitButton.setText("完成");
        } else {
            mCenterTitleView.setText("用户注册");
            registXieYiPart.setVisibility(View.VISIBLE);
            registSubmitButton.setText("注册");
            registInvitePart.setVisibility(View.VISIBLE);
            registFengeFour.setVisibility(View.VISIBLE);
        }
        shareButton.setVisibility(View.GONE);
        serachButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        registZhuCeXieYi.setOnClickListener(this);
        registYinSiTiaoKuan.setOnClickListener(this);
        registShowPassImg.setOnClickListener(this);
        // The Geetest helper must exist before the first get-code tap, because initYanZhengMa and
        // setGt3Dialog both use it; onDestroy releases it.
        gt3GeetestUtils = new GT3GeetestUtilsBind(this);
        registYanzhengImg.setOnClickListener(this);
        // The three watched fields each call onTextChanged, which re-evaluates whether submit is
        // enabled.
        registNameText.addTextChangedListener(this);
        registPassText.addTextChangedListener(this);
        registYanzhengText.addTextChangedListener(this);
        registCheckView.setOnClickListener(this);
        registSubmitButton.setOnClickListener(this);
        PrintLog.printDebug(TAG, "[[[[[[===" + gt3GeetestUtils.getVersion());
        registYanzhengImg.setOnClickListener(this);
    }

    /**
     * Function 初始化极验验证码
     *
     * @return void
     */
    private void initYanZhengMa() {
        // Requests Geetest init data through the verification/init model. A non-empty results.body
        // is parsed into verification and opens the dialog; otherwise the server msg is toasted
        // and the button re-enabled. A network error also re-enables the button.
        PrintLog.printDebug(TAG, "-=====initYanZhengMa===");
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", "verification");
        params.put("method", "init");
        ListDataSource initDataSource = new ListDataSource(params, this);
        initDataSource.request(new ResultCallback() {
            @Override
            public void loadList(List list) {

            }

            @Override
            public void loadString(String data) {
                PrintLog.printDebug(TAGS, "初始化验证码 ： " + data);
                showLoadingDialog(false);
                // The response nests the payload as results.body, with results.msg holding the
                // text shown on failure.
                String resultsJson = GsonUtils.getNoteJsonString(data, "results");
                String body = GsonUtils.getNoteJsonString(resultsJson, "body");
                if (!CommonUtils.isEmpty(body)) {
                    verification = new Gson().fromJson(body, Verification.class);
                    PrintLog.printDebug(TAGS, "----isSuccess--" + "true".equals(verification.getSuccess()));
                    // Builds the JSON the helper expects. success is fixed to 1 and new_captcha to
                    // true, and challenge and gt are inserted as-is without added quotes. A
                    // JSONException is only printed, and no dialog opens.
                    String challenge = "{\"success\":" + "1" + "," + "\"challenge\":" + verification.getChallenge() + "," +
                            "\"gt\":" + verification.getGtId() + "," + "\"new_captcha\":" + true + "}";
                    try {
                        gt3GeetestUtils.gtSetApi1Json(new JSONObject(challenge));
                        setGt3Dialog();// 弹出极验验证
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // removeQuotes strips the JSON quoting from msg before it is shown.
                    String msg = CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(resultsJson, "msg"));
                    ToaskShow.showToast(RegistActivity.this, msg, 0);
                    changeButtonStatus();
                }
            }

            @Override
            public void retLoad(String retData) {

            }

            @Override
            public void systemError(Request request, String errorString, Exception e) {
                showLoadingView(false);
                showTips("获取验证码失败，请重新获取");
                changeButtonStatus();
            }
        });
    }

    /**
     * 弹出极验验证对话框
     */
    private void setGt3Dialog() {
        PrintLog.printDebug(TAGS, "--验证码弹出框--");
        // Opens the captcha dialog with the init and check endpoints. The listener below supplies
        // request params and receives the dialog outcome.
        gt3GeetestUtils.getGeetest(this, captchaURL, validateURL, null, new GT3GeetestBindListener() {

            @Override
            public void gt3CloseDialog(int num) {
                PrintLog.printDebug(TAGS, "关闭方式>>>>>>>>>>>>---" + num);
                // Close and error callbacks wrap view updates in runOnUiThread, because Android
                // allows views to be changed only on the main thread.
                RegistActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        changeButtonStatus();
                    }
                });
            }

            @Override
            public void gt3DialogReady() {
                PrintLog.printDebug(TAGS, "准备弹出框");
            }

            @Override
            public void gt3FirstResult(JSONObject jsonObject) {
                PrintLog.printDebug(TAGS, "----第一个URL返回的数据--" + jsonObject);
            }

            @Override
            public Map<String, String> gt3CaptchaApi1() {
                // Params for the first captcha API call: device id, current timestamp, the stored
                // user_token, fixed client fields and the app id.
                Map<String, String> params = new HashMap<String, String>();
                params.put("udid", AppStart.uid());
                params.put("timestamp", AppContext.timestamp());
                params.put("token", SharedPreUtils.getPreStringInfo(AppContext.getInstance(), "user_token"));
                params.put("os_type", "android");
                params.put("v", "4.5.0.0");
                params.put("terminal", "1");
                params.put("appid", AppContext.appid());
                return params;
            }

            @Override
            public boolean gt3SetIsCustom() {
                // Returning true goes with the result being handled by the app in the two-argument
                // gt3GetDialogResult below, which forwards it to submitPostData.
                return true;
            }

            @Override
            public void gt3GeetestStatisticsJson(JSONObject jsonObject) {
                PrintLog.printDebug(TAGS, "---gt3GeetestStatisticsJson--" + jsonObject);
                if (jsonObject != null) {
                    PrintLog.printDebug(TAGS, "---gt3GeetestStatisticsJson--" + jsonObject.toString());
                }
                super.gt3GeetestStatisticsJson(jsonObject);
            }

            @Override
            public void gt3GetDialogResult(String s) {
                super.gt3GetDialogResult(s);
            }

            @Override
            public void gt3GetDialogResult(boolean status, String result) {
                PrintLog.printDebug(TAGS, "===两个参数==gt3GetDialogResult=====" + result);
                try {
                    // Reads the three geetest_* values from the dialog result and keeps validate
                    // and seccode in fields for gt3SecondResult. If a key is missing, the
                    // JSONException is only printed and no check request is sent.
                    JSONObject jo = new JSONObject(result);
                    String geetestChallenge = jo.getString("geetest_challenge");
                    geetestValidate = jo.getString("geetest_validate");
                    geetestSeccode = jo.getString("geetest_seccode");
                    submitPostData(geetestChallenge, geetestValidate, geetestSeccode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Map<String, String> gt3SecondResult() {//第2次验证的参数
                // Second-round params combine the stored challenge and dialog results with the
                // same client fields as gt3CaptchaApi1.
                Map<String, String> params = new HashMap<String, String>();
                params.put("challenge", verification.getChallenge());
                params.put("validate", geetestValidate);
                params.put("seccode", geetestSeccode);
                params.put("udid", AppStart.uid());
                params.put("timestamp", AppContext.timestamp());
                params.put("token", SharedPreUtils.getPreStringInfo(AppContext.getInstance(), "user_token"));
                params.put("os_type", "android");
                params.put("v", "4.5.0.0");
                params.put("terminal", "1");
                params.put("appid", AppContext.appid());
                return params;
            }

            @Override
            // 二次验证完成后的回调
            public void gt3DialogSuccessResult(String s) {
                PrintLog.printDebug(TAGS, "-二次验证完成的回调-" + s);
                super.gt3DialogSuccessResult(s);
            }

            @Override
            public void gt3DialogOnError(String errorMsg) {
                PrintLog.printDebug(TAG, "---验证码验证出错--" + errorMsg);
                // Cancels pending Geetest tasks before re-enabling the button, so a retry starts
                // from a fresh init.
                gt3GeetestUtils.cancelAllTask();
                // 重置验证码
                RegistActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        changeButtonStatus();
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        // 60 000 ms total with a 1 000 ms interval, so onTick labels count down from about 59 s to
        // 1 s.
        myCount = new ResendCountDown(1 * 60 * 1000, 1 * 1000);
    }

    /**
     * 获取随机码图片
     */
    private void getRandomImg() {
        // Resets the base URL on every call, so the model/method path is appended only once. For
        // example, a second call again yields base + "customer/randomCode?..." rather than
        // doubling the path.
        randomImgUrl = "http://api.platform.example/jkplatform/v1/";
        if (!CommonUtils.isNetOk(RegistActivity.this)) {
            showTips("您的网络已断开，获取随机码失败");
        } else {
            // A zero-delay post runs the load on a later pass of the main looper instead of inside
            // the current call.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("model", "customer");
                    params.put("method", "randomCode");
                    randomImgUrl = randomImgUrl + params.get("model") + "/" + params.get("method");
                    params.put("appid", "YOUR_APP_ID");
                    params.put("os", "android");
                    // A new timestamp per call makes each image URL differ from the previous one.
                    params.put("timestamp", AppContext.timestamp());
                    params.put("terminal", "1");
                    params.put("v", AppContext.version());
                    params.put("udid", AppStart.uid());
                    randomImgUrl = CommonUtils.appendParams(randomImgUrl, params);
                    PrintLog.printError(TAGS, "imgUrl:" + randomImgUrl);
                    // Loads the image at 100 x 40 dp in RGB_565. On a density-2 screen dip2px
                    // gives 200 x 80 px.
                    Picasso.with(RegistActivity.this).load(randomImgUrl).resize(CommonUtils.dip2px(RegistActivity.this, 100), CommonUtils.dip2px(RegistActivity.this, 40)).config(Bitmap.Config.RGB_565).into(registRandomImg);
                }
            }, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_refreshRandomImg:
            case R.id.regist_randomImg:
                PrintLog.printError(TAGS, "刷新随机码");
                getRandomImg();
                break;
            case R.id.regist_yanzhengImg://获取验证码
                PrintLog.printError(TAGS, "点击获取验证码");
                if (!CommonUtils.isNetOk(RegistActivity.this)) {
                    showTips("您的网络已断开，联网后重新获取");
                } else {
                    // isFastClick filters rapid repeat taps so that only one request chain starts.
                    if (!CommonUtils.isFastClick()) {
                        if (CommonUtils.checkIsNull(RegistActivity.this, registNameText, "")) {
                            showTips("请输入您的手机号码");
                            return;
                        }
                        if (!CommonUtils.checkMobile(RegistActivity.this, registNameText, "")) {
                            showTips(MOBILE_EROOR_TIPS);
                            return;
                        }
                        // The first attempt after resume skips the captcha, and getSmsCode falls
                        // back to the captcha if the server refuses.
                        if (firstIn) {// 第一次
                            getSmsCode();
                            disableButton();
                            return;
                        }
                        PrintLog.printError(TAGS, "============----" + showYanZhengDialog);
                        if (showYanZhengDialog) {// 需要极验验证
                            initYanZhengMa();
                        } else {
                            // After a passed captcha, the same number can request again directly,
                            // while a changed number needs a new captcha.
                            if (registNameText.getText().toString().equals(currentMobile) || firstIn) {// 手机号未变，直接获取短信验证码
                                getSmsCode();
                            } else {
                                initYanZhengMa();
                            }
                        }
                        // Disables the button before any reply arrives. The callbacks re-enable it
                        // through changeButtonStatus or keep it disabled while the countdown runs.
                        disableButton();
                    }
                }
                break;
            case R.id.regist_showPassImg://显示密码
                PrintLog.printError(TAGS, "是否明文显示密码");
                // isShowPass is true when the password is plain. PasswordTransformationMethod
                // masks it, and HideReturnsTransformationMethod shows it as typed.
                if (isShowPass) {
                    registPassText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    registShowPassImg.setImageResource(R.mipmap.login_close_eyes);
                } else {
                    registPassText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    registShowPassImg.setImageResource(R.mipmap.login_open_eyes);
                }
                isShowPass = !isShowPass;
                registPassText.invalidate();
                // Puts the cursor back at the end of the password after the transformation
                // changes.
                Editable passText = registPassText.getText();
                if (passText instanceof Spannable) {
                    Selection.setSelection(passText, passText.length());
                }
                break;
            case R.id.regist_checkView://是否同意注册协议
                PrintLog.printError(TAGS, "是否同意注册协议" + " iAgree" + isAgreeXieYi);
                if (isAgreeXieYi) {
                    // Clearing the drawable shows the unticked state; the checked mipmap shows the
                    // ticked one.
                    registXieyiButton.setImageDrawable(null);
                } else {
                    registXieyiButton.setImageResource(R.mipmap.zt_login_checked);
                }
                isAgreeXieYi = !isAgreeXieYi;
                // Toggling the agreement changes whether submit can be enabled.
                showSubmmitStyle();
                break;
            case R.id.regist_zhuCeXieYi:
                PrintLog.printError(TAGS, "点击注册协议");
                // Both agreement links open the shared webView route, and web_page_style selects
                // which page is loaded.
                Map<String, String> params = new HashMap<String, String>();
                params.put("web_page_style", "registXieYi");
                RouteHelper.buildRouteUrl(RegistActivity.this, "webView", params, true);
                break;
            case R.id.regist_yinSiTiaoKuan:
                PrintLog.printError(TAGS, "点击隐私条款");
                Map<String, String> params1 = new HashMap<String, String>();
                params1.put("web_page_style", "registPrivacy");
                RouteHelper.buildRouteUrl(RegistActivity.this, "webView", params1, true);
                break;
            case R.id.regist_submitButton:
                PrintLog.printError(TAGS, "点击提交按钮");
                submitRegistMessage();
                break;
            default:
                break;
        }
    }

    /**
     * 将获取验证码按钮置为不可点击
     */
    private void disableButton() {
        registYanzhengImg.setClickable(false);
        registYanzhengImg.setTextColor(YANZHEN_TEXT_COLOR);
        registYanzhengImg.setBackgroundResource(R.drawable.yanzheng_timebg);
    }

    /**
     * 提交注册信息
     */
    private void submitRegistMessage() {
        // Checks run in this order and stop at the first failure: mobile present, mobile format,
        // SMS code present, password present, length 6 to 16, no emoji, network up. For example, a
        // 5-character password shows the 6-16 tip and sends nothing, while 16 characters passes.
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", "customer");
        if (CommonUtils.checkIsNull(RegistActivity.this, registNameText, "")) {
            showTips("请输入您的账号");
        } else if (!CommonUtils.checkMobile(RegistActivity.this, registNameText, "")) {
            showTips(MOBILE_EROOR_TIPS);
        } else {
            params.put("mobile", registNameText.getText().toString());
            if (CommonUtils.checkIsNull(RegistActivity.this, registYanzhengText, "")) {
                showTips("请输入您的验证码");
            } else {
                params.put("smsCode", registYanzhengText.getText().toString());
                if (CommonUtils.checkIsNull(RegistActivity.this, registPassText, "")) {
                    showTips("请输入您的密码");
                } else {
                    int passLength = registPassText.getText().toString().length();
                    if (passLength >= 6 && passLength <= 16) {
                        if (CommonUtils.isContainsEmojiCharacter(registPassText.getText().toString())) {
                            showTips("密码不能输入第三方表情");
                            return;
                        }
                        // Only the MD5 hash of the password is sent, never the typed text.
                        params.put("password", MD5.GetMD5Code(registPassText.getText().toString()));
                        if (!CommonUtils.isNetOk(RegistActivity.this)) {
                            showTips("网络连接已断开");
                            return;
                        }
                        ListDataSource registDataSource = new ListDataSource(this);
                        // Recovery ignores both the agreement flag and the invite code.
                        if ("findPassPage".equals(pageType)) {
                            params.put("method", "findPassword");
                            showPostLoadingView(true, registLayout);
                            // Submit stays unclickable until the callback's success, failure or
                            // error path re-enables it.
                            registSubmitButton.setClickable(false);
                            registDataSource.requestWithParams(params, findPassCallBack);
                        } else {
                            if (isAgreeXieYi) {
                                CharSequence inviteSequence = registInviteText.getText();
                                // The invite code is optional. When present it must be exactly 6
                                // characters, so 5 or 7 characters toast an error and stop before
                                // the loading view appears.
                                if (inviteSequence != null && inviteSequence.length() > 0) {
                                    if (inviteSequence.length() != 6) {
                                        ToaskShow.showToast(RegistActivity.this, "邀请码错误", Toast.LENGTH_SHORT);
                                        return;
                                    }
                                    params.put("inviteCode", inviteSequence.toString());
                                }
                                params.put("method", "regist");
                                showPostLoadingView(true, registLayout);
                                registSubmitButton.setClickable(false);
                                registDataSource.requestWithParams(params, registCallBack);
                            } else {
                                showTips("同意注册协议方可注册");
                            }
                        }
                    } else {
                        showTips("请输入6-16位密码");
                    }
                }
            }
        }
    }

    // 忘记密码接口的回调
    private ResultCallback findPassCallBack = new ResultCallback() {

        @Override
        public void loadString(String data) {
            showPostLoadingView(false);
            String resultsJson = GsonUtils.getNoteJsonString(data, "results");
            String msg = CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(resultsJson, "msg"));
            String ret = GsonUtils.getNoteJsonString(resultsJson, "ret");
            if ("100".equals((GsonUtils.getNoteJsonString(resultsJson, "ret")))) {
                Toast.makeText(RegistActivity.this, "找回密码成功", Toast.LENGTH_LONG).show();
                finish();
            } else {
                rollBackPageMessage(msg, ret);
                showTips(msg);
            }
            registSubmitButton.setClickable(true);
        }

        @Override
        public void loadList(List bean) {

        }

        @Override
        public void retLoad(String retData) {

        }

        @Override
        public void systemError(Request request, String errorString, Exception e) {
            showPostLoadingView(false);
            registSubmitButton.setClickable(true);
            showTips("找回密码失败");
        }
    };


    /**
     * ret 11012 clears the random-code, password and SMS fields, re-enables the get-code button,
     * stops the countdown and shows the refresh area. Any other ret clears only the SMS code and
     * shows msg.
     */
    private void rollBackPageMessage(String msg, String ret) {
        if ("11012".equals(ret)) {// 随机码过期
            registRandomText.setText("");
            registPassText.setText("");
            registYanzhengText.setText("");
            enableRandomFresh(msg);
            registRefreshRandomImg.setVisibility(View.VISIBLE);
            placeholder.setVisibility(View.VISIBLE);
        } else {
            registYanzhengText.setText("");
            showTips(msg);
        }
    }

    /**
     * On ret 100 this stores the login name, MD5 password, login type and flags, then parses
     * results into Customer and saves its token and profile fields. It then closes any open
     * LoginActivity and this screen. Other codes go through rollBackPageMessage.
     */
    private ResultCallback registCallBack = new ResultCallback() {
        @Override
        public void loadString(String data) {
            String resultsJson = GsonUtils.getNoteJsonString(data, "results");
            String msg = CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(resultsJson, "msg"));
            String ret = GsonUtils.getNoteJsonString(resultsJson, "ret");
            showPostLoadingView(false);
            if ("100".equals(ret)) {
                SharedPreUtils.setBooleanToPre(RegistActivity.this, "changeLoginState", true);
                SharedPreUtils.setStringToPre(RegistActivity.this, "userName", registNameText.getText().toString());// 缓存用户名
                SharedPreUtils.setStringToPre(RegistActivity.this, "userPass", MD5.GetMD5Code(registPassText.getText().toString()));// 缓存密码
                SharedPreUtils.setIntToPre(RegistActivity.this, "loginType", 0);
                SharedPreUtils.setBooleanToPre(RegistActivity.this, "changeLoginState", true);
                // The same results JSON is read a second time as a Customer, and its body supplies
                // the token and profile fields stored below.
                Customer customerBean = new Gson().fromJson(resultsJson, Customer.class);
                String token = customerBean.getBody().getToken();
                SharedPreUtils.setStringToPre(RegistActivity.this, "user_token", token);
                SharedPreUtils.setStringToPre(RegistActivity.this, "user_customerId", customerBean.getBody().getCustomerId());
                SharedPreUtils.setStringToPre(RegistActivity.this, "user_customerName", customerBean.getBody().getCustomerName());
                SharedPreUtils.setStringToPre(RegistActivity.this, "user_customerImg", customerBean.getBody().getCustomerImg());
                if (!CommonUtils.isEmpty(customerBean.getBody().getCustomerImg())) {
                    AppContext.getInstance().setCustomerHeadImg(customerBean.getBody().getCustomerImg());
                }
                SharedPreUtils.setBooleanToPre(RegistActivity.this, "arbscbffdsfasoqaxcvudowoewvwecotisFromRegist", true);     // 是否来自于注册
                ToaskShow.getInstance().ToastShow(RegistActivity.this, null,"+20","注册成功") ;
                // LoginActivity.instance is a static reference; finishing it means leaving this
                // screen does not return to the login page.
                if (LoginActivity.instance != null) {
                    LoginActivity.instance.finish();
                }
                RegistActivity.this.finish();
            } else {
                rollBackPageMessage(msg, ret);
            }
            registSubmitButton.setClickable(true);
        }

        @Override
        public void loadList(List bean) {

        }

        @Override
        public void retLoad(String retData) {

        }

        @Override
        public void systemError(Request request, String errorString, Exception e) {
            registSubmitButton.setClickable(true);
            showTips("注册失败");
            showPostLoadingView(false);
        }
    };


    /**
     * Function 启用刷新验证码
     */
    private void enableRandomFresh(String tips) {
        // An empty tip is not shown. Cancelling myCount stops onTick from overwriting the restored
        // "获取验证码" label.
        if (!CommonUtils.isEmpty(tips)) {
            showTips(tips);
        }
        registYanzhengImg.setBackgroundResource(R.drawable.yanzhengma_bg);
        registYanzhengImg.setText("获取验证码");
        registYanzhengImg.setClickable(true);
        myCount.cancel();
    }

    /**
     * 获取验证码
     */
    private void getSmsCode() {
        // Sends getFindPwSMS or getRegSMS depending on pageType, and records currentMobile before
        // the reply. ret 100 starts the countdown and hides the random-code area. ret 200 or 204
        // shows msg and re-enables the button. Any other ret switches to the captcha path.
        PrintLog.printError(TAGS, "获取验证码开始。。。");
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", "customer");
        if ("findPassPage".equals(pageType)) {// 找回密码获取验证码
            params.put("method", "getFindPwSMS");
        } else {
            params.put("method", "getRegSMS");
        }
        params.put("mobile", registNameText.getText().toString());
        currentMobile = registNameText.getText().toString();
        ListDataSource smsCodeSource = new ListDataSource(this);
        smsCodeSource.requestWithParams(params, new ResultCallback() {

            @Override
            public void loadString(String data) {
                showLoadingDialog(false);
                String resultsJson = GsonUtils.getNoteJsonString(data, "results");
                String msg = CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(resultsJson, "msg"));
                String ret = GsonUtils.getNoteJsonString(resultsJson, "ret");
                PrintLog.printDebug(TAG, "======results===" + resultsJson);
                if ("100".equals(ret)) {
                    registRandomPart.setVisibility(View.GONE);
                    myCount.start();
                    registYanzhengImg.setBackgroundResource(R.drawable.yanzheng_timebg);
                    registYanzhengImg.setClickable(false);
                    registYanzhengImg.setTextColor(YANZHEN_TEXT_COLOR);
                    showTips("验证码已发送，请注意查收短信");
                } else if ("204".equals(ret) || "200".equals(ret)) {
                    showTips(msg);
                    changeButtonStatus();
                } else {
                    // On the first direct attempt the server message is not shown and the captcha
                    // appears instead; later failures show it.
                    if(!firstIn) {
                        showTips(msg);
                    }
                    // Clearing firstIn and setting showYanZhengDialog makes later taps go through
                    // the captcha until a check succeeds.
                    firstIn = false;
                    showYanZhengDialog = true;
                    initYanZhengMa();
                    registYanzhengImg.setClickable(false);
                    registYanzhengImg.setTextColor(YANZHEN_TEXT_COLOR);
                    registYanzhengImg.setBackgroundResource(R.drawable.yanzheng_timebg);
                }
            }

            @Override
            public void loadList(List bean) {

            }

            @Override
            public void retLoad(String retData) {

            }

            @Override
            public void systemError(Request request, String errorString, Exception e) {
                showLoadingView(false);
                showTips("获取验证码失败，请重新获取");
                changeButtonStatus();
            }
        });

    }

    // 验证码计时器
    class ResendCountDown extends CountDownTimer {
        /**
         * A non-static inner class, so its callbacks can update this activity's views.
         */
        public ResendCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            PrintLog.printInfor(TAGS, "结束时要做的事");
            // When the countdown ends the button returns to its clickable state with the original
            // label.
            changeButtonStatus();
            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds; for example 45 300 ms left shows "重新发送(45s)".
            registYanzhengImg.setText("重新发送(" + millisUntilFinished / 1000 + "s)");

        }
    }

    @Override
    protected void onResume() {
        // Each return to the screen resets both flags, so the next tap again tries a direct SMS
        // request first.
        super.onResume();
        PrintLog.printDebug(TAGS, "onResume===showYanZhengDialog :=" + showYanZhengDialog);
        showYanZhengDialog = true;
        firstIn = true;
    }

    /**
     * Shared restore step used after every failure path and when the countdown ends: enabled
     * background, original label, blue text, clickable.
     */
    private void changeButtonStatus() {
        PrintLog.printDebug(TAGS, "------设置可点击");
        registYanzhengImg.setBackgroundResource(R.drawable.yanzhengma_bg);
        registYanzhengImg.setText("获取验证码");
        registYanzhengImg.setTextColor(Color.parseColor("#499ef3"));
        registYanzhengImg.setClickable(true);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        showSubmmitStyle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife binds the @BindView fields here, after super.onCreate returns.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Function 显示提交按钮风格
     *
     * @return void
     */
    private void showSubmmitStyle() {
        // Submit is disabled when the mobile, password or SMS field is empty or the agreement is
        // unticked; otherwise the themed background is applied and it is enabled.
        if (CommonUtils.checkIsNull(RegistActivity.this, registNameText, null) || CommonUtils.checkIsNull(RegistActivity.this, registPassText, null) || CommonUtils.checkIsNull(RegistActivity.this, registYanzhengText, null) || !isAgreeXieYi) {
            registSubmitButton.setBackgroundResource(R.drawable.login_button_bg);
            registSubmitButton.setEnabled(false);
        } else {
            registSubmitButton.setBackgroundResource(R.drawable.login_button_clickable);
            CommonUtils.setThemeButtonViewBackground(this, registSubmitButton);
            registSubmitButton.setEnabled(true);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }


    @Override
    protected void onDestroy() {
        // Cancelling the countdown stops ticks after destruction, and cancelUtils releases the
        // Geetest helper.
        super.onDestroy();
        if (myCount != null) {
            myCount.cancel();
        }
        if (gt3GeetestUtils != null) {
            PrintLog.printDebug(TAGS, "--退出极验验证--");
            gt3GeetestUtils.cancelUtils();
        }
    }

    private void showTips(String content) {
        // Shows the message in place of the placeholder with an enter animation, then reverses
        // this after 3000 ms. Each call schedules its own hide, so a second message shown within
        // those 3 s is hidden by the first call's timer.
        placeholder.setVisibility(View.GONE);
        smsPrompt.setText(content);
        smsPrompt.startAnimation(AnimationUtils.loadAnimation(this, R.anim.regist_tips_enter));
        smsPrompt.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checks smsPrompt for null before the delayed hide runs.
                if (smsPrompt != null) {
                    smsPrompt.startAnimation(AnimationUtils.loadAnimation(RegistActivity.this, R.anim.regist_tips_exit));
                    smsPrompt.setVisibility(View.GONE);
                    placeholder.setVisibility(View.VISIBLE);
                }
            }
        }, 3000);
    }

    /**
     * Function 提交极验需要的数据
     *
     * @return void
     */
    private void submitPostData(String geetestChallenge, String geetestValidate, String geetestSeccode) {
        // Posts the dialog's challenge, validate and seccode with the mobile to the
        // verification/check model. The mobile is checked again first, because the dialog can
        // finish after the field was edited.
        PrintLog.printDebug(TAGS, "验证码验证是否成功 ");
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", "verification");
        params.put("method", "check");
        params.put("challenge", geetestChallenge);
        params.put("validate", geetestValidate);
        params.put("seccode", geetestSeccode);
        if (CommonUtils.checkIsNull(RegistActivity.this, registNameText, "")) {
            showTips("请输入您的账号");
            changeButtonStatus();
            return;
        }
        if (!CommonUtils.checkMobile(RegistActivity.this, registNameText, "")) {
            showTips(MOBILE_EROOR_TIPS);
            changeButtonStatus();
            return;
        }
        params.put("mobile", registNameText.getText().toString());
        ListDataSource jianCeDatasource = new ListDataSource(RegistActivity.this);
        jianCeDatasource.requestWithParams(params, new ResultCallback() {
            @Override
            public void loadString(String data) {
                PrintLog.printDebug(TAGS, "验证验证码是否成功 :" + data);
                String resultsJson = GsonUtils.getNoteJsonString(data, "results");
                // ret is parsed as an integer here, unlike the string comparisons elsewhere.
                int ret = Integer.parseInt(GsonUtils.getNoteJsonString(resultsJson, "ret"));
                if (ret == 100) {
                    // On success the SMS code is requested, verification is dropped and the
                    // captcha is no longer required for the same number. gt3TestFinish closes the
                    // dialog as passed.
                    getSmsCode();
                    verification = null;
                    showYanZhengDialog = false;
                    gt3GeetestUtils.gt3TestFinish();
                } else {
                    String msg = CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(resultsJson, "msg"));
                    ToaskShow.showToast(RegistActivity.this, msg, 0);
                    changeButtonStatus();
                    // On a failed check the message is toasted, the button is re-enabled and
                    // gt3TestClose closes the dialog.
                    gt3GeetestUtils.gt3TestClose();
                }
            }

            @Override
            public void loadList(List bean) {

            }

            @Override
            public void retLoad(String retData) {

            }

            @Override
            public void systemError(Request request, String errorString, Exception e) {
                ToaskShow.showToast(RegistActivity.this, "验证失败", 0);
                changeButtonStatus();
            }
        });
    }
}
