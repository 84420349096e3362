/*
 * Shows a full-screen ad from the TopAdItem passed as "splashItem", with a 4-second countdown
 * showing the remaining seconds, after which the page finishes with RESULT_OK. The exit button
 * cancels the timer and finishes at once. Tapping the image, when the item has a non-empty
 * clientUrl, records a count, cancels the timer, opens the link in CommonWebActivity or through
 * RouteHelper by its prefix, and finishes. onKeyDown consumes every key, so back cannot leave the
 * page.
 */
package com.ixtalor.qingkcloud.mvc.homepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.TopAdItem;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;
import com.squareup.picasso.Picasso;

public class SplashImgActivity extends BaseActivity {

    private static final String TAG = "SplashImgActivity";

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // API 19 and above gets a translucent status bar; older versions get
        // FLAG_FORCE_NOT_FULLSCREEN.
        if(Build.VERSION.SDK_INT >= 19){
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }else{
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_img;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @BindView(R.id.splash_imgView)
    ImageView splashImgView;

    @BindView(R.id.splish_time)
    TextView splishTime;

    @BindView(R.id.splashExitButton)
    RelativeLayout splashExitButton;

    private TopAdItem topAdItem;

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.splashExitButton:
                // The timer is created in initData, so it is checked for null before cancelling.
                if(count!=null) {
                    count.cancel();
                }
                activityFinish();
                break;
            case R.id.splash_imgView:

                // With an empty clientUrl the tap is ignored and the countdown continues.
                if(!CommonUtils.isEmpty(topAdItem.getClientUrl())) {

                    CommonUtils.addCount(this,topAdItem,"");
                    count.cancel();

                    if(topAdItem.getClientUrl().toLowerCase().startsWith("http")
                                || topAdItem.getClientUrl().startsWith("https")
                                    || topAdItem.getClientUrl().startsWith("www")) {
                        Intent intent = new Intent();
                        intent.putExtra("url", topAdItem.getClientUrl());
                        intent.putExtra("page_style","ad");
                        intent.setClass(SplashImgActivity.this, CommonWebActivity.class);
                        startActivity(intent);
                    }else if(topAdItem.getClientUrl().startsWith("qk")) {
                        RouteHelper.skip(this, topAdItem.getClientUrl());
                    }
                    // Finishes after any non-empty URL, even one matching no prefix.
                    activityFinish();
                }

                break;
        }
    }

    @Override
    public void initView() {

        splashExitButton.setOnClickListener(this);
        // Read before the image is loaded, and reused by the click handler.
        topAdItem = (TopAdItem) getIntent().getSerializableExtra("splashItem");

        splashImgView.setOnClickListener(this);
        // fit() scales the image to the view's measured size; RGB_565 halves memory per pixel.
        Picasso.with(this).load(topAdItem.getAdvImg()).config(Bitmap.Config.RGB_565).fit().into(splashImgView);
    }

    private SplashCountDown count;

    @Override
    public void initData() {
        // 倒计时4秒后关闭广告页面
        count = new SplashCountDown(4000,1000);
        count.start();
    }

    class SplashCountDown extends CountDownTimer {

        /**
         * 创建计时器
         * @param millisInFuture 总的时间
         * @param countDownInterval 时间间隔
         */
        public SplashCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            PrintLog.printInfor(TAG, "事件结束，关闭广告页面");
            // Cancels the timer and finishes the page the same way the exit button does.
            cancel();
            activityFinish();
        }

        @Override
        public void onTick(long millisUntilFinished) {

            if(splishTime != null) {
                // Integer division drops the fraction, so 2950 ms left shows "2".
                splishTime.setText((millisUntilFinished / 1000) + "");
            }
        }
    }

    private void activityFinish(){

        if(HomePageActivity.homePageActivityInstance != null){

        }
        // Returns RESULT_OK with an intent naming HomePageActivity to whichever activity started
        // this one for a result.
        setResult(RESULT_OK, new Intent(SplashImgActivity.this,HomePageActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //启动页面屏蔽按键
        return true;

    }
}
