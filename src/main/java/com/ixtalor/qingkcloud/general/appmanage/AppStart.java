/*
 * Splash screen shown at app start. It records any scheme URI that opened the app, then asks for
 * storage permission. After permission is granted and rechecked about one second later, it reads a
 * stored splash string. If there is one, it shows the ad image with a 4 s countdown; otherwise it
 * goes straight to the home page. The countdown ending, the close button and a tap on the ad all
 * lead to redirectTo. That method opens HomePageActivity only while storage permission is held.
 */
package com.ixtalor.qingkcloud.general.appmanage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.RecyclableImageView;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToastUtils;
import com.ixtalor.qingkcloud.helper.permission.PermissionHelper;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * 应用程序欢迎界面
 */
public class AppStart extends Activity implements View.OnClickListener {
    @BindView(R.id.splish_time)
    TextView splishTime;


    @BindView(R.id.splashExitButton)
    RelativeLayout splashExitButton;

    @BindView(R.id.splash_imgView)
    RecyclableImageView splashImgView;
    private static final String TAG = "AppStart";

    /**
     * Set by initSplashView from the stored splash string: advId is part one, splashUrl part two
     * and clentUrl part three. The last two stay null when the string has fewer parts.
     */
    private String clentUrl;
    private String advId;
    private String splashUrl;

