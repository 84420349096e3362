/*
 * A WebView subclass that decides where each tapped link goes. It can hand the link to a native
 * screen, download it as a file, send it through login, dial a number, open mail, route it to a
 * new web page, or load it in place. setWebView, run from the constructor, installs the
 * WebViewClient, the download and long-press listeners and the "androidObj" JavaScript bridge, and
 * the constructor then adds the WebChromeClient. The hosting Context must be a BaseActivity,
 * because page-finished, title, login and file-chooser events are cast to it. currentUrl,
 * pageType, fromMore, reditUrl and shareBean are shared state that the callbacks read and write.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.ixtalor.qingkcloud.bean.ShareBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.general.listener.NetStateListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.DownLoadFile;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.login.LoginActivity;
import com.ixtalor.qingkcloud.mvc.search.CustomScanActivity;
import com.ixtalor.qingkcloud.mvc.video.VideoPlayActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BaseWebView extends WebView {

    /**
     * A 2dp horizontal bar added as a child view; the WebChromeClient drives it and
     * onScrollChanged keeps it pinned to the visible top edge.
     */
    private ProgressBar progressbar;

    /**
     * When false, onProgressChanged keeps the bar hidden whatever the progress.
     */
    private Boolean isShowProgress = true;

    private Context context;

    private static final String TAG = "BaseWebView";


    /**
     * Optional callback told when a file download started by checkCanDownLoad or the download
     * listener succeeds or fails; null means nobody is told.
     */
    private DownDPXListener downDPXListener;

    /**
     * Request code used when starting LoginActivity for a result from shouldOverrideUrlLoading.
     */
    public static final int INTENT_REQUEST_CODE=0;


    /**
     * Optional receiver of the connectivity result each time the page calls androidObj.checkNet().
     */
    private NetStateListener netListener;

    /**
     * Last URL the view moved to; set before an intercepted URL is rewritten and overwritten by
     * doUpdateVisitedHistory with the URL actually recorded.
     */
    private String currentUrl;

    private AudioManager audioManager;

    /**
     * Selects the routing mode in shouldOverrideUrlLoading: "topicDetailPage", "newsDetail" and
     * "mixLive" open links as new routed pages instead of loading them here.
     */
    public String pageType;

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    /**
     * Filled lazily by the page through govWebShare; stays null until the page sends share data.
     */
    private ShareBean shareBean;

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * The bar's drawable is a ClipDrawable over a solid colour, so setProgress reveals it from the
     * left in proportion to progress. setWebView must run before setWebChromeClient, as the chrome
     * client relies on progressbar already existing.
     */
    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        Drawable bgColor = new ColorDrawable(Color.parseColor("#44b549"));
        ClipDrawable clipDrawable = new ClipDrawable(bgColor, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressbar.setProgressDrawable(clipDrawable);
        // AbsoluteLayout params with x=0, y=0 place the bar at the content origin; onScrollChanged
        // later moves x and y to follow scrolling.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT,
                CommonUtils.dip2px(context,2), 0,
                0));
        addView(progressbar);
        setWebView();// 一些必要设置
        setWebChromeClient(new WebChromeClient());

    }

    public ShareBean getShareBean() {
        return shareBean;
    }

    /**
     * Starts a download, asking first when isShowDialog is true. Connectivity is checked only when
     * the user confirms, so a network that drops while the dialog is open is still caught. Without
     * the dialog it downloads at once after a toast and does no connectivity check.
     */
    private void loadFileFromNet(final Context context, final String downLoadUrl,
                                 final String fileName, boolean isShowDialog) {
        if (isShowDialog) {
            new AlertDialog.Builder(context).setTitle("提示：")
                    .setMessage("是否要下载该文件？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!CommonUtils.isNetOk(context)) {
                        ToaskShow.showToast(
                                context, "网络已断开", Toast.LENGTH_SHORT);
                    } else {
                        downLoadFile(downLoadUrl, fileName);
                    }
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            Toast.makeText(context, "文件下载中...", Toast.LENGTH_SHORT).show();
            downLoadFile(downLoadUrl, fileName);
        }

    }

    /**
     * 执行下载功能
     *
     * @param downLoadUrl
     * @param fileName
     */
    private void downLoadFile(String downLoadUrl, String fileName) {
        // Wraps DownLoadFile and forwards its outcome to downDPXListener. downloadCallBack is the
        // failure path and maps to downFail; downFileTotalSizeBack is ignored.
        DownLoadFile downLoader = new DownLoadFile(context, new DownLoadFile.DownloadFileListener() {
            @Override
            public void downFileTotalSizeBack() {
            }

            @Override
            public void downloadCallBack() {
                PrintLog.printDebug("ImagePagerAdapter", "===下载文件失败==");
                if (null != downDPXListener) {
                    downDPXListener.downFail();
                }
            }

            @Override
            public void downComplete() {
                PrintLog.printDebug("ImagePagerAdapter", "===下载文件成功==");
                if (null != downDPXListener) {
                    downDPXListener.downComplete();
                }
            }
        });
        // Nothing here waits for completion; results arrive later through the listener above.
        downLoader.downLoadFile(downLoadUrl, fileName);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void setWebView() {
        // 所有设置都引用到 CommonUtils中了
        CommonUtils.setBasicProperties(context, this);
        // Exposes AndroidObj to page JavaScript as window.androidObj, so pages can call checkNet,
        // toScan and govWebShare.
        this.addJavascriptInterface(new AndroidObj(), "androidObj");
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // This listener only logs focus changes; removeAudioFocus requests focus with it and
        // destroy abandons focus with the same instance, so it must stay the same object.
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                PrintLog.printError(TAG,"onAudioFocusChange: "+focusChange);
            }
        };
        // Downloads the WebView itself starts, such as a Content-Disposition response, go through
        // MyDownLoadListener, which always asks before downloading.
        setDownloadListener(new MyDownLoadListener());//下载
        this.setWebViewClient(new WebViewClient() {
            // Always returns true, so the WebView never follows a link by itself. Each URL is
            // either handled here or loaded again by an explicit view.loadUrl. The checks run in
            // order: native activity jump (skipped when fromMore), then attachment download, then
            // the rewriting, cookie capture, login, tel and mailto checks, then pageType routing.
            // A URL that matches none of these and is not http or https is dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                PrintLog.printDebug(TAG, "-页面开始跳转 ======= -shouldOverrideUrlLoading--" + url);

                    /*
                     * 拦截带有 路径的url
					 * http://xxx.xx.xx./details/info/content-info/arbscbffdsfasoqaxcvudowoewvwecot/22928/.do 拦截此url并进行跳转
					 */
                if(!fromMore && changeToActivity(url)){

                    PrintLog.printDebug(TAG,"webview中插入的直播 点播 直接跳转到 activity");

                }else if (!checkCanDownLoad(url,true)) {

                    // Recorded before rewriting, so currentUrl holds the URL as the page asked for
                    // it, without app_flag.
                    currentUrl = url;

                    if(!url.contains("app_flag") && (url.contains("portal-one.example") || url.contains("portal-tv.example") || url.contains("portal-two.example") || url.contains("staging-host.example")) && !url.endsWith("portal-two.example/")){
						// 支付宝页面不追加 app_flag
                        if(!url.contains("alipay.com")){
                            // Uses "&" when a query already exists, otherwise starts one with "?".
                            if(url !=null && url.contains("?")){
                                url+="&app_flag=true";
                            }else{
                                url+="?app_flag=true";
                            }
                        }

                        //大转盘和投票，增加app_v，android是标识
                        if(url.contains("/lottery-") || url.contains("/activity-vote")){
                            // Lottery and vote pages also get the fixed app_v marker, appended
                            // after app_flag, so it normally joins with "&".
                            if(url != null && url.contains("?")){
                                url+="&app_v=6.0.1.1";
                            }else{
                                url+="?app_v=6.0.1.1";
                            }
                        }
                    }

                    // The contains check alone is not enough: isPortalHost also requires the
                    // parsed host to be one of the portal domains, so the session cookie is only
                    // read from those hosts.
                    if(url != null && url.contains("independent/entry/appjudge.jsp") && isPortalHost(url)){
                        String cookieStr=CookieManager.getInstance().getCookie(url);  //拿到cookie str
                        PrintLog.printDebug(TAG, "cookieStr received");
                        // getCookieInfo stores the login fields and then finishes the hosting
                        // activity.
                        getCookieInfo(cookieStr);
                    }
                    /**
                     * 登录url判断逻辑,促销商城或者线下活动中可能会跳转到登录逻辑中
                     */
                    if(url.contains("login") && (url.contains("app_flag") || url.contains("mall_flag")) && !url.contains("judge")
                            && !fromMore){

                        // Logged-in users hitting a mall login link get the app session written as
                        // a cookie and the URL reloaded. Other logged-in login links fall through
                        // to the routing at the bottom.
                        if(CommonUtils.isLogin(context)){//如果已经登录过了 ,则直接跳转到该方法中 调到原地址接口登录接口

                            // Mall links that point to home.do?copID are excluded from this
                            // cookie-and-reload path.
                            if (url.contains("mall_flag=true") && !url.contains("home.do?copID")) {
                                CommonUtils.setWebViewCookie(context,url);
                                view.loadUrl(url);
                                return true;
                            }

                        }else{
                            // The redirect target is taken from the query parameter that matches
                            // the flag, so the caller can return there after login; with neither
                            // flag reditUrl keeps its previous value.
                            if(url.contains("mall_flag")){//促销商城
                                reditUrl =
                                        CommonUtils.getValueByName(url,"mallRedirect");
                            }else if(url.contains("gov_flag")){//政务网

                                reditUrl =
                                        CommonUtils.getValueByName(url,"govRedirect");
                            }

                            // The result comes back to the hosting BaseActivity with
                            // INTENT_REQUEST_CODE; page_from tells LoginActivity it was opened
                            // from a web view.
                            Intent it = new Intent(context, LoginActivity.class);
                            it.putExtra("page_from","webView");
                            ((BaseActivity)context).startActivityForResult(it, INTENT_REQUEST_CODE);
                            // Returning here skips the routing below, so the login URL itself is
                            // never loaded.
                            return true;
                        }
                    }

                    else if (url.contains("tel:")) {
                        int indexStart = url.indexOf("tel:");
                        if (indexStart >= 0) {
                            final String callUrl = url;
                            // Labels are swapped on purpose: the positive button reads "取消" and
                            // only dismisses, the negative button "确认" places the call.
                            // setCancelable(false) forces one of the two.
                            new AlertDialog.Builder(context).setCancelable(false).setTitle("友情提示：")
                                    .setMessage("您确定要拨打该电话么？").setPositiveButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("确认", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // ACTION_CALL dials straight away, so it runs only if
                                    // CALL_PHONE is already granted; otherwise the tap does
                                    // nothing.
                                    Intent myIntentDial = new Intent("android.intent.action.CALL", Uri.parse(callUrl));
                                    // 没有拨号权限时不拨打
                                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                        // Returning true before the user answers means the tel:
                                        // URL is never passed to the WebView.
                                        context.startActivity(myIntentDial);
                                    }
                                }
                            }).show();
                            return true;
                        }

                    } else if (url != null && url.startsWith("mailto:")) {
                        try {

                            // Any failure to start an activity for the mailto: URI, for example no
                            // handler installed, lands in the catch and shows a toast.
                            Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            if (mIntent != null) {
                                context.startActivity(mIntent);
                            } else {
                                ToaskShow.showToast(context, "尚未安装邮箱客户端", Toast.LENGTH_SHORT);
                            }
                            return true;
                        } catch (Exception e) {
                            ToaskShow.showToast(context, "打开邮箱失败", Toast.LENGTH_SHORT);
                            return true;
                        }

                    }

                    // On detail-type pages each link opens as a new routed web page; the URL is
                    // percent-encoded because it travels as a single parameter inside the route.
                    // If encoding fails, destStr stays null and is passed on as null.
                    if ("topicDetailPage".equals(pageType) || "newsDetail".equals(pageType) || "mixLive".equals(pageType)) {
                        PrintLog.printDebug(TAG, "==话题详情页  或者资讯中的  中的==");
                        Map<String, String> params = new HashMap<String, String>();

                        String destStr = null;
                        try {
                            destStr = URLEncoder.encode(url, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            PrintLog.printDebug(TAG, "erroeInfo " + e);
                        }

                        params.put("url", destStr);
                        RouteHelper.buildRouteUrl(context, "webView", params, true);
                    } else {
                        // Checked case-insensitively; other schemes, such as intent: or custom app
                        // links, reach here and are silently ignored.
                        if (url != null && (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))) {
                            view.loadUrl(url);
                        }
                    }
                }
                return true;
            }


            // 证书校验失败时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                PrintLog.printError(TAG, "onPageStarted:" + url);
                // A null URL skips the superclass call; the log line above still runs.
                if (url != null) {
                    super.onPageStarted(view, url, favicon);
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns network image loading back on once the page is done, so any images held
                // back during loading now appear.
                if(view !=null){
                    WebSettings webSettings = view.getSettings();
                    webSettings.setBlockNetworkImage(false);
                }
                ((BaseActivity) context).setWebViewOnLoadFinish();
                ((BaseActivity) context).setWebViewActivityTitle(view.getTitle());
                // Runs after BaseActivity has been told the load finished and given the page
                // title.
                super.onPageFinished(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
                // Called for redirects and in-page history changes too, so currentUrl ends up as
                // the URL actually shown rather than the one first requested.
                super.doUpdateVisitedHistory(webView, url, isReload);
                currentUrl = url;
                PrintLog.printDebug(TAG, "--当前实际的URL--" + url);
            }
        });

        // A long press on an image saves it to the gallery. Returning true consumes the press for
        // every type except unknown and text fields, which return false so text selection keeps
        // working.
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                if (null == result)
                    return false;
                int type = result.getType();

                if (type == WebView.HitTestResult.UNKNOWN_TYPE || type == WebView.HitTestResult.EDIT_TEXT_TYPE)
                    return false;

                switch (type) {
                    case WebView.HitTestResult.PHONE_TYPE: // 处理拨号
                        break;
                    case WebView.HitTestResult.EMAIL_TYPE: // 处理Email
                        break;
                    case WebView.HitTestResult.IMAGE_TYPE: // 处理长按图片的菜单项
                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE://带有链接的图片类型

                        String imgUrl  = result.getExtra();
                        String imgName = imgUrl.substring(Math.max(0, imgUrl.length() - 36), Math.max(0, imgUrl.length() - 4));
                        PrintLog.printError(TAG, "imageUrl:" + imgUrl);
                        // Saving runs on a background AsyncTask because Picasso's get() downloads
                        // the bitmap synchronously.
                        new SaveImageToGalleryTask().execute(imgUrl, imgName);
                        break;
                    case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                        break;
                    default:
                        break;
                }

                return true;
            }
        });

    }

    private AudioManager.OnAudioFocusChangeListener listener;

    /**
     * Matches the host exactly or as a subdomain, case-insensitively: "m.portal-one.example"
     * matches, while "xportal-one.example" does not because the suffix must start with a dot. URLs
     * without a parseable host return false.
     */
    public static boolean isPortalHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        String[] domains = {"portal-one.example", "portal-tv.example", "portal-two.example", "staging-host.example"};
        for (String domain : domains) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks for transient audio focus on the music stream, so other players pause while this view
     * plays. It tries up to 10 times and gives up silently if none is granted.
     */
    public void removeAudioFocus() {
        int tryCount = 0;
        while (audioManager.requestAudioFocus(
                listener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

            tryCount++;
            // The counter caps the loop; without it a refusal that never changes would spin
            // forever on the calling thread.
            if (tryCount >= 10) {
                return;
            }

        }
        PrintLog.printError(TAG,"I get Audio right: ");
    }

    /** Gives back the audio focus that removeAudioFocus took, so other apps' audio can go on. */
    @Override
    public void destroy() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
        }
        super.destroy();
    }

    /**
     * 是否接口转跳到 activity  直播点播
     *
     * @param url
     * @return true 拦截跳转并转跳到 activity ， false，使用webView进行默认加载
     */
    private boolean changeToActivity(String url) {
        boolean canChange = true;

        // Empty or null URLs skip every check and return false, so the WebView handles them
        // normally.
        if (!CommonUtils.isEmpty(url)) {

            Uri uri = null;

            // Live pages go to the native route built from the URL path; "infolive-info" paths
            // also contain "live-info" and are excluded here so they fall to the later checks.
            if (url.contains("live-info/arbscbffdsfasoqaxcvudowoewvwecot") && !url.contains("infolive-info/arbscbffdsfasoqaxcvudowoewvwecot")) {
                uri = Uri.parse(url);
                String path = uri.getPath();
                CommonUtils.converToTargetUrl(context, path);
                return canChange;
            }

            // "videoflag=android" is added by the script in stringToHtml when an embedded video
            // plays. It returns true even when isFastClick suppresses the launch, so a repeated
            // tap is swallowed rather than loaded as a page.
            if (url.contains("videoflag=android")) {
                if (!CommonUtils.isFastClick()) { // 避免不停进入直播
                    Intent intent_live = new Intent(context, VideoPlayActivity.class);
                    intent_live.putExtra("videoUrl", url);
                    context.startActivity(intent_live);
                }
                return canChange;
            }

            // 资讯的跳转取决于 UI 模板标识
            if (url.contains("circle-topic-info/arbscbffdsfasoqaxcvudowoewvwecot")
                    || url.contains("classifyvideo-info/arbscbffdsfasoqaxcvudowoewvwecot")
                    || url.contains("photograph-info/arbscbffdsfasoqaxcvudowoewvwecot")
                    || url.contains("video-info/arbscbffdsfasoqaxcvudowoewvwecot")
                    || url.contains("topic-info/arbscbffdsfasoqaxcvudowoewvwecot")
                    || url.contains("site-app-info/arbscbffdsfasoqaxcvudowoewvwecot")
                    || url.contains("audio-info/arbscbffdsfasoqaxcvudowoewvwecot")
                    || url.contains("comprehensivelive-info/arbscbffdsfasoqaxcvudowoewvwecot")
                    || (url.contains("http://z.portal-one.example/information-info/")
                    || url.contains("http://z.portal-two.example/information-info/"))
                    && "aoduawtvvuqcspcsbdcupprxxpprqbcu".equals("arbscbffdsfasoqaxcvudowoewvwecot")
                    || url.contains("/information-info/") && url.contains("arbscbffdsfasoqaxcvudowoewvwecot")
                    && !"arbscbffdsfasoqaxcvudowoewvwecot".equals("aoduawtvvuqcspcsbdcupprxxpprqbcu")) {

                // Only the path is passed on, so scheme, host and query string are dropped for
                // these content pages.
                uri = Uri.parse(url);
                String path = uri.getPath();
                CommonUtils.converToTargetUrl(context, path);
                return canChange;
            }
        }

        return false;
    }

    private class MyDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String downLoadUrl, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            downLoadUrl = downLoadUrl.replace("?app_flag=true", "").replace("&app_flag=true", "").trim();
            String fileName = downLoadUrl.substring(downLoadUrl.lastIndexOf('/') + 1, downLoadUrl.length());
            loadFileFromNet(context, downLoadUrl, fileName, true);
        }
    }

    /**
     * Set before the first download, since callbacks read the field at the moment they fire.
     */
    public void setDownDPXListener(DownDPXListener downDPXListener) {
        this.downDPXListener = downDPXListener;
    }

    /**
     * Outcome callbacks for downloads started by this view; downFail covers every failure
     * DownLoadFile reports.
     */
    public interface DownDPXListener {
        void downComplete();

        void downFail();
    }

    /**
     * Drives the progress bar, geolocation prompts, titles and file pickers; the file pickers are
     * passed to the hosting BaseActivity, which must deliver the chosen Uri to the callback.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {


        @Override
        //更新进度条
        public void onProgressChanged(WebView view, int newProgress) {
            if (isShowProgress) {
                // 100 means loaded, so the bar hides; any lower value shows it again if hidden,
                // which makes it reappear for the next navigation.
                if (newProgress == 100) {
                    progressbar.setVisibility(GONE);
                } else {
                    if (progressbar.getVisibility() == GONE) {
                        progressbar.setVisibility(VISIBLE);
                    }
                    progressbar.setProgress(newProgress);
                }
            } else {
                progressbar.setVisibility(GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Each request asks the user. The final false in invoke means the answer is not
            // remembered, so the same origin is asked again next time.
            new AlertDialog.Builder(context).setCancelable(false).setTitle("提示：")
                    .setMessage("是否允许 " + origin + " 获取您的位置？").setPositiveButton("允许", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.invoke(origin, true, false);
                }
            }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.invoke(origin, false, false);
                }
            }).show();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Left to the default handling of JavaScript alerts.
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Titles go to the activity as soon as they arrive and again from onPageFinished, so
            // the activity title follows both.
            super.onReceivedTitle(view, title);
            PrintLog.printError(TAG, "-----title :" + title);
            ((BaseActivity) context).setWebViewActivityTitle(title);
        }

        /**
         * These openFileChooser overloads override no framework method; older WebViews look them
         * up by signature, so their parameter lists must not change.
         */
        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            ((BaseActivity) context).openFileChooserImpl(valueCallback);
        }


        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            ((BaseActivity) context).openFileChooserImpl(valueCallback);
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            PrintLog.printError(TAG,"4.0以上版本调用openFileChooser");
            ((BaseActivity) context).openFileChooserImpl(valueCallback);
        }

        // For Android >= 5.0
        @SuppressWarnings("unused")
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the chooser is handled, so the activity must call
            // filePathCallback later, with null on cancel, or further picks are blocked.
            PrintLog.printError(TAG,"5.0以上版本调用openFileChooser");
            ((BaseActivity) context).openFileChooserImplForAndroid5(filePathCallback);
            return true;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The bar is a child laid out in content coordinates, so moving its x and y to the scroll
        // offset keeps it at the top-left of the visible area.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
        lp.x = l;
        lp.y = t;

        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }


    public class AndroidObj {


        @JavascriptInterface
        public boolean checkNet() {

            // Returns the connectivity state to JavaScript and also tells netListener, if one is
            // set, so native UI can react to the same check.
            if (CommonUtils.isNetOk(context)) {
                if (null != netListener) netListener.onNetConnected();
                return true;
            } else {
                if (null != netListener) netListener.onNetDisconnected();
                return false;
            }
        }

        @JavascriptInterface
        public void toScan() {

            // The context must be an Activity. The scan result returns through the activity's
            // onActivityResult, which IntentIntegrator's results use, not through this bridge.
            IntentIntegrator integrator = new IntentIntegrator((Activity) context);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
            integrator.setPrompt("将二维码/条码放入框内，即可自动扫描");//设置提示语
            integrator.setOrientationLocked(false);//扫描框的横竖问题
            integrator.setCaptureActivity(CustomScanActivity.class);//设置扫描框页面
            integrator.initiateScan();//开始扫

        }

        /**
         * JS调用Android
         */
        @JavascriptInterface
        public void govWebShare(String shareName, String shareSecrible,
                                String shareImgUrl, String shareContentUrl) {
            // 保存网页传来的分享信息

            if (shareBean == null)
                shareBean = new ShareBean();
            // Each call overwrites all four fields, so the latest share data from the page wins;
            // getShareBean returns it to native code.
            shareBean.setTitle(shareName);
            shareBean.setDiscrip(shareSecrible);
            shareBean.setIcon(shareImgUrl);
            shareBean.setShareUrl(shareContentUrl);

        }
    }

    /**
     * Redirect target read from the mall or government login link; the field is public so the
     * activity handling the login result can reach it.
     */
    public String reditUrl="";//跳转地址

    /**
     * When true, shouldOverrideUrlLoading skips both the native activity jump and the login
     * interception.
     */
    public void setFromMore(boolean fromMore) {
        this.fromMore = fromMore;
    }

    public boolean fromMore=false;

    /**
     * Receiver for checkNet results; null means checkNet only returns the boolean.
     */
    public void setNetListener(NetStateListener netListener) {
        this.netListener = netListener;
    }


    /**
     * Result codes read by onPostExecute: 0 means download or write failed, 1 means saved, 2 means
     * a file with that name already exists and nothing was written.
     */
    class SaveImageToGalleryTask extends AsyncTask<String, String, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            // params must hold the image URL then the base file name, as passed from the
            // long-click listener.
            String imgUrl = params[0];
            Bitmap bitmap = null;

            try {
                bitmap = Picasso.with(context).load(imgUrl).get();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A failed Picasso fetch leaves bitmap null and reports failure before anything
            // touches storage.
            if (bitmap == null) {
                return 0;
            } else {

                // Saves under a "DownLoad" folder at the root of external storage; mkdir creates
                // only that one level.
                File sdcardDir = Environment.getExternalStorageDirectory();
                File appDir = new File(sdcardDir, "DownLoad");

                if (!appDir.exists()) {
                    appDir.mkdir();
                }

                // Always saved as PNG at quality 100, whatever the source format.
                String fileName = params[1] + ".png";
                File file = new File(appDir, fileName);
                // An existing file is never overwritten, so long-pressing the same image twice
                // gives result 2.
                if (file.exists()) {
                    return 2;
                }

                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();

                    // Besides writing the file, this inserts a copy into MediaStore and asks the
                    // media scanner to index the file, so the image shows in gallery apps.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            file.getAbsolutePath(), fileName, null);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + file.getAbsolutePath()));
                    context.sendBroadcast(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }

                return 1;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {

            super.onPostExecute(result);

            // Runs on the UI thread, so toasts are shown here and not in doInBackground. The
            // success message builds the folder path again in the same way as doInBackground.
            switch (result) {
                case 0:
                    ToaskShow.showToast(context, "保存失败", Toast.LENGTH_LONG);
                    break;
                case 1:
                    File sdcardDir = Environment.getExternalStorageDirectory();
                    File appDir = new File(sdcardDir, "DownLoad");
                    ToaskShow.showToast(context, "成功保存至" + appDir.getAbsolutePath(), Toast.LENGTH_LONG);
                    break;
                case 2:
                    ToaskShow.showToast(context, "图片已经存在", Toast.LENGTH_LONG);
                    break;
            }
        }
    }



    /**
     * 获取cookie中的信息
     * **/
        private void getCookieInfo(String cookieStr ){
            // Turns the session cookie from the portal's app-judge page into stored login fields,
            // then finishes the hosting activity. A null cookie string returns before anything is
            // stored or finished.
            PrintLog.printDebug(TAG,"获取cookie中的信息");
            if (cookieStr == null) {
                return;
            }


            // For example "customer_token=abc; login_type=2" splits into "customer_token=abc" and
            // " login_type=2", and both keys and values are trimmed.
            String[] split = cookieStr.split(";");

            int length = split.length;

            HashMap<String, String> stringHashMap = new HashMap<>();

            for (int i = 0; i < length; i++) {
                String value = split[i];
                String[] split1 = value.split("=");
                PrintLog.printDebug(TAG,"---key:--"+split1[0]);
                // Only pairs with exactly one "=" are kept; a value that itself contains "="
                // splits into more than two parts and is dropped.
                if(split1.length ==2  && !CommonUtils.isEmpty(split1[0])){
                    stringHashMap.put(split1[0].trim(),split1[1].trim());
                    PrintLog.printDebug(TAG,"key :"+split1[0]);
                }

            }

            // The name and avatar values are URL-decoded before storing because cookies carry them
            // percent-encoded.
            String customer_name = stringHashMap.get("customer_name");

            if(!CommonUtils.isEmpty(customer_name)){
                try {
                    customer_name = URLDecoder.decode(customer_name, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // Missing keys store null values. login_type must be present and numeric, because
            // Integer.parseInt throws NumberFormatException on null or text.
            SharedPreUtils.setStringToPre(context, "user_token", stringHashMap.get("customer_token"));
            SharedPreUtils.setStringToPre(context, "user_customerId", stringHashMap.get("customerId"));
            SharedPreUtils.setStringToPre(context, "user_customerName",customer_name);
            String customer_img = stringHashMap.get("customer_img");
            if(!CommonUtils.isEmpty(customer_img)){
                try {
                    customer_img= URLDecoder.decode(customer_img,"UTF-8");
                }catch (UnsupportedEncodingException e){
                    PrintLog.printDebug(TAG, "erroeInfo " + e);
                }
            }
            SharedPreUtils.setStringToPre(context, "user_customerImg", customer_img);
            SharedPreUtils.setStringToPre(context, "userName", stringHashMap.get("customer_key"));
            SharedPreUtils.setStringToPre(context, "userPass", stringHashMap.get("customer_pas"));
            SharedPreUtils.setStringToPre(context, "thirdToken", stringHashMap.get("thirdToken"));
            SharedPreUtils.setIntToPre(context, "loginType", Integer.parseInt(stringHashMap.get("login_type")));
            //存值为true，提示刷新下其他界面的值
            SharedPreUtils.setBooleanToPre(context,"changeLoginState",true);

            // RESULT_OK is set on the hosting activity only while a LoginActivity instance exists,
            // so a screen that opened login can see the login completed.
            if(LoginActivity.instance != null){

                Intent resultIntent=new Intent(context,LoginActivity.class);
                //set the response code
                ((Activity)context).setResult(Activity.RESULT_OK, resultIntent);
            }
            ((Activity) context).finish();

        }

    /**
     * 检测能否进行附件的下载
     *
     * @param url
     * @param showDialog
     * @return
     */
    public boolean checkCanDownLoad(String url,Boolean showDialog) {
        try {
            // The URL is decoded first, so percent-encoded names such as "%E6%96%87.pdf" are
            // matched and saved by their decoded names.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            PrintLog.printDebug(TAG, "erroeInfo " + e);
        }
        boolean canDownLoad = false;
        // app_flag is removed so the extension check sees the real end of the path, for example
        // "x.pdf?app_flag=true" becomes "x.pdf".
        String downLoadUrl = url.replace("?app_flag=true", "").replace("&app_flag=true", "").trim();
        if (downLoadUrl.contains(".apk?")) {
            int indexLast=downLoadUrl.indexOf("?");
            downLoadUrl=downLoadUrl.substring(0,indexLast);
        }
        PrintLog.printDebug(TAG,"==tempUrl=="+downLoadUrl+" \n "+downLoadUrl.endsWith(".apk"));
        // Only these six extensions count as attachments; a matching URL starts the download here
        // as a side effect, and the true result tells shouldOverrideUrlLoading to stop handling
        // it.
        if (downLoadUrl.endsWith(".doc") || downLoadUrl.endsWith(".pdf") || downLoadUrl.endsWith(".xls") || downLoadUrl.endsWith(".docx") || downLoadUrl.endsWith(".xlsx")|| downLoadUrl.endsWith(".apk")) {
            canDownLoad = true;
            // The file name is everything after the last "/", for example "report.pdf".
            String fileName = downLoadUrl.substring(downLoadUrl.lastIndexOf('/') + 1, downLoadUrl.length());
            loadFileFromNet(context, downLoadUrl, fileName,showDialog);
        } else {
            canDownLoad = false;
        }
        return canDownLoad;
    }

    /*
    * 资讯页面中用到的
    * */
    public String stringToHtml(){

        // Returns the opening of an HTML document up to the open body tag; the caller appends the
        // body content. After 200 ms its script fits each video to the body width minus 28 at
        // 16:9, so a 388px body gives 360 by 202.5. Playing a video pauses it and navigates to its
        // source with videoflag=android, which changeToActivity turns into VideoPlayActivity.
        // Playing any audio or video pauses the others.
        String vediotopicStr = "<!DOCTYPE HTML> " +
                "<html>" +
                "<head>\n" +
                "<meta name=\"format-detection\" content=\"telephone=no\">\n"+
                "\t<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=no\">\n"+
                "<script type=\"text/javascript\">\n"+
                "                                 function initEditorMedia(){ \n" +
                "setTimeout(function(){\n" +
                "\t\t\n" +
                "\t\tvar videoNodes = document.getElementsByTagName(\"video\");\n" +
                "\t\tvar audioNodes = document.getElementsByTagName(\"audio\");\n" +
                "\t\tif(videoNodes && videoNodes.length > 0){\n" +
                "\t\t\tfor(var i = 0;i < videoNodes.length;i++){\n" +
                "\t\t\t\tvar videoNode = videoNodes[i];\n" +
                "\t\t\t\tvideoNode.preload = \"none\";\n" +
                "\t\t\t\tvar winWidth = document.body.offsetWidth;\n" +
                "\t\t\t\twinWidth = winWidth -28;\n" +
                "\t\t\t\tvar containerWidth = winWidth;\n" +
                "\t\t\t\tvar containerHeight = winWidth*(9/16);\n" +
                "\t\t\t\tvideoNode.width = containerWidth;\n" +
                "\t\t\t\tvideoNode.height = containerHeight;\n" +
                "\t\t\t\tvideoNode.parentNode.style.height = containerHeight+\"px\";\n" +
                "\t\t\t\tvideoNode.addEventListener(\"play\",function(event){\n" +
                "\t\t\t\t\t\tthis.pause();\n" +
                "\t\t\t\t\t\tvar playSrc = this.src;\n" +
                "\t\t\t\t\t\tif(playSrc){\n" +
                "\t\t\t\t\t\t\tif(playSrc.indexOf(\"?\")>0){\n" +
                "\t\t\t\t\t\t\t\tplaySrc += \"&videoflag=android\";\n" +
                "\t\t\t\t\t\t\t}else{\n" +
                "\t\t\t\t\t\t\t\tplaySrc += \"?videoflag=android\";\n" +
                "\t}\n" +
                "}\n" +
                "\t\t\t\t\t\twindow.location.href = playSrc;\n" +
                "\t\t\t\t\tfor(var j = 0;j < videoNodes.length;j++){\n" +
                "\t\t\t\t\t\tvar videoNodeInner =  videoNodes[j];\n" +
                "\t\t\t\t\t\tif(videoNodeInner != this){\n" +
                "\t\t\t\t\t\t\tif(!videoNodeInner.paused){\n" +
                "\t\t\t\t\t\t\t\tvideoNodeInner.pause();\n" +
                "\t\t}}\n" +
                "\t}\n" +
                "\t\t\t\t\tif(audioNodes && audioNodes.length > 0){\n" +
                "\t\t\t\t\t\tfor(var k = 0;k < audioNodes.length;k++){\n" +
                "\t\t\t\t\t\t\tvar audioNodeInner =  audioNodes[k];\n" +
                "\t\t\t\t\t\t\tif(!audioNodeInner.paused){\n" +
                "\t\t\t\t\t\t\t\taudioNodeInner.pause();\n" +
                "}}\n" +
                "\t\t\t}\n" +
                "\t\t\t\t});\n" +
                "\t\t\t\t}\n" +
                "\t\t}\n" +
                "\t\t\n" +
                "\t\tif(audioNodes && audioNodes.length > 0){\n" +
                "\t\t\t\n" +
                "\t\t\tfor(var i = 0;i < audioNodes.length;i++){\n" +
                "\t\t\t\tvar audioNode = audioNodes[i];\n" +
                "\t\t\t\taudioNode.addEventListener(\"play\",function(){\n" +
                "\t\t\t\t\t\n" +
                "\t\t\t\t\tfor(var j = 0;j < audioNodes.length;j++){\n" +
                "\t\t\t\t\t\tvar audioNodeInner =  audioNodes[j];\n" +
                "\t\t\t\t\t\tif(audioNodeInner != this){\n" +
                "\t\t\t\t\t\t\tif(!audioNodeInner.paused){\n" +
                "\t\t\t\t\t\t\t\taudioNodeInner.pause();\n" +
                "\t\t\t\t\t\t\t}\n" +
                "\t\t\t\t\t\t}\n" +
                "\t\t\t\t\t}\n" +
                "\t\t\t\t\t\n" +
                "\t\t\t\t\tif(videoNodes && videoNodes.length > 0){\n" +
                "\t\t\t\t\t\tfor(var k = 0;k < videoNodes.length;k++){\n" +
                "\t\t\t\t\t\t\tvar videoNodeInner =  videoNodes[k];\n" +
                "\t\t\t\t\t\t\tif(!videoNodeInner.paused){\n" +
                "\t\t\t\t\t\t\t\tvideoNodeInner.pause();\n" +
                "\t\t\t\t\t\t\t}\n" +
                "\t\t\t\t\t\t}\n" +
                "\t\t\t\t\t}\n" +
                "\t\t\t\t});\n" +
                "\t\t\t\t\n" +
                "\t\t\t}\n" +
                "\t\t}\n" +
                "\t},200);\n" +
                "\t\t\t\t}\n" +
                "\t\t</script>" +


                "<style type=\"text/css\">p,h1{word-wrap:break-word;word-break: break-all;} " +
                "div{max-width:100%;} " +
                "</style>" +
                "</head>\n" +
                "<body onload=\"initEditorMedia();\">";
        return vediotopicStr;
    }

    /**
     * 图文混排的时候使用
     */
    public void loadHtml(WebView view, String str) {

        // Cleans mixed text and image HTML before loading it. Curly quotes become straight quotes
        // and every "amp;" is removed, so "&amp;" becomes "&".
        PrintLog.printDebug(TAG,"tihuan替换带哦特殊自负");
        if(str.contains("“")){
            str = str.replaceAll("“","\"");
        }
        if(str.contains("”")){
            str = str.replaceAll("”","\"");
        }
        if(str.contains("amp;")){
            PrintLog.printError(TAG,"转义&");
            str = str.replaceAll("amp;","");
        }
        // When live links are present, relative live paths are made absolute on the staging host,
        // so they match the URLs changeToActivity checks for.
        if(str.contains("live-info/arbscbffdsfasoqaxcvudowoewvwecot")){
            PrintLog.printError(TAG,"转义--");
            str = str.replaceAll("/videolive-info", "http://staging-host.example/videolive-info");
            str = str.replaceAll("/singlevideolive-info", "http://staging-host.example/singlevideolive-info");
            str = str.replaceAll("/audiolive-info", "http://staging-host.example/audiolive-info");
            str = str.replaceAll("/singleaudiolive-info", "http://staging-host.example/singleaudiolive-info");
        }

        // Videos are wrapped in a black div, and paragraphs and tables get full width and word
        // breaking, so content fits the screen width.
        str = str.replace("<p ", "<p width='100%'").replaceAll("<video", "<div style='background:black'>  <video ").replaceAll("video>","video> </div>").replace("<table ", "<table width='100%'").replace("<p style=", "<p style='word-wrap:break-word;word-break: break-all;' ");
        PrintLog.printDebug(TAG,"=html=="+str);
        // The empty base URL means relative links in the content are not resolved against any
        // site, which is why live paths are made absolute above.
        view.loadDataWithBaseURL("", str, "text/html", "utf-8", null);

    }
}
