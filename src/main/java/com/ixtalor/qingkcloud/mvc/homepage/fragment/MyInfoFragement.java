/*
 * Shows the signed-in user's "my info" page: a header with avatar, name and score, plus a grid of
 * entries that open native pages through RouteHelper or shop pages in CommonWebActivity. The root
 * view is inflated once and kept, so later onCreateView calls hand back the same tree. initData
 * and onResume read the login state from shared preferences and redraw the header. loadScore,
 * isShowMallLayout and LoginModel.checkTipOff then fetch the score, whether to show the mall
 * section, and the tip-off list, each answering through a callback. scoreBean, filled by
 * loadScore, is what the sign-in and score-page clicks read later.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.AppBean;
import com.ixtalor.qingkcloud.bean.ScoreBean;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.basefragement.BaseFragment;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.general.listener.LoadCallback;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.homepage.model.LoginModel;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 我的信息
 */
public class MyInfoFragement extends BaseFragment implements View.OnClickListener, LoadCallback {

    @BindView(R.id.right_qiandaoImg)
    ImageView rightQiandaoImg;
    @BindView(R.id.zhanghaoBangDing)
    RelativeLayout zhanghaoBangDing;
    @BindView(R.id.rightMenu_guanZhuPart)
    LinearLayout rightMenuGuanZhuPart;
    @BindView(R.id.rightMenu_announcementPart)
    RelativeLayout rightMenuAnnouncementPart;
    @BindView(R.id.rightMenu_score)
    RelativeLayout rightMenuScore;
    @BindView(R.id.xiaoxiPart)
    RelativeLayout xiaoxiPart;
    @BindView(R.id.message_xiaoXi)
    ImageView messageXiaoXi;
    @BindView(R.id.wodeAddress)
    LinearLayout wodeAddress;
    @BindView(R.id.wodeKeFu)
    LinearLayout wodeKeFu;
    @BindView(R.id.wodeQuan)
    LinearLayout wodeQuan;
    @BindView(R.id.wodeGoodsCollect)
    LinearLayout wodeGoodsCollect;
    @BindView(R.id.wodeDianPu)
    LinearLayout wodeDianPu;
    @BindView(R.id.wodeCar)
    LinearLayout wodeCar;
    @BindView(R.id.wodeDingDan)
    LinearLayout wodeDingDan;
    @BindView(R.id.score_parentLayout)
    LinearLayout scoreParent;
    @BindView(R.id.right_guoqiScore)
    TextView guoqiScore;
    @BindView(R.id.jumpTpJiFen)
    ImageView jumpTpJiFen;
    @BindView(R.id.jifen_img)
    ImageView jifenImg;
    @BindView(R.id.middle_spaceView)
    View middleSpaceView;
    @BindView(R.id.wode_mallLayout)
    LinearLayout mallLayout;
    @BindView(R.id.rightMenu_headImg)
    RoundImageView rightMenuHeadImg;//头像
    @BindView(R.id.rightMenu_customerName)
    TextView rightMenuCustomerName;//用户名称
    @BindView(R.id.rightMenu_totalScore)
    TextView totalScore;//积分
    @BindView(R.id.rightMenu_settingPart)
    ImageView rightMenuSettingPart;//设置

    @BindView(R.id.backButton)
    ImageView backButton;

