/*
 * Bottom dialog that lets the user send a title, text, image and link to the social platforms
 * enabled in saved preferences, plus SMS. Each constructor stores the share data and calls
 * initWindow. initWindow builds the platform grid, starts a short-link request that may later
 * replace shareUrl, and saves the launcher icon to a local file for QQ shares that have no image.
 * Callers then call showDialog, which shows the dialog and sizes its window. Tapping a grid item
 * sets hasClickShare and runs the matching share method; dismissal restores landscape full screen
 * when the device is in landscape.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.SharePlatform;
import com.ixtalor.qingkcloud.bean.UrlBean;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.baseactivity.WeiboShareActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.adapter.SharePlatformsAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.FilePathUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.HttpUtil;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.player.ScreenUtil;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class SharePopView extends Dialog implements View.OnClickListener {
    private static final String TAG = "SharePopView";
    private Context context;
    private String shareTitile;
    private String shareContent;
    private String shareImg;
    private String shareUrl;
    private NoScrollGridView platFormGridView;
    private List<SharePlatform> platformList = new ArrayList<>();
    private LinearLayout shareContentPart;
    private Tencent mTencent;
    private IWXAPI wxApi;
    private IWeiboShareAPI weiboApi;
    /**
     * Static reference to the most recently initialised dialog; initWindow assigns it and
     * dismissal does not reset it.
     */
    public static SharePopView sharePopView;
    /**
     * File path of the launcher icon saved by initWindow; QQ and Qzone shares attach it when
     * shareImg is empty.
     */
    private String localPath;
    /**
     * Byte limit of 32768 (32 KB) that bmpToByteArray checks WeChat thumbnails against.
     */
    private static final int IMAGE_SIZE = 1024 * 32;
    /**
     * Optional SMS text set through setShareText; shareToDuanXin copies it into shareContent when
     * it is non-empty.
     */
    private String shareText;
    /**
     * Becomes true as soon as any platform item is tapped, before that platform's share runs; only
     * setHasClickShare sets it back.
     */
    private boolean hasClickShare=false;

    public boolean isHasClickShare() {
        return hasClickShare;
    }

    public void setHasClickShare(boolean hasClickShare) {
        this.hasClickShare = hasClickShare;
    }

    /**
     * Builds the whole dialog in order: title bar colour, platform list, grid click handling,
     * content margins by orientation, short-link request, local icon file and dismiss listener.
     * The constructors call it, so the share fields and an empty platformList must be in place
     * before it runs.
     */
    private void initWindow() {
        PrintLog.printError(TAG, "初始化 分享弹出层  shareImg : " + shareImg);
        View view = LayoutInflater.from(context).inflate(R.layout.share_pop_layout, null);
        AutoUtils.autoSize(view);
        RelativeLayout shareTitle = (RelativeLayout) view.findViewById(R.id.share_popTitleView);
        //设置导航颜色
        int statusColor = SharedPreUtils.getPreIntInfo(context, "statusColor");
        PrintLog.printError(TAG, "-statusColor-" + statusColor);
        // A saved statusColor of 0 counts as unset, so the title bar falls back to
        // channel_color_selected.
        if (statusColor != 0) {
            shareTitle.setBackgroundColor(statusColor);
        } else {
            shareTitle.setBackgroundColor(context.getResources().getColor(R.color.channel_color_selected));
        }
        view.findViewById(R.id.share_closeButton).setOnClickListener(this);
        shareContentPart = (LinearLayout) view.findViewById(R.id.share_contentPart);
        //加载分享平台信息
        String platFormNames = SharedPreUtils.getPreStringInfo(context, "arbscbffdsfasoqaxcvudowoewvwecot6.0.1.1share_patform_names");
        // Platforms are chosen by substring checks on the saved name string. For example,
        // "_weixin_qq" adds WeChat friends, WeChat Moments, QQ and Qzone in that order, and SMS
        // follows them; an empty or missing string yields SMS alone.
        if (!CommonUtils.isEmpty(platFormNames)) {
            if (platFormNames.contains("_weixin")) {//微信
                //实例化微信
                wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
// 将该app注册到微信
                wxApi.registerApp("YOUR_WX_APP_ID");
                // WeChat contributes two grid items, friends and Moments, and shareToWx handles
                // both with a different scene.
                SharePlatform platformWx = new SharePlatform();
                platformWx.setPlatformName(R.string.share_pop_wxTitle);
                platformWx.setPlatformDrawable(R.mipmap.share_wxfriend);
                platformList.add(platformWx);
                SharePlatform platformWxpyq = new SharePlatform();
                platformWxpyq.setPlatformName(R.string.share_pop_wxpyqTitle);
                platformWxpyq.setPlatformDrawable(R.mipmap.share_wxpyq);
                platformList.add(platformWxpyq);
            }
            if (platFormNames.contains("_qq")) {//qq
                // The Tencent instance is created only when "_qq" is present, which is also the
                // only case where the QQ and Qzone items that use it exist.
                mTencent = getTencent();
                SharePlatform platformQQ = new SharePlatform();
                platformQQ.setPlatformName(R.string.share_pop_qqTitle);
                platformQQ.setPlatformDrawable(R.mipmap.share_qq);
                platformList.add(platformQQ);
                SharePlatform platformQQZone = new SharePlatform();
                platformQQZone.setPlatformName(R.string.share_pop_qqZoneTitle);
                platformQQZone.setPlatformDrawable(R.mipmap.share_qqzone);
                platformList.add(platformQQZone);
            }
            if (platFormNames.contains("_sina")) {//新浪微博
                // weiboApi is set only on this branch, the same branch that adds the Weibo item
                // whose click handler calls it.
                weiboApi = getWeiboApi();
                SharePlatform platformXl = new SharePlatform();
                platformXl.setPlatformName(R.string.share_pop_xlTitle);
                platformXl.setPlatformDrawable(R.mipmap.share_sina);
                platformList.add(platformXl);
            }
        }
        //短信暂不做控制
        SharePlatform platformDx = new SharePlatform();
        // SMS is appended unconditionally and always last, so the grid holds at least one item.
        platformDx.setPlatformName(R.string.share_pop_dxTitle);
        platformDx.setPlatformDrawable(R.mipmap.share_duanxin);
        platformList.add(platformDx);

        platFormGridView = (NoScrollGridView) view.findViewById(R.id.share_platforms);
        SharePlatformsAdapter adapter = new SharePlatformsAdapter(context);
        adapter.setResultList(platformList);
        platFormGridView.setAdapter(adapter);
        platFormGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hasClickShare=true;
                SharePlatform item = (SharePlatform) parent.getItemAtPosition(position);
                // Items are told apart by the string resource id stored as each SharePlatform's
                // name, so every case matches an id set while the list was built.
                switch (item.getPlatformName()) {
                    case R.string.share_pop_qqTitle:
                        shareToQq();
                        dismiss();
                        break;
                    case R.string.share_pop_qqZoneTitle:
                        shareToQzone();
                        dismiss();
                        break;
                    case R.string.share_pop_wxTitle:
                        shareToWx(SendMessageToWX.Req.WXSceneSession);
                        dismiss();
                        break;
                    case R.string.share_pop_wxpyqTitle:
                        shareToWx(SendMessageToWX.Req.WXSceneTimeline);
                        dismiss();
                        break;
                    case R.string.share_pop_xlTitle:
                        // Weibo shares are handed to WeiboShareActivity. The dialog stays open
                        // when the client is missing or when the tap counts as a fast repeat
                        // click.
                        if (!weiboApi.isWeiboAppInstalled()) {
                            Toast.makeText(context, "请安装新浪微博客户端", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!CommonUtils.isFastClick()) {
                                //防抖动
                                Intent intent = new Intent(context, WeiboShareActivity.class);
                                intent.putExtra("shareTitle", shareTitile);
                                intent.putExtra("shareContent", shareContent);
                                // Without a remote image URL, the launcher icon resource id goes
                                // under shareDrawable instead of shareImg, so the intent carries
                                // exactly one of the two extras.
                                if (CommonUtils.isEmpty(shareImg))
                                    intent.putExtra("shareDrawable", R.mipmap.ic_launcher);
                                else
                                    intent.putExtra("shareImg", shareImg);
                                intent.putExtra("shareUrl", shareUrl);
                                PrintLog.printDebug(TAG, "跳转页面分享");
                                context.startActivity(intent);
                                dismiss();
                            }

                        }
                        break;
                    case R.string.share_pop_dxTitle:
                        shareToDuanXin();
                        dismiss();
                        break;
                    default:
                        dismiss();
                        break;

                }
            }
        });
        int screenWidth = CommonUtils.getScreenWidth(context);
        int screenHeight = CommonUtils.getScreenHeight(context);
        PrintLog.printError(TAG, "width:" + screenWidth + " height:" + screenHeight);
        // Portrait uses fixed 72 px side margins. Landscape centres the content with side margins
        // of a quarter of the larger screen dimension, e.g. 1920 by 1080 gives 480 on each side,
        // plus 20 above and below.
        if (!ScreenUtil.isLandScape(context)) {
            //竖屏
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(72, 0, 72, 0);
            shareContentPart.setLayoutParams(layoutParams);

        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int magin = 0;
            if (screenHeight > screenWidth) {
                magin = screenHeight / 4;
            } else {
                magin = screenWidth / 4;
            }
            layoutParams.setMargins(magin, 20, magin, 20);
            shareContentPart.setLayoutParams(layoutParams);
            shareContentPart.setGravity(Gravity.CENTER_VERTICAL);
        }
        setContentView(view);
        setCanceledOnTouchOutside(true);
        sharePopView = this;
        // shareUrl already holds the long URL here, because the constructors set it before calling
        // initWindow.
        getShortUrl();
        //获取本地文件
        localPath = CommonUtils.saveDrawableToLoacal(context, R.mipmap.ic_launcher);
        PrintLog.printDebug(TAG, "path :" + localPath);
        // After the dialog closes, ScreenUtil's landscape full-screen mode is re-applied when the
        // device is in landscape.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //需要判断当前设备是否需要切换设备方向
                if (ScreenUtil.isLandScape(context)) ScreenUtil.setLandFllScreen(context);
            }
        });
    }


    /**
     * Uses the default dialog theme and keeps shareUrl exactly as given.
     */
    public SharePopView(Context context, String shareTitile, String shareContent, String shareImg, String shareUrl, String serviceUrl) {
        super(context);
        this.context = context;
        this.shareTitile = shareTitile;
        this.shareContent = shareContent;
        this.shareImg = shareImg;
        this.shareUrl = shareUrl;
        // platformList is reset here because initWindow only appends to it.
        platformList = new ArrayList<>();
        initWindow();
    }

    /**
     * Themed variant. Unlike the other constructor, it rewrites every "app_flag" in shareUrl to
     * "flag" (e.g. "?app_flag=1" becomes "?flag=1") before the short-link request reads it.
     */
    public SharePopView(Context context, int theme, String shareTitile, String shareContent, String shareImg, String shareUrl, String serviceUrl) {
        super(context, theme);
        this.context = context;
        this.shareTitile = shareTitile;
        this.shareContent = shareContent;
        this.shareImg = shareImg;
        this.shareUrl = shareUrl;
        if (!CommonUtils.isEmpty(shareUrl) && shareUrl.contains("app_flag")) {
            this.shareUrl = shareUrl.replace("app_flag", "flag");
        }
        platformList = new ArrayList<>();
        initWindow();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_closeButton:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Shares a link card through the Tencent SDK once the QQ package is found installed. The
     * context is cast to Activity, so the dialog must be built with an Activity context; results
     * go to BaseActivity.baseUIListener.
     */
    private void shareToQq() {
        if (!CommonUtils.isAvilible(context, "com.tencent.mobileqq")) {
            Toast.makeText(context, "尚未安装该应用", Toast.LENGTH_SHORT).show();
        } else {
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", shareTitile);
            params.putString("summary", shareContent);
            params.putString("targetUrl", shareUrl);
            // A remote image URL takes precedence; otherwise the launcher icon file saved in
            // initWindow is attached by local path.
            if (!CommonUtils.isEmpty(shareImg)) params.putString("imageUrl", shareImg);
            else {
                params.putString("imageLocalUrl", localPath);//分享本地图标
            }
            params.putString("appName", "示例应用");
            mTencent.shareToQQ((Activity) context, params, BaseActivity.baseUIListener);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // In landscape only, the dialog window hides the system bars when it starts, matching the
        // full-screen mode restored on dismiss.
        if (ScreenUtil.isLandScape(context)) hideNavBar();
    }

    private void hideNavBar() {
        Window _window = getWindow();
        // FLAG_FULLSCREEN hides the status bar for this window; the immersive flags below also
        // hide the navigation bar until the user swipes it back.
        _window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 隐藏导航栏和状态栏，进入沉浸模式
        _window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * Uses the same install check, Activity cast and listener as shareToQq, but the image always
     * goes in as a one-element list under imageUrl: either the remote URL or the local icon path.
     */
    private void shareToQzone() {
        if (!CommonUtils.isAvilible(context, "com.tencent.mobileqq")) {
            Toast.makeText(context, "尚未安装该应用", Toast.LENGTH_SHORT).show();
        } else {
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", shareTitile);
            params.putString("summary", shareContent);
            params.putString("targetUrl", shareUrl);
            params.putInt("cflag", 1);
            ArrayList<String> images = new ArrayList<String>();
            if (!CommonUtils.isEmpty(shareImg)) {
                images.add(shareImg);
                params.putStringArrayList("imageUrl", images);
            } else {
                images.add(localPath);
                params.putStringArrayList("imageUrl", images);
            }

            mTencent.shareToQzone((Activity) context, params, BaseActivity.baseUIListener);
        }
    }

    /**
     * Reuses the app-wide Tencent instance when AppContext holds one and creates a new one
     * otherwise; getWeiboApi follows the same pattern.
     */
    private Tencent getTencent() {
        return AppContext.mTencent != null ? AppContext.mTencent : Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }

    private IWeiboShareAPI getWeiboApi() {
        return AppContext.weiboShareApi != null ? AppContext.weiboShareApi : WeiboShareSDK
                .createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
    }

    /**
     * 分享到微信
     *
     * @param flag 0为发送好友，1为发送到朋友圈
     */
    private void shareToWx(final int flag) {
        // Sends a webpage message whose link is shareUrl as it stands when this runs, short or
        // long depending on whether getShortUrl has replaced it yet.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, "请安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            final WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareTitile;
            msg.description = shareContent;
            PrintLog.printDebug(TAG, "shareImg :" + shareImg);
            // With no image URL, the launcher icon is compressed and sent on the calling thread.
            // With a URL, the download runs on a new thread because it is a network call, and it
            // falls back to the icon when the result is null.
            if (CommonUtils.isEmpty(shareImg)) {
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                bmp = FilePathUtils.comp(bmp);
                bmp = FilePathUtils.compressImage(bmp);
                msg.thumbData = bmpToByteArray(bmp, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // Any flag other than WXSceneSession is sent to Moments.
                req.scene = (flag == SendMessageToWX.Req.WXSceneSession) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                wxApi.sendReq(req);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = HttpUtil.getBitmapFromNet(context, shareImg);
                        PrintLog.printDebug(TAG, "获取网络图片" + bitmap);
                        if (bitmap == null) {
                            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                        }
                        bitmap = FilePathUtils.comp(bitmap);
                        bitmap = FilePathUtils.compressImage(bitmap);
                        msg.thumbData = bmpToByteArray(bitmap, true);
                        PrintLog.printDebug(TAG, "压缩图片成功 ");
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = (flag == SendMessageToWX.Req.WXSceneSession) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                        boolean isSentSuccess = wxApi.sendReq(req);
                        PrintLog.printDebug(TAG, "==发送请求是否成功= =" + isSentSuccess);
                    }
                }).start();
            }
            // The dialog is dismissed right after the worker thread starts, so the request from
            // that thread may be sent after the dialog has closed.
            dismiss();
        }
    }

    private String buildTransaction(final String type) {
        // Returns the type followed by the current millisecond count, e.g. "webpage" plus those
        // digits; a null type gives the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Opens the SMS composer with no recipient through the smsto: scheme. The body is the title
     * immediately followed by shareUrl, with no separator; when shareText is set, it first
     * replaces shareContent.
     */
    private void shareToDuanXin() {
        PrintLog.printError(TAG, "分享到短信开始》》》》》》");
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        if (!CommonUtils.isEmpty(shareText)) shareContent = shareText;
        sendIntent.putExtra("sms_body", shareTitile + shareUrl);

        context.startActivity(sendIntent);
        dismiss();
    }

    /**
     * 获取短链接
     */
    private void getShortUrl() {
        // Calls the common.shortURL service with the URL-encoded long link. Only a response with a
        // non-empty results.body changes anything: its url_short replaces shareUrl, so later
        // shares use the short link. The other callbacks leave the long link in place.
        PrintLog.printError("SharePopView", "将长连接转换成短链接");
        Map<String, Object> parasMap = new HashMap<String, Object>();
        parasMap.put("model", "common");
        parasMap.put("method", "shortURL");
        // A null shareUrl sends the request without urlLong; an encoding failure also omits it and
        // only prints the stack trace.
        if (shareUrl != null) {
            try {
                parasMap.put("urlLong", URLEncoder.encode(shareUrl, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        //请求相关数据
        ListDataSource<String> dataSource = new ListDataSource<>(parasMap, context);
        dataSource.loadData(new ResultCallback() {
            @Override
            public void loadList(List list) {

            }

            @Override
            public void loadString(String str) {
                //获取body数据
                String resultStr = GsonUtils.getNoteJsonString(str, "results");
                resultStr = GsonUtils.getNoteJsonString(resultStr, "body");
                if (!CommonUtils.isEmpty(resultStr)) {
                    Gson gson = new Gson();
                    UrlBean urlBean = gson.fromJson(resultStr, UrlBean.class);
                    shareUrl = urlBean.getUrl_short();
                    PrintLog.printError(TAG, "短链接转换成功 " + shareUrl);
                }

            }

            @Override
            public void retLoad(String str) {

            }

            @Override
            public void systemError(Request request, String errorInfo, Exception e) {

            }
        });
    }

    /***
     * 压缩图片
     *
     * @param bmp
     * @param needRecycle
     * @return
     */

    private byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        // Encodes the bitmap as lossless PNG first and keeps those bytes when they fit within
        // IMAGE_SIZE.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        PrintLog.printDebug(TAG, "bmpToByteArray ");
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte[] imgData = output.toByteArray();
        int options = 100;
        // Over the limit, the buffer is re-filled with JPEG at quality 100, 90 and so on. The loop
        // stops once options reaches 10, so its last pass uses quality 20, and whatever that pass
        // wrote is returned.
        while (imgData.length > IMAGE_SIZE && options != 10) {
            //原图超过指定大小时，逐步降低JPEG质量压缩
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, output);
            options = options - 10;
        }
        // Recycling frees the pixel memory, so a caller passing true must not use the bitmap
        // again; both shareToWx paths pass true.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PrintLog.printDebug(TAG, "完全压缩之后的图片大小SIZE: " + result.length);
        return result;
    }

    /**
     * show() must come first so the window exists; the changed attributes take effect through
     * setAttributes at the end. The window sits at the bottom-left. Outside portrait it spans the
     * full width, and its height is screen height plus status bar minus bottom bar, e.g. 1080 + 72
     * - 126 = 1026 px.
     */
    public void showDialog() {
        show();
        WindowManager.LayoutParams windowParam = getWindow().getAttributes();
        windowParam.gravity = Gravity.BOTTOM | Gravity.LEFT;
        int orientation = context.getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_PORTRAIT != orientation) {
            windowParam.width = WindowManager.LayoutParams.MATCH_PARENT;
            int stutusHeight = CommonUtils.getStatusBarHeight(context);
            int bottomAreaHeight = CommonUtils.getBottomStatusHeight(context);
            windowParam.height = CommonUtils.getScreenHeight(context) + stutusHeight - bottomAreaHeight;
        }
        PrintLog.printDebug(TAG, "stutusHeight = " + CommonUtils.getStatusBarHeight(context) + "titleHeight :" + CommonUtils.dip2px(context, 46.0F));
        getWindow().setAttributes(windowParam);
    }

    /**
     * Takes effect only when called before the SMS item is tapped.
     */
    public void setShareText(String shareText) {
        this.shareText = shareText;
    }
}
