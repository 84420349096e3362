/*
 * Shows a paged, pull-to-refresh list of content items for one component id, with an optional
 * strip of category tabs, an optional ad header and placeholders for empty or failed loads. A
 * caller supplies request settings through setChannelList or setPageList(list, params);
 * setChannelList fetches component info, which picks the list style and then either loads the
 * category list (cache first, then network) or hands the info to ProgramDataListener. setPageList
 * inflates one ViewPager page per category, and addAdLayout, sometimes after getAdsList has added
 * an ad header, calls setListData. setListData builds the adapter, a cached ListDataSource and the
 * refresh listener for the page in view. gridView and xRefreshView are re-pointed at the selected
 * page's views, and the shared callbacks read them together with paramsBean, refreshOrMore,
 * isHaveCache and allowLoad, which must be set before each data source call.
 */
package com.ixtalor.qingkcloud.general.basefragement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ADBar;
import com.ixtalor.qingkcloud.bean.CompenInfo;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseViewInterface;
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
import com.ixtalor.qingkcloud.general.listener.ChangeChannelListener;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.general.listener.ItemClickListener;
import com.ixtalor.qingkcloud.general.listener.SimpleCompleteListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.circle.model.ComponentModel;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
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
 * 列表的基类
 *
 * @param <T>
 */
public abstract class BaseListFragement<T> extends BaseFragment implements View.OnClickListener, BaseViewInterface {
    private static final String TAG = "BaseListFragement";
    /**
     * Replaced in setListData according to modelType and pageName; the list callback pushes every
     * result into whichever adapter is current.
     */
    private IPullToRefreshListAdapter<T> adapter;
    /**
     * Points at the HeaderGridView of the page now in view; setPageList and onPageSelected
     * reassign it, so later adapter, header and column calls act on that page.
     */
    public HeaderGridView gridView;
    private Context myContext;
    /**
     * Filled by casting the attached activity in onAttach, so the host must be a HomePageActivity.
     */
    public HomePageActivity mActivity;
    /**
     * Recreated by each setListData call with a cache key built from the request, page and user,
     * so each tab and each user reads its own cache.
     */
    private ListDataSource<T> dataSource;

    public ImageView channelMore;
    View lineView, channelGridViewListBg;
    RelativeLayout channelPart;
    GridView channelGridView;
    public RecyclerView channleView;
    public RelativeLayout baseListLayout;
    /**
     * Like gridView, it tracks the refresh view of the current page and is re-configured by
     * setXrefreshView on every switch.
     */
    public XRefreshView xRefreshView;
    public ViewPager viewPager;
    private ProgramDataListener programInteface;

    private Unbinder unbinder;
    private ViewGroup root;

    //实体
    public T pojo;

    public GridView programGridView;
    public XRefreshView programXRefreshView;
    public LinearLayout programZanWuLayout;

    public LinearLayout channelGridviewPart;

    //适配器
    private ChannelRecylerAdapter channelAdapter;
    private ChannelGridAdapter channelGridAdapter;
    private ViewPageAdapter2 viewPageAdapter;

    //数据源和参数
    private String pageType;
    /**
     * Holds one inflated page per category, and at least one page; setPageList rebuilds it and the
     * pager adapter shares the same list.
     */
    private List<View> viewList = new ArrayList<>();
    private Type type;
    /**
     * Channel request parameters kept so requestChannelData can build its cache key and the error
     * view can retry setChannelList.
     */
    private Map<String, String> request_params;
    /**
     * Shared list request settings; the channel callbacks and page selection write the category
     * keys into its data map before loadListDatas reads it.
     */
    private ListParamsBean paramsBean;
    /**
     * Index of the selected page; setListData uses it to choose which page shows the loading view
     * on a cold load.
     */
    private int viewPagerPosition;
    private String platformUrl;
    public String shareTitle;
    private CompenInfo compenInfo;


    /**
     * Selects the retry path in showErrorView: 0 for a failed list load, 1 for a failed category
     * request, 3 for failed component info; any value other than 0 or 1 retries getCompenInfo.
     */
    private int errorType;
    /**
     * Cleared before each request that goes to the network and set back when results arrive;
     * systemError shows the error page only while it is false.
     */
    private Boolean isHaveCache = true;
    /**
     * Records whether the category list came from cache; the category error page appears only when
     * nothing was cached.
     */
    private Boolean isChannelCache = true;
    /**
     * When true, setListData refreshes at once instead of showing the cache, and systemError may
     * show the error page even when rows exist.
     */
    public boolean isNeedRefresh = false;

    //回调
    public String channel_TypeId;
    /**
     * 0 marks a refresh and 1 a load-more; it is set before each data source call so the callbacks
     * stop the matching XRefreshView gesture.
     */
    private int refreshOrMore;
    private ResultCallback<T> callBackListener;
    private ResultCallback<ProgramTypeBean> channelCallBack;
    private SimpleCompleteListener longClickListener;
    public String componentId;//栏目ID
    private IndexAdsBar indexAdsBar;

    private TextView titleView;
    /**
     * Guards load-more. It is cleared when a load-more is posted and set again only in loadList,
     * so a second scroll to the bottom cannot start a parallel loadMore before the first answer
     * arrives. A failed request sets it back in systemError.
     */
    private boolean allowLoad = true;
    private ChangeChannelListener changeChannelListener;

    /**
     * Overwritten in initView from the intent or a saved preference; getAdsList falls back to "1"
     * when it ends up empty.
     */
    private String ad_style = "1"; //广告类型，默认为1

    /**
     * Set in setListData from whether the grid has a header; the three-column adapter receives it
     * and requestChannelData uses it to decide whether to show the divider.
     */
    private boolean isShowAd = false;
    /**
     * Passed to each IndexAdsBar; it is cleared once an ad header is added and whenever a page is
     * selected.
     */
    private boolean loadAdData = true;
    /**
     * Column count chosen by setListData; refresh paths restore it because showNoContent forces a
     * single column.
     */
    private int columnCount = 1;

