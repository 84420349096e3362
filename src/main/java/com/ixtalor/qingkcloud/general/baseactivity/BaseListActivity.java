/*
 * Shows a paged list of items of type T under an optional strip of channel categories, with one
 * ViewPager page per channel and an optional ad banner as the list header. Setup runs as a chain:
 * setChannelList (or setPageList for page types without channels) leads to getCompenInfo, and its
 * success may call requestChannelData; the channel result feeds setPageList, which binds the first
 * page's views and calls addAdLayout, and that reaches setListData either directly or through the
 * ad callback. Selecting another page rebinds gridView and xRefreshView to that page, writes the
 * channel id into paramsBean and repeats addAdLayout. callBackListener and channelCallBack apply
 * results using the shared flags refreshOrMore, isHaveCache and allowLoad, and errorType records
 * which step the error view's retry repeats. paramsBean must be set before component or channel
 * results arrive, because both write into its request map.
 */
package com.ixtalor.qingkcloud.general.baseactivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ADBar;
import com.ixtalor.qingkcloud.bean.CompenInfo;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseadpater.ChannelGridAdapter;
import com.ixtalor.qingkcloud.general.baseadpater.ChannelRecylerAdapter;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.general.baseadpater.NewsIntegratAdapter;
import com.ixtalor.qingkcloud.general.baseadpater.PureTextAdapter;
import com.ixtalor.qingkcloud.general.baseadpater.SinglePicAdapter;
import com.ixtalor.qingkcloud.general.baseadpater.ThirdPicAdapter;
import com.ixtalor.qingkcloud.general.baseadpater.TwoPicAdapter;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.HeaderGridView;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.listener.ItemClickListener;
import com.ixtalor.qingkcloud.general.listener.SimpleCompleteListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAdsBar;
import com.ixtalor.qingkcloud.mvc.paike.adapter.SnapAdapter;
import com.ixtalor.qingkcloud.mvc.website.adapter.WebsiteAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 基础列表 Activity
 * 包含频道分类、广告栏以及分页的数据列表
 */
public abstract class BaseListActivity<T> extends BaseActivity {
    private static final String TAG = "BaseListActivity";
    /**
     * Horizontal channel strip. Its adapter is created in setChannelList, and each page change
     * scrolls it to the selected position.
     */
    @BindView(R.id.channel_listView)
    public RecyclerView channleView;
    /**
     * Expanded grid panel of all channels. The channelMore button toggles it through onClick, and
     * hideChannelGridView closes it.
     */
    @BindView(R.id.channel_gridviewPart)
    public LinearLayout channelGridviewPart;
    @BindView(R.id.channelMore)
    public ImageView channelMore;
    /**
     * Backdrop shown together with the channel panel. initView makes any touch on it close the
     * panel.
     */
    @BindView(R.id.channelGridView_listBg)
    View channelGridViewListBg;
    @BindView(R.id.channelGridView)
    GridView channelGridView;
    /**
     * Container of the channel strip. The channel code shows it only when there is more than one
     * channel.
     */
    @BindView(R.id.channelPart)
    RelativeLayout channelPart;
    /**
     * Cleared before each refresh or first load and set true after every list result. The
     * load-more branch of loadList and the error check in systemError both read it.
     */
    private Boolean isHaveCache = true;
    /**
     * True when requestChannelData found stored channels to show. A later channel request failure
     * then leaves those on screen instead of showing the error view.
     */
    private Boolean isChannelCache = true;
    /**
     * When true, setListData always refreshes instead of showing stored items. systemError also
     * shows the error view for a non-empty list while this is set.
     */
    public boolean isNeedRefresh = false;    //是否要下拉刷新数据。
    private boolean allowLoad = true;   //滚动翻页  一页回来之后 需要继续加载数据
    /**
     * Grid of the currently selected page only. setPageList and onPageSelected reassign it, so
     * every list method acts on whichever page is current.
     */
    public HeaderGridView gridView;
    /**
     * Pull layout of the currently selected page, reassigned together with gridView.
     */
    public XRefreshView xRefreshView;
    /**
     * Only the value "1" lets addAdLayout fetch ads. It starts from the intent extra and is
     * replaced by the component's showAdbar value for pages with a channel list.
     */
    public String adView;
    /**
     * Read from the intent. getAdsList falls back to style "1" when it is empty.
     */
    private String ad_style = "1";     //广告栏 样式
    public String shareTitle;    //分享的标题
    @BindView(R.id.fengexian)
    View lineView;
    /**
     * Created by getAdsList. Pull-to-refresh and refreshListData reload its data only when it
     * exists.
     */
    private IndexAdsBar indexAdsBar;
    /**
     * Mirrors whether gridView has a header when setListData runs. It is passed to ThirdPicAdapter
     * and stops requestChannelData from showing the separator line.
     */
    private boolean isShowAd = false;   //判断是不是显示了广告栏
    /**
     * Passed into each new IndexAdsBar. It is cleared after an ad header is added and on every
     * page switch.
     */
    private boolean loadAdData = true; // 是否需要加载轮播数据
    @BindView(R.id.program_gridView)
    public GridView programGridView;    //项目下的 gridView
    @BindView(R.id.program_xRefreshView)
    public XRefreshView programXRefreshView;
    @BindView(R.id.program_zanWuLayout)
    public LinearLayout programZanWuLayout;
    /**
     * Filled from the component detail and passed to shareAction when the share button is clicked.
     */
    private String platformUrl;       //分享链接的URL
    private String componentId;       //组件ID
    /**
     * Chooses what the error view's retry repeats: 0 reruns addAdLayout, 1 reruns setChannelList,
     * and any other value reruns getCompenInfo.
     */
    private int errorType; //错误的类型(0:列表数据，1：分类列表，3：组件信息)
    /**
     * Channel request parameters saved by setChannelList. requestChannelData reads them, and the
     * retry checks them for null.
     */
    private Map<String, String> request_params;
    /**
     * Everything loadListDatas needs for the list request: mode, page type, key list, request map,
     * response class and type, and channel id. Channel handling writes the channel filter keys
     * into its map.
     */
    private ListParamsBean paramsBean;
    /**
     * Response type used for the channel request.
     */
    private Type type;
    private IPullToRefreshListAdapter<T> adapter;
    private ChannelRecylerAdapter channelAdapter;
    private ChannelGridAdapter channelGridAdapter;
    /**
     * Replaced on every setListData call. The refresh and load-more listeners always use the
     * latest instance.
     */
    private ListDataSource<T> dataSource; // 数据源
    @BindView(R.id.baseList_viewPager)
    public ViewPager viewPager;  //频道分类的ViewPage
    /**
     * Index of the selected page, set in onPageSelected. setListData uses it to pick the page that
     * shows the loading view.
     */
    private int viewPagerPosition;
    private BaseListActivity<T>.ViewPagerAdapter viewPageAdapter;
    /**
     * Id of the selected channel, taken from the ProgramTypeBean of the selected page.
     */
    public String channel_TypeId;   //频道ID
    /**
     * Drives the adapter choice, whether ads are allowed, long-click deletion and whether a
     * channel list exists.
     */
    private String pageType;    //数据列表的页面类型
    /**
     * Null until the component detail request returns ret 100.
     */
    private CompenInfo compenInfo;
    /**
     * Each path sets this just before calling refresh or loadMore, and callBackListener and
     * systemError branch on it.
     */
    private int refreshOrMore; //加载更多或刷新 0：刷新 1：加载更多
    /**
     * Item last long-pressed. It is stored before the delete dialog opens, so the long-click
     * listener can read it when deletion is confirmed.
     */
    public T pojo;
    /**
     * Receives the component info when its channel style is neither "PureText" nor empty. In that
     * case the pager is hidden and this class does not load channels.
     */
    private ProgramInteface programInteface;
    /**
     * One inflated page view per channel, always at least one after setPageList.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * Run when the user confirms deletion in the dialog. It receives no arguments, so the item has
     * to be read from pojo.
     */
    private SimpleCompleteListener longClickListener;
    private boolean isNoContent = false;  //是否无数据内容

