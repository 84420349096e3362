/*
 * Shows a platform component's web page inside HomePageActivity. On each view creation it binds
 * the web view, asks ComponentModel for the component's details with this fragment as the
 * callback, and wires the toolbar share button. loadDataSuccess then sets the toolbar title and
 * loads the component URL, adding an app flag for the platform's own hosts. onActivityResult
 * answers file chooser requests started here through the stored upload callbacks, and
 * onDestroyView tears the web view down. The last fragment to create its view is published in a
 * static field.
 */
package com.ixtalor.qingkcloud.mvc.webpage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CompenInfo;
import com.ixtalor.qingkcloud.general.basefragement.BaseFragment;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.circle.model.ComponentModel;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;

import java.util.List;

public class WebFragment extends BaseFragment implements DataLoadCallback {
    /**
     * Set in onAttach. The host activity must be a HomePageActivity, or the cast there throws
     * ClassCastException.
     */
    private HomePageActivity mContext;

    public static WebFragment getInstance() {
        return instance;
    }

    /**
     * Null until some WebFragment builds its view; after that it points to the most recent one.
     */
    public static WebFragment instance = null;



    /**
     * Pending single-Uri callback for the older file chooser path; it is answered and cleared once
     * a result arrives.
     */
    public ValueCallback<Uri> mUploadMessage;
    public final static int FILECHOOSER_RESULTCODE = 1;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Pending array callback for the Android 5 chooser path, answered and cleared the same way.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;


    @BindView(R.id.commonWeb_content)
    BaseWebView webView;
    private View root;
    private final static String TAG = "WebFragment";
    /**
     * Starts as the component's platform URL and is replaced by the page's current URL when the
     * share button is pressed.
     */
    private String shareUrl;





    private String componentId;
    /**
     * The component id is kept only in this field and is read each time the page URL is requested.
     */
    @SuppressLint("ValidFragment")
    public WebFragment(String componentId) {
        this.componentId = componentId;
    }

