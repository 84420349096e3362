/*
 * Settings screen: every row and switch shares one onClick handler, and initView restores the push
 * and statistics switches from stored strings. initData measures the cache folders on a worker
 * thread and posts the total to myHandler as message 100, which writes the formatted size into
 * settingCacheNum on the main thread. onClick dispatches by view id. It toggles a switch by
 * storing the new state and flipping its in-memory flag, clears caches after confirmation, routes
 * to other pages, or signs out. Sign-out sends the unbind and logout requests before wiping stored
 * user data, then finishes the activity.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.DataCleanManager;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.IndexFragment;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity
{

    /**
     * Log tag used by every PrintLog call in this class, including those inside the anonymous
     * callbacks and the handler.
     */
    private static final String TAGS="SettingActivity";

    //清楚缓存
    @BindView(R.id.setting_cacheNum)
    TextView settingCacheNum;

    @BindView(R.id.setting_clearCachePart)
    RelativeLayout settingClearCachePart;


    @BindView(R.id.setting_versionPart)
    RelativeLayout settingVersionPart;

    //帮助
    @BindView(R.id.setting_helpPart)
    RelativeLayout settingHelpPart;

    //关于我们
    @BindView(R.id.setting_aboutUsPart)
    RelativeLayout settingAboutUsPart;
    //访问官网
    @BindView(R.id.setting_qingkPart)
    RelativeLayout settingQingkPart;
    //退出登录
    @BindView(R.id.setting_loginOut)
    TextView settingLoginOut;
    //开启推送
    @BindView(R.id.setting_tuiSongBUtton)
    ImageView tuiSongBUtton;

    @BindView(R.id.setting_tuiSongImg)
    ImageView  settingTuiSongImg;

    @BindView(R.id.setting_statisticImg)
    ImageView  settingStatisticImg;

    //统计数据
    @BindView(R.id.setting_statisticBUtton)
    ImageView settingStatisticBUtton;
    /**
     * In-memory copy of the push switch. It is set from the "isOpenTuiSong" preference in initView
     * and inverted after each click, so it must stay in step with that stored value.
     */
    private boolean isOpenTuiSong = false;
    private static final String ISOPEN_TUISONG_KEY="isOpenStatictis6.0.1.1";
    private boolean openStatictis=false;


    @Override
    protected String setTitle()
    {

        return "设置";
    }

    @Override
    protected int getLayoutId()
    {
        PrintLog.printError("SettingActivity","加载布局文件");
        return R.layout.activity_setting;
    }

    @Override
    protected void onBeforeSetContentLayout()
    {
        // Stores this screen's code in the inherited pageCode field.
        pageCode="userset";
    }

    @Override
    protected boolean hasBackButton()
    {
        return true;
    }

    @Override
    public void initView() {
        //隐藏搜索
        serachButton.setVisibility(View.GONE);
        // Hides header buttons inherited from BaseActivity that this screen does not use.
        shareButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        tuiSongBUtton.setOnClickListener(this);
        settingStatisticBUtton.setOnClickListener(this);
        settingClearCachePart.setOnClickListener(this);
        settingVersionPart.setOnClickListener(this);
        settingHelpPart.setOnClickListener(this);
        settingAboutUsPart.setOnClickListener(this);
        settingQingkPart.setOnClickListener(this);
        settingLoginOut.setOnClickListener(this);
        // The official site row gets a click listener but is hidden, so users cannot tap it while
        // it stays GONE; its case in onClick remains.
        settingQingkPart.setVisibility(View.GONE);
        //设置推送初始值
        if ("close".equals(SharedPreUtils.getPreStringInfo(this, "isOpenTuiSong"))) { // 推送默认是开启的
            tuiSongBUtton.setImageResource(R.mipmap.bt_switchoff);
            isOpenTuiSong = false;
            PushAgent.getInstance(getApplicationContext()).disable(mDisableCallback);
        } else { //开启
            tuiSongBUtton.setImageResource(R.mipmap.bt_switchon);
            isOpenTuiSong = true;
            PushAgent.getInstance(getApplicationContext()).enable(mEnableCallback);
        }


        // The same rule applies to statistics: only "close" means off. No agent call is made here;
        // only the image and the flag are set.
        if("close".equals(SharedPreUtils.getPreStringInfo(this,"isOpenStatictis6.0.1.1"))){
            settingStatisticBUtton.setImageResource(R.mipmap.bt_switchoff);
            openStatictis=false;
        }else{
            settingStatisticBUtton.setImageResource(R.mipmap.bt_switchon);
            openStatictis=true;
        }

    }


    @Override
    public void initData() {
        PrintLog.printError(TAGS,"计算缓存大小 设置缓存");
        // Listing directories can be slow, so it runs off the main thread. The result reaches the
        // views only through myHandler, because views must be touched on the main thread.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {

                long dataSize=count();
                Bundle b = new Bundle();
                b.putLong("dataSize", dataSize);
                Message msg = new Message();
                // 100 is the only what value that myHandler acts on; the size travels in the
                // bundle under "dataSize".
                msg.what = 100;
                msg.setData(b);
                myHandler.sendMessage(msg);
            }
        }).start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checked in onResume rather than initView, so the sign-out row appears or disappears
        // after returning from the login page.
        if(CommonUtils.isLogin(this)){
            settingLoginOut.setVisibility(View.VISIBLE);
        }else{
            settingLoginOut.setVisibility(View.GONE);
        }
    }

    /**
     * 推送开启回调接口
     */
    public final IUmengCallback mEnableCallback = new IUmengCallback() {
        // Both push callbacks only log. The switch image and preference are updated before the
        // agent reports back, so a failure leaves the UI showing the requested state.
        @Override
        public void onSuccess() {
            PrintLog.printError(TAGS, "开启推送成功");
        }

        @Override
        public void onFailure(String s, String s1) {
            PrintLog.printError(TAGS, "开启推送失败disable-->onFailure:s" + s + ",s1:" + s1);
        }
    };

    /**
     * 推送关闭回调接口
     */
    public final IUmengCallback mDisableCallback = new IUmengCallback() {
        @Override
        public void onSuccess() {
            PrintLog.printError(TAGS, "关闭推送成功");
        }

        @Override
        public void onFailure(String s, String s1) {
            PrintLog.printError(TAGS, "disable-->onFailure:s" + s + ",s1:" + s1);
        }
    };

    @Override
    public void onClick(View v)
    {
        // Each case matches a view id whose listener was set in initView.
        switch (v.getId())
        {
            case R.id.setting_tuiSongBUtton:
                // Branches on the current state and inverts the flag only at the end. For example,
                // when on: disable the agent, store "close", show the off image, and the flag
                // becomes false.
                if (isOpenTuiSong) { //开启推送状态
                    PushAgent.getInstance(getApplicationContext()).disable(mDisableCallback);
                    SharedPreUtils.setStringToPre(this, "isOpenTuiSong", "close");
                    tuiSongBUtton.setImageResource(R.mipmap.bt_switchoff);
                } else { //推送关闭
                    PushAgent.getInstance(getApplicationContext()).enable(mEnableCallback);
                    SharedPreUtils.setStringToPre(this, "isOpenTuiSong", "open");
                    tuiSongBUtton.setImageResource(R.mipmap.bt_switchon);
                }
                // The flip comes after the branch so that the branch above sees the old state.
                isOpenTuiSong = !isOpenTuiSong;
                break;
            case R.id.setting_statisticBUtton:
                if (openStatictis) { //开启统计状态
                    SharedPreUtils.setStringToPre(this, "isOpenStatictis6.0.1.1", "close");
                    settingStatisticBUtton.setImageResource(R.mipmap.bt_switchoff);
                    // The home fragment is reached through its static instance; the null check
                    // skips the layout update when that instance is null.
                    if(IndexFragment.inStance!=null)IndexFragment.inStance.setStatisticLayoutStatus(false);
                } else { //统计关闭
                    SharedPreUtils.setStringToPre(this, "isOpenStatictis6.0.1.1", "open");
                    settingStatisticBUtton.setImageResource(R.mipmap.bt_switchon);
                    if(IndexFragment.inStance!=null)IndexFragment.inStance.setStatisticLayoutStatus(true);
                }
                openStatictis = !openStatictis;
                break;
            case R.id.setting_clearCachePart:
                PrintLog.printError(TAGS,"清楚缓存");
                AlertDialog alert;
                // Nothing is deleted until the positive button is pressed; the negative button
                // only dismisses the dialog.
                alert = new AlertDialog.Builder(this)
                        .setTitle("提示：")
                        .setMessage("确定要清空缓存么?")
                        .setPositiveButton("狠心删除", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Clears the external cache plus the image and network cache
                                // folders that count() measures. It then blanks the topic content
                                // and title values stored under keys that end with the current
                                // customer id.
                                DataCleanManager.cleanExternalCache(SettingActivity.this);
                                DataCleanManager.cleanCustomCache(AppConfig.DEFAULT_SAVE_IMAGE_PATH);//图片缓存
                                DataCleanManager.cleanCustomCache(AppConfig.OKHTTPCACHEPATH);//网络缓存
                                String userId = SharedPreUtils.getPreStringInfo(SettingActivity.this, "user_customerId");
                                SharedPreUtils.setStringToPre(SettingActivity.this, "topicContent_arbscbffdsfasoqaxcvudowoewvwecot_"+userId, "");
                                SharedPreUtils.setStringToPre(SettingActivity.this, "topicTitle_arbscbffdsfasoqaxcvudowoewvwecot_"+userId, "");
                                // The label is set to "0M" directly rather than measured again by
                                // count().
                                settingCacheNum.setText("0M");
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("暂不删除",new DialogInterface.OnClickListener(){

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        }).show();

                break;

            case R.id.setting_versionPart:
                // The version row opens the feedback list for logged-in users and the login page
                // otherwise, with both routes going through RouteHelper.
                PrintLog.printError(TAGS,"跳转到意见反馈列表页面");
                //跳转意见反馈
                if(CommonUtils.isLogin(this)){
                    //已经登录
                    RouteHelper.buildRouteUrl(this,"feedBackListPage",null,true);
                }else{
                    RouteHelper.buildRouteUrl(this,"loginPage",null,true);
                }
                break;

            case R.id.setting_helpPart:
                //帮助中心
                PrintLog.printError(TAGS,"跳转到帮助中心");
                // These parameters pick the page style and title shown by the shared webView
                // route; about-us uses the same pattern with a different style.
                HashMap<String,String> param=new HashMap<>();
                param.put("web_page_style","helpCenter");
                param.put("web_title","帮助中心");

                RouteHelper.buildRouteUrl(this,"webView",param,true);

                break;

            case R.id.setting_aboutUsPart:
                PrintLog.printError(TAGS,"跳转关于我们");
                //跳转关于我们界面
                HashMap<String,String> aboutUsParam=new HashMap<>();
                aboutUsParam.put("web_page_style","aboutUs");
                aboutUsParam.put("web_title","关于我们");
                RouteHelper.buildRouteUrl(this,"webView",aboutUsParam,true);
                break;
            case R.id.setting_qingkPart:
                PrintLog.printError(TAGS,"跳转到官网页面");
                HashMap<String,String> paramQing=new HashMap<>();
                //设置网址
                try
                {
                    // The site address is URL-encoded as UTF-8 before it is passed as the url
                    // parameter. Java always supports UTF-8, so the catch only logs.
                    paramQing.put("url",URLEncoder.encode("http://portal.example/","utf-8"));
                } catch (UnsupportedEncodingException e)
                {
                    PrintLog.printDebug(TAGS,e.getMessage());
                }
                RouteHelper.buildRouteUrl(this,"webView",paramQing,true);
                break;
            case R.id.setting_loginOut:
                //请求退出登录
                SharedPreUtils.setBooleanToPre(this,"changeLoginState",true);
                // Runs before the user data is cleared because it reads the device token from
                // preferences.
                unbindToken();
                loginOut(); // sent while the token is still stored
                CommonUtils.cleanUserInfo(this);
                CommonUtils.cleanCookie(this);
                AppContext.getInstance().setCustomerHeadImg("");
                ToaskShow.showToast(this, "退出登录成功", Toast.LENGTH_LONG);
                SharedPreUtils.setBooleanToPre(this, "arbscbffdsfasoqaxcvudowoewvwecotisFromRegist", false);
                //清空浏览记录
                SharedPreferences settings = getSharedPreferences("visitHistory", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.clear();
                editor.commit();
                finish();
                break;
        }


    }

    /**
     * Asks the server to remove the stored device token for this customer; nothing is sent when
     * the token is empty. The callback only logs the outcome.
     */
    private void unbindToken()
    {
        PrintLog.printDebug(TAGS,"解除账号与设备的绑定");

        // The preference key for the device token is a fixed prefix followed by "_deviceToken".
        final String key="arbscbffdsfasoqaxcvudowoewvwecot"+"_deviceToken";
        final String token=SharedPreUtils.getPreStringInfo(this,key);
        if(!CommonUtils.isEmpty(token))
        {
            HashMap<String,String> para=new HashMap<>();
            para.put("model","customer");
            para.put("method","removeDeviceToken");
            para.put("devicetoken",token);
            ListDataSource lds=new ListDataSource(this);
            lds.load(para, new ResultCallback()
            {
                @Override
                public void loadList(List list)
                {

                }

                @Override
                public void systemError(Request request, String message, Exception e)
                {
                    PrintLog.printDebug(TAGS,"绑定设备tokent失败");
                }

                @Override
                public void retLoad(String retData)
                {

                }

                @Override
                public void loadString(String str)
                {
                    PrintLog.printDebug(TAGS,"解除账号与设备的绑定tokent :"+str);
                }
            });
        }
    }


    /**
     * 退出登录
     */
    private void loginOut(){
        PrintLog.printError(TAGS,"退出登录");
        // Sends the customer loginOut request. Every callback method is empty, so the reply is
        // ignored and local sign-out goes on regardless.
        HashMap<String,String> param=new HashMap<>();
        param.put("model","customer");
        param.put("method","loginOut");
        ListDataSource lds=new ListDataSource(this);
        lds.load(param, new ResultCallback() {
            @Override
            public void loadList(List list) {

            }

            @Override
            public void systemError(Request request, String message, Exception e) {

            }

            @Override
            public void retLoad(String retData) {

            }

            @Override
            public void loadString(String str) {

            }
        });
    }

    /**
     * Created on the activity's thread, so handleMessage runs there. It receives the cache total
     * posted by the initData worker.
     */
    private Handler myHandler=new Handler(){
        public void handleMessage(android.os.Message msg) {
            if(100 == msg.what){
                Bundle b = msg.getData();
                long dataSize = b.getLong("dataSize");
                // Guards against the label being gone when a late message arrives.
                if(settingCacheNum != null){
                    settingCacheNum.setText(DataCleanManager.getFormatSize(dataSize));
                }
            }
            super.handleMessage(msg);
        }
    };


    //计算文件缓存大小
    private long count()
    {
        // Sums File.length() over the direct entries of each cache folder without going into
        // subdirectories. listFiles gives null for a missing or unreadable folder, and the null
        // checks below count that folder as zero.
        PrintLog.printInfor(TAGS,"设置缓存大小");
        long dataSize = 0;
        long imgSize = 0;

        long okhttpSize=0;

        File[] data = null;

        File[] imageFilesSd=null;
        File[] imageFilesMobile=null;
        File[] okhttpFiles=null;

        // With an external cache dir, this measures it plus the image and network cache folders;
        // otherwise it measures only the internal cache dir. For example, entries of 2, 3 and 5
        // bytes spread over the three folders give 10.
        if (getExternalCacheDir() != null)  //外部内存卡 路径

        {
            PrintLog.printError(TAGS,"file---外部内存卡路径------"+getExternalCacheDir().toString());
            File file = new File(getExternalCacheDir().toString());
            data = file.listFiles();
            PrintLog.printError(TAGS,"imageFilesSd  数据路径 ："+getExternalCacheDir().toString());

            File file2 = new File(AppConfig.DEFAULT_SAVE_IMAGE_PATH);
            imageFilesSd=file2.listFiles();
            PrintLog.printError(TAGS,"imageFilesMobile  文件夹路径 ："+file2.getAbsolutePath());

            File file3=new File(AppConfig.OKHTTPCACHEPATH);
            okhttpFiles=file3.listFiles();

        } else
        {
            File file = new File(getCacheDir().toString());
            data = file.listFiles();
        }
        if (data != null)
        {
            PrintLog.printError(TAGS,"计算 data文件夹下大小");
            for (int i = 0; i < data.length; i++)
            {
                PrintLog.printError(TAGS,"______"+data[i].getName()+" ..."+data[i].getAbsolutePath());
                dataSize += data[i].length();
            }
            PrintLog.printError(TAGS,"---> data文件夹 :" + dataSize);
        }

        if (imageFilesSd != null)
        {
            PrintLog.printError(TAGS,"计算 img文件夹下大小");
            for (int i = 0; i < imageFilesSd.length; i++)
            {
                imgSize += imageFilesSd[i].length();
            }
            PrintLog.printError(TAGS,"img文件 :" + (dataSize + imgSize));
        }

        if(okhttpFiles!=null){
            PrintLog.printError(TAGS,"计算 okhttp文件夹下大小");
            for (int i = 0; i < okhttpFiles.length; i++)
            {
                okhttpSize += okhttpFiles[i].length();
            }
            PrintLog.printError(TAGS,"okhttp缓存文件 :" + (dataSize + imgSize + okhttpSize));
        }

        PrintLog.printError(TAGS,"--->总数 ："+"  :" + (dataSize + imgSize+okhttpSize));

        // Total in bytes; the handler turns it into display text with
        // DataCleanManager.getFormatSize.
        return (dataSize + imgSize+okhttpSize);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's views after super.onCreate returns.
        ButterKnife.bind(this);
    }

}