    /**
     * Lets a subclass take over display when the component's channel style is one this class does
     * not handle.
     */
    public interface ProgramInteface {
        void setProgramData(CompenInfo compenInfo);
    }

    /**
     * Must be set before the component detail returns; otherwise that result is not passed on.
     */
    public void setProgramInteface(ProgramInteface programInteface) {
        this.programInteface = programInteface;
    }

    /**
     * Root layout. The loading view and the error layout are both attached to it.
     */
    @BindView(R.id.baseListLayout)
    public RelativeLayout baseListLayout;
    /**
     * Created on the first error and reused afterwards.
     */
    private NetErrorLayout netErrorLayout;
    /**
     * Column count chosen by setListData. Each refresh restores it, because showNoContent switches
     * the grid to one column.
     */
    private int columnCount = 1; //列表列数，属于第几列

    /**
     * Every subclass shares the same base layout, which holds the channel strip, the pager and the
     * program views.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.list_baselayout;
    }

    /**
     * The title starts empty and is filled later from the targetName extra or the component name.
     */
    @Override
    protected String setTitle() {
        return "";
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        // The loading view covers the whole layout until the first list result or an error hides
        // it.
        showLoadingView(true, baseListLayout);
        AutoUtils.autoSize(baseListLayout);
        PrintLog.printError(TAG, "实例化控件, 设置组件的基本属性 ");
        // The target name becomes the title only when both the title view and the extra exist. A
        // later component name can replace it.
        String targetName = getIntent().getStringExtra("targetName");
        componentId = getIntent().getStringExtra("componentId");
        if (mCenterTitleView != null && targetName != null) {
            mCenterTitleView.setText(targetName);
        }
        ad_style = getIntent().getStringExtra("ad_style");
        PrintLog.printDebug(TAG, "=======ad_style=======" + ad_style);
        adView = getIntent().getStringExtra("adView");
        PrintLog.printDebug(TAG, "是否显示广告位：--adView :==" + adView);
        // Only the search and share buttons are kept in the toolbar. The share button stays hidden
        // until getCompenInfo succeeds.
        serachButton.setVisibility(View.VISIBLE);
        userInfoButton.setVisibility(View.GONE);
        // shareTitle and platformUrl are read when the button is clicked, so they reflect the
        // latest component detail.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareAction(BaseListActivity.this, null, shareTitle,
                        "更多精彩，尽在样例频道!", null, platformUrl, pageType);
            }
        });
        moreButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        feedBackButton.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        /**频道分类**/
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        channleView.setLayoutManager(manager);
        /**频道分页**/
        AutoUtils.autoSize(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(final int position) {
                /***当前有数据的时候才改变***/
                if (position < viewList.size() && position < channelAdapter.getDataList().size()) {
                    viewPagerPosition = position;
                    hideChannelGridView();
                    // The selected page's grid and pull layout become current, so every later list
                    // call works on this page.
                    RelativeLayout relativeLayout = (RelativeLayout) viewList.get(position);
                    gridView = (HeaderGridView) relativeLayout.findViewById(R.id.baseListView);
                    xRefreshView = (XRefreshView) relativeLayout.findViewById(R.id.basepullLayout);
                    setXrefreshView();
                    // Channel switching and the list load are posted to the main-thread handler,
                    // so they run after this selection callback returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Any ad bar created after a page switch receives false for
                            // loadAdData.
                            loadAdData = false;
                            //当前要显示的频道分类
                            ProgramTypeBean typeBean = channelAdapter.getDataList().get(position);
                            channleView.smoothScrollToPosition(position);
                            channel_TypeId = typeBean.getProgramTypeId();
                            PrintLog.printDebug(TAG, "当前标签分类 ：" + channel_TypeId + " 标签名称：" + typeBean.getItemsName());
                            paramsBean.setChannelId(channel_TypeId);
                            // Both the strip and the expanded grid highlight the same index to
                            // stay in step.
                            channelAdapter.setForcused(position);
                            channelAdapter.notifyDataSetChanged();
                            channelGridAdapter.setCurForcused(position);
                            channelGridAdapter.notifyDataSetChanged();
                            isNoContent = false;
                            HashMap<String, String> params = paramsBean.getDataMap();
                            // A real id filters by all three keys. For example, id "12" puts
                            // channelId, programType and programTypeId all equal to "12". The id
                            // "-1" removes all three keys instead.
                            if (!"-1".equals(channel_TypeId)) {
                                params.put("channelId", channel_TypeId);
                                params.put("programType", channel_TypeId);
                                params.put("programTypeId", channel_TypeId);
                            } else {
                                params.remove("channelId");
                                params.remove("programType");
                                params.remove("programTypeId");
                            }
                            paramsBean.setDataMap(params);
                            paramsBean.setChannelId(channel_TypeId);
                            // Loads the selected page's list with the updated parameters, fetching
                            // ads first when this page type allows them.
                            addAdLayout();
                        }
                    });

                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A transparent selector removes the grid's default press highlight.
        channelGridView.setSelector(new ColorDrawable(0));
        /*** 隐藏频道分类的GridView***/
        channelPart.bringToFront();
        channelGridViewListBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch, so it never reaches the views behind the
                // backdrop.
                hideChannelGridView();
                return true;
            }
        });
    }


    /**
     * 获取广告列表
     */
    public void getAdsList() {
        // The ad bar request uses componentId as its position, the ad_style extra or "1" as its
        // style, and the ratio string "2.13".
        ADBar adBean = new ADBar();
        adBean.setPosition(componentId);
        adBean.setSingleAd(false);
        if (CommonUtils.isEmpty(ad_style)) {
            adBean.setStyle("1");
        } else {
            adBean.setStyle(ad_style);
        }
        adBean.setWidthheight("2.13");
        // The callback adds the banner as a header only when the grid has none, then always calls
        // loadListDatas. The list therefore loads even when no ads come back.
        indexAdsBar = new IndexAdsBar(this, adBean, null, loadAdData, new IndexAdsBar.ListCallBack() {
            @Override
            public void callBack(IndexAdsBar adsBar) {
                if(gridView.getHeaderViewCount()<=0) {
                    WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    if (adsBar.adsList != null && adsBar.adsList.size() > 0) {
                        Display display = windowManager.getDefaultDisplay();
                        int width = display.getWidth();
                        // The header height is the screen width divided by 2.16. For example, a
                        // width of 1080 px gives a banner 500 px high.
                        double height = width / 2.16;
                        adsBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) height));
                        gridView.addHeaderView(adsBar);
                        loadAdData = false;
                    }
                }
                loadListDatas();
            }
        });
    }

    /**
     * 设置列表加载的数据源
     * modeType : 模式类型
     * pageType：页面类型
     * request_params : 请求URL的参数
     * responseCls ： 返回数据的JavaBean
     * responseType ：数据类型
     * channelId : 频道分类
     */
    public void setListData(String modeType, String pageType, List<String> keyList, Map<String, String> request_params,
                            final Class responseCls, Type responseType, final String channelId) {
        // componentId joins the list request whenever it is non-empty.
        if (!CommonUtils.isEmpty(componentId)) {
            request_params.put("componentId", componentId);
        }
        gridView.setSelector(new ColorDrawable(0));
        // A header exists only if the ad callback added a banner. In that case the separator line
        // is hidden and isShowAd is set.
        if (gridView.getHeaderViewCount() > 0) {
            isShowAd = true;
            lineView.setVisibility(View.GONE);
        } else {
            isShowAd = false;
            lineView.setVisibility(View.VISIBLE);
        }
        PrintLog.printError(TAG, "modeType:" + modeType);
        // The mode type sets the column count and the adapter. Any unknown mode gets the same
        // single-picture layout as "Default".
        if ("Default".equals(modeType)) {   //  列表默认模式   一张图片
            columnCount = 1;
            gridView.setNumColumns(columnCount);
            adapter = new SinglePicAdapter<>(this, pageType);
            adapter.setListPage(true);
        } else if ("Double".equals(modeType)) {   //  两张图片模式
            columnCount = 2;
            gridView.setNumColumns(2);
            gridView.setHorizontalSpacing(CommonUtils.dip2px(this, 7));
            adapter = new TwoPicAdapter<>(this, pageType, gridView);
            adapter.setListPage(true);
        } else if ("Three".equals(modeType)) {   //  三张图片模式
            columnCount = 3;
            gridView.setNumColumns(3);
            gridView.setHorizontalSpacing(CommonUtils.dip2px(this, 7));
            adapter = new ThirdPicAdapter<>(this, pageType, gridView, isShowAd);
            adapter.setListPage(true);
        } else if ("PureText".equals(modeType)) {   //  纯文字模式
            columnCount = 1;
            gridView.setNumColumns(1);
            adapter = new PureTextAdapter<>(this, pageType);
            adapter.setListPage(true);
        } else if ("ImageText".equals(modeType)) {   //  图文模式
            columnCount = 1;
            gridView.setNumColumns(1);
            adapter = new NewsIntegratAdapter(this);
            adapter.setListPage(true);
        } else {
            columnCount = 1;
            gridView.setNumColumns(columnCount);
            adapter = new SinglePicAdapter<>(this, pageType);
            adapter.setListPage(true);
        }

        // The page type can override the mode. "webSite" and "convergeGroup" use three padded
        // columns with WebsiteAdapter, and "webSite" also gets its own background. "snapListPage"
        // uses one column with SnapAdapter under the separator.
        if (pageType.equals("webSite") || pageType.equals("convergeGroup")) {
            if (pageType.equals("webSite")) {
                xRefreshView.setBackgroundColor(getResources().getColor(R.color.order_page_bg));
            }
            columnCount = 3;
            gridView.setNumColumns(3);
            int width = CommonUtils.dip2px(this, 7);
            gridView.setHorizontalSpacing(width);
            gridView.setPadding(width, 0, width, 0);
            adapter = new WebsiteAdapter<>(this, pageType);
        } else if ("snapListPage".equals(pageType)) {
            gridView.setNumColumns(1);
            setMargins();
            adapter = new SnapAdapter(this);
        }
        // The key list is handed to the adapter before the adapter is attached to the grid.
        adapter.setKeyList(keyList);
        gridView.setAdapter(adapter);
        /**item的点击事件**/
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item and the page type are passed to CommonUtils.changeToPage. An
                // encoding exception is only printed.
                Object object = parent.getItemAtPosition(position);
                PrintLog.printDebug(TAG, "----tiaozhuan ---");
                try {
                    CommonUtils.changeToPage(BaseListActivity.this, object, pageType);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
        //长按事件
        if ("myCampaignListPage".equals(pageType) || "myGiftPage".equals(pageType) ||
                "myCollectPage".equals(pageType)) {
            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    pojo = (T) parent.getItemAtPosition(position);
                    showDeleteDialog(pageType, position);
                    return true;
                }
            });
        }

        // The first argument joins model, method, page type, channel id, component id and the
        // stored customer id. It therefore differs for each channel, component and user.
        dataSource = new ListDataSource<>(request_params.get("model") + request_params.get("method") + pageType +
                channelId + componentId + SharedPreUtils.getPreStringInfo(this, "user_customerId"),
                true, true, request_params, this, responseCls, responseType);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                PrintLog.printDebug(TAG, "触发下拉刷新事件  下拉刷新开始");
                // 判断是否有网络，无网络提示信息
                if (CommonUtils.isNetOk(BaseListActivity.this)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gridView.setNumColumns(columnCount);
                            refreshOrMore = 0;
                            isHaveCache = false;
                            if (indexAdsBar != null) {
                                indexAdsBar.refreshData();
                            }
                            dataSource.refresh(callBackListener);
                        }
                    }, 200);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            xRefreshView.netErrorStopRefresh();
                        }
                    }, 100);
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                PrintLog.printDebug(TAG, "加载更多事件开始");
                if (CommonUtils.isNetOk(BaseListActivity.this)) {
                    if (allowLoad) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // allowLoad is cleared before the request and set back to true in
                                // loadList or systemError, so further scroll events are ignored
                                // until the current page returns or fails.
                                allowLoad = false;
                                refreshOrMore = 1;
                                dataSource.loadMore(callBackListener);
                            }
                        }, 200);
                    }
                } else {
                    xRefreshView.netErrorStopLoad();
                }
            }
        });

        // When isNeedRefresh is set, stored items are never shown first; a refresh starts after
        // 200 ms.
        if (isNeedRefresh) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gridView.setNumColumns(columnCount);
                    refreshOrMore = 0;
                    isHaveCache = false;
                    dataSource.refresh(callBackListener);
                }
            }, 200);

        } else {
            // With no stored items, the first page is requested as a load-more. The loading view
            // is drawn over the current page only when a network is available.
            if (dataSource.getDataList().size() == 0) {
                refreshOrMore = 1;
                isHaveCache = false;
                if (CommonUtils.isNetOk(BaseListActivity.this)) {
                    showLoadingView(true, (RelativeLayout) viewList.get(viewPagerPosition));
                }
                dataSource.loadMore(callBackListener);

            } else {
                // Stored items are shown at once. Paging stops when they already reach the total;
                // for example, 20 of 20 disables load-more, while 20 of 45 keeps auto-load on.
                isHaveCache = true;
                showLoadingView(false);
                PrintLog.printError("BaselIstActivity", "当前长度 ：" + dataSource.getDataList().size() + "\n 总长度：" + dataSource.getTotalCount());
                if (dataSource.getDataList().size() >= dataSource.getTotalCount()) {
                    adapter.setIsHaveMore(false);
                    xRefreshView.setPullLoadEnable(false);
                    xRefreshView.setPullLoadEnable(false);
                    xRefreshView.setAutoLoadMore(false);
                    xRefreshView.setLoadComplete(true);
                } else {
                    adapter.setIsHaveMore(true);
                    xRefreshView.setLoadComplete(false);
                    xRefreshView.setPullLoadEnable(true);
                    xRefreshView.setAutoLoadMore(true);
                }
                adapter.setResultList(dataSource.getDataList());
                adapter.notifyDataSetChanged();
                // Both flags are reset after showing stored items, so a later response is handled
                // as a fresh refresh without cache.
                refreshOrMore = 0;
                isHaveCache = false;
                // Expired stored items stay visible while a refresh runs after 200 ms. Without a
                // network, the refresh indicator just stops with an error.
                if (dataSource.isExpired()) {
                    PrintLog.printDebug(TAG, "--数据已过去。。");
                    if (CommonUtils.isNetOk(BaseListActivity.this)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gridView.setNumColumns(columnCount);
                                refreshOrMore = 0;
                                isHaveCache = false;
                                dataSource.refresh(callBackListener);
                            }
                        }, 200);
                    } else {
                        xRefreshView.netErrorStopRefresh();
                    }
                }
            }

        }

    }

    /**
     * 设置频道分类列表的相关设置
     *
     * @param request_params
     * @param responseType
     * @param pageType
     */
    public void setChannelList(final Map<String, String> request_params, final Type responseType, String pageType, ListParamsBean paramsBean) {
        // The loading dialog appears only when a network is available. A null paramsBean keeps the
        // previous one, so some earlier call must have set it.
        if (CommonUtils.isNetOk(BaseListActivity.this)) {
            showLoadingDialog(true);
        }
        if (paramsBean != null) {
            this.paramsBean = paramsBean;
        }
        setChannelList(request_params, responseType, pageType);
    }


    /**
     * Saves the channel request inputs, then builds the strip and the expanded grid, both focused
     * on index 0. The channel data itself is requested later by requestChannelData, once the
     * component detail succeeds.
     */
    public void setChannelList(final Map<String, String> request_params, final Type responseType, String pageType) {
        PrintLog.printDebug(TAG, "获取分类列表数据。。。");
        if (!CommonUtils.isEmpty(componentId)) {
            request_params.put("componentId", componentId);
        }
        this.request_params = request_params;
        this.type = responseType;
        this.pageType = pageType;
        PrintLog.printError(TAG, "map:" + request_params.size());
        channelAdapter = new ChannelRecylerAdapter(this);
        channleView.setAdapter(channelAdapter);
        channelAdapter.setForcused(0);
        // A tap in the strip or the grid only changes the pager page. onPageSelected then does the
        // channel switch and the list load.
        channelAdapter.setMyItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                viewPager.setCurrentItem(position);
            }
        });
        // This activity's onClick handles the more button and toggles the expanded channel panel.
        channelMore.setOnClickListener(this);
        /**显示频道分类的GridView*/
        channelGridAdapter = new ChannelGridAdapter(this);
        channelGridView.setAdapter(channelGridAdapter);
        channelGridAdapter.setCurForcused(0);
        channelGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrintLog.printDebug(TAG, "点击频道gridview==切换分类");
                viewPager.setCurrentItem(position);
            }
        });
        getCompenInfo();
    }

    /**
     * 设置频道的分页
     */
    public void setPageList(final List<ProgramTypeBean> dataList) {
        // Each call builds a fresh list of page views and a new adapter, replacing every earlier
        // page.
        viewList = new ArrayList<>();
        int pageSize = dataList.size();
        PrintLog.printDebug(TAG, "长度   size  :" + pageSize);
        // An empty channel list still gets one page, so viewList.get(0) exists and the list can
        // load. For example, 0 channels gives 1 page and 5 channels give 5 pages.
        pageSize = pageSize == 0 ? 1 : pageSize;
        for (int i = 0; i < pageSize; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.list_ad_layout, null);
            viewList.add(view);
        }
        viewPageAdapter = new ViewPagerAdapter(viewList);
        viewPager.setAdapter(viewPageAdapter);
        // Page 0 becomes current and its list load starts through addAdLayout.
        RelativeLayout relativeLayout = (RelativeLayout) viewList.get(0);    //当前要显示的页面
        gridView = (HeaderGridView) relativeLayout.findViewById(R.id.baseListView);
        xRefreshView = (XRefreshView) relativeLayout.findViewById(R.id.basepullLayout);
        setXrefreshView();
        addAdLayout();
    }

    //加载列表数据
    private void loadListDatas() {
        // Every setListData argument is read from paramsBean at call time, so channel ids written
        // into it beforehand apply to this load.
        setListData(paramsBean.getModeType(), paramsBean.getPageType(), paramsBean.getKeyList(), paramsBean.getDataMap(),
                paramsBean.getClazz(), paramsBean.getmType(), paramsBean.getChannelId());
    }


    public void setPageList(final List<ProgramTypeBean> dataList, ListParamsBean paramsBean) {
        // The variant for page types without a channel list. It sets paramsBean and pageType
        // first, because addAdLayout and setListData read both.
        if (CommonUtils.isNetOk(BaseListActivity.this)) {
            showLoadingDialog(true);
        }
        this.paramsBean = paramsBean;
        this.pageType = paramsBean.getPageType();
        setPageList(dataList);
    }

    /**
     * 判断 是否需要 加载出广告栏布局
     */
    private void addAdLayout() {
        PrintLog.printDebug(TAG, "====加载数据开始===");
        // Only adView "1" combined with one of five page types can add an ad banner. Every other
        // case loads the list directly.
        if ("1".equals(adView)) {
            if ("liveList".equals(pageType) || "videoColumnList".equals(pageType) ||
                    "audioColumnList".equals(pageType) || "categoryVideo".equals(pageType) ||
                    "newsList".equals(pageType)) {
                // On ad-enabled page types, ads are fetched only while the list has no header, and
                // the list data is then loaded from the ad callback; otherwise it is loaded here.
                if (gridView.getHeaderViewCount() <= 0) {
                    getAdsList();
                } else {
                    loadListDatas();
                }
            } else {
                loadListDatas();
            }
        } else {
            loadListDatas();
        }
    }

    /**
     * 设置 xRefreshView 的相关属性
     */
    private void setXrefreshView() {
        // Runs whenever the current page changes. It resets the page to manual load-more, and
        // loadList later turns auto-load on when more items remain.
        xRefreshView.setPullRefreshEnable(true);    //可以下拉刷新
        xRefreshView.setPullLoadEnable(true);      //可以加载更多
        xRefreshView.setAutoLoadMore(false);           //不可以自动加载更多
        xRefreshView.setAutoRefresh(false);
        // Keeps the refresh header pinned for 500 ms after it finishes.
        xRefreshView.setPinnedTime(500);
        xRefreshView.setMoveForHorizontal(false);
    }

    /**
     * 请求频道分类数据，有缓存时先显示缓存
     */
    private void requestChannelData() {
        try {
            // The channel list key joins model, method, page type, itemsType and componentId.
            // Stored channels are shown first and then refreshed; with nothing stored, the first
            // load goes straight to channelCallBack.
            final ListDataSource list = new ListDataSource(request_params.get("model") + request_params.get("method") + pageType +
                    request_params.get("itemsType") + componentId, true, false,
                    request_params, this, ProgramTypeBean.class, type);
            if (list.getDataList() != null && list.getDataList().size() != 0) {
                isChannelCache = true;
                // A single stored channel hides the strip and the separator line, and its id
                // filters the list through all three keys.
                if (list.getDataList().size() <= 1) {
                    channelPart.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                    if (list.getDataList().size() > 0) {
                        String programId = ((ProgramTypeBean) list.getDataList().get(0)).getProgramTypeId();
                        paramsBean.setChannelId(programId);
                        paramsBean.getDataMap().put("programTypeId", programId);
                        paramsBean.getDataMap().put("channelId", programId);
                        paramsBean.getDataMap().put("programType", programId);
                    } else {
                        paramsBean.getDataMap().remove("channelId");
                        paramsBean.getDataMap().remove("programType");
                        paramsBean.getDataMap().remove("programTypeId");
                    }
                } else {
                    // On "convergeGroup" pages, the first channel's id filters the list; the id
                    // "-1" removes the filter keys instead.
                    if ("convergeGroup".equals(pageType)) {
                        String programId = ((ProgramTypeBean) list.getDataList().get(0)).getProgramTypeId();
                        if (!"-1".equals(programId)) {
                            paramsBean.getDataMap().put("channelId", programId);
                            paramsBean.getDataMap().put("programType", programId);
                            paramsBean.getDataMap().put("programTypeId", programId);
                        } else {
                            paramsBean.getDataMap().remove("channelId");
                            paramsBean.getDataMap().remove("programType");
                            paramsBean.getDataMap().remove("programTypeId");
                        }
                    }
                    channelAdapter.setDataList(list.getDataList());
                    channelAdapter.notifyDataSetChanged();
                    channelGridAdapter.setResultList(list.getDataList());
                    channelGridAdapter.notifyDataSetChanged();
                    channelPart.setVisibility(View.VISIBLE);
                    // The separator line is shown only when no ad banner header is present.
                    if (!isShowAd) {
                        lineView.setVisibility(View.VISIBLE);
                    }
                    PrintLog.printDebug(TAG, "PINDAO 频道分类的长度  缓存数据 " + list.getDataList().size());
                }
                // The button that expands the channel grid appears only for more than three
                // channels. For example, 4 channels show it and 3 hide it.
                if (list.getDataList().size() > 3) {
                    channelMore.setVisibility(View.VISIBLE);
                } else {
                    channelMore.setVisibility(View.GONE);
                }
                // Pages are built from the stored channels now. The refresh result then rebuilds
                // them again through channelCallBack.
                setPageList(list.getDataList());
                list.refresh(channelCallBack);
            } else {
                isChannelCache = false;
                list.loadMore(channelCallBack);

            }
        } catch (Exception e) {
            // Any exception while reading or requesting channels is only logged.
            PrintLog.printDebug(TAG, "error" + e);
        }

    }

    /**
     * 频道分页的适配器
     */
    private class ViewPagerAdapter extends PagerAdapter {

        /**
         * Serves the prebuilt page views as they are. It keeps a reference to the list it was
         * given.
         */
        private List<View> viewList = new ArrayList<>();
        private View mCurrentView;

        public ViewPagerAdapter(List<View> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, so a plain identity check matches them.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view for this position is added to the pager and returned as the page's key
            // object.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page view is removed from the pager but stays in viewList, so it can be added
            // back later.
            container.removeView(viewList.get(position));
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            mCurrentView = (View) object;
        }
    }

    /**
     * 频道的点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The more button toggles the panel. Opening it plays the enter animation, shows the
        // backdrop and swaps the button icon; closing goes through hideChannelGridView.
        switch (v.getId()) {
            case R.id.channelMore:  //显示频道的分类
                PrintLog.printDebug(TAG, "显示频道的分类");
                if (channelGridviewPart.getVisibility() == View.VISIBLE) {
                    hideChannelGridView();
                } else {
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.regist_tips_enter);
                    channelGridviewPart.startAnimation(animation);
                    channelGridviewPart.setVisibility(View.VISIBLE);
                    channelGridViewListBg.setVisibility(View.VISIBLE);
                    channelMore.setImageResource(R.mipmap.bg_fldh_xia);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示无数据的内容图片
     */
    private void showNoContent() {
        // One placeholder item makes the adapter render a single no-content cell at the computed
        // height. The grid switches to one column so that cell spans the full width.
        List<T> datas = new ArrayList<>();
        datas.add((T) new Object());
        adapter.setResultList(datas);
        adapter.setShowNoContent(true);
        adapter.setNoContentViewHeight(getNoContentViewHeight());
        adapter.notifyDataSetChanged();
        gridView.setNumColumns(1);
        isNoContent = true;
    }

    /**
     * 计算无数据内容页面的高度
     */
    private int getNoContentViewHeight() {
        // The height starts from the app height minus the status bar and 100, then takes off 100
        // more when the channel strip shows, and the banner height when a header exists. For
        // example, 1920 − 60 − 100 = 1760, minus 100 gives 1660, and minus a 500 px banner gives
        // 1160.
        isNoContent = true;
        int topH = CommonUtils.getAppHeight(this) - CommonUtils.getStatusBarHeight(this) - 100;
        if (channelPart.getVisibility() == View.VISIBLE) {
            topH = topH - 100;
        }
        if (gridView.getHeaderViewCount() > 0) {
            topH = topH - (int) (CommonUtils.getScreenWidth(this) / 2.16);
        }
        return topH;
    }

    /**
     * 显示数据列表的内容
     */
    private void showListContent() {
        // Does nothing to the adapter when setListData has not yet created one.
        isNoContent = false;
        if(adapter!=null) {
            adapter.setShowNoContent(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置 空内容的提示文字
     */
    public void setnNoContentText(String text) {
        //直播列表
        if ("liveList".equals(pageType) || "videoColumnList".equals(pageType) || "liveAudio".equals(pageType)
                || "audioColumnList".equals(pageType) || "newsList".equals(pageType) || "announceAreaList".equals(pageType) || "newsPicList".equals(pageType)) {
        } else if ("lotteryList".equals(pageType)) {

        }
    }

    /**
     * The source set here is replaced by the next setListData call.
     */
    public void setDataSource(ListDataSource<T> dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Called after the user confirms deletion; the listener reads pojo to find the item.
     */
    public void setLongClickListener(SimpleCompleteListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * 显示删除的选择Dialog
     *
     * @param pageType 页面类型
     * @param position 当前点击的位置
     */
    private void showDeleteDialog(String pageType, int position) {
        // The message depends on the page type. Any other page type gets an empty message.
        // Confirming runs the long-click listener before the dialog is dismissed; cancelling only
        // dismisses it.
        String message = "";
        switch (pageType) {
            case "myCampaignListPage":        //我的活动
                PrintLog.printError(TAG, "删除我的活动");
                message = "是否要删除该活动么？";
                break;
            case "myGiftPage":                 //我的奖品
                PrintLog.printError(TAG, "删除我的奖品");
                message = "是否要删除该奖品";
                break;
            case "myCollectPage":          //我的收藏
                PrintLog.printError(TAG, "删除我的收藏");
                message = "是否要删除该收藏";
                break;
        }
        new AlertDialog.Builder(this).setTitle("提示：").setMessage(message).setPositiveButton("狠心删除",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (longClickListener != null) {
                            longClickListener.onComplete();
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 刷新列表内容
     */
    public void refreshListData() {
        // Scrolls the grid to the top, then after 1000 ms does the same refresh as a pull: it
        // restores columns, reloads ads and refreshes the data.
        gridView.setSelection(0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gridView.setNumColumns(columnCount);
                refreshOrMore = 0;
                isHaveCache = false;
                if (indexAdsBar != null) {
                    indexAdsBar.refreshData();
                }
                dataSource.refresh(callBackListener);
            }
        }, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @BindView fields stay null until ButterKnife.bind runs after super.onCreate.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 数据加载 回调的 监听
     */
    private ResultCallback<T> callBackListener = new ResultCallback<T>() {
        @Override
        public void loadList(List<T> dataList) {
            /**
             * 根据 refreshOrMore 区分刷新和加载更多：
             * 刷新时判断是否显示无内容页；
             * 加载更多时根据是否有缓存以及数据总长度，设置是否还有更多数据。
             */
            PrintLog.printError("BaseList", "列表加载数据callBack回调" + dataList.size());
            // Both the refresh and load-more indicators are stopped, whichever request is ending.
            showLoadingView(false);
            xRefreshView.stopRefresh();
            xRefreshView.stopLoadMore();
            adapter.setResultList(dataList);    //将加载的数据添加到自定义的适配器当中
            adapter.notifyDataSetChanged();     //提示数据更新了！
            if (refreshOrMore == 0) {           //刷新操作
                // On a refresh, an empty result shows the no-content cell. The footer then depends
                // on size against total; for example, 20 of 20 shows the complete footer, while 20
                // of 45 keeps load-more and auto-load on.
                if (dataList.size() == 0) {
                    showNoContent();
                } else {
                    showListContent();
                }
                if (dataList.size() >= dataSource.getTotalCount()) {       //不可以加载更多
                    adapter.setIsHaveMore(false);
                    xRefreshView.setPullLoadEnable(false);
                    xRefreshView.setAutoLoadMore(false);
                    xRefreshView.setLoadComplete(true);    //所有加载完成 会在foot界面 显示没有更多了。
                } else {
                    adapter.setIsHaveMore(true);
                    xRefreshView.setLoadComplete(false);
                    xRefreshView.setPullLoadEnable(true);
                    xRefreshView.setAutoLoadMore(true);
                }
            } else {
                PrintLog.printError("test", "---执行 onMore方法了 。。。" + dataList.size());
                // After a load-more, the no-content cell appears only when both the total count
                // and the delivered list are zero.
                if (dataSource.getTotalCount() == 0 && dataList.size() == 0) {
                    showNoContent();
                } else {
                    showListContent();
                }
                PrintLog.printError(TAG, "当前列表长度：" + dataList.size() + ">>>>>>总长度：" + dataSource.getTotalCount());
                xRefreshView.stopLoadMore();
                // The two branches differ only in footer details. Without cache, a completed list
                // keeps its previous auto-load setting; with cache, it turns auto-load off, and
                // when more remains it also clears the load-complete state.
                if (!isHaveCache) {
                    if (dataList.size() >= dataSource.getTotalCount()) {
                        xRefreshView.setPullLoadEnable(false);
                        xRefreshView.setLoadComplete(true);    //所有加载完成 会在foot界面 显示没有更多了。
                        adapter.setIsHaveMore(false);
                    } else {
                        xRefreshView.stopLoadMore();
                        xRefreshView.setPullLoadEnable(true);
                        xRefreshView.setAutoLoadMore(true);
                        adapter.setIsHaveMore(true);
                    }
                } else {                   //有缓存的时候
                    if (dataList.size() >= dataSource.getTotalCount()) {
                        xRefreshView.setPullLoadEnable(false);
                        xRefreshView.setPullLoadEnable(false);
                        xRefreshView.setLoadComplete(true);    //所有加载完成 会在foot界面 显示没有更多了。
                        xRefreshView.setAutoLoadMore(false);
                        adapter.setIsHaveMore(false);
                    } else {
                        xRefreshView.stopLoadMore();
                        xRefreshView.setLoadComplete(false);
                        xRefreshView.setPullLoadEnable(true);
                        xRefreshView.setAutoLoadMore(true);
                        adapter.setIsHaveMore(true);
                    }
                }
            }
            // Every list result marks data as received and lets scroll paging request the next
            // page.
            isHaveCache = true;    //当前记录 是否加载过缓存数据
            allowLoad = true;
        }

        @Override
        public void retLoad(String code) {
            // A response code reported here only hides the loading view; the list state is left
            // unchanged.
            showLoadingView(false);
            PrintLog.printDebug(TAG, "reLoad code:" + code);
        }

        @Override
        public void loadString(String string) {
            PrintLog.printError(TAG, "loadString string:" + string);
        }

        @Override
        public void systemError(Request request, String errorInfo, Exception e) {
            showLoadingView(false);
            PrintLog.printError(TAG, "请求失败 errorInfo :" + errorInfo + e.getMessage());
            e.printStackTrace();
            // The indicator that is stopped with an error depends on whether the failed call was a
            // refresh or a load-more.
            if (refreshOrMore == 0) {
                xRefreshView.netErrorStopRefresh();
            } else {
                xRefreshView.netErrorStopLoad();
            }
            allowLoad = true;
            // The full error view appears only when isHaveCache is still false, which each refresh
            // and first load set before requesting. It also needs an empty list or isNeedRefresh.
            if (dataSource.getDataList().size() <= 0 || isNeedRefresh) {
                if (!isHaveCache) {    //没有缓存数据的时候
                    errorType = 0;
                    showErrorView();
                }
            }
        }
    };

    /**
     * 频道分类数据的回调接口
     */
    private ResultCallback<ProgramTypeBean> channelCallBack = new ResultCallback<ProgramTypeBean>() {

        @Override
        public void retLoad(String code) {
            PrintLog.printDebug(TAG, "reLoad code:" + code);
        }

        @Override
        public void loadString(String string) {
            PrintLog.printError(TAG, "loadString string:" + string);
        }

        @Override
        public void loadList(List<ProgramTypeBean> list) {
            // The first channel's id drives the list filter. The strip is shown only for more than
            // one channel, and an empty list hides it and leaves the id empty.
            PrintLog.printError(TAG, "获取到数据长度 " + list.size());
            String programTypeId = "";
            if (list != null && list.size() > 1) {
                programTypeId = list.get(0).getProgramTypeId();
                channelPart.setVisibility(View.VISIBLE);
            } else {
                channelPart.setVisibility(View.GONE);
                if (list.size() > 0) {
                    programTypeId = list.get(0).getProgramTypeId();
                }
            }
            PrintLog.printDebug(TAG, "==tempProgramId=" + programTypeId);
            // An empty id or "-1" removes all three filter keys; any other id sets them all. For
            // example, a single channel with id "-1" loads the list unfiltered.
            if (CommonUtils.isEmpty(programTypeId) || "-1".equals(programTypeId)) {
                paramsBean.getDataMap().remove("channelId");
                paramsBean.getDataMap().remove("programType");
                paramsBean.getDataMap().remove("programTypeId");
            } else {
                paramsBean.getDataMap().put("channelId", programTypeId);
                paramsBean.getDataMap().put("programType", programTypeId);
                paramsBean.getDataMap().put("programTypeId", programTypeId);
            }
            channelAdapter.setDataList(list);
            channelAdapter.notifyDataSetChanged();
            channelGridAdapter.setResultList(list);
            channelGridAdapter.notifyDataSetChanged();
            if (list.size() > 3) {
                channelMore.setVisibility(View.VISIBLE);
            } else {
                channelMore.setVisibility(View.GONE);
            }
            PrintLog.printError(TAG, "频道分类的长度 ： " + list.size());
            // Rebuilds one page per channel and starts the first page's list load.
            setPageList(list);
        }

        @Override
        public void systemError(Request request, String errorInfo, Exception e) {
            // A failed channel request shows the error view only when no stored channels were
            // shown. Its retry reruns setChannelList.
            PrintLog.printError(TAG, "请求失败 errorInfo :" + errorInfo + e.getMessage());
            if (!isChannelCache) {
                errorType = 1;
                showErrorView();
            }
        }
    };

    /**
     * 设置列表布局位于分割线下方
     */
    private void setMargins() {
        // Places the pull layout directly below the separator line, with wrap-content width,
        // match-parent height and zero margins. Only "snapListPage" uses it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, lineView.getId());
        lp.setMargins(0, 0, 0, 0);
        xRefreshView.setLayoutParams(lp);
    }

    /**
     * 获取组件信息
     */
    public void getCompenInfo() {
        // Requests the component detail with model "appComponent" and method "detail". The reply
        // is handled in loadString, and loadList is left empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "appComponent");
        params.put("method", "detail");
        params.put("componentId", componentId);
        ListDataSource dataSource = new ListDataSource(params, this);
        dataSource.requestData(new ResultCallback() {
            @Override
            public void loadList(List list) {
            }

            @Override
            public void systemError(Request request, String errorInfo, Exception e) {
                PrintLog.printError(TAG, "获取 组件信息失败 errorInfo :" + errorInfo + e.getMessage());
                // A request failure always shows the error view, and its retry repeats this
                // request.
                errorType = 3;
                showErrorView();
            }

            @Override
            public void retLoad(String code) {
            }

            @Override
            public void loadString(String string) {
                // The "results" node is extracted first; both ret and body are then read from
                // inside it.
                String results = GsonUtils.getNoteJsonString(string, "results");
                PrintLog.printDebug("dyx", results);
                // The body is read only when ret is 100; any other or non-numeric ret shows the
                // error view, except on the page types that load their list without it.
                int ret = -1;
                try {
                    ret = Integer.parseInt(GsonUtils.getNoteJsonString(results, "ret"));
                } catch (NumberFormatException e) {
                    PrintLog.printError(TAG, "ret error" + e.getMessage());
                }
                if (100 == ret) {
                    String res = GsonUtils.getNoteJsonString(results, "body");
                    // The body is parsed into CompenInfo, which supplies the share link and share
                    // title used by the share button.
                    compenInfo = new Gson().fromJson(res, CompenInfo.class);
                    platformUrl = compenInfo.getPlatformUrl();
                    shareTitle = compenInfo.getComponentName() + "_样例频道" ;
                    // Only pages with a channel list take the ad flag and the view style from the
                    // component. A "PureText" or empty channel style then loads channels here; any
                    // other style hides the pager and passes the info to programInteface.
                    if(!hasNoChannelList()) {
                        adView = compenInfo.getShowAdbar();
                        String channelStyle = compenInfo.getChannelStyle();
                        paramsBean.setModeType(compenInfo.getViewStyle());
                        if ("PureText".equals(channelStyle) || CommonUtils.isEmpty(channelStyle)) {
                            requestChannelData();
                        } else {
                            PrintLog.printDebug(TAG, "channelStyle ===" + compenInfo.getChannelStyle());
                            viewPager.setVisibility(View.GONE);
                            if (programInteface != null) {
                                programInteface.setProgramData(compenInfo);
                            }
                        }
                    }
                    // The share button becomes visible only after a successful detail response.
                    shareButton.setVisibility(View.VISIBLE);
                    // A non-empty component name replaces the title that came from the intent.
                    if (!CommonUtils.isEmpty(compenInfo.getComponentName())) {
                        if (mCenterTitleView != null) {
                            mCenterTitleView.setText(compenInfo.getComponentName());
                        }
                    }
                } else if (!hasNoChannelList()) {
                    errorType = 3;
                    showErrorView();
                }
            }
        });
    }

    /** These page types have no channel list and keep their own ad and channel setup. */
    private boolean hasNoChannelList() {
        // The five page types that skip channel loading also skip the error view when the
        // component detail has a bad ret.
        return "announceAreaList".equals(pageType) || "lotteryList".equals(pageType)
                || "newsPicList".equals(pageType) || "snapListPage".equals(pageType)
                || "subjectList".equals(pageType);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While CommonUtils.isFastClick() reports true, every key is consumed without action.
        // Otherwise Back first closes an open channel panel, and other keys go to the default
        // handling.
        if (!CommonUtils.isFastClick()) {
            if (keyCode == KeyEvent.KEYCODE_BACK && channelGridviewPart.getVisibility() == View.VISIBLE) {
                hideChannelGridView();
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return true;
    }

    /**
     * 隐藏GridView频道分类
     */
    public void hideChannelGridView() {
        // Does nothing when the panel is already hidden. Closing plays the exit animation,
        // restores the icon, hides the backdrop and rebuilds the share title from compenInfo.
        if (channelGridviewPart.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.regist_tips_exit);
            channelGridviewPart.startAnimation(animation);
            channelGridviewPart.setVisibility(View.GONE);
            channelMore.setImageResource(R.mipmap.bg_fldh_zhezhao);
            channelGridViewListBg.setVisibility(View.GONE);
            shareTitle = compenInfo.getComponentName() + "_样例频道";
        }
    }

    /**
     * 显示加载失败的页面
     */
    private void showErrorView() {
        // The error layout is created once and added to the root. Later errors only make it
        // visible again. The loading view is hidden in both cases.
        PrintLog.printDebug(TAG, "==加载失败的类型=style=" + errorType + "====pageType====" + pageType);
        if (netErrorLayout == null) {
            netErrorLayout = new NetErrorLayout(this, new RefreshListener() {
                @Override
                public void refresh() {
                    // The retry shows the loading view only with a network, then repeats the step
                    // that failed.
                    if (CommonUtils.isNetOk(BaseListActivity.this)) {
                        showLoadingView(true, baseListLayout);
                    }
                    PrintLog.printDebug(TAG, "执行刷新事件" + "request_params" + request_params);
                    // Page types without a channel list rebuild a single empty page and fetch the
                    // component detail again. Other page types repeat the step chosen by
                    // errorType.
                    if (hasNoChannelList()) {
                        setPageList(new ArrayList<ProgramTypeBean>(), paramsBean);
                        getCompenInfo();
                    } else {
                        if (errorType == 0) {
                            if (request_params != null) {
                                addAdLayout();
                            }
                        } else if (errorType == 1) {
                            if (request_params != null) {
                                setChannelList(request_params, type, pageType);
                            }
                        } else {
                            getCompenInfo();
                        }
                    }
                }
            });
            if (baseListLayout != null) {
                baseListLayout.addView(netErrorLayout);
            }
        } else {
            netErrorLayout.setVisibility(View.VISIBLE);
            netErrorLayout.setShowErrorView(true);
        }
        showLoadingView(false);
    }
}