    @Override
    public void onAttach(Activity activity) {
        mContext = (HomePageActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void loadDataSuccess(List datalist, int loadType) {
        List<CompenInfo> dataList = datalist;
        // Only the first item is used, so the callback expects a list with at least one
        // CompenInfo.
        CompenInfo compenInfo = dataList.get(0);
        shareUrl = compenInfo.getPlatformUrl();
        if (mContext!=null && !TextUtils.isEmpty(compenInfo.getComponentName()) && mContext.getTooBarTitle() != null) {
            mContext.getTooBarTitle().setText(compenInfo.getComponentName());
        }

        boolean isQinKhelperWeb = false;
        String targetUrl = compenInfo.getPlatformUrl();
        // own platform pages get the app_flag parameter
        if(!targetUrl.contains("app_flag") &&
                (targetUrl.contains("qingk.cc") || targetUrl.contains("qingk.tv") || targetUrl.contains("qingk.cn")|| targetUrl.contains("qktest.cn")) &&
                !targetUrl.endsWith("qingk.cn/")){
            isQinKhelperWeb = true;
        }

        // Example: a platform URL on a qingk.tv host with no '?' and no app_flag becomes that URL
        // plus "?app_flag=true". One that already has a query gets "&app_flag=true". A URL ending
        // in qingk.cn/ is loaded unchanged.
        String intoUrl = targetUrl;
        if (isQinKhelperWeb){
            if (targetUrl != null && targetUrl.contains("?")){
                intoUrl = targetUrl+"&app_flag=true";
            }else{
                intoUrl = targetUrl+"?app_flag=true";
            }
        }
        // Loading is skipped while no web view is bound.
        if (webView!=null)webView.loadUrl(intoUrl);
    }

    @Override
    public void loadDataError(Boolean isRefresh) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri result = null;
        // Results other than RESULT_OK are ignored, except that a pending upload callback is answered with no selection.
        if (resultCode == Activity.RESULT_OK || requestCode == FILECHOOSER_RESULTCODE || requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (requestCode == FILECHOOSER_RESULTCODE){
                if (mUploadMessage != null) {
                    // A cancelled or empty result is passed on as null, so the page's pending
                    // upload still completes.
                    result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5){
                if (mUploadMessageForAndroid5 != null) {
                    result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
                    // The Android 5 callback always receives an array, which is empty when the
                    // chooser was cancelled or returned no data.
                    if (result != null) mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                    else mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                    mUploadMessageForAndroid5 = null;
                }
            }else{
                // For any other request code that comes back with RESULT_OK, the page currently
                // shown is reloaded. With no current URL nothing happens.
                String webPage_url = webView != null&&!CommonUtils.isEmpty(webView.getCurrentUrl()) ? webView.getCurrentUrl() : null;
                PrintLog.printDebug(TAG,"--webPage_url:--"+webPage_url);
                if (webPage_url == null) return;
                //登录成功后更新COOKIE
                if(CommonUtils.isLogin(mContext)){
                    // When the user is logged in, the web view cookie is refreshed for the current
                    // URL first. URLs containing home.do?copID skip the cookie step and are simply
                    // reloaded.
                    if(!webPage_url.contains("home.do?copID")){
                        // A platform-hosted login page (other than the bare qingk.cn/ root) is
                        // stepped back from instead of reloaded. With no history to go back to,
                        // the page stays as it is.
                        boolean isQinKhelperWeb = false;
                        CommonUtils.setWebViewCookie(mContext,webPage_url);
                        if(webPage_url.contains("qingk.cc") || webPage_url.contains("qingk.tv") ||webPage_url.contains("qingk.cn") || webPage_url.contains("qktest.cn")){
                            isQinKhelperWeb = true;
                        }
                        if(isQinKhelperWeb && !webPage_url.endsWith("qingk.cn/") && webPage_url.contains("login")){//如果是登录页面就返回上一页
                            if(webView.canGoBack()){
                                webView.goBack();
                            }
                        }else{
                            webView.loadUrl(webPage_url);
                        }
                    }else{
                        webView.loadUrl(webPage_url);
                    }
                }else{
                    webView.loadUrl(webPage_url);
                }

            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept across view recreation while it still holds the web view.
        // removeAllViews() clears every child of the old parent, not just root.
        if (root == null || root.findViewById(R.id.commonWeb_content) == null) {
            root = inflater.inflate(R.layout.web_page, container, false);
        } else {
            if (root.getParent() != null) {
                ((ViewGroup) root.getParent()).removeAllViews();
            }
        }
        // Binding runs on every call, so webView refers to the view inside the current root.
        ButterKnife.bind(this, root);
        // Each view creation sends a fresh component request through setShareListener, not only
        // the first one.
        setShareListener();
        instance = this;


        return root;
    }

    public void setShareListener() {
        initData();

        // getToolbarShare must return a view. Setting the listener replaces any earlier listener
        // on that button.
        mContext.getToolbarShare().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null && mContext != null){
                    String title = webView.getTitle();
                    String currentUrl = webView.getCurrentUrl();
                    if (!TextUtils.isEmpty(currentUrl)){
                        shareUrl = currentUrl;
                    }
                   // The page title is used as both share title and text. shareUrl is the current
                   // page URL when known; otherwise it is the last platform URL, which may be null
                   // before the first load.
                   mContext.shareAction(mContext, root, title, title, "", shareUrl,"baoliao");
                }
            }
        });
    }

    private void initData() {
        loadPageUrl();
    }



    private void loadPageUrl() {
        // The model gets this fragment as its DataLoadCallback, so its result comes back to
        // loadDataSuccess or loadDataError.
        ComponentModel componentModel = new ComponentModel(mContext, this);
        componentModel.getCompenInfo(componentId);
    }

    @Override
    public void onDestroyView() {
        PrintLog.printDebug(TAG,"--会执行这个么- onDestroyView-");
        if (webView != null) {
            // detach from the parent before destroying
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            // Loading is stopped and JavaScript switched off before history and content are
            // cleared. destroy comes last because the web view cannot be used after it.
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroyView();
    }

    public void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        // The callback is stored before the chooser starts, so onActivityResult can answer it
        // under FILECHOOSER_RESULTCODE.
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"),
                FILECHOOSER_RESULTCODE);
    }

    public void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // The image GET_CONTENT intent is wrapped in an ACTION_CHOOSER intent, so the system shows
        // a picker titled Image Chooser.
        Intent contentSelectionIntent = new Intent(Intent.ACTION_CHOOSER);
        contentSelectionIntent.putExtra(Intent.EXTRA_INTENT, i);
        contentSelectionIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(contentSelectionIntent,
                FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    /**
     * Reports whether the web view has history to go back to; returns false when no web view is
     * bound.
     */
    public boolean showBack() {
        if (webView != null){
            return  webView.canGoBack();
        }
        return false;
    }

    /**
     * Does nothing when there is no history, so callers can check showBack first.
     */
    public void onBack() {
        if (webView != null && webView.canGoBack()){
            webView.goBack();
        }
    }
}
