/*
 * Shows a campaign, lottery or image-text live detail page inside a web view, with the kind of
 * page chosen by the launching intent. initData reads the intent extras and sends one of three
 * detail requests. Each success handler builds the page URL, fills the title and share fields,
 * records a visit, sets cookies and loads the URL. If the response has no URL or the request
 * fails, an error layout with a retry button is shown instead. Toolbar back, shake, share, login
 * or register return and the file chooser all work on the same web view and the same currentUrl
 * and temContentString fields.
 */
package com.ixtalor.qingkcloud.mvc.campaign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Body;
import com.ixtalor.qingkcloud.bean.Campaign;
import com.ixtalor.qingkcloud.bean.LotteryBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.listener.NetStateListener;
import com.ixtalor.qingkcloud.general.listener.ShowHideListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.FixAdjustPan;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.JavaScriptInterface;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ShakeUtils;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 活动专区详情页面
 * 同时用于抽奖活动详情和图文直播详情，由 pageType 决定加载类型
 */
@SuppressLint("JavascriptInterface")
public class CampaignDetailActivity extends BaseActivity {
    /**
     * Log tag used by the PrintLog calls; the Log.e calls use the inherited TAG instead.
     */
    private static final String TAGS = "CampaignDetailActivity";
    /**
     * Bound by ButterKnife from the layout; every load, navigation, shake and lifecycle call in
     * this activity goes through this one web view.
     */
    @BindView(R.id.newsblog_content)
    BaseWebView webView;//webview控件

    /**
     * Final page URL with the app query parameters appended; the login and register refresh paths
     * reload it, and onResume skips the reload while it is still empty.
     */
    private String temContentString = "";
    private String preUrl = "";
    /**
     * Detail id sent with the request: taken from the activityId extra, or from livePicBroadId
     * when that extra is present.
     */
    private String programId;
    /**
     * Set only in setWebViewOnLoadFinish, so it stays null until the first page finishes loading,
     * and toolbar back then simply finishes the activity.
     */
    private String currentUrl;
    private String title;
    private String shareTitle;
    private String shareContent;
    private String shareImg;
    private String shareUrl;
    /**
     * One of campaignDetail, lotteryDetailPage or newsPicDetail; it picks the request in initData
     * and the share type, and it decides whether the close button may appear.
     */
    private String pageType;

    @BindView(R.id.newsblog_detailLayout)
    RelativeLayout newsblogDetailLayout;

