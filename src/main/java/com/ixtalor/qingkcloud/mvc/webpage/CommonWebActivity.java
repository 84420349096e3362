/*
 * Hosts a web page in an embedded BaseWebView and decides which URL it should show. The URL comes
 * either straight from the launching intent or from a server lookup chosen by the intent's page
 * style (help, about, registration, privacy, third-party service, third-party login). Every path
 * stores its result in webPage_url and posts it to myHandler. The handler checks the network, sets
 * login cookies for the app's own hosts, and then either hands the URL to a native screen, treats
 * it as a download, or loads it. Toolbar back, file-chooser uploads, QR scan results, login
 * returns and sharing are handled around that load.
 */
package com.ixtalor.qingkcloud.mvc.webpage;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ConvenServiceBean;
import com.ixtalor.qingkcloud.bean.ShareBean;
import com.ixtalor.qingkcloud.bean.WebSite;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.listener.ShowHideListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.FixAdjustPan;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.JavaScriptInterface;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;

/**
 * Relies on the toolbar views, loading helpers and share support inherited from BaseActivity.
 * Fills the web page area with the views bound below.
 */
public class CommonWebActivity extends BaseActivity {

    private static final String TAGS = "CommonWebActivity";

    /**
     * Domains counted as the app's own. isOwnHost matches each one exactly or as a parent of a
     * subdomain.
     */
    private static final String[] OWN_HOSTS = {"media-cloud.example", "media-tv.example", "media-cn.example", "media-test.example"};