    /**
     * Created on the first error and attached to baseListLayout; later errors only make it visible
     * again.
     */
    private NetErrorLayout netErrorLayout;
    public String adView;

    public void setChangeChannelListener(ChangeChannelListener changeChannelListener) {
        this.changeChannelListener = changeChannelListener;
    }

    /**
     * The two callbacks are built once and reused by every data source call; they read the
     * fragment fields when an answer arrives, so they act on the page in view at that moment.
     */
    public BaseListFragement() {
        callBackListener = new ResultCallback<T>() {
            @Override
            public void loadList(List<T> resultList) {
                PrintLog.printError("BaseList", "列表加载数据callBack回调" + resultList.size());
                mActivity.showLoadingView(false);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // The rows are handed to the adapter unchanged, and the checks below compare their
                // count with dataSource.getTotalCount(): for example, 20 rows of a total of 20
                // turn load-more off, while 20 of 45 keep it on.
                adapter.setResultList(resultList);
                adapter.notifyDataSetChanged();

                //refreshOrMore == 0 表示执行的是刷新方法， 反之执行的是onMore 方法
                if (refreshOrMore == 0) {
                    // On a refresh, an empty answer swaps in the placeholder row instead of the
                    // list.
                    if (resultList.size() == 0) {
                        showNoContent();
                    } else {
                        showListContent();
                    }
                    if (resultList.size() >= dataSource.getTotalCount()) {
                        adapter.setIsHaveMore(false);
                        xRefreshView.setPullLoadEnable(false);
                        xRefreshView.setAutoLoadMore(false);
                        xRefreshView.setLoadComplete(true);
                    } else {
                        adapter.setIsHaveMore(true);
                        xRefreshView.setLoadComplete(false);
                        xRefreshView.setPullLoadEnable(true);
                        xRefreshView.setAutoLoadMore(true);
                    }
                } else {
                    PrintLog.printError("test", "---执行 onMore方法了 。。。" + resultList.size());
                    // On the load-more path the placeholder appears only when both the total and
                    // the answer are zero, for example the first cold load of an empty category.
                    if (dataSource.getTotalCount() == 0 && resultList.size() == 0) {
                        showNoContent();
                    } else {
                        showListContent();
                    }

                    PrintLog.printError(TAG, "当前列表长度：" + resultList.size() + ">>>>>>总长度：" + dataSource.getTotalCount());
                    xRefreshView.stopLoadMore();
                    // Both branches switch load-more off once every row is present; the cached
                    // branch also turns auto-load off, and when more rows remain it clears the
                    // load-complete mark as well.
                    if (!isHaveCache) {
                        if (resultList.size() >= dataSource.getTotalCount()) {
                            xRefreshView.setPullLoadEnable(false);
                            xRefreshView.setLoadComplete(true);
                            adapter.setIsHaveMore(false);
                        } else {
                            xRefreshView.stopLoadMore();
                            xRefreshView.setPullLoadEnable(true);
                            xRefreshView.setAutoLoadMore(true);
                            adapter.setIsHaveMore(true);
                        }
                    } else {
                        if (resultList.size() >= dataSource.getTotalCount()) {
                            xRefreshView.setPullLoadEnable(false);
                            xRefreshView.setPullLoadEnable(false);
                            xRefreshView.setLoadComplete(true);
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
                // Restoring both flags means a later failure will not show the error page until a
                // new request clears isHaveCache, and load-more is accepted again.
                isHaveCache = true;
                allowLoad = true;
            }

            @Override
            public void loadString(String string) {
                PrintLog.printError(TAG, "loadString string:" + string);
            }

            @Override
            public void systemError(Request request, String message, Exception e) {
                mActivity.showLoadingView(false);
                PrintLog.printError(TAG, "请求失败 errorInfo :" + message + e.getMessage());
                e.printStackTrace();
                // The stop call must match the gesture that started the request, or the refresh
                // header or footer would keep spinning.
                if (refreshOrMore == 0) {
                    xRefreshView.netErrorStopRefresh();
                } else {
                    xRefreshView.netErrorStopLoad();
                }
                allowLoad = true;
                //如果本地没有缓存，显示错误页
                if ((dataSource.getDataList().size() <= 0 || isNeedRefresh) && !isHaveCache) {
                    errorType = 0;
                    showErrorView();
                }
            }

            @Override
            public void retLoad(String str) {
                mActivity.showLoadingView(false);
                PrintLog.printDebug(TAG, "reLoad code:" + str);
            }
        };

        channelCallBack = new ResultCallback<ProgramTypeBean>() {

            @Override
            public void loadList(List<ProgramTypeBean> programList) {
                PrintLog.printError(TAG, "获取到数据长度 " + programList.size());
                String tempProgramId = "";
                // More than one category shows the tab strip; a single category hides it but its
                // id still filters the list; with none, no id is picked.
                if (programList != null && programList.size() > 1) {
                    tempProgramId = programList.get(0).getProgramTypeId();
                    channelPart.setVisibility(View.VISIBLE);
                } else {
                    channelPart.setVisibility(View.GONE);
                    if (programList.size() > 0) {
                        tempProgramId = programList.get(0).getProgramTypeId();//如果只有一个分类没有显示分类，请求当前的第一个分类下的数据
                    }
                }

                PrintLog.printDebug(TAG, "==tempProgramId=" + tempProgramId);
                // An empty id or "-1" removes all three filter keys so the list request is sent
                // without a category; any other id is written under all three keys.
                if (!CommonUtils.isEmpty(tempProgramId) && !"-1".equals(tempProgramId)) {
                    paramsBean.getDataMap().put("channelId", tempProgramId);//保存当前的栏目ID
                    paramsBean.getDataMap().put("programType", tempProgramId);
                    paramsBean.getDataMap().put("programTypeId", tempProgramId);
                } else {
                    paramsBean.getDataMap().remove("channelId");
                    paramsBean.getDataMap().remove("programType");
                    paramsBean.getDataMap().remove("programTypeId");//如果分类集合为0 或者分类是 -1 的时候，不需要传分类 ID
                }
                //有数据
                channelAdapter.setDataList(programList);
                channelAdapter.notifyDataSetChanged();
                channelGridAdapter.setResultList(programList);
                channelGridAdapter.notifyDataSetChanged();
                // The arrow that opens the full category grid appears only when there are more
                // than three categories.
                if (programList.size() > 3) {
                    channelMore.setVisibility(View.VISIBLE);
                } else {
                    channelMore.setVisibility(View.GONE);
                }

                PrintLog.printError(TAG, "频道分类的长度 ： " + programList.size());
                // Rebuilding the pages here also starts the list load for the first page through
                // addAdLayout.
                setPageList(programList);
            }

            @Override
            public void loadString(String string) {
                PrintLog.printError(TAG, "loadString string:" + string);
            }

            @Override
            public void systemError(Request request, String message, Exception e) {
                PrintLog.printError(TAG, "请求失败 errorInfo :" + message + e.getMessage());
                //如果本地没有缓存，显示错误页
                if (!isChannelCache) {
                    errorType = 1;
                    showErrorView();
                }
            }

            @Override
            public void retLoad(String str) {
                PrintLog.printDebug(TAG, "reLoad code:" + str);
            }
        };
    }

    //供子类重载使用
    public BaseListFragement(String componentId, TextView titleView) {
        // Runs the no-argument constructor first so both callbacks exist; titleView later receives
        // the component name in getCompenInfo.
        this();
        this.componentId = componentId;
        this.titleView = titleView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.myContext = activity;
        // Every later call to the host activity (loading views, toolbar, sharing) goes through
        // this cast reference.
        mActivity = (HomePageActivity) myContext;
    }

    public String getComponentId() {
        return componentId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            // The root view is inflated once and kept across view recreation; when reused it is
            // detached from its previous parent so it can be returned again, and initView and
            // initData run only on the first inflation.
            if (root == null) {
                root = (ViewGroup) inflater.inflate(R.layout.list_baselayout, container, false);
                unbinder = ButterKnife.bind(this, root);
                AutoUtils.autoSize(root);
                initView();
                initData();
            } else {
                if (root.getParent() != null) {
                    ((ViewGroup) root.getParent()).removeAllViews();
                }
            }
            // Binding runs on every call, so the unbinder always belongs to the latest binding
            // that onDestroyView releases.
            unbinder = ButterKnife.bind(this, root);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    /**
     * Looks up the shared views, reads the ad settings from the intent and wires page changes;
     * per-page list views are assigned later by setPageList.
     */
    @Override
    public void initView() {
        mActivity.showLoadingView(true, baseListLayout);
        baseListLayout = (RelativeLayout) root.findViewById(R.id.baseListLayout);
        lineView = root.findViewById(R.id.fengexian);
        viewPager = (ViewPager) root.findViewById(R.id.baseList_viewPager);
        programGridView = (GridView) root.findViewById(R.id.program_gridView);
        channelMore = (ImageView) root.findViewById(R.id.channelMore);
        channelPart = (RelativeLayout) root.findViewById(R.id.channelPart);
        channelGridView = (GridView) root.findViewById(R.id.channelGridView);
        channelGridviewPart = (LinearLayout) root.findViewById(R.id.channel_gridviewPart);
        channelGridViewListBg = root.findViewById(R.id.channelGridView_listBg);
        channleView = (RecyclerView) root.findViewById(R.id.channel_listView);
        programXRefreshView = (XRefreshView) root.findViewById(R.id.program_xRefreshView);
        programZanWuLayout = (LinearLayout) root.findViewById(R.id.program_zanWuLayout);

        PrintLog.printError(TAG, "componentId: " + componentId);
        // The intent value wins; when it is missing, the value saved under "list_ad_style" is
        // used.
        ad_style = mActivity.getIntent().getStringExtra("ad_style");
        if(CommonUtils.isEmpty(ad_style)){
            ad_style = SharedPreUtils.getPreStringInfo(mActivity, "list_ad_style");
        }
        // A value of "1" lets addAdLayout request an ad header; getCompenInfo may replace it with
        // the server setting.
        adView = mActivity.getIntent().getStringExtra("adView");

        lineView.setVisibility(View.GONE);

        // The category tabs scroll horizontally in a RecyclerView.
        LinearLayoutManager linearLayoutManger = new LinearLayoutManager(mActivity);
        linearLayoutManger.setOrientation(LinearLayoutManager.HORIZONTAL);
        channleView.setLayoutManager(linearLayoutManger);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(final int i) {
                // Ignores positions with no page or no category, for example the single
                // placeholder page created when the category list is empty.
                if (i >= viewList.size() || i >= channelAdapter.getDataList().size()) {
                    return;
                }
                viewPagerPosition = i;
                hideChannelGridView();
                // The selected page's grid and refresh view become current so setListData and the
                // shared callbacks work on them.
                RelativeLayout tempLayout = (RelativeLayout) viewList.get(i);
                gridView = (HeaderGridView) tempLayout.findViewById(R.id.baseListView);
                xRefreshView = (XRefreshView) tempLayout.findViewById(R.id.basepullLayout);
                //重新设置下拉刷新和上拉的滑动事件
                setXrefreshView();
                // The rest is posted to the main thread's queue so it runs after the page change
                // has finished dispatching.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        loadAdData = false;
                        ProgramTypeBean pojo = channelAdapter.getDataList().get(i);
                        channleView.smoothScrollToPosition(i);
                        // The selected category's id becomes the current channel for both the tab
                        // highlight and the request parameters.
                        channel_TypeId = pojo.getProgramTypeId();
                        PrintLog.printDebug(TAG, "当前标签分类 ："+channel_TypeId +" 标签名称："+pojo.getItemsName());
                        paramsBean.setChannelId(channel_TypeId);

                        channelAdapter.setForcused(i);
                        channelAdapter.notifyDataSetChanged();
                        channelGridAdapter.setCurForcused(i);
                        channelGridAdapter.notifyDataSetChanged();

                        // Clearing the empty-state flag here lets the new page start from the
                        // normal list layout.
                        isNoContent = false;
                        //保存当前分类的Id
                        HashMap<String, String> map = paramsBean.getDataMap();
                        // Uses the same rule as the category callback: "-1" means no category
                        // filter, so the keys are removed.
                        if (!"-1".equals(channel_TypeId)) {
                            map.put("channelId", channel_TypeId);
                            map.put("programType", channel_TypeId);
                            map.put("programTypeId", channel_TypeId);
                        } else {
                            map.remove("channelId");
                            map.remove("programType");
                            map.remove("programTypeId");
                        }
                        paramsBean.setDataMap(map);
                        paramsBean.setChannelId(channel_TypeId);
                        // Each selection reloads the page's list, and setListData builds a new
                        // adapter and data source for it.
                        addAdLayout();
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // A transparent selector keeps the grid from drawing its default highlight.
        channelGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        channelPart.bringToFront();
        // Touching the dimmed background closes the category grid, and returning true consumes the
        // touch so it does not reach the list below.
        channelGridViewListBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideChannelGridView();
                return true;
            }
        });
        mActivity.getToolbarSearch().setVisibility(View.VISIBLE);
    }

    /**
     * Builds an ad bar for this componentId; its callback adds the header at most once per grid
     * and then loads the list whether or not any ads came back.
     */
    public void getAdsList() {
        ADBar adBar = new ADBar();
        adBar.setPosition(componentId);
        adBar.setSingleAd(false);
        if(CommonUtils.isEmpty(ad_style)){
            adBar.setStyle("1");
        }else{
            adBar.setStyle(ad_style);
        }
        adBar.setWidthheight("2.13");
        indexAdsBar = new IndexAdsBar(mActivity, adBar, null, loadAdData, new IndexAdsBar.ListCallBack() {
            @Override
            public void callBack(IndexAdsBar indexAd) {
                //需要adsList列表数据  用于判断加载的广告数量
                if (gridView.getHeaderViewCount() <= 0) {
                    //动态设置广告的高度
                    WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                    if (indexAd.adsList != null && indexAd.adsList.size() > 0) {

                        // The header height is the screen width divided by 2.16; for example a
                        // 1080 px wide screen gives 500 px, the same amount getNoContentViewHeight
                        // subtracts.
                        int adsHeight = (int) (windowManager.getDefaultDisplay().getWidth() / 2.16);
                        indexAd.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, adsHeight));
                        gridView.addHeaderView(indexAd);
                        loadAdData = false;
                    }
                }
                // The list load follows the ad result here, so the ads are in place before the
                // first rows arrive.
                loadListDatas();
            }
        });
    }