    /**
     * Cached inflated layout; non-null after the first onCreateView, which makes later calls skip
     * inflation, initView and initData.
     */
    private ViewGroup root;
    /**
     * 数据实体
     */
    private ScoreBean scoreBean;
    /**
     * Charset passed to URLEncoder.encode for every web URL put into the "url" extra in onClick.
     */
    private String charSet = "utf-8";
    /**
     * Shared-preference key of a boolean flag that initData and onResume reset to false.
     */
    private String changLoginState = "changeLoginState";
    /**
     * The host Activity, set in onAttach; every preference read, request and navigation here uses
     * it, and the back button casts it back to Activity to finish it.
     */
    private Context myContext;
    /**
     * Public static reference reassigned to this fragment each time onCreateView returns a view.
     */
    public static MyInfoFragement myInfoStance = null;
    @BindView(R.id.rightMenu_huodongPart)
    LinearLayout rightMenuHuodongPart;
    @BindView(R.id.rightMenu_tipOffPart)
    RelativeLayout tipOffPart;
    @BindView(R.id.rightMenu_huatiPart)
    LinearLayout rightMenuHuatiPart;
    @BindView(R.id.rightMenu_collectPart)
    RelativeLayout rightMenuCollectPart;
    @BindView(R.id.rightMenu_orderPart)
    RelativeLayout rightMenuOrderPart;
    @BindView(R.id.rightMenu_historyPart)
    RelativeLayout rightMenuHistoryPart;
    @BindView(R.id.rightMenu_passPart)
    RelativeLayout rightMenuPassPart;
    @BindView(R.id.rightMenu_giftPart)
    LinearLayout rightMenuGiftPart;
    @BindView(R.id.rightMenu_lineBar)
    View rightMenuLineBar;//顶部间隙View
    @BindView(R.id.myInfo_topPart)
    RelativeLayout myInfoTopPart;
    /**
     * 上下文环境
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored before onCreateView runs, because initView and initData read preferences through
        // this context.
        this.myContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First call only: inflate, bind the annotated fields, wire listeners and start the loads;
        // later calls reuse the same tree and skip all of that.
        if (root == null) {
            root = (ViewGroup) inflater.inflate(R.layout.indexmyinfo, container, false);
            ButterKnife.bind(this, root);
            initView();
            initData();
        }else {
            // A reused root can still be attached to the container it had before; a view with a
            // parent cannot be returned again, so it is detached here. removeAllViews clears every
            // child of that parent, not just root.
            if (root.getParent() != null) {
                ViewGroup p = (ViewGroup) root.getParent();
                p.removeAllViews();
            }
        }
        myInfoStance = this;
        // Binding again on every call points the annotated fields at the views inside the cached
        // root.
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * 初始化控件
     */
    public void initView() {
        //4.4及以上设置顶部状态栏间隙
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and above the spacer above the header is sized to the status bar height,
            // so the header starts below the status bar.
            rightMenuLineBar.setVisibility(View.VISIBLE);
            //获取状态栏高度
            int statusHeight = CommonUtils.getStatusBarHeight(myContext);
            PrintLog.printDebug(TAG,"==statusHeight==" + statusHeight);
            ViewGroup.LayoutParams linLayoutParam = rightMenuLineBar.getLayoutParams();
            linLayoutParam.height = statusHeight;
            rightMenuLineBar.setLayoutParams(linLayoutParam);
            rightMenuLineBar.setVisibility(View.VISIBLE);
            CommonUtils.setThemeBackground(myContext, rightMenuLineBar);
        }
        // A stored statusColor of -1 paints the header and middle spacer in half-transparent black
        // (#7f000000, alpha 0x7f); any other value uses the theme background from CommonUtils.
        if (SharedPreUtils.getPreIntInfo(myContext, "statusColor") == -1){
            myInfoTopPart.setBackgroundColor(Color.parseColor("#7f000000"));
            middleSpaceView.setBackgroundColor(Color.parseColor("#7f000000"));
        }else {
            CommonUtils.setThemeBackground(myContext, myInfoTopPart);
            CommonUtils.setThemeBackground(myContext, middleSpaceView);
        }
        // Every entry shares this fragment as its click listener, and onClick tells them apart by
        // view id. The password entry and the score block are wired again in setRightMenuLogin.
        rightMenuHeadImg.setOnClickListener(this);//我的头像
        rightMenuCustomerName.setOnClickListener(this);//我的用户昵称
        rightMenuGiftPart.setOnClickListener(this);//我的礼物
        rightMenuOrderPart.setOnClickListener(this);//我的预约
        rightMenuCollectPart.setOnClickListener(this);//我的收藏
        rightMenuScore.setOnClickListener(this);//积分商城
        rightMenuAnnouncementPart.setOnClickListener(this);//公告列表
        rightMenuHistoryPart.setOnClickListener(this);//我的观看记录
        rightMenuSettingPart.setOnClickListener(this);//我的设置
        rightMenuPassPart.setOnClickListener(this);//修改密码
        rightMenuHuodongPart.setOnClickListener(this);//我的活动
        tipOffPart.setOnClickListener(this);//我的举报

