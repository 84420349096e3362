/*
 * Shows a tip-off page in a web view: initData asks ComponentModel for the component whose id
 * arrives in the intent, and the success callback takes the first result, sets the title and share
 * URL, adds an app flag to matching URLs and loads the page. On failure an error view is shown
 * whose refresh reruns initData. Web file uploads go through two chooser methods that store a
 * pending callback, which onActivityResult answers and then clears. Pause, resume, destroy and
 * back presses are forwarded to the web view.
 */
package com.ixtalor.qingkcloud.mvc.tipoff;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CompenInfo;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.helper.FixAdjustPan;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.circle.model.ComponentModel;

import java.util.List;

/**
 * 爆料
 */

public class TipOffActivity extends BaseActivity implements DataLoadCallback {

    /**
     * Request codes for the two chooser paths; both differ from 0, which onActivityResult treats
     * as the return from login.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Pending upload callbacks; each is set when a chooser opens and set back to null once
     * onActivityResult has answered it.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    @BindView(R.id.commonWeb_content)
    BaseWebView webView;
    @BindView(R.id.webPageContent)
    RelativeLayout rootView;

    /**
     * pageUrl is set in loadDataSuccess and reloaded after login; shareUrl starts as the platform
     * URL and is replaced by the web view's current URL when sharing.
     */
    private String pageUrl;
    private String shareUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.web_page;
    }
    @Override
    protected String setTitle(){
        return "报料";
    }
    public void onClick(View v) {
    }
    @Override
    public void initView() {
        serachButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        userInfoButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        feedBackButton.setVisibility(View.GONE);
        // Applied only on API 19 and 20, that is from KitKat up to but not including Lollipop.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) {
            FixAdjustPan.assistActivity(TipOffActivity.this);
        }
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null) {
                    String title = webView.getTitle();
                    String url = webView.getCurrentUrl();
                    String tempUrl = "";

                    // If the current URL is empty, shareUrl keeps its previous value, normally the
                    // platform URL stored in loadDataSuccess.
                    if (!TextUtils.isEmpty(url)) {
                        tempUrl = url;
                        shareUrl = tempUrl;
                    }
                    // The page title is passed for both the title and the description arguments.
                    shareAction(TipOffActivity.this, null, title, title, "", shareUrl, "baoliao");
                }
            }
        });

    }

    @Override
    public void initData() {
            String id = getIntent().getStringExtra("componentId");
            // The activity is passed as both constructor arguments; as a DataLoadCallback it
            // provides loadDataSuccess and loadDataError to receive the result.
            ComponentModel componentModel = new ComponentModel(this,this);
            componentModel.getCompenInfo(id);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns webView and rootView through TipOffActivity_ViewBinding; until this call both
        // fields are null.
        ButterKnife.bind(this);
    }

    /**
     * 爆料详情数据获取失败
     * @param isNetConnect
     */
    @Override
    public void loadDataError(Boolean isNetConnect) {
        // Refreshing calls initData again, issuing a new request for the same componentId extra.
        CommonUtils.showErrorView(rootView, new RefreshListener() {
            @Override
            public void refresh() {
                initData();
            }
        });
    }
    /**
     * 爆料详情数据获取成功
     * @param list
     * @param flag
     */
    @Override
    public void loadDataSuccess(List list, int flag) {
        // Only the first element is read; an empty list throws IndexOutOfBoundsException.
        CompenInfo compenInfo = (CompenInfo)list.get(0);
        String platformUrl = compenInfo.getPlatformUrl();
        shareUrl = platformUrl;
        //设置标题
        if (!TextUtils.isEmpty(compenInfo.getComponentName()))
            mCenterTitleView.setText(compenInfo.getComponentName());
        // An empty platform URL loads nothing, though the title and shareUrl have already been
        // updated above.
        if (!EmptyUtils.isEmpty(platformUrl)) {
            // 站内页面追加app_flag参数
            if (!platformUrl.contains("app_flag") && (platformUrl.contains("videohub.example")
                    || platformUrl.contains("videohub-tv.example") || platformUrl.contains("videohub-cn.example")
                    || platformUrl.contains("testhub.example")) && !platformUrl.endsWith("videohub-cn.example/")) {
                // For a matching host, a URL with no query gains "?app_flag=true" and one ending
                // "?id=5" becomes "?id=5&app_flag=true"; URLs already containing app_flag are
                // skipped, so the flag is never added twice.
                pageUrl = platformUrl.contains("?") ? platformUrl + "&app_flag=true"
                        : platformUrl + "?app_flag=true";
            } else {
                pageUrl = platformUrl;
            }
            webView.loadUrl(pageUrl);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // A result other than RESULT_OK is ignored for the login request code 0 only.
        if (Activity.RESULT_OK == resultCode || requestCode != 0) {
            if (requestCode == 0) {// 登录返回刷新页面
                // The cookie is written only for a logged-in user and a URL without
                // "home.do?copID"; the page is reloaded in every case.
                if (CommonUtils.isLogin(this) && !pageUrl.contains("home.do?copID")) {
                    CommonUtils.setWebViewCookie(this, pageUrl);
                }
                webView.loadUrl(pageUrl);
            } else if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage)
                    return;
                // A cancelled pick or a missing intent delivers null to the single-URI callback.
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                        : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
                if (null == mUploadMessageForAndroid5)
                    return;
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                        : intent.getData();
                PrintLog.printDebug(TAG,"--选择图片-地址 ："+result);
                // The array callback gets an empty array rather than null when nothing was picked.
                if (result != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[] { result });
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[] {});
                }
                // Cleared so a later chooser request does not find a callback that was already
                // answered.
                mUploadMessageForAndroid5 = null;
            }
        }
    }

    public void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // GET_CONTENT with CATEGORY_OPENABLE restricted to image types, wrapped by
        // Intent.createChooser; the result returns under FILECHOOSER_RESULTCODE.
        startActivityForResult(Intent.createChooser(i, "File Chooser"),
                FILECHOOSER_RESULTCODE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        PrintLog.printDebug(TAG, "--选择图片--");
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        // Here the chooser intent is built by hand, carrying the selection intent and a title as
        // extras.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

        startActivityForResult(chooserIntent,
                FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            // Also calls removeAudioFocus; onResume below does not call anything to regain it.
            webView.removeAudioFocus();
        }
    }

    public void onResume() {
        super.onResume();
        if (webView != null)
            webView.onResume();
    }

    @Override
    protected void onDestroy() {

        if (webView != null) {
            // The web view is detached from its parent first, then loading is stopped, JavaScript
            // disabled and history and content cleared before destroy(); super.onDestroy runs
            // last.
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
    public void onBackPressed() {
        // Back first walks the web view's history and only finishes the activity when there is no
        // earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