    /**
     * Trims the URL, parses it and lowercases the host, then compares the host with each entry in
     * OWN_HOSTS. A null URL or a URL with no host returns false. For an entry "d", the host "d"
     * matches and "x.d" matches, but "xd" does not.
     */
    public static boolean isOwnHost(String url) {
        if (url == null) {
            return false;
        }
        // A string with no scheme, such as a bare path, parses to a null host and so counts as not
        // own.
        String host = Uri.parse(url.trim()).getHost();
        if (host == null) {
            return false;
        }
        // Locale.ROOT keeps the lowercasing independent of the device language. In a Turkish
        // locale, for example, "I" would otherwise become a dotless i and fail the comparison.
        host = host.toLowerCase(Locale.ROOT);
        for (String domain : OWN_HOSTS) {
            // The leading dot in the suffix test means only real subdomains match, not hosts that
            // just end with the same letters.
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    @BindView(R.id.webPageContent)
    RelativeLayout webPageContent;
    @BindView(R.id.webPage_noContent)
    LinearLayout webPageNoContent;
    @BindView(R.id.webPage_dangerousPart)
    LinearLayout webPageDangerousPart;


    @BindView(R.id.commonWeb_dangerousText)
    TextView commonWebDangerousText;
    /**
     * Set when the share button is pressed. onActivityResult reads it to decide whether to pass
     * the result on to the base class, and clears it afterwards.
     */
    private boolean isShare = false;



    private String currentUrl;
    private String preUrl;

    /**
     * The single place where every resolved URL ends up. It is created on the activity's
     * construction thread, so handleMessage runs on the UI thread and can touch views. msg.obj
     * carries the URL string.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With no network, adds an error layout whose refresh button runs initData again, so
            // the URL is resolved afresh.
            if (!CommonUtils.isNetOk(CommonWebActivity.this)) {
                NetErrorLayout netError = new NetErrorLayout(CommonWebActivity.this, new RefreshListener() {
                    @Override
                    public void refresh() {
                        initData();
                    }
                });
                webPageContent.addView(netError);
            } else {
                if (msg.obj != null) {
                    // Cookies are written only when the user is logged in, the URL lacks the
                    // "home.do?copID" marker, and the host is one of OWN_HOSTS.
                    if (CommonUtils.isLogin(CommonWebActivity.this) && !webPage_url.contains("home.do?copID") && isOwnHost(webPage_url)) {
                        CommonUtils.setWebViewCookie(CommonWebActivity.this, webPage_url);
                    }
                    PrintLog.printError(TAGS, "要跳转的url为：" + msg.obj.toString());
                    // When changeToActivity returns true, the URL was taken over by a native
                    // screen, so this page closes instead of loading it.
                    if (CommonUtils.changeToActivity(CommonWebActivity.this, msg.obj.toString())) {
                        finish();
                    } else {
                        // If checkCanDownLoad accepts the URL, the activity closes without loading
                        // it. Only URLs it rejects are loaded into the WebView.
                        if (!webView.checkCanDownLoad(msg.obj.toString(), false)) {
                            webView.loadUrl(msg.obj.toString());
                        } else {
                            finish();
                        }
                    }
                }
                showLoadingView(false);
            }
        }
    };

    /**
     * Holds the URL currently being worked on. initData, third_login, getPageUrl, check_open,
     * onActivityResult and refreshPage all rewrite it, and refreshPage reads it back.
     */
    private String webPage_url;

    @BindView(R.id.commonWeb_content)
    BaseWebView webView;


    /**
     * Resumes the WebView's timers and media, then refreshes the unread-message badge every time
     * the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        checkUnReadMessage();
    }

    /**
     * Asks CommonUtils whether unread messages exist and shows or hides xiaoXiView through the
     * listener's two callbacks.
     */
    private void checkUnReadMessage() {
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

    /**
     * Pauses the WebView and gives up audio focus, so page audio does not keep playing behind
     * other screens.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            webView.removeAudioFocus();
        }
    }

    /**
     * Detaches the WebView from its parent before stopping, clearing and destroying it.
     * super.onDestroy runs last, after the view is torn down.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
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
    protected int getLayoutId() {
        return R.layout.web_page;
    }

    @Override
    protected boolean hasNavigaButton() {
        return true;
    }

    /**
     * Sets up the toolbar. On API 19 and 20 only it applies the FixAdjustPan helper. It hides
     * search, user and more, and shows the share button unless the intent sets scorePage or its
     * pageType is "myGiftPage".
     */
    @Override
    public void initView() {
        PrintLog.printError(TAGS, "加载布局文件开始");
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT<21) {
            FixAdjustPan.assistActivity(this);
        }
        showLoadingView(true,webPageContent);
        serachButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        boolean scorePage = getIntent().getBooleanExtra("scorePage", false);
        String pageType=getIntent().getStringExtra("pageType");
        Log.e(TAG, "initView: pageType  "+pageType );
        if (!scorePage&&!"myGiftPage".equals(pageType)) {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShare = true;
                    // Defaults: the page title is used as both title and description, the
                    // WebView's URL as the share link, and no icon. Each non-empty field of the
                    // page's ShareBean then overrides its own default.
                    String shareTitle = webView.getTitle();
                    String shareDesc = webView.getTitle();
                    String shareIcon = null;
                    String shareUrl = webView.getUrl();
                    if (webView.getShareBean() != null) {
                        ShareBean shareBean = webView.getShareBean();
                        if (!CommonUtils.isEmpty(shareBean.getTitle())) {
                            shareTitle = shareBean.getTitle();
                        }
                        if (!CommonUtils.isEmpty(shareBean.getDiscrip())) {
                            shareDesc = shareBean.getDiscrip();
                        }
                        if (!CommonUtils.isEmpty(shareBean.getIcon())) {
                            shareIcon = shareBean.getIcon();
                        }
                        if (!CommonUtils.isEmpty(shareBean.getShareUrl())) {
                            shareUrl = shareBean.getShareUrl();
                        }
                    }
                    shareAction(CommonWebActivity.this, shareButton, shareTitle, shareDesc, shareIcon, shareUrl, "webView");
                }
            });
        } else {
            shareButton.setVisibility(View.GONE);
        }
        moreButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        closeButton.setVisibility(View.VISIBLE);
        navegaView.setVisibility(View.VISIBLE);
        // Back steps through WebView history. If the URL is unchanged 500 ms after goBack, for
        // example because the previous entry redirects straight back, the activity finishes
        // instead of looping.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               final String urlBeforeBack=webView.getUrl();
                PrintLog.printError(TAGS,"当前的URL:"+urlBeforeBack);
                if (webView.canGoBack()) {
                    webView.goBack();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String url=webView.getUrl();
                            PrintLog.printDebug(TAGS,"返回之后的url ："+url);
                            if(urlBeforeBack.equals(url)){
                                finish();
                            }
                        }
                    },500);
                } else {
                    finish();
                }
            }
        });

        // Exposes a JavaScriptInterface to page scripts under the global name "imagelistner".
        webView.addJavascriptInterface( new JavaScriptInterface(this), "imagelistner");
    }

    /**
     * Chooses the URL source. A non-empty web_page_style selects a server lookup. Without it, the
     * "url" extra is decoded, checked and posted directly. A title from the intent replaces the
     * toolbar title only when it is non-empty.
     */
    @Override
    public void initData() {
        PrintLog.printError(TAGS, "加载数据开始");
        webPage_url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("web_title");
        if (title != null&&!"".equals(title)) {
            mCenterTitleView.setText(title);
        }

        // Known styles map to help/about/regist/privacy lookups, check_open or third_login. A
        // non-empty style that matches none of them loads nothing.
        String web_page_style = getIntent().getStringExtra("web_page_style");
        if (web_page_style != null && web_page_style.length() > 0) {
            if ("helpCenter".equals(web_page_style)) {
                getPageUrl("help");
            } else if ("aboutUs".equals(web_page_style)) {
                getPageUrl("about");
            } else if ("registXieYi".equals(web_page_style)) {
                getPageUrl("regist");
            } else if ("registPrivacy".equals(web_page_style)) {
                getPageUrl("privacy");
            } else if ("facilitateList".equals(web_page_style)) {
                // For service lists, a non-empty targetName replaces the title set from web_title.
                // The service is checked only when a componentId is present.
                String targetName = getIntent().getStringExtra("targetName");
                if (targetName != null&&!"".equals(targetName)) {
                    mCenterTitleView.setText(targetName);
                }
                String componentId = getIntent().getStringExtra("componentId");
                if (!CommonUtils.isEmpty(componentId)) {
                    check_open(componentId);
                }
            } else if ("loginPage".equals(web_page_style)) {
                third_login();
            }
        } else {
            PrintLog.printError(TAGS, "当前url :>>>>" + webPage_url);
            // With no URL and no style, shows a toast and the no-content view, and sends nothing
            // to the handler.
            if (CommonUtils.isEmpty(webPage_url)) {
                ToaskShow.showToast(this, "无效的链接地址", 0);
                webPageNoContent.setVisibility(View.VISIBLE);
            } else {
                webPageNoContent.setVisibility(View.GONE);
                try {
                    // The URL arrives URL-encoded. A malformed escape makes decode throw, which
                    // the catch below swallows, so nothing is loaded in that case.
                    webPage_url = URLDecoder.decode(webPage_url, "UTF-8");
                    String web_style = getIntent().getStringExtra("page_style");
                    String fromMorePage = getIntent().getStringExtra("fromMorePage");
                    if (isOwnHost(webPage_url)) {
                        if (!webPage_url.contains("app_flag")) {
                            if (webPage_url.contains("?")) {
                                webPage_url += "&app_flag=true";
                            } else {
                                webPage_url += "?app_flag=true";
                            }
                        }
                        // Unless the intent's fromMorePage is "true", the WebView is marked as not
                        // from the more page, and cookies are set when logged in or cleared
                        // otherwise. With "true", cookies are left as they are.
                        if (!"true".equals(fromMorePage)) {
                            webView.setFromMore(false);
                            if (CommonUtils.isLogin(this) && !webPage_url.contains("home.do?copID")) {
                                PrintLog.printDebug(TAGS, "已登录状态 设置");
                                CommonUtils.setWebViewCookie(this, webPage_url);
                            }else {
                                CommonUtils.cleanCookie(this);
                            }
                        } else {
                            webView.setFromMore(true);
                        }

                    }else if("searchList".equals(web_style)){
                        // A foreign host opened with page_style "searchList" shows the warning
                        // panel with the URL and hides the WebView. It returns before posting, so
                        // the page never loads. Foreign hosts with other styles still load.
                        PrintLog.printDebug(TAGS,"二维码扫描非本站内容，提示危险！");
                        commonWebDangerousText.setText("检测到该网站为外部网站，请使用其他浏览器打开"+webPage_url);
                        webPageDangerousPart.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        showLoadingView(false);
                        return;
                    }
                    // Hands the prepared URL to myHandler, which applies the network, cookie,
                    // native-screen and download checks.
                    Message message = new Message();
                    message.obj = webPage_url;
                    myHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 第三方登录
     */
    private void third_login() {
        // Asks the server for the login page of the given login_type. The reply's "results" then
        // "body" JSON is parsed as a WebSite.
        String login_type = getIntent().getStringExtra("login_type");
        HashMap<String, String> map = new HashMap<>();
        map.put("model", "common");
        map.put("method", "thirdLoginUrl");
        map.put("type", login_type);
        ListDataSource<String> dataSource = new ListDataSource<>(map, this);
        dataSource.loadData(new ResultCallback() {
            @Override
            public void loadString(String json) {
                String jsonResult = GsonUtils.getNoteJsonString(json, "results");
                String body = GsonUtils.getNoteJsonString(jsonResult, "body");
                WebSite data;
                Gson gson = new Gson();
                data = gson.fromJson(body, WebSite.class);
                if (data != null) {
                    webPage_url = data.getWebUrl();
                    // app_flag is appended without a host check and without testing for an
                    // existing flag. An empty URL is not posted at all.
                    if (!CommonUtils.isEmpty(webPage_url)) {
                        if (webPage_url.contains("?")) {
                            webPage_url += "&app_flag=true";
                        } else {
                            webPage_url += "?app_flag=true";
                        }
                        Message message = new Message();
                        message.obj = webPage_url;
                        myHandler.sendMessage(message);
                    }
                } else {
                    PrintLog.printDebug(TAGS, "第三方登录WAP地址异常");
                    showLoadingView(false);
                }
            }

            @Override
            public void loadList(List list) {

            }

            @Override
            public void retLoad(String result) {

            }

            // On a request failure only the loading view is hidden; no retry layout is shown.
            @Override
            public void systemError(Request request, String msg, Exception e) {
                showLoadingView(false);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 加载数据
     */
    private void getPageUrl(String pageType) {
        // Same request shape as third_login, with method getWebUrl and webType set to help, about,
        // regist or privacy.
        HashMap<String, String> map = new HashMap<>();
        map.put("model", "common");
        map.put("method", "getWebUrl");
        map.put("webType", pageType);
        ListDataSource<String> source = new ListDataSource<>(map, this);
        source.loadData(new ResultCallback() {
            @Override
            public void loadString(String json) {
                String jsonResult = GsonUtils.getNoteJsonString(json, "results");
                String body = GsonUtils.getNoteJsonString(jsonResult, "body");
                WebSite data;
                Gson gson = new Gson();
                data = gson.fromJson(body, WebSite.class);
                if (data != null) {
                    webPage_url = data.getWebUrl();
                    // A non-empty URL gets app_flag plus a fixed version parameter, joined with
                    // "&" or "?" as needed.
                    if (webPage_url != null && webPage_url.length() > 0) {
                        if (webPage_url.contains("?")) {
                            webPage_url += "&app_flag=true&version=6.0.1.1";
                        } else {
                            webPage_url += "?app_flag=true&version=6.0.1.1";
                        }
                    } else {
                        webPage_url += "?app_flag=true&version=6.0.1.1";
                    }
                    Message message = new Message();
                    message.obj = webPage_url;
                    myHandler.sendMessage(message);
                }
                // The loading view is hidden after every reply, whether or not a URL was parsed.
                showLoadingView(false);
            }

            @Override
            public void loadList(List list) {

            }

            @Override
            public void retLoad(String result) {

            }

            // Shows a retry layout that re-runs initData and so repeats this same lookup. The null
            // check avoids adding it when the views are not bound.
            @Override
            public void systemError(Request request, String msg, Exception e) {
                NetErrorLayout netError = new NetErrorLayout(CommonWebActivity.this, new RefreshListener() {
                    @Override
                    public void refresh() {
                        initData();
                    }
                });
                if (webPageContent != null) {
                    webPageContent.addView(netError);
                }
                showLoadingView(false);
            }
        });
    }


    /**
     * Looks up a third-party service by componentId and opens its URL only if the reply's enabled
     * field is the string "true".
     */
    private void check_open(final String componentId) {
        PrintLog.printError(TAGS, "判断该服务是否启用  启用则跳转");
        HashMap<String, String> map = new HashMap<>();
        map.put("model", "thirdParty");
        map.put("method", "detail");
        map.put("componentId", componentId);
        ListDataSource<String> source = new ListDataSource<>(map, this);
        source.loadData(new ResultCallback() {
            @Override
            public void loadString(String json) {
                showLoadingDialog(false);
                String jsonResult = GsonUtils.getNoteJsonString(json, "results");
                String body = GsonUtils.getNoteJsonString(jsonResult, "body");
                Gson gson = new Gson();
                ConvenServiceBean bean = gson.fromJson(body, ConvenServiceBean.class);
                if (bean != null && "true".equals(bean.getEnabled())) {
                    webPage_url = bean.getUrl();
                    if (webPage_url != null) {
                        // app_flag is added only to own-host URLs that lack it, so outside service
                        // URLs are passed through unchanged.
                        if (!webPage_url.contains("app_flag")) {
                            if (isOwnHost(webPage_url)) {
                                if (webPage_url.contains("?")) {
                                    webPage_url += "&app_flag=true";
                                } else {
                                    webPage_url += "?app_flag=true";
                                }
                            }
                        }
                    }
                    Message message = new Message();
                    message.obj = webPage_url;
                    myHandler.sendMessage(message);
                } else {
                    showLoadingView(false);
                    // For a disabled service or an unreadable reply, shows the
                    // no-third-party-content message. Retrying shows the loading dialog and
                    // repeats check_open with the same componentId.
                    NetErrorLayout netError = new NetErrorLayout(CommonWebActivity.this, new RefreshListener() {
                        @Override
                        public void refresh() {
                            showLoadingDialog(true);
                            check_open(componentId);
                        }
                    });
                    netError.setErrorTips(getResources().getString(R.string.nocontent_thirdparty));
                    webPageContent.addView(netError);
                }
            }

            @Override
            public void loadList(List list) {

            }

            @Override
            public void retLoad(String result) {

            }

            // A request failure offers the same retry, but with the layout's default tips.
            @Override
            public void systemError(Request request, String msg, Exception e) {
                showLoadingDialog(false);
                NetErrorLayout netError = new NetErrorLayout(CommonWebActivity.this, new RefreshListener() {
                    @Override
                    public void refresh() {
                        showLoadingDialog(true);
                        check_open(componentId);
                    }
                });
                if (webPageContent != null) {
                    webPageContent.addView(netError);
                }
            }
        });
    }


    /**
     * 更改标题
     */
    @Override
    public void setWebViewActivityTitle(String title) {
        if (title != null) {
            mCenterTitleView.setText(title);
        }
    }


    /**
     * Pending WebView upload callbacks. Each is kept until onActivityResult answers it and is then
     * cleared.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Request codes that route chooser results back to the right callback. Request code 0 is
     * handled separately as a login return.
     */
    public final static int FILECHOOSER_RESULTCODE = 1;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    /**
     * web调用添加文件选择
     */
    @Override
    public void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    /**
     * 5.0以上回调
     */
    @Override
    public void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    /**
     * Routes results. Request code 0 reloads the page through refreshPage, preferring the
     * WebView's current URL. The two chooser codes answer their callbacks. Any other code is
     * parsed as a ZXing scan, and its text is passed to the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        PrintLog.printDebug(TAGS, "登录成功 。。设置一下cookie" + resultCode + "---requestCode:-" + requestCode);

        if (resultCode == RESULT_OK || requestCode == FILECHOOSER_RESULTCODE || requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (requestCode == 0) {
                if (webView != null && !CommonUtils.isEmpty(webView.getCurrentUrl())) {
                    webPage_url = webView.getCurrentUrl();
                }
                refreshPage();
            } else if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage) {
                    return;
                }
                // A cancelled pick or a missing intent delivers null, so the page's file input
                // still completes. The callback is cleared so it is never answered twice.
                Uri result = intent == null || resultCode != RESULT_OK ? null
                        : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
                if (null == mUploadMessageForAndroid5) {
                    return;
                }
                Uri result = (intent == null || resultCode != RESULT_OK) ? null
                        : intent.getData();
                // On API 21+, a cancel must be reported as an empty array rather than a
                // single-element array.
                if (result != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                }
                mUploadMessageForAndroid5 = null;
            } else {
                IntentResult result =IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
                if(result!=null && result.getContents()!=null) {
                    String msg = result.getContents();
                    PrintLog.printDebug(TAG, "==二维码内容===" + msg);
                    // Wrapping the scan text in a Gson JsonObject escapes quotes and backslashes.
                    // The text abc becomes javascript:scanResult({"data":"abc"}).
                    JsonObject qrCode  = new JsonObject();
                    qrCode.addProperty("data", msg);
                    msg = qrCode.toString();
                    webView.loadUrl("javascript:scanResult(" + msg + ")");
                }
            }
        }else{
            // Other non-OK results reload the page only when the current URL contains gov_flag.
            if(webView.getCurrentUrl().contains("gov_flag")){
                refreshPage();
            }
        }

        // Results after a share are forwarded to the base class, and isShare is reset, only when
        // they succeed and did not come from the login page.
        if (isShare&&resultCode==RESULT_OK&&intent!=null) {
            if(!"loginPage".equals(intent.getStringExtra("pageFrom"))){
                super.onActivityResult(requestCode, resultCode, intent);
                isShare = false;
            }
        }
    }

    /**
     * 刷新页面
     */
    private void refreshPage() {
        if (!CommonUtils.isEmpty(webView.reditUrl)) {
            try {
                webPage_url = URLDecoder.decode(webView.reditUrl, "UTF-8");
                if (webPage_url != null && webPage_url.length() > 0) {
                    if (webPage_url.contains("?")) {
                        webPage_url += "&app_flag=true";
                    } else {
                        webPage_url += "?app_flag=true";
                    }
                } else {
                    webPage_url += "?app_flag=true";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (CommonUtils.isLogin(this) && !webPage_url.contains("home.do?copID") && isOwnHost(webPage_url)) {
            CommonUtils.setWebViewCookie(this, webPage_url);
        }
        webView.loadUrl(webPage_url);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


}