    /**
     * Created in initData and used in onResume and onPause, so initData must run before the first
     * onResume.
     */
    private ShakeUtils mShakeUtils;
    /**
     * Created as a field, so it is bound to the main thread's looper; the disconnect callback
     * sends message 0 here, and the toast is shown from that thread.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0){
                ToaskShow.showToast(CampaignDetailActivity.this,"网络连接已断开",1);
            }
        }
    };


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
        // The loading view stays up until a detail request answers; every success and error path
        // hides it again.
        showLoadingView(true, newsblogDetailLayout);
        // The keyboard adjust-pan helper is applied only on API 19 and 20.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            FixAdjustPan.assistActivity(this);
        }
        mCenterTitleView.setVisibility(View.GONE);
        mLeftTitleView.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        // Share fields are set by the detail request, and the click handler may change them before
        // sharing; those changes stay in the fields for later clicks.
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //分享新闻类型
                String newsType = "campaignDetail";
                // Image-text live pages are shared as type "modern"; every other page is shared as
                // campaignDetail.
                if ("newsPicDetail".equals(pageType)) {
                    newsType = "modern";
                }

                String urlStr = webView.getUrl();
                // The rules below run in order, so the last matching one wins; for example, an
                // off-site URL replaces the sign-up message with the page title.
                if (CommonUtils.isEmpty(shareContent)) {
                    shareContent = "更多精彩，尽在示例客户端";
                }
                // Any URL containing the sign-up result marker gets a fixed success message as its
                // share text.
                if (urlStr != null && urlStr.contains("activity-bao_result-info")) {
                    shareContent = "我报名成功啦，大家一起来参加呀";
                }
                // On a vote item page the share link becomes the page the user is on, not the
                // detail URL from the server.
                if (urlStr != null && urlStr.contains("activity-vote_item-info")) {
                    shareUrl = urlStr;
                }
                // On pages that CommonUtils.isHomeStation rejects, the server image is dropped and
                // the web view's title is used as both share title and share text.
                if (urlStr != null && !CommonUtils.isHomeStation(urlStr)) {
                    shareImg = null;
                    shareContent = webView.getTitle();
                    shareTitle = shareContent;
                }

                shareAction(CampaignDetailActivity.this, newsblogDetailLayout, shareTitle, shareContent, shareImg, shareUrl, newsType);
            }
        });

        serachButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        feedBackButton.setVisibility(View.GONE);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks that come too fast after the last one are ignored, so one tap cannot step
                // back twice.
                if (CommonUtils.isFastClick()) {
                    Log.e(TAG, "onClick: 连点了---");
                    return;
                }
                // Back navigation is decided from the URL recorded at the last page finish, not
                // from the URL being loaded.
                if (!CommonUtils.isEmpty(currentUrl)) {
                    // The answer and vote entry pages close the activity at once, even if the web
                    // view still has history.
                    if (currentUrl.contains("lottery-answer-info") || currentUrl.contains("activity-vote-info")) {
                        finish();
                    } else if (webView.canGoBack()) {
                        Log.e(TAG, "onClick: ====canGoBack=");
                        // The card, egg and shake answer pages go back two entries to the detail
                        // page when the history allows it; otherwise they go back one.
                        if ( (currentUrl.contains("lottery-answercard-info") || currentUrl.contains("lottery-answeregg-info") || currentUrl.contains("lottery-answershake-info")) &&  webView.canGoBackOrForward(-2)) {
                                PrintLog.printDebug(TAGS, "===后退两部 返回详情页===");
                                webView.goBackOrForward(-2);
                        } else {
                            webView.goBack();
                        }
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });

        // 网络监听
        webView.setNetListener(new NetStateListener() {
            @Override
            public void onNetConnected() {
            }

            @Override
            public void onNetDisconnected() {// 网络未连
                // Only the disconnect case shows a toast; the message is handled by myHandler.
                myHandler.sendEmptyMessage(0);
            }
        });

        //添加的可以与js代码互调的的class名称
        webView.addJavascriptInterface(new JavaScriptInterface(this), "imagelistner");
    }


    @Override
    public void initData() {


        // If the intent has no pageType, none of the three requests is sent, and the loading view
        // stays until the page changes.
        pageType = getIntent().getStringExtra("pageType");
        programId = getIntent().getStringExtra("activityId");
        title = getIntent().getStringExtra("title");

        // A livePicBroadId extra overrides both the id and the page type, so it always opens an
        // image-text live page.
        if (!CommonUtils.isEmpty(getIntent().getStringExtra("livePicBroadId"))) {
            programId = getIntent().getStringExtra("livePicBroadId");
            pageType = "newsPicDetail";
        }

        shareTitle = title;
        if (!CommonUtils.isEmpty(title)) {
            mLeftTitleView.setText(title);
        }
        if ("campaignDetail".equals(pageType)) {
            // Campaign and lottery pages use software layer rendering below KitKat; image-text
            // live pages do not.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                PrintLog.printDebug(TAGS, "-------小于4.4-------");
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // 获取活动专区详情信息
            getCampaignDetail();
        } else if ("lotteryDetailPage".equals(pageType)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                PrintLog.printDebug(TAGS, "-------小于4.4-------");
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            //获取抽奖活动详情信息
            getLotteryDetail();
        } else if ("newsPicDetail".equals(pageType)) {
            //获取图文直播的详情数据
            getNewsPicDetail();
        }

        //添加摇一摇监听
        mShakeUtils = new ShakeUtils(this);
        // Shaking the phone calls the page's deviceShakeHandler function; too-fast repeats are
        // dropped in the same way as toolbar clicks.
        mShakeUtils.setOnShakeListener(new ShakeUtils.OnShakeListener() {

            @Override
            public void onShake() {
                if (CommonUtils.isFastClick()) {
                    return;
                }

                Log.e(TAG, "---onShake: 摇一摇监听-----");
                final String callMethod = "javascript:deviceShakeHandler()";
                // evaluateJavascript needs API 19; older versions run the script by loading a
                // javascript: URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(callMethod, null);
                } else {
                    webView.loadUrl(callMethod);
                }
            }
        });
    }

    /**
     * 获取图文直播的详情数据
     */
    private void getNewsPicDetail() {
        PrintLog.printError(TAGS, "获取图文直播详情信息");
        // Image-text live request: model imageTextLive, method detailUrl, with the id as itLiveId.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("model", "imageTextLive");
        params.put("method", "detailUrl");
        params.put("itLiveId", programId);
        // Only loadString and systemError do anything here; the list and retLoad callbacks are
        // left empty.
        ListDataSource listDataSource = new ListDataSource(params, CampaignDetailActivity.this);
        listDataSource.requestData(new ResultCallback() {
            @Override
            public void loadList(List list) {

            }

            @Override
            public void retLoad(String s) {

            }

            @Override
            public void loadString(String s) {

                //隐藏正在加载
                showLoadingView(false, newsblogDetailLayout);

                //打印数据
                String result = GsonUtils.getNoteJsonString(s, "results");
                PrintLog.printError(TAGS, "获取到的数据：" + result);
                // The body is taken from the results node, and only ret "100" counts as success;
                // any other value shows the server's msg as a toast, with quotes removed.
                String ret = GsonUtils.getNoteJsonString(result, "ret");
                //判断ret
                if ("100".equals(ret)) {
                    Gson gson = new Gson();
                    LotteryBean bean = gson.fromJson(result, LotteryBean.class);
                    Body body = bean.getBody();

                    title = body.getItLiveName();
                    //设置标题
                    if (!CommonUtils.isEmpty(title)) {
                        mLeftTitleView.setText(title);
                    }
                    shareTitle = title;

                    // The icon is shared only when isUsedImg is "1"; otherwise the share image is
                    // an empty string.
                    if ("1".equals(body.getIsUsedImg())) {
                        shareImg = body.getIcon();

                    } else {
                        shareImg = "";
                    }
                    shareContent = body.getShareContent();
                    // A success response with no live URL shows a "no content" error layout; its
                    // retry shows the loading view, runs initData again and shows the share button
                    // again.
                    if (CommonUtils.isEmpty(body.getItLiveUrl())) {
                        //活动未找到
                        NetErrorLayout netErrorLayout = new NetErrorLayout(CampaignDetailActivity.this, new RefreshListener() {
                            @Override
                            public void refresh() {
                                //重新加载数据
                                showLoadingView(true, newsblogDetailLayout);
                                initData();
                                shareButton.setVisibility(View.VISIBLE);
                            }
                        });
                        netErrorLayout.setErrorTips(getResources().getString(R.string.nocontent_huodong));
                        newsblogDetailLayout.addView(netErrorLayout);

                        //隐藏正在加载
                        showLoadingView(false, newsblogDetailLayout);
                        shareButton.setVisibility(View.GONE);
                        return;
                    } else {
                        temContentString = body.getItLiveUrl();
                        shareUrl = body.getItLiveUrl();
                    }

                    //如果链接中包含？号则后拼&，否则拼接？
                    if (temContentString != null && temContentString.contains("?")) {
                        temContentString = temContentString + "&app_flag=true&app_v=6.0.1.1";
                    } else {
                        temContentString = temContentString + "?app_flag=true&app_v=6.0.1.1";
                    }

                    PrintLog.printError(TAGS, "url:" + temContentString);
                    //添加cache 快速保存信息
                    CommonUtils.addVisitHistory(CampaignDetailActivity.this, programId, body.getItLiveName(), "imageText", body.getIcon(), Calendar.getInstance().getTime().getTime() + "");
                    // Cookies for the final URL are set before the posted load below runs, so that
                    // load comes after them.
                    CommonUtils.setWebViewCookie(CampaignDetailActivity.this,temContentString);
                    // Posting the load puts it on a later turn of the main looper, after this
                    // callback has returned.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The load is skipped if the view is gone or the URL is empty when the
                            // post runs.
                            if(webView==null || CommonUtils.isEmpty(temContentString)){
                                return;
                            }
                            webView.loadUrl(temContentString);
                        }
                    });

                } else {
                    ToaskShow.showToast(CampaignDetailActivity.this,
                            CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(result, "msg")), Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void systemError(Request request, String errorMsg, Exception e) {
                // A failed request shows an error layout without the no-content text; its retry
                // runs initData again but does not show the loading view first.
                NetErrorLayout netErrorLayout = new NetErrorLayout(CampaignDetailActivity.this, new RefreshListener() {
                    @Override
                    public void refresh() {
                        //重新加载数据
                        initData();
                        shareButton.setVisibility(View.VISIBLE);
                    }
                });
                newsblogDetailLayout.addView(netErrorLayout);

                //隐藏正在加载
                showLoadingView(false, newsblogDetailLayout);
                shareButton.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 获取抽奖详情页信息
     */
    private void getLotteryDetail() {
        PrintLog.printError(TAGS, "获取抽奖活动详情信息");
        // Lottery request: model lottery, method detailUrl, with the id as lotteryId.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("model", "lottery");
        params.put("method", "detailUrl");
        params.put("lotteryId", programId);
        ListDataSource listDataSource = new ListDataSource(params, CampaignDetailActivity.this);
        listDataSource.requestData(new ResultCallback() {
            @Override
            public void loadList(List list) {

            }

            @Override
            public void retLoad(String s) {

            }

            @Override
            public void loadString(String s) {

                //隐藏正在加载
                showLoadingView(false, newsblogDetailLayout);
                //打印数据
                String result = GsonUtils.getNoteJsonString(s, "results");
                PrintLog.printError(TAGS, "获取到的数据：" + result);
                String ret = GsonUtils.getNoteJsonString(result, "ret");
                //判断ret
                if ("100".equals(ret)) {
                    Gson gson = new Gson();
                    LotteryBean bean = gson.fromJson(result, LotteryBean.class);
                    Body body = bean.getBody();
                    title = body.getTitle();

                    shareTitle = title;

                    //设置标题
                    if (!CommonUtils.isEmpty(title)) {
                        mLeftTitleView.setText(title);
                    }

                    // The URL is checked before the share fields are set, so a lottery with no
                    // platform URL leaves the share image and text as they were.
                    if (CommonUtils.isEmpty(body.getPlatformUrl())) {
                        //活动未找到
                        NetErrorLayout netErrorLayout = new NetErrorLayout(CampaignDetailActivity.this, new RefreshListener() {
                            @Override
                            public void refresh() {
                                //重新加载数据
                                showLoadingView(true, newsblogDetailLayout);
                                initData();
                                shareButton.setVisibility(View.VISIBLE);
                            }
                        });
                        netErrorLayout.setErrorTips(getResources().getString(R.string.nocontent_huodong));
                        newsblogDetailLayout.addView(netErrorLayout);

                        //隐藏正在加载
                        showLoadingView(false, newsblogDetailLayout);
                        shareButton.setVisibility(View.GONE);
                        return;
                    }

                    if ("1".equals(body.getIsUsedImg())) {

                        // Lottery and campaign pages share their flag image instead of an icon,
                        // under the same isUsedImg "1" rule.
                        shareImg = body.getFlagImg();
                    } else {
                        shareImg = "";
                    }
                    shareContent = body.getShareContent();
                    temContentString = body.getPlatformUrl();
                    shareUrl = body.getPlatformUrl();
                    //如果链接中包含？号则后拼&，否则拼接？
                    if (temContentString != null && temContentString.contains("?")) {
                        temContentString = temContentString + "&app_flag=true&app_v=6.0.1.1";
                    } else {
                        temContentString = temContentString + "?app_flag=true&app_v=6.0.1.1";
                    }

                    PrintLog.printError(TAGS, "url:" + temContentString);
                    //设置cookies
                    CommonUtils.setWebViewCookie(CampaignDetailActivity.this,temContentString);

                    PrintLog.printError(TAGS, "要跳转的url为：" + temContentString);
                    //添加cache 快速保存信息
                    CommonUtils.addVisitHistory(CampaignDetailActivity.this, programId, body.getTitle(), "lottery", body.getFlagImg(), Calendar.getInstance().getTime().getTime() + "");
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike the image-text path, this posted load does not check the web
                            // view or URL first.
                            webView.loadUrl(temContentString);
                        }
                    });

                } else {
                    ToaskShow.showToast(CampaignDetailActivity.this,
                            CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(result, "msg")), Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void systemError(Request request, String errorMsg, Exception e) {

                NetErrorLayout netErrorLayout = new NetErrorLayout(CampaignDetailActivity.this, new RefreshListener() {
                    @Override
                    public void refresh() {
                        //重新加载数据
                        initData();
                        shareButton.setVisibility(View.VISIBLE);
                    }
                });
                newsblogDetailLayout.addView(netErrorLayout);

                //隐藏正在加载
                showLoadingView(false, newsblogDetailLayout);
                shareButton.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 获取活动专区详情信息
     */
    private void getCampaignDetail() {
        PrintLog.printError(TAGS, "获取活动专区详情信息");
        // Campaign request: model activity, method detailUrl, with the id as activityId; the
        // response is parsed as a Campaign rather than a LotteryBean.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("model", "activity");
        params.put("method", "detailUrl");
        params.put("activityId", programId);
        ListDataSource listDataSource = new ListDataSource(params, CampaignDetailActivity.this);
        listDataSource.requestData(new ResultCallback() {
            @Override
            public void loadList(List list) {

            }

            @Override
            public void retLoad(String s) {

            }

            @Override
            public void loadString(String s) {
                //隐藏正在加载
                showLoadingView(false, newsblogDetailLayout);

                //打印数据
                String result = GsonUtils.getNoteJsonString(s, "results");
                PrintLog.printError(TAGS, "获取到的数据：" + result);
                String ret = GsonUtils.getNoteJsonString(result, "ret");
                //判断ret
                if ("100".equals(ret)) {
                    Gson gson = new Gson();
                    Campaign campaign = gson.fromJson(result, Campaign.class);
                    Body body = campaign.getBody();
                    title = body.getTitle();

                    shareTitle = title;

                    //设置标题
                    if (!CommonUtils.isEmpty(title)) {
                        mLeftTitleView.setText(title);
                    }
                   //如果内容不可用
                    if (CommonUtils.isEmpty(body.getPlatformUrl())) {
                        //活动未找到
                        NetErrorLayout netErrorLayout = new NetErrorLayout(CampaignDetailActivity.this, new RefreshListener() {
                            @Override
                            public void refresh() {
                                //重新加载数据
                                showLoadingView(true, newsblogDetailLayout);
                                initData();
                                shareButton.setVisibility(View.VISIBLE);
                            }
                        });
                        netErrorLayout.setErrorTips(getResources().getString(R.string.nocontent_huodong));
                        newsblogDetailLayout.addView(netErrorLayout);

                        //隐藏正在加载
                        showLoadingView(false, newsblogDetailLayout);
                        shareButton.setVisibility(View.GONE);
                        return;
                    } else {
                        if ("1".equals(body.getIsUsedImg())) {

                            shareImg = body.getFlagImg();
                        } else {
                            shareImg = "";
                        }
                        shareContent = body.getShareContent();
                        temContentString = body.getPlatformUrl();
                        shareUrl = body.getPlatformUrl();
                    }

                    //如果链接中包含？号则后拼&，否则拼接？
                    if (temContentString != null && temContentString.contains("?")) {
                        temContentString = temContentString + "&app_flag=true&app_v=6.0.1.1";
                    } else {
                        temContentString = temContentString + "?app_flag=true&app_v=6.0.1.1";
                    }

                    PrintLog.printError(TAGS, "url:" + temContentString);
                    //添加cache 快速保存信息
                    CommonUtils.addVisitHistory(CampaignDetailActivity.this, programId, body.getTitle(), "activity", body.getFlagImg(), Calendar.getInstance().getTime().getTime() + "");

                    //设置cookies
                    CommonUtils.setWebViewCookie(CampaignDetailActivity.this,temContentString);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(temContentString);
                        }
                    });

                } else {
                    ToaskShow.showToast(CampaignDetailActivity.this,
                            CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(result, "msg")), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void systemError(Request request, String errorMsg, Exception e) {
                // Any exception thrown while building or adding the error layout is caught and
                // ignored.
                try {
                    NetErrorLayout netErrorLayout = new NetErrorLayout(CampaignDetailActivity.this, new RefreshListener() {
                        @Override
                        public void refresh() {
                            //重新加载数据
                            initData();
                            shareButton.setVisibility(View.VISIBLE);
                        }
                    });
                    newsblogDetailLayout.addView(netErrorLayout);

                    //隐藏正在加载
                    showLoadingView(false, newsblogDetailLayout);
                    shareButton.setVisibility(View.GONE);
                } catch (Exception ex) {
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
    }


    @Override
    public void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        // Kept until a result comes back; onActivityResult or cancelFilePathCallback delivers a
        // value and then clears it.
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // Only images are offered; the result comes back under FILECHOOSER_RESULTCODE.
        CampaignDetailActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    /**
     * Only one of these two callbacks is expected to be pending at a time, the array form being
     * the one used from Android 5.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Request codes that onActivityResult uses to tell the two chooser paths apart.
     */
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    public final static int FILECHOOSER_RESULTCODE = 1;

    // 5.0 and higher
    @Override
    public void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        // Android 5 path: a chooser wraps an openable image picker, and the result comes back as
        // an array.
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

        CampaignDetailActivity.this.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled here; a cancelled chooser leaves its callback pending
        // until onResume, which runs after this and hands it null.
        if (Activity.RESULT_OK == resultCode) {
            //是否从登录页返回
            boolean isFromLogin = SharedPreUtils.getPreBooleanInfo(this, "arbscbffdsfasoqaxcvudowoewvwecotfromLogin");
            // The login-return branch is checked first: when logged in, the login flag is set and
            // the result came from the login page, cookies are set again, the flag is cleared and
            // the page reloads.
            if (CommonUtils.isLogin(this) && isFromLogin && "loginPage".equals(data.getStringExtra("pageFrom"))) {
                PrintLog.printDebug("CampaignDetailActivity", "=登录成功之后 =重新刷新一遍网页==");
                //设置cookie
                CommonUtils.setWebViewCookie(this,temContentString);

                //清除标记
                SharedPreUtils.setBooleanToPre(this, "arbscbffdsfasoqaxcvudowoewvwecotfromLogin", false);
                webView.loadUrl(temContentString);
            } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
                PrintLog.printDebug(TAG, "-----执行回调方法 了么。。--");
                if (null == mUploadMessageForAndroid5)
                    return;
                // A picked image is passed on as a one-element array; if there is no data, an
                // empty array is passed instead.
                Uri result = null;
                if (data != null && resultCode == RESULT_OK) {
                    result = data != null ? data.getData() : null;
                }

                if (result != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                }
                // Cleared after delivery, so onResume's cancelFilePathCallback will not deliver a
                // second value.
                mUploadMessageForAndroid5 = null;
            } else if (requestCode == FILECHOOSER_RESULTCODE) {

                if (null == mUploadMessage)
                    return;
                // The pre-5 callback receives the single Uri, or null when there is no data.
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;

            }else {
                // Other request codes go to the base class, but only when the result is RESULT_OK.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PrintLog.printDebug(TAG, "---执行返回事件---");
        // 拦截返回键返回事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {

                // A back press while the share popup is open only closes the popup and keeps the
                // activity.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && sharePop != null && sharePop.isShowing()) {
                    sharePop.dismiss();
                    sharePop = null;
                    return false;
                }
                // Any other back press finishes the activity; web history is not used, unlike the
                // toolbar button.
                finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Gives any pending chooser callback a null value so the web view stops waiting; the Android 5
     * callback is checked first.
     */
    private void cancelFilePathCallback() {
        if (mUploadMessageForAndroid5 != null) {
            mUploadMessageForAndroid5.onReceiveValue(null);
            mUploadMessageForAndroid5 = null;
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }

    }

    @Override
    protected void onDestroy() {
        // Detaching the web view from its parent before stopping, clearing and destroying it keeps
        // it out of the layout while it is torn down.
        mShakeUtils = null;
        if (webView!=null) {
            ViewParent parent = webView.getParent();
            if (parent!=null) {
                ((ViewGroup)parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();

    }

    @Override
    public void onResume() {
        // mShakeUtils is set in initData, so this relies on initData having run before the first
        // resume.
        mShakeUtils.onResume();
        super.onResume();
        if (webView != null) {
            webView.onResume();
            // Any chooser still waiting when the activity resumes is given null here.
            cancelFilePathCallback();
        }
        // The register flag makes the page reload with fresh cookies when the user is logged in;
        // the flag is then cleared, so the reload happens only once.
        boolean isfromRegist = SharedPreUtils.getPreBooleanInfo(this, "arbscbffdsfasoqaxcvudowoewvwecotisFromRegist");
        //从注册页返回之后 刷新
        if (isfromRegist && !CommonUtils.isEmpty(temContentString)) {
            if (CommonUtils.isLogin(this)) {
                CommonUtils.setWebViewCookie(this,temContentString);
            }
            PrintLog.printDebug("CampaignDetailActivity", "=onResume=重新刷新一遍网页==");
            webView.loadUrl(temContentString);
            //清除标记
            SharedPreUtils.setBooleanToPre(this, "arbscbffdsfasoqaxcvudowoewvwecotisFromRegist",false);
        }

        // The unread message badge is shown or hidden each time the activity resumes.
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
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            // The web view is paused and audio focus is released while the activity is in the
            // background.
            webView.removeAudioFocus();
        }
        mShakeUtils.onPause();
    }


    @Override
    public void setWebViewActivityTitle(String newTitle) {
        // Called with the page title, which replaces the title set from the detail response.
        mLeftTitleView.setText(newTitle);
    }


    @Override
    public void setWebViewOnLoadFinish() {
        Log.e(TAG, "setWebViewOnLoadFinish: pageFinishi ");
        // The close button appears only when the web view has history to go back through, and
        // never on lottery pages; it finishes the activity in one step.
        if (webView != null && webView.canGoBack() && !"lotteryDetailPage".equals(pageType)) {
            closeButton.setVisibility(View.VISIBLE);

            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();//关闭当前view页面，即返回到原生页面
                }
            });
        } else {
            closeButton.setVisibility(View.GONE);
        }

        if (webView!=null) {
            // Records the URL that toolbar back navigation checks; it is updated each time a page
            // finishes loading.
            this.currentUrl = webView.getCurrentUrl();
        }

    }
}
