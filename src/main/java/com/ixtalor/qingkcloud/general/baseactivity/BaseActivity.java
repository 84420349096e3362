package com.ixtalor.qingkcloud.general.baseactivity;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.appmanage.AppManager;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.LoadingPostView;
import com.ixtalor.qingkcloud.general.commonview.LoadingView;
import com.ixtalor.qingkcloud.general.commonview.NavigaView;
import com.ixtalor.qingkcloud.general.commonview.SharePopView;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.StatusBarCompat;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ixtalor.qingkcloud.general.commonview.dialog.WaitDialog;
import com.ixtalor.qingkcloud.general.commonview.dialog.DialogControl;

import okhttp3.Request;

/**
 * 页面基类：统一的标题栏、加载视图、状态视图、分享与统计。
 * 创建顺序：onBeforeSetContentLayout → 设置布局（有标题栏时嵌入基础布局）→ 绑定注解控件 → initView → initData。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, BaseViewInterface, DialogControl {

    public static String TAG = "BaseActivity";
    private static final String WHITE_HEADER = "#FFFFFF";

    protected Context mContext;
    private WaitDialog waitDialog;
    /**
     * 页面统计编码，在 onBeforeSetContentLayout 中设置，创建页面时上报一次
     */
    public String pageCode;

    //标题栏控件
    public Toolbar toolbar;
    public TextView mCenterTitleView;
    public TextView mLeftTitleView;
    public ImageView shareButton;
    public ImageView serachButton;
    public ImageView userInfoButton;
    public ImageView feedBackButton;
    public TextView moreButton;
    public TextView closeButton;
    public TextView joinExitButton;
    public ImageView navegaView;
    public ImageView navigaButton;
    /**
     * 导航键上的未读消息红点
     */
    public ImageView xiaoXiView;

    /**
     * 多状态视图，由子类在 initView 中从自己的布局取得
     */
    protected MultipleStatusView baseStatusView;
    public SharePopView sharePop;

    /**
     * QQ 分享结果回调：分享成功后加积分
     */
    public static IUiListener baseUIListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            PrintLog.printDebug(TAG, "QQ分享成功");
            Context context = AppManager.currentActivity();
            if (context != null) {
                CommonUtils.shareAddScore(context, true);
            }
        }

        @Override
        public void onError(UiError uiError) {
            PrintLog.printError(TAG, "QQ分享失败");
        }

        @Override
        public void onCancel() {
            PrintLog.printDebug(TAG, "QQ分享取消");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        onBeforeSetContentLayout();
        if (hasToolBar()) {
            setContentView(R.layout.base_activity_layout);
            if (getLayoutId() != 0) {
                LayoutInflater.from(this).inflate(getLayoutId(), (ViewGroup) findViewById(R.id.base_content_layout), true);
            }
            initToolBar();
        } else if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // 注解控件在 initView 之前绑定，子类可直接使用
        ButterKnife.bind(this);
        initView();
        if (baseStatusView != null) {
            // 出错/无网络视图的重试：显示加载状态并重新请求数据
            baseStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    requestData();
                }
            });
        }
        initData();
        if (!CommonUtils.isEmpty(pageCode)) {
            addPageViewStat();
        }
    }

    @Override
    protected void onDestroy() {
        AppManager.removeActivity(this);
        WaitDialog.dismiss(waitDialog);
        super.onDestroy();
    }

    /**
     * 页面布局
     */
    protected abstract int getLayoutId();

    /**
     * 设置布局之前调用（窗口标志、pageCode 等）
     */
    protected void onBeforeSetContentLayout() {
    }

    /**
     * 标题栏中间的标题
     */
    protected String setTitle() {
        return "";
    }

    protected boolean hasToolBar() {
        return true;
    }

    protected boolean hasBackButton() {
        return true;
    }

    protected boolean hasNavigaButton() {
        return false;
    }

    protected boolean hasTitle() {
        return true;
    }

    /**
     * 重新请求数据（状态视图的重试按钮调用）
     */
    public void requestData() {
    }

    /**
     * 初始化标题栏：标题、返回键、导航键，按保存的头部颜色着色
     */
    private void initToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mCenterTitleView = (TextView) findViewById(R.id.toolbar_title);
        mLeftTitleView = (TextView) findViewById(R.id.toolbar_left_title);
        shareButton = (ImageView) findViewById(R.id.toolbar_share);
        serachButton = (ImageView) findViewById(R.id.toolbar_search);
        userInfoButton = (ImageView) findViewById(R.id.toolbar_user);
        feedBackButton = (ImageView) findViewById(R.id.toolbar_edit);
        moreButton = (TextView) findViewById(R.id.toolbar_more);
        closeButton = (TextView) findViewById(R.id.toolbar_close);
        joinExitButton = (TextView) findViewById(R.id.toolbar_join_exit);
        navegaView = (ImageView) findViewById(R.id.toolbar_naviga);
        navigaButton = navegaView;
        xiaoXiView = (ImageView) findViewById(R.id.toolbar_xiaoXi);

        if (hasTitle()) {
            mCenterTitleView.setText(setTitle());
        } else {
            mCenterTitleView.setVisibility(View.GONE);
        }
        if (hasNavigaButton()) {
            navegaView.setVisibility(View.VISIBLE);
        }
        navegaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NavigaView(BaseActivity.this, R.style.NobackDialog).showDialog();
            }
        });
        serachButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteHelper.buildRouteUrl(BaseActivity.this, "searchList", null, true);
            }
        });
        userInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteHelper.buildRouteUrl(BaseActivity.this, "myInfoPage", null, true);
            }
        });
        int headerColor = SharedPreUtils.getPreIntInfo(this, "headerColor");
        if (headerColor != 0) {
            applyHeaderColor(headerColor);
        } else {
            applyHeaderColor(getResources().getColor(R.color.colorPrimary));
        }
        if (hasBackButton()) {
            // 返回键与系统返回键同一规则，子类可用 toolbar.setNavigationOnClickListener 替换
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

    /**
     * 标题栏着色：白色头部用深色图标和文字，其他颜色用白色图标和文字
     */
    private void applyHeaderColor(int color) {
        toolbar.setBackgroundColor(color);
        boolean white = color == Color.parseColor(WHITE_HEADER);
        int textColor = white ? getResources().getColor(R.color.nagviga_color) : Color.WHITE;
        if (hasBackButton()) {
            toolbar.setNavigationIcon(white ? R.mipmap.general_back2 : R.mipmap.general_back);
        }
        serachButton.setBackgroundResource(white ? R.mipmap.bt_top_search2 : R.mipmap.bt_top_search);
        userInfoButton.setBackgroundResource(white ? R.mipmap.general_user2 : R.mipmap.general_user);
        shareButton.setBackgroundResource(white ? R.mipmap.bt_dsxq_share2 : R.mipmap.bt_dsxq_share);
        feedBackButton.setBackgroundResource(white ? R.mipmap.ic_addition_black : R.mipmap.ic_addition_white);
        navegaView.setBackgroundResource(white ? R.mipmap.bt_top_caidan2 : R.mipmap.bt_top_caidan1);
        mCenterTitleView.setTextColor(textColor);
        mLeftTitleView.setTextColor(textColor);
        moreButton.setTextColor(textColor);
        closeButton.setTextColor(textColor);
        joinExitButton.setTextColor(textColor);
    }

    /**
     * 保存并应用头部颜色（如 "#FFFFFF"）
     */
    public void setBaseHeaderColor(String color) {
        int headerColor = Color.parseColor(color);
        SharedPreUtils.setIntToPre(this, "headerColor", headerColor);
        if (toolbar != null) {
            applyHeaderColor(headerColor);
        }
    }

    /**
     * 保存并应用状态栏颜色（主题色）
     */
    public void setStatusColor(int color) {
        SharedPreUtils.setIntToPre(this, "statusColor", color);
        StatusBarCompat.compat(this, color);
    }

    /**
     * 内容区域：有标题栏时为标题栏下方的内容容器，否则为窗口内容
     */
    private ViewGroup getContentRoot() {
        View content = findViewById(R.id.base_content_layout);
        if (content == null) {
            content = findViewById(android.R.id.content);
        }
        return (ViewGroup) content;
    }

    /**
     * 显示/隐藏内容加载视图（覆盖整个内容区域）
     */
    public void showLoadingView(boolean show) {
        showLoadingView(show, getContentRoot());
    }

    /**
     * 显示/隐藏内容加载视图，显示在指定的容器上
     */
    public void showLoadingView(boolean show, ViewGroup parent) {
        cover(LoadingView.getInstance(this), show, parent);
    }

    /**
     * 整页加载框，与 showLoadingView 是同一个加载视图，showLoadingView(false) 也会关闭它
     */
    public void showLoadingDialog(boolean show) {
        showLoadingView(show);
    }

    /**
     * 显示/隐藏提交数据时的加载视图
     */
    public void showPostLoadingView(boolean show) {
        showPostLoadingView(show, getContentRoot());
    }

    public void showPostLoadingView(boolean show, ViewGroup parent) {
        cover(LoadingPostView.getInstance(this), show, parent);
    }

    /**
     * 把加载视图从原来的容器移除，显示时铺满 parent 并置于最上层
     */
    private static void cover(View view, boolean show, ViewGroup parent) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (show && parent != null) {
            parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.bringToFront();
        }
    }

    //多状态视图 ******************

    public void showLoading() {
        if (baseStatusView != null) {
            baseStatusView.showLoading();
        }
    }

    public void showContent() {
        switchStatus(new Runnable() {
            @Override
            public void run() {
                baseStatusView.showContent();
            }
        });
    }

    public void showEmptyView() {
        switchStatus(new Runnable() {
            @Override
            public void run() {
                baseStatusView.showEmpty();
            }
        });
    }

    /**
     * 空视图，带提示文字和图标（图标为 0 时用默认图标）
     */
    public void showEmptyView(final String text, final int iconResId) {
        switchStatus(new Runnable() {
            @Override
            public void run() {
                View view = View.inflate(mContext, R.layout.empty_view_layout, null);
                ImageView icon = (ImageView) view.findViewById(R.id.empty_icon);
                if (iconResId != 0) {
                    icon.setImageResource(iconResId);
                }
                TextView tip = (TextView) view.findViewById(R.id.empty_tip);
                tip.setText(text);
                baseStatusView.showEmpty(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            }
        });
    }

    public void showErrorViews() {
        switchStatus(new Runnable() {
            @Override
            public void run() {
                baseStatusView.showError();
            }
        });
    }

    public void showNoNetWorkView() {
        switchStatus(new Runnable() {
            @Override
            public void run() {
                baseStatusView.showNoNetwork();
            }
        });
    }

    /**
     * 500 毫秒后关闭加载视图并切换状态视图
     */
    private void switchStatus(final Runnable show) {
        if (baseStatusView != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoadingView(false);
                    show.run();
                }
            }, 500);
        }
    }

    //提示 ******************

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 带图标的提示，图标显示在文字上方
     */
    public void showToast(String msg, int iconRes, int gravity) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        View view = toast.getView();
        if (view != null) {
            View message = view.findViewById(android.R.id.message);
            if (message instanceof TextView) {
                ((TextView) message).setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
            }
        }
        toast.show();
    }

    //分享 ******************

    public void shareAction(Context context, View view, String title, String content, String img, String url, String pageType) {
        shareAction(context, view, title, content, img, url, pageType, null);
    }

    /**
     * 弹出分享框；shareText 为短信分享的文字
     */
    public void shareAction(Context context, View view, String title, String content, String img, String url, String pageType, String shareText) {
        PrintLog.printDebug(TAG, "分享 pageType:" + pageType + " url:" + url);
        sharePop = new SharePopView(context, R.style.NobackDialog, title, content, img, url, pageType);
        sharePop.setShareText(shareText);
        sharePop.showDialog();
    }

    //统计 ******************

    /**
     * 页面访问统计（按 pageCode）
     */
    public void addPageViewStat() {
        sendStatLog("pageview", "{\"pageCode\":\"" + pageCode + "\",\"appid\":\"" + AppContext.appid() + "\"}");
    }

    /**
     * 节目播放量统计
     */
    public void addProgramPageView(String pageName, String programId, String programType) {
        sendStatLog("programview", "{\"pageName\":\"" + pageName + "\",\"programId\":\"" + programId
                + "\",\"programType\":\"" + programType + "\",\"appid\":\"" + AppContext.appid() + "\"}");
    }

    private void sendStatLog(String type, String json) {
        Map<String, Object> map = new HashMap<>();
        map.put("model", "common");
        map.put("method", "commonLog");
        map.put("logStr", "<es_index>statistics</es_index><es_type>" + type + "</es_type>" + json);
        map.put("logLevel", "info");
        ListDataSource<String> dataSource = new ListDataSource<>(map, this);
        dataSource.setShowLoading(false);
        dataSource.sendRequest(new ResultCallback() {
            @Override
            public void loadList(List list) {
            }

            @Override
            public void systemError(Request request, String errorInfo, Exception e) {
                PrintLog.printError(TAG, "统计失败:" + errorInfo);
            }

            @Override
            public void retLoad(String code) {
            }

            @Override
            public void loadString(String returnString) {
            }
        });
    }

    //网页回调（由 BaseWebView 调用，网页页面按需重写） ******************

    public void setWebViewOnLoadFinish() {
    }

    public void setWebViewActivityTitle(String title) {
    }

    public void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
    }

    public void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
    }

    /** 请求期间的等待框（数据层经 WaitDialog.show/hide 调用） */
    @Override
    public void showWaitDialog(Context context) {
        if (waitDialog == null) {
            waitDialog = new WaitDialog(this);
        }
        if (!isFinishing()) {
            waitDialog.show();
        }
    }

    @Override
    public void hideWaitDialog(Context context) {
        WaitDialog.hide(waitDialog);
    }
}