    /**
     * @param keyList        请求字段数据
     * @param pageName       跳转详情页的判断字段
     * @param clazz          返回实体的类路径
     * @param type           返回的泛型
     * @param modelType      判断是单图 多图 等布局
     * @param request_params 请求参数
     * @param channelId      栏目Id
     */
    public void setListData(String modelType, final String pageName, List<String> keyList, Map<String, String> request_params,
                            Class clazz, Type type, String channelId) {
        // componentId is added to the request parameters and is also part of the data source cache
        // key below.
        if (!CommonUtils.isEmpty(componentId)) {
            request_params.put("componentId", componentId);
        }
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // A header means the ad bar is shown, so the divider line under the tabs is hidden;
        // without a header the divider is shown.
        if (gridView.getHeaderViewCount() > 0) {
            isShowAd = true;
            lineView.setVisibility(View.GONE);
        } else {
            isShowAd = false;
            lineView.setVisibility(View.VISIBLE);
        }

        //适配器
        PrintLog.printError(TAG, "modeType:" + modelType);
        // modelType picks the adapter and column count; any unknown value falls back to the
        // single-picture layout. For example, "Double" gives 2 columns with 7 dp spacing and
        // TwoPicAdapter.
        if ("Default".equals(modelType)) {
            columnCount = 1;
            gridView.setNumColumns(columnCount);
            adapter = new SinglePicAdapter<>(mActivity, pageName);
            adapter.setListPage(true);
        } else if ("Double".equals(modelType)) {
            columnCount = 2;
            gridView.setNumColumns(2);
            gridView.setHorizontalSpacing(CommonUtils.dip2px(mActivity, 7));
            adapter = new TwoPicAdapter<>(mActivity, pageName, gridView);
            adapter.setListPage(true);
        } else if ("Three".equals(modelType)) {
            columnCount = 3;
            gridView.setNumColumns(3);
            gridView.setHorizontalSpacing(CommonUtils.dip2px(mActivity, 7));
            adapter = new ThirdPicAdapter<>(mActivity, pageName, gridView, isShowAd);
            adapter.setListPage(true);
        } else if ("PureText".equals(modelType)) {
            columnCount = 1;
            gridView.setNumColumns(1);
            adapter = new PureTextAdapter<>(mActivity, pageName);
            adapter.setListPage(true);
        } else if ("ImageText".equals(modelType)) {
            columnCount = 1;
            gridView.setNumColumns(1);
            adapter = new NewsIntegratAdapter(mActivity);
            adapter.setListPage(true);
        } else {
            columnCount = 1;
            gridView.setNumColumns(columnCount);
            adapter = new SinglePicAdapter<>(mActivity, pageName);
            adapter.setListPage(true);
        }

        // pageName overrides the modelType choice: webSite and convergeGroup use a padded 3-column
        // WebsiteAdapter, and snapListPage uses one column with SnapAdapter.
        if (pageName.equals("webSite") || pageName.equals("convergeGroup")) {
            if (pageName.equals("webSite")) {
                xRefreshView.setBackgroundColor(getResources().getColor(R.color.order_page_bg));
            }
            columnCount = 3;
            gridView.setNumColumns(columnCount);
            int px = CommonUtils.dip2px(mActivity, 7);
            gridView.setHorizontalSpacing(px);
            gridView.setPadding(px, 0, px, 0);
            adapter = new WebsiteAdapter<>(mActivity, pageName);
        } else if ("snapListPage".equals(pageName)) {
            gridView.setNumColumns(1);
            setMargins();
            adapter = new SnapAdapter(mActivity);
        }
        adapter.setKeyList(keyList);
        gridView.setAdapter(adapter);
        // Tapping a row hands the row object and pageName to CommonUtils.changeToPage, which opens
        // the detail view.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                Object o = arg0.getItemAtPosition(arg2);
                PrintLog.printDebug(TAG, "----tiaozhuan ---");
                try {
                    CommonUtils.changeToPage(mActivity, o, pageName);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
        // Long-press delete is wired only on these three pages; the pressed item is stored in pojo
        // so the long-click listener can read it after confirmation.
        if ("myCampaignListPage".equals(pageName) || "myGiftPage".equals(pageName) || "myCollectPage".equals(pageName)) {
            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    //删除我的活动   删除我的奖品
                    pojo = (T) parent.getItemAtPosition(position);
                    showDeleteDialog(pageName, position);
                    return true;
                }
            });
        }

        // The cache key joins model, method, pageName, channelId, componentId and the saved
        // customer id; for example, two tabs differ only in channelId and so keep separate caches.
        dataSource = new ListDataSource<T>(request_params.get("model")
                + request_params.get("method") + pageName + channelId + componentId + SharedPreUtils.getPreStringInfo(mActivity, "user_customerId"), true, true, request_params, mActivity,
                clazz, type);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                PrintLog.printDebug(TAG, "触发下拉刷新事件  下拉刷新开始");
                // Without a network no request is sent; the refresh is stopped with the
                // network-error state after 100 ms.
                if (!CommonUtils.isNetOk(mActivity)) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            //show netError view

                            xRefreshView.netErrorStopRefresh();
                        }
                    }, 100);
                } else {
                    // After 200 ms a refresh restores the column count, marks the request as a
                    // network refresh and reloads the ad header together with the list.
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
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                PrintLog.printDebug(TAG, "加载更多事件开始");
                if (!CommonUtils.isNetOk(mActivity)) {
                    //show netError view loadmore
                    xRefreshView.netErrorStopLoad();
                } else {
                    // A load-more gesture that arrives while a previous one is still pending is
                    // dropped here.
                    if (allowLoad) {
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                allowLoad = false;
                                refreshOrMore = 1;
                                dataSource.loadMore(callBackListener);
                            }
                        }, 200);
                    }
                }
            }
        });

        // Three start paths: a forced refresh; an empty cache, which fetches the first page with
        // loadMore; or cached rows shown at once with a refresh only when the cache is outdated.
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
            // The first page is fetched as a load-more (refreshOrMore 1), so the callback uses the
            // load-more branch that can show the placeholder when the total is 0.
            if (dataSource.getDataList().size() == 0) {
                refreshOrMore = 1;
                isHaveCache = false;
                if (CommonUtils.isNetOk(mActivity)) {
                    // The loading view covers the current page only when a request can actually be
                    // sent.
                    mActivity.showLoadingView(true, (RelativeLayout) viewList.get(viewPagerPosition));
                }
                dataSource.loadMore(callBackListener);
            } else {
                isHaveCache = true;
                mActivity.showLoadingView(false);
                PrintLog.printError("BaselIstActivity", "当前长度 ：" + dataSource.getDataList().size() + "\n 总长度：" + dataSource.getTotalCount());
                // For example, 20 cached rows of a total of 20 turn load-more off; 20 of 45 leave
                // it on.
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
                // These values prepare any following refresh: its answer is treated as a refresh,
                // and a failure may show the error page.
                refreshOrMore = 0;
                isHaveCache = false;
                if (dataSource.isOutdated()) {
                    PrintLog.printDebug(TAG, "--数据已过去。。");
                    if (!CommonUtils.isNetOk(mActivity)) {
                        xRefreshView.netErrorStopRefresh();
                    } else {
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                gridView.setNumColumns(columnCount);
                                refreshOrMore = 0;
                                isHaveCache = false;
                                dataSource.refresh(callBackListener);
                            }
                        }, 200);
                    }
                }
            }
        }
    }

    /**
     * 设置栏目数据
     */
    public void setChannelList(Map<String, String> map, Type tClazz, String pageType, ListParamsBean params) {
        // The loading dialog appears only when online; a null params argument keeps the earlier
        // paramsBean.
        if (CommonUtils.isNetOk(mActivity)) {
            mActivity.showLoadingDialog(true);
        }
        if (params != null) {
            this.paramsBean = params;
        }
        setChannelList(map,tClazz,pageType);
    }

    @Override
    public void onDestroyView() {
        // Only the view binding is released; the cached root survives for the next onCreateView.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * 设置栏目数据
     */
    public void setChannelList(Map<String, String> request_params,
                               Type type, String pageType) {
        PrintLog.printDebug(TAG, "获取分类列表数据。。。");

        // componentId goes into the channel parameters, which also form part of the category cache
        // key.
        if (!CommonUtils.isEmpty(componentId)) {
            request_params.put("componentId", componentId);
        }
        // These are stored for requestChannelData and for a retry of this method from the error
        // view.
        this.request_params = request_params;
        this.type = type;
        this.pageType = pageType;
        PrintLog.printError(TAG, "map:" + request_params.size());
        // New tab and grid adapters are created on every call, both starting with the first
        // category focused.
        channelAdapter = new ChannelRecylerAdapter(mActivity);

        channleView.setAdapter(channelAdapter);
        channelAdapter.setForcused(0);//设置默认第一个
        channelAdapter.setMyItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                //切换Viewpager
                viewPager.setCurrentItem(pos);
            }
        });
        // The arrow toggles the full category grid through onClick.
        channelMore.setOnClickListener(this);

        //频道列表样式
        channelGridAdapter = new ChannelGridAdapter(mActivity);
        channelGridView.setAdapter(channelGridAdapter);
        channelGridAdapter.setCurForcused(0);
        channelGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                PrintLog.printDebug(TAG, "点击频道gridview==切换分类");
                viewPager.setCurrentItem(arg2);
            }
        });

        // The chain continues with component info, whose result decides whether categories are
        // requested.
        getCompenInfo();
    }

    public void setPageList(List<ProgramTypeBean> programList) {
        // One page is inflated per category, and a single page when the list is empty, so a list
        // without categories still has somewhere to show.
        viewList = new ArrayList<>();
        int len = programList.size();
        PrintLog.printDebug(TAG, "长度   size  :" + len);
        if (len == 0) {
            len = 1;
        }
        for (int i = 0; i < len; i++) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.list_ad_layout, null);
            viewList.add(view);
        }
        viewPageAdapter = new ViewPageAdapter2(viewList);
        viewPager.setAdapter(viewPageAdapter);
        // The first page becomes current and its list starts loading through addAdLayout.
        RelativeLayout tempView = (RelativeLayout) viewList.get(0);
        gridView = (HeaderGridView) tempView.findViewById(R.id.baseListView);
        xRefreshView = (XRefreshView) tempView.findViewById(R.id.basepullLayout);
        setXrefreshView();//设置滑动事件
        addAdLayout();
    }

    //加载列表数据
    private void loadListDatas() {
        // Every argument comes from paramsBean, so the category keys written into its data map
        // before this call decide what is requested.
        setListData(paramsBean.getModeType(), paramsBean.getPageType(), paramsBean.getKeyList(), paramsBean.getDataMap(), paramsBean.getClazz(), paramsBean.getmType(), paramsBean.getChannelId());
    }

    /**
     * 没有分类的
     */
    public void setPageList(List<ProgramTypeBean> programList, ListParamsBean params) {
        // Entry for lists without categories: pageType comes from params, and an empty list yields
        // one page.
        if (CommonUtils.isNetOk(mActivity)) {
            mActivity.showLoadingDialog(true);
        }
        this.paramsBean = params;
        pageType = params.getPageType();
        setPageList(programList);
    }

    /**
     * 广告栏是否显示判断
     */
    private void addAdLayout() {
        PrintLog.printDebug(TAG, "====加载数据开始===");
        // An ad header is requested only when adView is "1", pageType is one of these five list
        // types and the grid has no header yet; for example, newsList with adView "1" and no
        // header calls getAdsList.
        if ("1".equals(adView)) {
            if (!"liveList".equals(pageType)
                    && !"videoColumnList".equals(pageType)
                    && !"audioColumnList".equals(pageType)
                    && !"categoryVideo".equals(pageType)
                    && !"newsList".equals(pageType)
                    ) {
                loadListDatas();
            } else {
                if (gridView.getHeaderViewCount() <= 0) {
                    getAdsList();
                } else {
                    loadListDatas();
                }
            }
        } else {
            loadListDatas();
        }
    }

    //设置刷新样式
    private void setXrefreshView() {
        // Pull-to-refresh and manual load-more are turned on and auto-load off; the list callback
        // later adjusts load-more from the row totals.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setPinnedTime(500);
        xRefreshView.setMoveForHorizontal(false);
    }


    private void requestChannelData() {
        try {
            // The category cache key joins model, method, pageType, itemsType and componentId.
            ListDataSource<ProgramTypeBean> listDataSource = new ListDataSource<ProgramTypeBean>(request_params.get("model") + request_params.get("method") + pageType + request_params.get("itemsType") + componentId, true, false, request_params, mActivity, ProgramTypeBean.class, type);

            // With nothing cached, the network answer goes to channelCallBack, which builds the
            // pages.
            if (listDataSource.getDataList() == null || listDataSource.getDataList().size() == 0) {
                isChannelCache = false;
                listDataSource.loadMore(channelCallBack);
            } else {
                isChannelCache = true;
                // One category or none hides the tab strip and divider; a single category's id
                // becomes the list filter, and none removes the filter keys.
                if (listDataSource.getDataList().size() <= 1) {
                    channelPart.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                    if (listDataSource.getDataList().size() > 0) {
                        String tempProgramId = listDataSource.getDataList().get(0).getProgramTypeId();
                        paramsBean.setChannelId(tempProgramId);//只有一个分类时，栏目ID等于这个分类ID
                        paramsBean.getDataMap().put("programTypeId", tempProgramId);
                        paramsBean.getDataMap().put("channelId", tempProgramId);//保存当前的栏目ID
                        paramsBean.getDataMap().put("programType", tempProgramId);//如果只有一个分类时候，分类ID 使用这个
                    } else {
                        paramsBean.getDataMap().remove("channelId");
                        paramsBean.getDataMap().remove("programType");
                        paramsBean.getDataMap().remove("programTypeId");//如果分类集合为0 的时候，不需要传分类 ID
                    }
                } else {
                    // On convergeGroup pages the first category's id filters the list; on other
                    // pages the map is left as it is until a page is selected.
                    if ("convergeGroup".equals(pageType)) {//集团站 只取第一个频道的ID
                        String tempProgramId = listDataSource.getDataList().get(0).getProgramTypeId();
                        if (!"-1".equals(tempProgramId)) {
                            paramsBean.getDataMap().put("channelId", tempProgramId);//保存当前的栏目ID
                            paramsBean.getDataMap().put("programType", tempProgramId);
                            paramsBean.getDataMap().put("programTypeId", tempProgramId);
                        } else {
                            paramsBean.getDataMap().remove("channelId");
                            paramsBean.getDataMap().remove("programType");
                            paramsBean.getDataMap().remove("programTypeId");
                        }
                    }
                    //有数据
                    channelAdapter.setDataList(listDataSource.getDataList());
                    channelAdapter.notifyDataSetChanged();
                    channelGridAdapter.setResultList(listDataSource.getDataList());
                    channelGridAdapter.notifyDataSetChanged();

                    channelPart.setVisibility(View.VISIBLE);
                    if (!isShowAd) {
                        lineView.setVisibility(View.VISIBLE);
                    }
                    PrintLog.printDebug(TAG, "PINDAO 频道分类的长度  缓存数据 " + listDataSource.getDataList().size());
                }
                if (listDataSource.getDataList().size() > 3) {
                    channelMore.setVisibility(View.VISIBLE);
                } else {
                    channelMore.setVisibility(View.GONE);
                }
                // Cached categories build the pages at once, and the background refresh then hands
                // the fresh list to channelCallBack, which rebuilds them.
                setPageList(listDataSource.getDataList());
                listDataSource.refresh(channelCallBack);
            }
        } catch (Exception e) {
            // Any failure while reading the cache or setting up the views is only logged.
            PrintLog.printDebug(TAG, "error" + e);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.channelMore://点击更多分类
                PrintLog.printDebug(TAG, "显示频道的分类");
                // The arrow toggles the category grid; opening it plays the enter animation, shows
                // the dimmed background and swaps the arrow image.
                if (channelGridviewPart.getVisibility() == View.VISIBLE) {
                    hideChannelGridView();
                } else {
                    channelGridviewPart.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.regist_tips_enter));
                    channelGridviewPart.setVisibility(View.VISIBLE);
                    channelGridViewListBg.setVisibility(View.VISIBLE);
                    channelMore.setImageResource(R.mipmap.bg_fldh_xia);
                }
                break;
        }
    }

    private boolean isNoContent;

    private void showNoContent() {
        // A single placeholder row lets the adapter draw its empty view at the height computed
        // below.
        List<T> tempList = new ArrayList<>();
        tempList.add((T) new Object());
        adapter.setResultList(tempList);
        adapter.setShowNoContent(true);//显示占位窗口
        adapter.setNoContentViewHeight(getNoContentViewHeight());//显示占位窗口
        adapter.notifyDataSetChanged();
        // A single column lets the placeholder span the width; the refresh paths restore
        // columnCount.
        gridView.setNumColumns(1);
        isNoContent = true;
    }

    /**
     * 获取暂无数据的条目的高度
     * 没有广告栏，有频道　　　减去频道高度
     * 有广告栏，无频道　　　　减去广告栏高度
     * 有广告栏，有频道        减去广告栏高度，频道高度
     *
     * @return 占位ViewHeight
     */
    private int getNoContentViewHeight() {
        isNoContent = true;
        // Starts from the app height minus the status bar and 100, then subtracts 100 for a
        // visible tab strip and the ad header height; for example 1920 − 60 − 100 = 1760, minus
        // 100 gives 1660, and a 1080 px wide header (500) leaves 1160.
        int height = CommonUtils.getAppHeight(mActivity) - CommonUtils.getStatusBarHeight(mActivity) - 100;
        if (channelPart.getVisibility() == View.VISIBLE) {
            height = height - 100;
        }
        if (gridView.getHeaderViewCount() > 0) {
            height = height - (int) (CommonUtils.getScreenWidth(mActivity) / 2.16);
        }
        return height;
    }

    private void showListContent() {
        isNoContent = false;
        // The adapter may not exist yet if no list has been set up.
        if (adapter != null) {
            adapter.setShowNoContent(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置暂无数据的文案
     */
    public void setnNoContentText(String s) {
        if ("liveList".equals(pageType) ||
                "videoColumnList".equals(pageType) ||
                "liveAudio".equals(pageType) ||
                "audioColumnList".equals(pageType) ||
                "newsList".equals(pageType) ||
                "announceAreaList".equals(pageType) ||
                "newsPicList".equals(pageType)
                ) {

        } else if ("lotteryList".equals(pageType)) {

        }
    }

    public void setDataSource(ListDataSource<T> dataSource) {
        this.dataSource = dataSource;
    }


    public void setLongClickListener(SimpleCompleteListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    private void showDeleteDialog(String pageType, int position) {
        String messageString = "";
        // The message depends on the page type; any other type leaves it empty.
        switch (pageType) {
            case "myCampaignListPage":
                PrintLog.printError(TAG, "删除我的活动");
                messageString = "是否要删除该活动么？";
                break;
            case "myGiftPage":
                PrintLog.printError(TAG, "删除我的奖品");
                messageString = "是否要删除该奖品";
                break;
            case "myCollectPage":
                PrintLog.printError(TAG, "删除我的收藏");
                messageString = "是否要删除该收藏";
                break;
        }
        new AlertDialog.Builder(mActivity).setTitle("提示：")
                .setMessage(messageString)
                .setPositiveButton("狠心删除", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Confirming only notifies the long-click listener; removing the item is
                        // left to that listener, which can read pojo.
                        if (longClickListener != null) {
                            longClickListener.onComplete();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(
                        "我再想想", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    //刷新列表数据
    public void refreshListData() {
        // Scrolls to the top and, after one second, runs the same refresh steps as a
        // pull-to-refresh, including the ad header.
        gridView.setSelection(0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gridView.setNumColumns(columnCount);
                refreshOrMore = 0;
                isHaveCache = false;
                if (indexAdsBar != null)
                    indexAdsBar.refreshData();
                dataSource.refresh(callBackListener);
            }
        }, 1000);
    }

    //设置刷新控件的布局参数
    private void setMargins() {
        // Puts the refresh view directly below the divider with no margins; used for the snap list
        // layout.
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll.addRule(RelativeLayout.BELOW, lineView.getId());
        ll.setMargins(0, 0, 0, 0);
        xRefreshView.setLayoutParams(ll);
    }

    public void setProgramInteface(ProgramDataListener programInteface) {
        this.programInteface = programInteface;
    }

    public void getCompenInfo() {
        // Loads component info for componentId and, on success, sets share data, the title and the
        // list style, then continues to the category request or to ProgramDataListener.
        new ComponentModel(myContext, new DataLoadCallback() {
            @Override
            public void loadDataSuccess(List list, int type) {
                // Only the first element of the result is used.
                compenInfo = (CompenInfo) list.get(0);
                platformUrl = compenInfo.getPlatformUrl();
                shareTitle = compenInfo.getComponentName() + "_示例频道";
                if (!CommonUtils.isEmpty(compenInfo.getComponentName()) && titleView != null) {
                    //保存内容栏目名称
                    SharedPreUtils.setStringToPre(mActivity, componentId, compenInfo.getComponentName());
                    titleView.setText(compenInfo.getComponentName());
                }
                // For these page types the ad and style settings from the server are not applied;
                // their retry path in showErrorView builds the page with setPageList and an empty
                // category list.
                if ("announceAreaList".equals(pageType) ||
                        "lotteryList".equals(pageType) ||
                        "newsPicList".equals(pageType) ||
                        "snapListPage".equals(pageType) ||
                        "subjectList".equals(pageType)) {

                } else {
                    // The server's ad setting replaces the intent value, and the view style
                    // becomes the modelType that setListData reads.
                    adView = compenInfo.getShowAdbar();
                    String channelStyle = compenInfo.getChannelStyle();
                    //获取列表的样式
                    paramsBean.setModeType(compenInfo.getViewStyle());
                    // A PureText or missing channel style leads to the category request; any other
                    // style hides the pager and passes the info to ProgramDataListener.
                    if ("PureText".equals(channelStyle) || CommonUtils.isEmpty(channelStyle)) {
                        requestChannelData();
                    } else {
                        //频道隐藏
                        PrintLog.printDebug(TAG, "channelStyle ===" + compenInfo.getChannelStyle());
                        viewPager.setVisibility(View.GONE);
                        if(programInteface != null){
                            programInteface.setProgramData(compenInfo);
                        }
                    }
                }
                ImageView shareBtn = mActivity.getToolbarShare();
                if (shareBtn != null) {
                    shareBtn.setVisibility(View.VISIBLE);
                    setShareAction(shareBtn);
                }
            }

            @Override
            public void loadDataError(Boolean state) {
                // errorType 3 makes the retry call getCompenInfo again.
                errorType = 3;
                showErrorView();
            }
        }).getCompenInfo(componentId);
    }

    public void setShareAction(ImageView shareBtn) {
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareTitle and platformUrl are read when the button is clicked, so later changes
                // from resetShareUrl take effect.
                mActivity.shareAction(mActivity, null, shareTitle, "更多精彩，尽在示例频道!", null, platformUrl, pageType);
            }
        });
    }

    //隐藏频道框
    public void hideChannelGridView() {
        PrintLog.printDebug(TAG, "--baseListFragment- hideChannelGridView ");
        channelGridviewPart.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.regist_tips_exit));
        channelGridviewPart.setVisibility(View.GONE);
        channelMore.setImageResource(R.mipmap.bg_fldh_zhezhao);
        channelGridViewListBg.setVisibility(View.GONE);
        // Reads compenInfo, so it must not run before component info has loaded.
        shareTitle = compenInfo.getComponentName() + "_示例频道";
    }

    private void showErrorView() {
        PrintLog.printDebug(TAG, "==加载失败的类型=style=" + errorType + "====pageType====" + pageType);
        // The retry listener reads pageType and errorType when the user taps retry, not when the
        // view was created.
        if (netErrorLayout == null) {
            netErrorLayout = new NetErrorLayout(mActivity, new RefreshListener() {
                @Override
                public void refresh() {
                    if (CommonUtils.isNetOk(mActivity)) {
                        mActivity.showLoadingView(true, baseListLayout);
                    }
                    PrintLog.printDebug(TAG, "执行刷新事件request_params" + request_params);
                    if ("announceAreaList".equals(pageType) ||
                            "lotteryList".equals(pageType) ||
                            "newsPicList".equals(pageType) ||
                            "snapListPage".equals(pageType) ||
                            "subjectList".equals(pageType)) {
                        // For these page types the retry builds one page without categories and
                        // reloads component info.
                        setPageList(new ArrayList(), paramsBean);
                        getCompenInfo();
                    } else {
                        //1 - 标签请求失败  0  加载数据刷新
                        if (errorType == 0) {
                            if (request_params != null) {
                                // errorType 0 repeats the list load; 1 repeats the category
                                // request; both need the saved request parameters.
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
        // Any loading view is hidden once the error page is up.
        mActivity.showLoadingView(false);
    }

    //重新设置分享标题和链接
    public void resetShareUrl(String url) {
        // Fetches component info for the given id and updates only the share title, link and
        // button; a failure leaves them unchanged.
        ComponentModel componentModel = new ComponentModel(myContext, new DataLoadCallback() {
            @Override
            public void loadDataSuccess(List list, int type) {
                compenInfo = (CompenInfo) list.get(0);
                platformUrl = compenInfo.getPlatformUrl();
                shareTitle = compenInfo.getComponentName() + "_示例频道";
                ImageView shareBtn = mActivity.getToolbarShare();
                if (shareBtn != null) {
                    shareBtn.setVisibility(View.VISIBLE);
                    setShareAction(shareBtn);
                }
            }

            @Override
            public void loadDataError(Boolean isError) {

            }
        });
        componentModel.getCompenInfo(url);
    }

    /**
     * Receives the component info when its channel style is not tab-based and the pager is hidden.
     */
    public interface ProgramDataListener {
        public void setProgramData(CompenInfo compenInfo);
    }

    /**
     * Serves the pre-inflated page views: instantiateItem adds the stored view and returns it as
     * the page key, and isViewFromObject compares by identity.
     */
    private class ViewPageAdapter2 extends PagerAdapter {

        private View primaryView;
        private List<View> viewList = new ArrayList<>();

        public ViewPageAdapter2(List<View> viewList) {
            this.viewList = viewList;
        }

        /**
         * @return viewpage的长度
         */
        @Override
        public int getCount() {
            return viewList.size();
        }

        /**
         * @return 判断当前视图是否和给定对象是同一个
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return (arg0 == arg1);
        }

        /**
         * 类似ListView 的 getView
         */
        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            viewGroup.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // The view is removed from the pager but stays in viewList, so it can be added again
            // when the page returns.
            container.removeView(viewList.get(position));
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            primaryView = (View) object;
        }
    }

}