        wodeDingDan.setOnClickListener(this);
        wodeCar.setOnClickListener(this);
        wodeDianPu.setOnClickListener(this);
        wodeGoodsCollect.setOnClickListener(this);

        wodeQuan.setOnClickListener(this);
        wodeKeFu.setOnClickListener(this);
        wodeAddress.setOnClickListener(this);

        xiaoxiPart.setOnClickListener(this);

        zhanghaoBangDing.setOnClickListener(this);
        rightMenuGuanZhuPart.setOnClickListener(this);//我的关注
        rightMenuHuatiPart.setOnClickListener(this);//我的话题
        rightQiandaoImg.setOnClickListener(this);//签到图片
    }

    /**
     * 初始化数据
     */
    public void initData() {
        //根据入口决定隐藏返回按钮或点击返回关闭页面
        if (HomePageActivity.isLiveCircle) {
            // When HomePageActivity.isLiveCircle is set, the back button is hidden; otherwise a
            // tap finishes the host activity.
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) myContext).finish();
                }
            });
        }
        PrintLog.printError(TAG,"用户状态改变 刷新导航");
        //判断是否登录
        if (CommonUtils.isLogin(myContext)) {
            // Logged in: name and avatar come from the stored user_customerName and
            // user_customerImg values. Logged out: the header shows the login prompt.
            setRightMenuLogin(SharedPreUtils.getPreStringInfo(myContext, "user_customerName"), SharedPreUtils.getPreStringInfo(myContext, "user_customerImg"));
            PrintLog.printDebug(TAG,"用户名称 +  用户头像" + SharedPreUtils.getPreStringInfo(myContext, "user_customerName") + "------------------" + SharedPreUtils.getPreStringInfo(myContext, "user_customerImg"));
        } else {
            setNotLoginMessage();
        }
        // The flag is cleared only after the header has been drawn for the current login state.
        SharedPreUtils.setBooleanToPre(myContext, changLoginState, false);
        // The two requests below run asynchronously and update views from their callbacks;
        // checkTipOff reports back to this fragment through the LoadCallback methods at the end of
        // the class.
        isShowMallLayout();
        //获取积分信息
        loadScore();
        //获取我的举报列表
        new LoginModel(myContext).checkTipOff(this);
    }

    /**
     * Requests the score summary (model customer, method score) 500 ms after the call. The Handler
     * is built with no Looper argument, so it posts to the calling thread's looper; when called
     * from initData or onResume that is the main thread, which lets the callback touch views.
     */
    private void loadScore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("model", "customer");
                params.put("method", "score");
                ListDataSource dataSource = new ListDataSource(params, myContext);
                dataSource.loadData(new ResultCallback() {
                    @Override
                    public void loadList(List data) {

                    }

                    @Override
                    public void retLoad(String reason) {

                    }

                    @Override
                    public void systemError(Request request, String msg, Exception e) {

                    }

                    @Override
                    public void loadString(String retString) {
                        PrintLog.printDebug(TAG,"RESULT获取积分 :" + retString);
                        // The payload is nested two levels deep: the "body" string inside
                        // "results" is what Gson maps onto ScoreBean.
                        String results = GsonUtils.getNoteJsonString(retString, "results");
                        String dataRet = GsonUtils.getNoteJsonString(results, "body");
                        scoreBean = new Gson().fromJson(dataRet, ScoreBean.class);
                        // Any exception while applying the payload, including a null scoreBean or
                        // a non-numeric expireScore, is printed and ends the update at that point.
                        try {
                            // 是否显示积分模块
                            if ("1".equals(scoreBean.getScoreType())) {
                                if(rightMenuScore!=null) {
                                    rightMenuScore.setVisibility(View.VISIBLE);
                                }
                                if(scoreParent!=null) {
                                    scoreParent.setVisibility(View.VISIBLE);
                                }
                                if (CommonUtils.isLogin(myContext)) {
                                    if( rightQiandaoImg!=null) {
                                        // 今天是否已签到
                                        if ("1".equals(scoreBean.getIsRegister())) {
                                            rightQiandaoImg.setImageResource(R.mipmap.bt_yiqiandao);
                                        } else {
                                            rightQiandaoImg.setImageResource(R.mipmap.bt_qiandao);
                                        }
                                    }
                                    // The score text and its two icons appear only when totalScore
                                    // is non-empty. Nothing here hides them again, so they stay
                                    // visible from an earlier response.
                                    if (!CommonUtils.isEmpty(scoreBean.getTotalScore())) {
                                        totalScore.setText(scoreBean.getTotalScore());
                                        jifenImg.setVisibility(View.VISIBLE);
                                        jumpTpJiFen.setVisibility(View.VISIBLE);
                                    }
                                    // 即将过期积分
                                    String expireScore = scoreBean.getExpireScore();
                                    PrintLog.printDebug(TAG, " expireScore:" + expireScore);
                                    // The warning appears only for a positive count. For example,
                                    // expireScore "30" gives the text "30积分即将到期"; "0" or an empty
                                    // value leaves the warning as it was.
                                    if (!CommonUtils.isEmpty(expireScore) && Integer.parseInt(expireScore) > 0) {
                                        guoqiScore.setText(expireScore + "积分即将到期");
                                        guoqiScore.setVisibility(View.VISIBLE);
                                    }
                                }
                            }else {
                                rightMenuScore.setVisibility(View.GONE);
                                rightQiandaoImg.setVisibility(View.GONE);
                                scoreParent.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
            }
        }, 500);

    }

    /**
     * 是否显示轻快购模块
     */
    private void isShowMallLayout() {
        // Asks the server (model common, method showMall) whether the mall section should be
        // shown; the same results → body nesting is parsed into an AppBean.
        PrintLog.printDebug(TAG,"是否显示轻快购模块");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("model", "common");
        params.put("method", "showMall");
        ListDataSource dataSource = new ListDataSource(params, myContext);
        dataSource.loadData(new ResultCallback() {
            @Override
            public void loadList(List data) {
            }

            @Override
            public void retLoad(String reason) {

            }

            @Override
            public void systemError(Request request, String msg, Exception e) {
                // A failed request is only logged, so the mall section keeps its current
                // visibility.
                PrintLog.printDebug(TAG, "--获取用户轻快购信息失败--");
            }

            @Override
            public void loadString(String retString) {
                String results = GsonUtils.getNoteJsonString(retString, "results");
                String dataRet = GsonUtils.getNoteJsonString(results, "body");
                AppBean appBean = new Gson().fromJson(dataRet, AppBean.class);
                // Only ever turns the section on; a null bean or isShow() false leaves it
                // untouched, so it is never hidden here.
                if (appBean != null && appBean.isShow()) {
                    if (mallLayout != null) {
                        mallLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 没有登录的消息
     *
     */
    private void setNotLoginMessage() {
        // Puts the header in its logged-out state: default avatar, a login prompt in place of the
        // name and score, no expiry warning, no password entry.
        rightMenuPassPart.setVisibility(View.GONE);
        //初始化头像
        rightMenuHeadImg.setImageResource(R.mipmap.ic_wode_touxiang);
        rightMenuHeadImg.setOnClickListener(this);
        rightMenuCustomerName.setText("登录/注册");
        guoqiScore.setVisibility(View.GONE);
        rightQiandaoImg.setImageResource(R.mipmap.bt_qiandao);
        jifenImg.setVisibility(View.GONE);
        jumpTpJiFen.setVisibility(View.GONE);
        totalScore.setText("快速登录，多端同步");
        // The score block stays visible to show the prompt text, but its listener is removed, so
        // tapping it does nothing until setRightMenuLogin wires it again.
        scoreParent.setVisibility(View.VISIBLE);
        scoreParent.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // Any exception thrown by a branch is printed and swallowed, including
        // UnsupportedEncodingException from URLEncoder.encode and failures when starting an
        // activity.
        try {
            // One web-page intent is built up front and used by the branches that open
            // CommonWebActivity. Each of those branches sets "url" to a URL encoded with charSet
            // before starting it.
            Intent intent = new Intent(myContext, CommonWebActivity.class);
            switch (v.getId()) {
                case R.id.rightMenu_headImg://我的头像
                case R.id.rightMenu_customerName://我的名称
                    //跳转登录页面
                    PrintLog.printError(">>>", "跳转到登录页面 ");
                    // Avatar and name lead to the profile page when logged in and to the login
                    // page otherwise, through the same RouteHelper call with different component
                    // keys.
                    if (CommonUtils.isLogin(myContext)) {
                        RouteHelper.openComponent(myContext, "personMessagePage", null, true);
                    } else {
                        RouteHelper.openComponent(myContext, "loginPage", null, true);//登录页面
                    }
                    break;
                case R.id.xiaoxiPart://消息
                    RouteHelper.openComponent(myContext, "parentMessageList", null, true);
                    break;
                case R.id.rightMenu_settingPart://我的设置
                    PrintLog.printError(">>>", "跳转到设置页面 ");
                    RouteHelper.openComponent(myContext, "settingPage", null, true);
                    break;
                case R.id.score_parentLayout://积分中心
                    // Branches that test CommonUtils.skipLoginPage act only when it returns false.
                    // This one also needs a loaded scoreBean with a non-empty centerUrl, and marks
                    // the page with scorePage true.
                    if (!CommonUtils.skipLoginPage(myContext) && scoreBean != null && !CommonUtils.isEmpty(scoreBean.getCenterUrl())) {
                        intent.putExtra("url", URLEncoder.encode(scoreBean.getCenterUrl(), charSet));
                        intent.putExtra("scorePage", true);
                        myContext.startActivity(intent);
                    }
                    break;
                case R.id.rightMenu_score://积分商城
                    PrintLog.printError(">>>", "跳转到积分商城 ");
                    // The score mall opens without the login test but needs a loaded scoreBean
                    // with a non-empty indexUrl.
                    if (scoreBean != null && !CommonUtils.isEmpty(scoreBean.getIndexUrl())) {
                        intent.putExtra("url", URLEncoder.encode(scoreBean.getIndexUrl(), charSet));
                        intent.putExtra("scorePage", true);
                        myContext.startActivity(intent);
                    }
                    break;
                case R.id.right_qiandaoImg://签到
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        // The decision uses the isRegister value from the last loadScore response;
                        // "1" shows a toast, anything else sends the sign-in request.
                        if ("1".equals(scoreBean.getIsRegister())) {
                            ToaskShow.showToast(myContext,"今日已签到",0);
                        } else {
                            addScore();
                        }
                    }
                    break;
                case R.id.rightMenu_huodongPart://我的活动
                    PrintLog.printError(">>>", "跳转到我的活动 ");
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        RouteHelper.openComponent(myContext, "myCampaignListPage", null, true);
                    }
                    break;
                case R.id.rightMenu_giftPart://我的礼物
                    PrintLog.printError(">>>", "跳转到我的礼品");
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        RouteHelper.openComponent(myContext, "myGiftPage", null, true);
                    }
                    break;
                case R.id.rightMenu_mallPart://我的轻快购
                    PrintLog.printError(">>>", "跳转到我的轻快购");
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        // Unlike the other web branches, this one builds its own intent, passes
                        // the URL unencoded and starts it through the fragment rather than the
                        // context.
                        Intent mallIntent = new Intent(myContext, CommonWebActivity.class);
                        String myMallUrl = "http://shop.example/personalcenter/arbscbffdsfasoqaxcvudowoewvwecot?isAPPCenter=true";
                        mallIntent.putExtra("url", myMallUrl);
                        PrintLog.printError(TAG, "myMallUrl:" + myMallUrl);
                        startActivity(mallIntent);
                    }
                    break;
                case R.id.rightMenu_orderPart://我的预约
                    PrintLog.printError(">>>", "跳转到我的预约");
                    // The appointment, announcement, history and password branches open their
                    // pages with no login test.
                    RouteHelper.openComponent(myContext, "orderListPage", null, true);
                    break;
                case R.id.rightMenu_tipOffPart://我的举报
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        RouteHelper.openComponent(myContext, "myReportList", null, true);
                    }
                    break;
                case R.id.rightMenu_collectPart://我的收藏
                    PrintLog.printError(">>>", "跳转到我的收藏 ");
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        RouteHelper.openComponent(myContext, "myCollectPage", null, true);
                    }
                    break;
                case R.id.rightMenu_announcementPart://公告列表
                    PrintLog.printError(">>>", "跳转到公告列表 ");
                    RouteHelper.openComponent(myContext, "announcementList", null, true);
                    break;
                case R.id.rightMenu_historyPart://观看列表
                    PrintLog.printError(">>>", "跳转到观看记录 ");
                    RouteHelper.openComponent(myContext, "visitHistoryPage", null, true);
                    break;
                case R.id.rightMenu_passPart://密码修改
                    PrintLog.printError(">>>", "跳转到修改密码页面 ");
                    RouteHelper.openComponent(myContext, "updatePasswordPage", null, true);
                    break;
                case R.id.rightMenu_guanZhuPart://我的关注
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        RouteHelper.openComponent(myContext, "attentionListPage", null, true);
                    }
                    break;
                case R.id.rightMenu_huatiPart://我的话题
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        RouteHelper.openComponent(myContext, "myTopicListPage", null, true);
                    }
                    break;
                case R.id.wodeDingDan://我的订单
                    PrintLog.printDebug(TAG, "我的订单");
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        // The shop branches below all follow one pattern: the login test, then the
                        // fixed shop URL encoded into "url" on the shared intent.
                        intent.putExtra("url", URLEncoder.encode("http://shop.example/orderlist/arbscbffdsfasoqaxcvudowoewvwecot/all", charSet));
                        myContext.startActivity(intent);
                    }
                    break;
                case R.id.wodeCar://我的购物车
                    PrintLog.printDebug(TAG, "我的购物车");
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        intent.putExtra("url", URLEncoder.encode("http://shop.example/shopping/arbscbffdsfasoqaxcvudowoewvwecot", charSet));
                        myContext.startActivity(intent);
                    }
                    break;
                case R.id.wodeGoodsCollect://我的商品
                    PrintLog.printDebug(TAG, "我的商品");
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        intent.putExtra("url", URLEncoder.encode("http://shop.example/goods/arbscbffdsfasoqaxcvudowoewvwecot", charSet));
                        myContext.startActivity(intent);
                    }
                    break;
                case R.id.wodeDianPu://我的店铺
                    PrintLog.printDebug(TAG, "我的店铺");
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        intent.putExtra("url", URLEncoder.encode("http://shop.example/shop/arbscbffdsfasoqaxcvudowoewvwecot", charSet));
                        myContext.startActivity(intent);
                    }
                    break;
                case R.id.wodeQuan://我的代金券
                    PrintLog.printDebug(TAG, "我的代金券");
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        intent.putExtra("url", URLEncoder.encode("http://shop.example/couponlist/arbscbffdsfasoqaxcvudowoewvwecot", charSet));
                        myContext.startActivity(intent);
                    }
                    break;
                case R.id.wodeKeFu://我的客服
                    PrintLog.printDebug(TAG, "我的客服");
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        intent.putExtra("url", URLEncoder.encode("http://shop.example/customerlist/arbscbffdsfasoqaxcvudowoewvwecot", charSet));
                        myContext.startActivity(intent);
                    }
                    break;
                case R.id.wodeAddress://我的地址
                    PrintLog.printDebug(TAG, "我的地址");
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        intent.putExtra("url", URLEncoder.encode("http://shop.example/address-choiseaddress/arbscbffdsfasoqaxcvudowoewvwecot", charSet));
                        myContext.startActivity(intent);
                    }
                    break;
                case R.id.zhanghaoBangDing://账号绑定
                    if (!CommonUtils.skipLoginPage(myContext)) {
                        RouteHelper.openComponent(myContext, "zhangHaoBing", null, true);
                    }
                    break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 签到
     */
    private void addScore() {
        // Sends the daily sign-in request (model customer, method register). The params go to
        // loadDataWithParams instead of the constructor that loadScore and isShowMallLayout use.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("model", "customer");
        params.put("method", "register");
        ListDataSource dataSource = new ListDataSource(myContext);
        dataSource.loadDataWithParams(params, new ResultCallback() {
            @Override
            public void loadList(List data) {

            }

            @Override
            public void retLoad(String reason) {

            }

            @Override
            public void systemError(Request request, String msg, Exception e) {
                // Only a transport failure reaches here; a server answer that is not a success is
                // handled by the ret code in loadString.
                ToaskShow.showToast(myContext,"签到失败，请稍后重试",0);
            }

            @Override
            public void loadString(String retString) {
                String results = GsonUtils.getNoteJsonString(retString, "results");
                String ret = GsonUtils.getNoteJsonString(results, "ret");
                String data = GsonUtils.getNoteJsonString(results, "body");
                // The body is parsed before ret is checked. On ret "100" it supplies the points
                // gained and the consecutive-day count for the toast, e.g. score 5 and day 3 show
                // "+5" and "连续签到3天".
                ScoreBean registerData = new Gson().fromJson(data, ScoreBean.class);
                if ("100".equals(ret)) {
                    // Only the image is switched; scoreBean keeps its old isRegister until
                    // loadScore runs again, so another tap sends a new request, and a server ret
                    // of "200" then shows the already-signed toast.
                    rightQiandaoImg.setImageResource(R.mipmap.bt_yiqiandao);
                    ToaskShow.getInstance().ToastShow(myContext, null, "+" + registerData.getScore(), "连续签到" + registerData.getDay() + "天");
                } else if ("200".equals(ret)) {
                    ToaskShow.showToast(myContext,"今天已签到",0);
                } else {
                    ToaskShow.showToast(myContext, "签到失败，请稍后重试", 0);
                }
            }
        });
    }

    @Override
    public void onResume() {
       super.onResume();
        // The login-change flag is cleared whenever it is found set.
        if(SharedPreUtils.getPreBooleanInfo(myContext, changLoginState)) {
            SharedPreUtils.setBooleanToPre(myContext, changLoginState, false);
        }
        //判断是否登录
        if (CommonUtils.isLogin(myContext)) {
            setRightMenuLogin(SharedPreUtils.getPreStringInfo(myContext, "user_customerName"), SharedPreUtils.getPreStringInfo(myContext, "user_customerImg"));
            loadScore();
        } else {
            setNotLoginMessage();
        }
    }
    /**
     * 显示是登录状态的数据
     */
    private void setRightMenuLogin(String objName, String objUrl) {
        rightMenuCustomerName.setText(objName);
        String customerHeadImg = SharedPreUtils.getPreStringInfo(myContext, "user_localHeadImg");
        // A stored local head-image path wins when it is non-empty and not numeric. Picasso loads
        // that file in RGB_565, scaled to fit, with the default avatar as placeholder and error
        // image.
        if (!customerHeadImg.isEmpty() && !CommonUtils.isNumeric(customerHeadImg)) {
            Picasso.with(myContext)
                    .load(new File(customerHeadImg))
                    .error(R.mipmap.ic_wode_touxiang)
                    .placeholder(R.mipmap.ic_wode_touxiang)
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .into(rightMenuHeadImg);
        } else if (!CommonUtils.isEmpty(objUrl)) {
            // Otherwise a non-empty remote objUrl is loaded by CommonUtils and also stored in
            // AppContext; with neither source the default avatar is shown.
            CommonUtils.setUserHeadImg(myContext, rightMenuHeadImg, objUrl);
            AppContext.getInstance().setCustomerHeadImg(objUrl);
        } else {
            rightMenuHeadImg.setImageResource(R.mipmap.ic_wode_touxiang);
        }
        // Shows the password entry and wires the score block, the two parts that
        // setNotLoginMessage hides or unwires.
        rightMenuPassPart.setVisibility(View.VISIBLE);
        rightMenuPassPart.setOnClickListener(this);//修改密码

        rightMenuHeadImg.setOnClickListener(this);//我的头像
        scoreParent.setOnClickListener(this);//积分中心
    }

    @Override
    public void onDestroyView() {
        // Only the superclass runs, so root and its bound views stay cached and are reused by the
        // next onCreateView.
        super.onDestroyView();
    }


    /**
     * Shows or hides the message badge; does nothing while the badge field is unbound.
     */
    public void setShowXiaoXi(boolean isShow) {
        if (messageXiaoXi != null) {
            if (isShow == true) {
                messageXiaoXi.setVisibility(View.VISIBLE);
            } else {
                messageXiaoXi.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadFail() {
    }

    @Override
    public void loadListSuccess(List results, int currentPage, int totalPage) {

        // Callback from checkTipOff, started in initData. The tip-off entry is shown only when
        // totalPage is exactly 1; any other count, including 0, leaves it as it was, and nothing
        // here hides it.
        if (1 == totalPage) {
            if (tipOffPart != null) {
                tipOffPart.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void loadDetailSuccess(Object detail) {

    }

}