    /**
     * Created only when a splash string exists, so it is still null when the app goes directly to
     * the home page.
     */
    private MyCount count;
    /**
     * Data URI of the launching intent, passed on to the home page as the "path" extra.
     */
    private Uri webScameUri;
    /**
     * Resolved once when the class loads; uid() uses it below Android Q.
     */
    private static AppContext instance = AppContext.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.app_start);
        ButterKnife.bind(this);
        //通过scheme跳转进入应用
        Intent intent = getIntent();
        if (intent != null) {
            webScameUri = intent.getData();
            PrintLog.printDebug(TAG, "跳转链接地址：=====》》》" + webScameUri);
        }
        LogUtils.d(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        // The helper is created before permissionCheck, which uses it. The splash content appears
        // only through that method's grant callbacks.
        if (permissionHelper==null){
            permissionHelper=new PermissionHelper(this);
        }
        permissionCheck();

    }
    private void initSplashView(){
        LogUtils.d(TAG, "initSplashView() called");
            // A missing or empty value means there is no ad, and the else branch redirects at
            // once.
            String localSplash = SharedPreUtils.getPreStringInfo(this, "app_splash_arbscbffdsfasoqaxcvudowoewvwecot");
            LogUtils.d(TAG, "initSplashView() called--localSplash--" + localSplash);
            if(!CommonUtils.isEmpty(localSplash)){
                // For example "a&_&b&_&c" gives advId "a", splashUrl "b" and clentUrl "c". A
                // string with no separator fills only advId.
                String[] arrSplash = localSplash.split("&_&");
                PrintLog.printDebug(TAG, "localSplash === " + localSplash);
                advId=arrSplash[0];
                if (arrSplash.length>1){
                    splashUrl=arrSplash[1];
                }
                if (arrSplash.length>2){
                    clentUrl=arrSplash[2];
                }
                PrintLog.printDebug(TAG,"广告跳转地址 ："+clentUrl);
                PrintLog.printDebug(TAG, "-----imgUrl --:"+ splashUrl);

                // Picasso loads the image asynchronously, so the countdown below starts whether or
                // not the image has arrived.
                Picasso.with(this).load(splashUrl).into(splashImgView);
                splashExitButton.setOnClickListener(this);
                splashImgView.setOnClickListener(this);
                splashExitButton.setVisibility(View.VISIBLE);
                /*****************
                 * 使用说明：
                 * 　　这里是开启一个计时器，总时长4s：4000毫秒
                 *      间隔为1s：1000毫秒
                 * 启动定时器
                 * ***************
                 */
                count = new MyCount(4000, 1000);
                // After 4 s onFinish calls redirectTo, so the ad closes itself without a tap.
                count.start();
            }
            else{
                    //无广告图，直接进入起始页面
                    redirectTo();
                }

    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 跳转到首页，需要已获得读取存储的权限
     */
    private void redirectTo(){
        LogUtils.d(TAG, "redirectTo() called");
                // Storage permission is checked again here. Without it only a toast is shown and
                // this activity stays open. Because onKeyDown consumes back, the user remains on
                // the splash.
                if (AndPermission.hasPermissions(this,Permission.Group.STORAGE)) {
                    //读取内存卡权限
                    Intent i = new Intent(this, HomePageActivity.class);
                    // The scheme link that opened the app is passed on to the home page (as "path",
                    // which HomePageActivity routes in onResume) only when it is non-empty.
                    if (null != webScameUri&&!CommonUtils.isEmpty(webScameUri.toString())) {
                        i.putExtra("path", webScameUri.toString());
                    }
                    startActivity(i);
                    // Finishing removes the splash from the back stack once the home page is
                    // started.
                    finish();
                } else {
                //没有读取存储的权限，提示用户
                    ToastUtils.showShort("轻快云：需要读取内存卡权限!");
                }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.splashExitButton:  //点击关闭广告页面
                if (null != count) {
                    count.cancel();
                }
                redirectTo();
                break;
            case R.id.splash_imgView: //点击跳转相对应的页面
                // A tap on the image does nothing unless a click target was stored. Each tap that
                // has one reports advId once.
                if (!CommonUtils.isEmpty(clentUrl)) {
                    //广告计数一次
                    CommonUtils.addCount(this, null, advId);
                    count.cancel();
                    if (clentUrl.toLowerCase().startsWith("http") || clentUrl.startsWith("https") || clentUrl.startsWith("www")) {
                        Intent intent = new Intent();
                        intent.putExtra("url", clentUrl);
                        intent.putExtra("page_style", "ad");
                        intent.setClass(this, CommonWebActivity.class);
                        // redirectTo runs first, so the home page is started before the ad page is
                        // launched on top of it.
                        redirectTo();
                        startActivity(intent);
                    } else if (clentUrl.startsWith("qk")) {
                        redirectTo();
                        RouteHelper.skip(this, clentUrl);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the splash cannot be left with it. Only the countdown, the close
        // button or the ad can move on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PrintLog.printDebug(TAG, "禁止返回按钮");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    protected void onStop() {
        super.onStop();

    }


    /**
     * 广告页倒计时
     */
    class MyCount extends CountDownTimer {
        /**
         * @param millisInFuture
         *      表示以毫秒为单位 倒计时的总数
         *
         *      例如 millisInFuture=1000 表示1秒
         *
         * @param countDownInterval
         *      表示 间隔 多少毫秒 调用一次 onTick()
         *
         *      例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         *
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //完成后的逻辑操作
        @Override
        public void onFinish() {
            PrintLog.printInfor(TAG, "事件结束，关闭广告页面");
            // Cancelling before redirecting stops any further onTick callbacks.
            cancel();
            redirectTo();
        }


        //在每个1s中会调用一次(1秒显示秒刷新响应UI)
        @Override
        public void onTick(long millisUntilFinished) {
            if(splishTime!=null){
                // Integer division in whole seconds, so 2999 ms left shows "2". The null check
                // guards against the binding having been cleared.
                splishTime.setText(""+millisUntilFinished / 1000);
            }
        }
    }


    /**
     * Returns an id for the device. On Q and above it reads ANDROID_ID from Settings.System and
     * uses "android" when that is empty. Below Q it reuses a value cached in preferences, or
     * creates one with CommonUtils.getDeviceId and caches it.
     */
    public static String uid() {
        String uid = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uid = Settings.System.getString(AppContext.getInstance().getContentResolver(), Settings.System.ANDROID_ID);
            if(TextUtils.isEmpty(uid)){
                uid = "android";
            }
            LogUtils.d("--uid--29---"+uid);

        } else {
            LogUtils.d("--uid--28---"+"");
            // The cached value is read only with READ_EXTERNAL_STORAGE. Without it uid stays
            // empty, so a new id is generated and overwrites the cache on every call.
            if (AndPermission.hasPermissions(instance,"android.permission.READ_EXTERNAL_STORAGE")) {
                uid = SharedPreUtils.getPreStringInfo(instance, "app_save_uid");
            }
            LogUtils.d("--uid--28--111-"+uid);
            if (CommonUtils.isEmpty(uid)) {
                uid = CommonUtils.getDeviceId(instance);
                SharedPreUtils.setStringToPre(instance, "app_save_uid", uid);
            }
        }
        LogUtils.d("--uid--28--222-"+uid);
        return uid;
    }

    private PermissionHelper permissionHelper;


    /**
     * Q and above request only Permission.Group.STORAGE; older versions request the helper's
     * default set. Both paths wait 1 s after grant and recheck before showing the splash.
     */
    private void permissionCheck(){
        // Q and above ask only for the STORAGE group, while older versions use the helper's
        // default set. Both branches handle grant and denial the same way.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionHelper.requestPermissions(new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    //用户同意了所有权限
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The grant callback waits 1 s and rechecks STORAGE, so initSplashView
                            // runs only when the permission is really present.
                            if (AndPermission.hasPermissions(AppStart.this,Permission.Group.STORAGE)) {
                                initSplashView();
                            }
                        }
                    },1000);

                }

                @Override
                public void onDenied(List<String> deniedList) {
                    // A permanent denial opens the helper's dialog, presumably pointing to
                    // settings, and the activity stays open. A temporary denial finishes the
                    // activity.
                    if (AndPermission.hasAlwaysDeniedPermission(AppStart.this, deniedList)){
                        //用户永久拒绝了某些权限
                        permissionHelper.showPermanentDeniedDialog(AppStart.this, deniedList);
                    }else{
                        //用户暂时拒绝了某些权限
                        finish();
                    }
                }
            }, Permission.Group.STORAGE);
        } else {
            // Same grant and denial handling as the Q branch, but for the helper's default
            // permission set.
            permissionHelper.requestDefaultPermissionsWithCallback(new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    //用户同意了所有权限
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AndPermission.hasPermissions(AppStart.this,Permission.Group.STORAGE)) {
                                initSplashView();
                            }
                        }
                    },1000);

                }

                @Override
                public void onDenied(List<String> deniedList) {
                    if (AndPermission.hasAlwaysDeniedPermission(AppStart.this, deniedList)){
                        //用户永久拒绝了某些权限
                        permissionHelper.showPermanentDeniedDialog(AppStart.this, deniedList);
                    }else{
                        //用户暂时拒绝了某些权限
                        finish();
                    }
                }
            });
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the settings screen with the helper's request code runs the whole
        // permission check again.
        if (requestCode == PermissionHelper.REQUEST_CODE_SETTING){
            permissionCheck();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper created in onCreate.
        if (permissionHelper!=null){
            permissionHelper.dispose();
        }
        // Undoes the AppManager registration made in onCreate.
        AppManager.removeActivity(this);
    }
}
