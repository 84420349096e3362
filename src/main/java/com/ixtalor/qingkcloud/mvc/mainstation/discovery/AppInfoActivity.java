/*
 * Shows one app's detail header above a pull-to-refresh list of that app's news, fetched with the
 * id passed in the launching intent. initData builds the list's data source: it shows cached news
 * and then refreshes, or loads the first page when nothing is cached. onResume separately fetches
 * the app detail into item, the header presenter and the share button. Scrolling the list fades
 * the top bar from transparent to the stored header color, and refreshOrMore tells the list
 * callback which loading state a failure should end.
 */
package com.ixtalor.qingkcloud.mvc.mainstation.discovery;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.AppBean;
import com.ixtalor.qingkcloud.bean.NewsBlogBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.mainstation.discovery.adapter.InfoNewsAdapter;
import com.ixtalor.qingkcloud.mvc.mainstation.discovery.presenters.AppTopPresenter;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class AppInfoActivity extends BaseActivity {

    @BindView(R.id.activity_app_info)
    RelativeLayout parentLayout;
    @BindView(R.id.detail_share)
    ImageButton detailShare;
    @BindView(R.id.detail_sharePart)
    RelativeLayout detailSharePart;
    @BindView(R.id.detail_NagivaPart)
    RelativeLayout detailNagivaPart;
    @BindView(R.id.pkSubject_topBackPart)
    RelativeLayout topBackPart;
    @BindView(R.id.backButton2)
    ImageView backButton2;
    @BindView(R.id.centerTitleTextView)
    TextView titleTextView;
    @BindView(R.id.info_listView)
    ListView listView;
    @BindView(R.id.info_xRefreshview)
    XRefreshView xRefreshview;
    @BindView(R.id.backPart)
    RelativeLayout backPart;
    @BindView(R.id.appDetail_errorLayout)
    LinearLayout appErrorView;
    @BindView(R.id.appDetailLine_bar)
    View lineBar;//状态栏占位条

    @BindView(R.id.appDetail_imgDefault)
    RelativeLayout defaultImg;//默认的大图

    @BindView(R.id.appDetail_buttons)
    RelativeLayout topButtons;

    private AppTopPresenter topPresenter;// listview的列表头
    private InfoNewsAdapter listAdapter;
    private NetErrorLayout errorLayout;
    /**
     * Read from the intent in initData. Used by both requests and as part of the list cache key.
     */
    private String appInfoId;
    /**
     * Replaced each time loadDataList runs. The list callback reads its total count, so it always
     * refers to the latest source.
     */
    private ListDataSource<NewsBlogBean> dataSource;
    /**
     * 0代表初始状态，1代表下拉刷新，2代表加载更多
     */
    private int refreshOrMore = 0;
    /**
     * Assigned from every detail response, even when the response is unusable. The share handler
     * and the opaque title read it.
     */
    private AppBean item;
    private static final String TAGS = "AppInfoActivity";

    /**
     * Loaded from shared preferences in setStatusBar. Being equal to WHITE_COLOR switches the bar
     * to gray and the buttons to dark icons.
     */
    private int headColor;// 头部的颜色
    private static final int WHITE_COLOR = Color.parseColor("#ffffff");

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // The status bar is made translucent so that content draws under it; setStatusBar then
        // sizes lineBar to fill that space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pkSubject_topBackPart:
                finish();
                break;
            case R.id.detail_share:
                // item is set by loadAppInfo, and a later reload that returns no data can set it
                // back to null while the share button keeps its click listener.
                if (null == item) {
                    break;
                }
                String shortDesc = item.getAppDescription();
                // Descriptions longer than 30 characters are cut, so a 45-character description
                // becomes its first 30. Empty or short descriptions are passed unchanged.
                if (CommonUtils.isEmpty(item.getAppDescription()) || item.getAppDescription().length() <= 30) {
                } else {
                    //描述长度限制在30字以内
                    shortDesc = shortDesc.substring(0, 30);
                }
                shareAction(this, parentLayout, item.getAppName(), shortDesc, item
                        .getAppIcon(), item.getAppUrl(), "mainAppInfoPage");
                break;
        }
    }

    @Override
    public void initView() {
        PrintLog.printDebug(TAGS, "==轻快号主页==");
        // Shows the full-screen loading view until the detail or an error arrives.
        showLoadingView(true, appErrorView);
        CommonUtils.setXrefreshViewBasicProperty(xRefreshview, true);
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                PrintLog.printDebug(TAGS, "下拉刷新");
                // Recording the mode first makes a failed request stop the pull animation, rather
                // than showing the full error page.
                refreshOrMore = 1;
                //下拉刷新，重置列表
                dataSource.refresh(dataListCallBack);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                PrintLog.printDebug(TAGS, "加载更多");
                // A failed page load then calls netErrorStopLoad, rather than showing the error
                // page.
                refreshOrMore = 2;
                dataSource.loadMore(dataListCallBack);
            }
        });

        setStatusBar();

        topPresenter = new AppTopPresenter
                (this);
        // The header is added before setAdapter, because older Android versions reject adding a
        // header after the adapter is set.
        listView.addHeaderView(topPresenter);
        listAdapter = new InfoNewsAdapter(this);
        listView.setAdapter(listAdapter);
        // A fully transparent selector removes the pressed highlight on rows.
        listView.setSelector(new ColorDrawable(0));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrintLog.printDebug(TAGS, "跳转到资讯详情页");
                // Positions include the header, whose item is null, so the null check makes a
                // header tap do nothing.
                NewsBlogBean item = (NewsBlogBean) parent.getItemAtPosition(position);
                if (null != item && !CommonUtils.isEmpty(item.getNewsId())) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("newsID", item.getNewsId());
                    RouteHelper.buildRouteUrl(AppInfoActivity.this, "newsDetail", map, true);
                }
            }
        });
        xRefreshview.setOnAbsListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header's top becomes negative as it scrolls up, so its absolute value is the
                // distance scrolled.
                int top = Math.abs(topPresenter.getTop());
                onScrollChanged(top);
            }
        });
    }

    /**
     * @param top 头部图片的位移
     */
    private void onScrollChanged(int top) {
        // The bar is transparent at the top and fully opaque after 286 scaled pixels, with alpha
        // in between following top divided by that span times 255. With a scale of 1, top 143
        // gives an alpha of 127. The middle range does not call setImgButton, so the icons keep
        // whatever state the last end of the range set.
        int alpha;
        int color = headColor;// 底部颜色默认为头部颜色
        int topRGB[];
        int footRGB[];
        if (WHITE_COLOR == headColor) {
            // 头部的渐变色是白色的话，底部的渐变色是灰色的
            color = getResources().getColor(R.color.black_more_half);
        }
        // setGradualColor uses entries 0 to 2 of these arrays as red, green and blue.
        topRGB = CommonUtils.colorToArgb(headColor);
        footRGB = CommonUtils.colorToArgb(color);
        if (top <= 0) {// 滚到顶部,设置图片全透明
            alpha = 0;
            setImgButton(true);
        } else if (top > 0 && top <= (AutoUtils.getPercentHeight1px() * 286)) {// 滚动区域在图片内，设置图片按百分比透明
            alpha = (int) (((float) top / (AutoUtils.getPercentHeight1px() * 286)) * 255);
        } else {// 其他的区域，设置图片全不透明
            alpha = 255;
            setImgButton(false);// 顶部的按钮设置为不透明状态的图片
            titleTextView.setVisibility(View.VISIBLE);// 设置中间标题可见
        }
        setGradualColor(alpha, topRGB, footRGB);
    }

    /**
     * 设置渐变色
     *
     * @param alpha
     * @param topRGB
     * @param footRGB
     */
    private void setGradualColor(int alpha, int[] topRGB, int[] footRGB) {
        // topButtons gets the header color and lineBar gets the footer color, both at the same
        // alpha, so the two fade together.
        topButtons.setBackgroundColor(Color.argb(alpha, topRGB[0], topRGB[1], topRGB[2]));// 设置顶部按钮的渐变色
        lineBar.setBackgroundColor(Color.argb(alpha, footRGB[0], footRGB[1], footRGB[2]));// 设置底部渐变色
    }

    /**
     * 设置标题栏上的背景按钮图片
     *
     * @param isTransparent 是否设置为全透明状态
     */
    private void setImgButton(boolean isTransparent) {
        if (WHITE_COLOR == headColor && !isTransparent) {// 不是透明的并且头部为白色时使用深色按钮图片
            backButton2.setBackgroundResource(R.mipmap.general_back2);
            detailShare.setBackgroundResource(R.mipmap.bt_dsxq_share2);
            titleTextView.setTextColor(Color.BLACK);
        } else {
            backButton2.setBackgroundResource(R.mipmap.general_back);
            detailShare.setBackgroundResource(R.mipmap.bt_dsxq_share);
        }
        // 按钮是否设置透明
        if (isTransparent) {// 透明
            topBackPart.setBackgroundResource(R.mipmap.bg_back);
            detailSharePart.setBackgroundResource(R.mipmap.bg_back);
            titleTextView.setVisibility(View.GONE);
        } else {// 否
            topBackPart.setBackgroundColor(Color.TRANSPARENT);
            detailSharePart.setBackgroundColor(Color.TRANSPARENT);
            titleTextView.setVisibility(View.VISIBLE);
            // The title text comes from the loaded detail. Before the detail arrives, the opaque
            // bar shows whatever text the title view already held.
            if (null != item) {
                titleTextView.setText(item.getAppName());
            }
        }
    }

    /**
     * KitKat 及以上为状态栏留出占位高度，并设置顶部按钮
     */
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 占位条高度设为状态栏高度
            lineBar.setVisibility(View.VISIBLE);
            int statusBarHeight = CommonUtils.getStatusBarHeight(this);
            ViewGroup.LayoutParams params = lineBar.getLayoutParams();
            params.height = statusBarHeight;
            lineBar.setLayoutParams(params);
        }
        backPart.setVisibility(View.GONE);// 隐藏返回按钮
        detailNagivaPart.setVisibility(View.GONE);
        topBackPart.setOnClickListener(this);
        topBackPart.setVisibility(View.VISIBLE);
        // Must be read before setImgButton and before any scrolling, since both compare headColor
        // against white.
        headColor = SharedPreUtils.getPreIntInfo(this, "headerColor");// 读取头部的颜色
        setImgButton(true);
    }

    @Override
    public void initData() {
        // The id is set before loadDataList, which puts it in the request and in the cache key.
        appInfoId = getIntent().getStringExtra("appInfoId");
        loadDataList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is fetched again on every resume, so the header and share data are refreshed
        // each time the screen returns to the foreground.
        loadAppInfo();
    }


    /**
     * 加载该应用的资讯列表
     */
    private void loadDataList() {
        PrintLog.printDebug(TAGS, "获取最新的资讯列表");
        Map<String, String> defaultValues = new HashMap<>();
        defaultValues.put("model", "news");
        defaultValues.put("method", "list");
        defaultValues.put("zhuzhanAppId", appInfoId);

        Type mType = new TypeToken<List<NewsBlogBean>>() {
        }.getType();
        // The cache key includes the app id, so each app has its own cached list; id "12" gives
        // "zhuzhan_newslist12".
        dataSource = new ListDataSource<>("zhuzhan_newslist" + appInfoId, true, true, defaultValues, this, NewsBlogBean.class, mType);


        if (dataSource.getTotalCount() > 0) {// 如果存在缓存数据就显示缓存数据，并刷新数据
            PrintLog.printDebug(TAGS, "展示缓存列表信息");
            showDataList(dataSource.getDataList(), dataSource.getTotalCount());
            dataSource.refresh(dataListCallBack);
        } else dataSource.loadMore(dataListCallBack);
    }


    /**
     * 刷新列表信息的回调函数
     */
    private final ResultCallback<NewsBlogBean> dataListCallBack = new ResultCallback<NewsBlogBean>() {
        // Uses the field dataSource's total count, so a source that has been replaced still
        // reports its own count.
        @Override
        public void loadList(List<NewsBlogBean> datas) {
            showDataList(datas, dataSource.getTotalCount());
        }

        @Override
        public void loadString(String result) {

        }

        @Override
        public void systemError(Request request, String msg, Exception e) {

            PrintLog.printDebug(TAGS, "加载某一标签下的内容异常");
            // refreshOrMore is still 0 only on the first load or a retry, and only then does a
            // failure replace the screen with the error page.
            if (refreshOrMore == 1) xRefreshview.netErrorStopRefresh();//下拉刷新
            else if (refreshOrMore == 2)
                xRefreshview.netErrorStopLoad();//加载更多
            else showErrorView(true);// 全局加载
        }

        @Override
        public void retLoad(String msg) {

        }
    };

    /**
     * 刷新列表信息
     */
    private void showDataList(List<NewsBlogBean> datas, int k) {
        // Called for cached data, refreshes and further pages; datas is the full list to show and
        // k is the server's total count.
        xRefreshview.stopRefresh();// 下拉刷新成功
        // A total of zero or an empty list shows the placeholder row instead of the news items.
        if (k == 0 || datas.isEmpty()) {
            PrintLog.printDebug(TAGS, "该列表下暂无数据");
            showNoContentView();
        } else {
            listAdapter.setShowNoContent(false);
            listAdapter.setResultList(datas);
            listAdapter.notifyDataSetChanged();
            // Fewer items than the total means more pages exist: 20 of 53 keeps load-more enabled,
            // while 53 of 53 marks the list complete.
            if (datas.size() < k) {
                xRefreshview.stopLoadMore();//加载更多完成
                xRefreshview.setLoadComplete(false);
            } else {
                xRefreshview.setLoadComplete(true);
            }
        }
    }

    private void showNoContentView() {
        // The adapter is given one empty bean so that it has a row in which to draw the no-content
        // view. The row's height is the screen height minus 500 scaled pixels.
        NewsBlogBean nullBean = new NewsBlogBean();
        List<NewsBlogBean> nullList = new ArrayList<>();
        nullList.add(nullBean);
        listAdapter.setResultList(nullList);
        listAdapter.setShowNoContent(true);
        int height = (int) (CommonUtils.getScreenHeight(this) - AutoUtils.getPercentHeight1px() *
                500);
        listAdapter.setNoContentViewHeight(height);
        listAdapter.notifyDataSetChanged();
        xRefreshview.setLoadComplete(true);
    }


    /**
     * 加载列表资讯失败的提示
     */
    private void showErrorView(boolean hasNewsList) {
        // The error layout is built only once. The hasNewsList tip is applied only at that point,
        // and later calls just make the existing layout visible.
        if (errorLayout == null) {
            errorLayout = new NetErrorLayout(this, new RefreshListener() {
                @Override
                public void refresh() {
                    //初始化全局加载动画
                    showLoadingView(true, appErrorView);
                    // Reset to 0 so that a failure after retrying shows the error page again. The
                    // retry reloads the detail and rebuilds the list source through initData.
                    refreshOrMore = 0;
                    //恢复到未请求数据状态的布局状态
                    appErrorView.setVisibility(View.GONE);
                    xRefreshview.setVisibility(View.VISIBLE);
                    loadAppInfo();
                    initData();
                }
            });
            if (!hasNewsList) {
                errorLayout.setErrorTips(getResources().getString(R.string.nocontent_zixun));
            }
            appErrorView.addView(errorLayout);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setShowErrorView(true);
        }
        // Hides the loading view and swaps the list for the error area and the default large
        // image.
        showLoadingView(false);
        appErrorView.setVisibility(View.VISIBLE);
        xRefreshview.setVisibility(View.GONE);
        defaultImg.setVisibility(View.VISIBLE);
    }

    /**
     * Uses a local data source for this single string request, separate from the list's dataSource
     * field.
     */
    private void loadAppInfo() {
        PrintLog.printDebug(TAGS, "获取app详情信息");
        Map<String, String> params = new HashMap<>();
        params.put("model", "zhuzhanapp");
        params.put("method", "appDetail");
        params.put("zhuzhanAppId", appInfoId);
        ListDataSource dataSource = new ListDataSource(params, this);
        dataSource.requestString(new ResultCallback() {
            @Override
            public void loadList(List datas) {
                //暂不需要
            }

            @Override
            public void loadString(String result) {
                PrintLog.printDebug(TAGS, "获取appinfo成功");
                // The response is unwrapped in two steps, the results node and then its body node,
                // before Gson parses it into an AppBean.
                result = GsonUtils.getNoteJsonString(result, "results");
                result = GsonUtils.getNoteJsonString(result, "body");
                item = new Gson().fromJson(result, AppBean.class);
                appErrorView.setVisibility(View.GONE);
                // A detail counts as loaded only when the app name is non-empty. Only then is the
                // share button shown and wired, so share clicks are handled only after a
                // successful detail load.
                if (null != item && !CommonUtils.isEmpty(item.getAppName())) {
                    // Replaces the parsed bean's app id with the one from the intent.
                    item.setAppId(appInfoId);
                    detailSharePart.setVisibility(View.VISIBLE);
                    detailShare.setOnClickListener(AppInfoActivity.this);
                    defaultImg.setVisibility(View.GONE);
                    topPresenter.setDetailDatas(item);
                    showLoadingView(false);
                } else {
                    PrintLog.printDebug(TAGS, "AppBean 为空 ");
                    defaultImg.setVisibility(View.VISIBLE);//设置失败图片为默认大图
                    showErrorView(false);
                }
            }

            @Override
            public void retLoad(String msg) {
                //暂不需要
            }

            @Override
            public void systemError(Request request, String msg, Exception e) {
                PrintLog.printDebug(TAGS, "加载数据详情失败");
                // Shows the error page with its default tip, because hasNewsList is true.
                showErrorView(true);

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
