/*
 * Builds the home screen from a layout XML that the server returns inside its update-check
 * response. initData starts the request, and loadString reads the status code. It then
 * Base64-decodes the layout, caches it and passes it to parseXmlAndNode. parseXmlAndNode reads the
 * XML into a BaseBean with XStream and reads the element order with dom4j. nodeLayout then turns
 * each element into a bar on totalBarLayout, and per-type counters pick the matching list item.
 * The bars report back through homePageCompeleteBack, while pull-to-refresh resets the counters
 * and repeats the request. On failure the cached layout is rebuilt, or an error page with a retry
 * is shown.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ADBar;
import com.ixtalor.qingkcloud.bean.AnnouncementBar;
import com.ixtalor.qingkcloud.bean.AppBean;
import com.ixtalor.qingkcloud.bean.BaseBean;
import com.ixtalor.qingkcloud.bean.CheckUpdateBean;
import com.ixtalor.qingkcloud.bean.GridPagingBarBean;
import com.ixtalor.qingkcloud.bean.LayoutBar;
import com.ixtalor.qingkcloud.bean.LinkageBar;
import com.ixtalor.qingkcloud.bean.RecomNavBar;
import com.ixtalor.qingkcloud.bean.RecommendBar;
import com.ixtalor.qingkcloud.bean.SearchBar;
import com.ixtalor.qingkcloud.bean.ThemeBar;
import com.ixtalor.qingkcloud.bean.TitleBar;
import com.ixtalor.qingkcloud.bean.TopAdItem;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.appmanage.AppManager;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.basefragement.BaseFragment;
import com.ixtalor.qingkcloud.general.callback.LoadCache;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.listener.IndexViewListener;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.Base64Util;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.homepage.view.GridPagingBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAdsBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAnnScrollTextViewBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAnnunceBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexCicleRecommendBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexCivilizationRecommendView;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexLayoutBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexRecommendBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexSearchBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexStatisticsLayout;
import com.ixtalor.qingkcloud.mvc.homepage.view.LinkageView;
import com.ixtalor.qingkcloud.mvc.homepage.view.PullToRefreshScrollView;
import com.ixtalor.qingkcloud.mvc.homepage.view.UpdateDialog;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.dom4j.DocumentHelper;

/**
 * 启动应用的首页
 */
public class IndexFragment extends BaseFragment {

    /**
     * Set in onAttach by a cast, so this fragment can only be attached to a HomePageActivity. Most
     * UI calls (loading view, toasts, title bar, splash) go through it.
     */
    private HomePageActivity mActivity;
    /**
     * Pull-to-refresh container whose inner layout (totalBarLayout) receives every generated bar.
     * Its refresh state is driven from the callbacks below.
     */
    private PullToRefreshScrollView pullToRefreshScrollView;
    //最外层的线性布局
    private LinearLayout totalLinearLayout;
    //最外层线性布局中的所有内容，下拉刷新的所有内容都加载到这下面
    private LinearLayout totalBarLayout;
    //获取要解析的xml
    private String indexXmlDetail;
    //普通标题数量
    private int recommendNum = 0;
    //热点数量
    private int spotNum = 0;
    //导航推荐数量
    private int recommendSiteNum=0;
    //单个广告位数量
    private int singleAdBarNum = 0;
    //多个广告位数量
    private int adBarNum = 0;
    //公告滚动条数量
    private int announceNum = 0;
    //分类列表数量
    private int layoutNum = 0;
    //计数广告内容布局完毕
    private int recommendCompeleteNum = 0;
    //计数广告布局完毕
    private int recommendAdNum = 0;
    //计数网络请求初始化错误
    private int loadErrorNum = 0;
    //开屏图片数据
    private TopAdItem splashItem;
    //监听广告完毕
    private Boolean loadADDataCompelete = true;
    //监听公告滚动完毕
    private Boolean loadAnnunceCompelete = true;
    //标题加载完毕
    private Boolean loadRecommendCompelete = true;
    //所有广告布局
    private List<IndexAdsBar> indexAdsBarList = new ArrayList<>();
    //所有的公告滚动条
    private List<IndexAnnScrollTextViewBar> indexAnnunceBarList = new ArrayList<>();
    //所有的标题内容条
    private List<IndexRecommendBar> indexRecommendBarList = new ArrayList<>();
    /**
     * Layout model read from the current XML by parseXmlAndNode. nodeLayout reads its lists for
     * every element, and isRemoveLoadView compares its list sizes against completion counters.
     */
    private BaseBean baseBean;
    /**
     * Visit statistics from the last getAppPv response, used to build the bottom statistics
     * layout.
     */
    private AppBean appBean;
    /**
     * Checked by setStatisticLayoutStatus: an empty value hides the statistics layout.
     */
    private String allPVNum;
    /**
     * Set to true by the first pull refresh and not reset anywhere in this class. From then on,
     * loadString skips the description dialog.
     */
    private Boolean isRefresh = false;
    //缓存的xml的key
    private String dataKey = "indexXmlDetail";
    //数据源
    private ListDataSource mDataSource;
    //广告的类型，传递给列表，两个广告，一个大一个小
    private String ad_type = "1";
    //首页的主碎片
    public static IndexFragment inStance;
    /**
     * Inflated once and returned again on later onCreateView calls, so initView and initData run
     * only for the first inflation.
     */
    private ViewGroup root;
    /**
     * The most recent linkage bar, kept so onResume can report an exposure for its current item.
     */
    private LinkageView linkageView;

    /**
     * Lazily creates the shared instance under the class lock. onCreateView also assigns inStance,
     * so the static field ends up pointing at whichever instance last created its view.
     */
    public static synchronized IndexFragment getInstance() {
        if (inStance == null) {
            inStance = new IndexFragment();
        }
        return inStance;
    }

    /**
     * The cast comes before super.onAttach. An activity of any other type fails with
     * ClassCastException here.
     */
    @Override
    public void onAttach(Activity activity) {
        mActivity = (HomePageActivity)activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On the first call the layout is inflated and the data load begins. On later calls the
        // cached root still has its old parent, and a view with a parent cannot be added
        // elsewhere. removeAllViews detaches it, but it also removes every other child of that
        // parent.
        if (root == null) {
            root = (ViewGroup) inflater.inflate(R.layout.fragment_index, container,false);
            initView();
            initData();
        } else {
            ViewGroup parent = (ViewGroup) root.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
        inStance =this;
        return root;
    }

    /**
     * Looks up the layouts, registers the pull-to-refresh handler and, if the network is up, shows
     * the loading view and requests the splash ad.
     */
    public void initView() {
        totalLinearLayout = (LinearLayout)root.findViewById(R.id.indexLayout);
        pullToRefreshScrollView = (PullToRefreshScrollView)root.findViewById(R.id.indexPullToRefreshScrollView);
        totalBarLayout = pullToRefreshScrollView.getTotalBarLayout();
        //实现监听器
        pullToRefreshScrollView.setonRefreshListener(new PullToRefreshScrollView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh only proceeds with network. The per-type counters are reset to zero so
                // that nodeLayout indexes each BaseBean list from its first item again when the
                // new layout arrives.
                if (CommonUtils.isNetOk(mActivity)) {

                    //计数重置
                    recommendCompeleteNum = 0;
                    recommendAdNum = 0;
                    loadErrorNum = 0;

                    recommendNum = 0;
                    singleAdBarNum = 0;
                    adBarNum = 0;
                    spotNum = 0;
                    recommendSiteNum=0;
                    announceNum = 0;
                    layoutNum = 0;
                    // Marks the load as a refresh, which suppresses the description dialog in
                    // loadString.
                    isRefresh = true;
                    mDataSource.load(myLoadListCallBack);
                } else {
                    // Without network the refresh ends at once in the net-error state, and the
                    // current bars are left in place.
                    pullToRefreshScrollView.onRefreshNetError();
                }
            }

        });
        // The splash request only runs here when there is network. Offline, getSplashImg is not
        // called from initView at all.
        if (CommonUtils.isNetOk(mActivity)) {
            mActivity.showLoadingView(true,totalLinearLayout);
            getSplashImg();
        }
    }


    //网络请求返回的类
    private ResultCallback myLoadListCallBack = new ResultCallback() {
        @SuppressWarnings("unchecked")
        @Override
        public void loadList(List list) {

        }

        // Request failure. The loading view is hidden and the scroll view stays visible in the
        // no-network state. If the data source holds cached XML, the page is rebuilt from
        // indexXmlDetail in offline mode (isAdData false). Otherwise a retry page is shown.
        @Override
        public void systemError(Request request, String tip, Exception e) {
            if (e != null) {
                PrintLog.printError("首页接口:",tip+e.getMessage());
            } else {
                PrintLog.printError("首页接口:",tip);
            }
            mActivity.showLoadingView(false);
            pullToRefreshScrollView.setVisibility(View.VISIBLE);
            pullToRefreshScrollView.onRefreshNoNet();
            if (mDataSource.getCacheData() != null && !"".equals(mDataSource.getCacheData())) {
                // indexXmlDetail holds the cached XML read in initData, or the layout from the
                // last successful response, so it matches the cache that was just checked.
                parseXmlAndNode(false);
            } else {
                // The retry page replaces the content: the scroll view is hidden, and retrying
                // reloads the layout and also requests the splash ad again.
                NetErrorLayout channelNetErrorLayout = new NetErrorLayout(mActivity, new RefreshListener() {
                    @Override
                    public void refresh() {
                        mActivity.showLoadingView(true,totalLinearLayout);
                        mActivity.showTitleBar();
                        mDataSource.load(myLoadListCallBack);
                        getSplashImg();
                    }
                });
                pullToRefreshScrollView.setVisibility(View.GONE);
                totalLinearLayout.addView(channelNetErrorLayout);
            }
        }

        @Override
        public void retLoad(String tip) {
            // Shows the tip from the data source as a centred toast and ends the refresh in the
            // net-error state.
            mActivity.showToast(tip, R.mipmap.ic_launcher, Gravity.CENTER);
            pullToRefreshScrollView.onRefreshNetError();
        }

        @Override
        public void loadString(String result) {
            try {
                // The response is expected as JSON shaped as results.ret and results.body. A
                // missing or non-numeric ret makes Integer.parseInt throw, which lands in the
                // catch below.
                String returnResults = GsonUtils.getNoteJsonString(result, "results");
                String ret = GsonUtils.getNoteJsonString(returnResults, "ret");
                LogUtils.d(TAG,"loadString() called with: " + "ret = [" + ret + "]");
                // Status 209 ends in the trial-expired dialog and status 900 in the
                // service-stopped page. Neither path touches the cache or the layout.
                if (209 == Integer.parseInt(ret)) {
                   testPeriodEnd();
                    return;
                }
                if (900 == Integer.parseInt(ret)) {
                   appHasStop();
                    return;
                }
                String body = GsonUtils.getNoteJsonString(returnResults, "body");
                Gson gson = new Gson();
                // The body is read as a CheckUpdateBean. A null result, such as an empty body,
                // goes to checkUpdateBeanException, which falls back to the cached layout.
                CheckUpdateBean checkUpdateBean = gson.fromJson(body, CheckUpdateBean.class);
                if (checkUpdateBean == null) {
                    checkUpdateBeanException();
                    return;
                }
                // When the examine flag is on and this is not a pull refresh, the server
                // description is shown in a dialog. Its button has no action of its own, so
                // clicking it just closes the dialog.
                if (AppConfig.APP_ISEXAMINE && !isRefresh) {
                    TextView textView = new TextView(mActivity);
                    textView.setText(checkUpdateBean.getDescript());
                    textView.setPadding(10, 30, 10, 10);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(18);
                    CommonUtils.getBuilder(mActivity).setView(textView)
                            .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                }
                // A normal response, or a forced update that is not newer than this build, saves the
                // version and the Base64-decoded layout XML, which becomes both the cache and the
                // layout to parse.
                if (checkUpdateBean.getForceUpdate() == false || CommonUtils.compareVersion("6.0.1.1", checkUpdateBean.getVersion()) >= 0) {
                    // Stores the server version under app_save_version before the layout is
                    // handled.
                    SharedPreUtils.setStringToPre(mActivity, "app_save_version", checkUpdateBean.getVersion());
                    String layoutXml = checkUpdateBean.getLayout();
                    layoutXml = Base64Util.decode(layoutXml);
                    LogUtils.d("----打印xml----");
                    LogUtils.xml(layoutXml);
                    // An empty decoded layout removes the cached XML and then takes the
                    // checkUpdateBeanException path, either rebuilding from whatever cache the
                    // data source still reports or showing the retry page.
                    if (!CommonUtils.isEmpty(layoutXml)) {
                        PrintLog.printInfor("checkUpdate", "保存首页布局" + layoutXml);
                        LoadCache.put(mActivity, dataKey, layoutXml);
                        PrintLog.printError(TAG,  "网络请求 重新布局");
                        // The field is updated before parsing because parseXmlAndNode reads
                        // indexXmlDetail, not a parameter.
                        indexXmlDetail = layoutXml;
                        // Online mode: the bars treat their data as fresh, the splash is removed
                        // afterwards, and the visit count is requested.
                        parseXmlAndNode(true);
                    } else {//如果是空，说明xml没有数据
                        LoadCache.remove(mActivity, dataKey);
                        checkUpdateBeanException();
                    }

                } else {//强制更新的要删除缓存
                    // This branch runs only for a forced update whose version compares above
                    // 6.0.1.1. The cached layout is dropped and the update dialog is shown, and no
                    // layout is built.
                    if (checkUpdateBean.getForceUpdate()) {
                        try {
                            if (CommonUtils.compareVersion("6.0.1.1", checkUpdateBean.getVersion()) < 0) {
                                LoadCache.remove(mActivity, dataKey);
                                UpdateDialog updatedialog = new UpdateDialog(mActivity, checkUpdateBean);
                                updatedialog.show();
                                PrintLog.printInfor("checkUpdate", "需要强制升级");
                            }
                        } catch (Exception e) {
                            PrintLog.printError(TAG,  e.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                mActivity.showLoadingView(false);
                pullToRefreshScrollView.setVisibility(View.VISIBLE);
                pullToRefreshScrollView.onRefreshNoNet();
                // With a cache the error is absorbed after the no-network state; with none the
                // error page is shown and the exception is logged.
                if (mDataSource.getCacheData() == null || "".equals(mDataSource.getCacheData())) {
                    NetErrorLayout channelNetErrorLayout = new NetErrorLayout(mActivity, new RefreshListener() {
                        @Override
                        public void refresh() {
                            mActivity.showLoadingView(true,totalLinearLayout);
                            mDataSource.load(myLoadListCallBack);
                        }
                    });
                    pullToRefreshScrollView.setVisibility(View.GONE);
                    totalLinearLayout.addView(channelNetErrorLayout);
                    PrintLog.printError(TAG, "Exception:" + e);
                }
            }
        }
    };

    /**
     * Builds the checkUpdate request in the common model without signing. The data source is keyed
     * by indexXmlDetail, the same key as dataKey. The cached XML is read into indexXmlDetail
     * before the network load, so the failure paths have a layout to rebuild from.
     */
    public void initData(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", "common");
        params.put("method", "checkUpdate");
        params.put("sign", "false");
        mDataSource = new ListDataSource(params,mActivity,"indexXmlDetail", true);
        indexXmlDetail = mDataSource.getCacheData();
        PrintLog.printError(TAG, "网络请求");
        mDataSource.load(myLoadListCallBack);
    }
    /**
     * Rebuilds every bar from indexXmlDetail. All generated views are cleared and the counters
     * reset, so each list is indexed from zero. isAdData tells the bars whether the data is online
     * (true) or cached (false), and it also selects the follow-up steps at the end.
     */
    private void parseXmlAndNode(Boolean isAdData){
        totalBarLayout.removeAllViews();
        //计数置零
        recommendNum = 0;
        recommendAdNum = 0;
        singleAdBarNum = 0;
        recommendNum = 0;
        singleAdBarNum = 0;
        adBarNum = 0;
        announceNum = 0;
        layoutNum = 0;
        spotNum = 0;
        recommendSiteNum =0;
        // XStream starts from no permitted types. It then allows null, primitives, String, any
        // Collection and every type under the bean package and its subpackages. Unknown elements
        // are ignored, and the mapping comes from the annotations on BaseBean.
        XStream xStream = new XStream(new DomDriver());
        xStream.addPermission(NoTypePermission.NONE);
        xStream.addPermission(NullPermission.NULL);
        xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xStream.allowTypes(new Class[]{String.class});
        xStream.allowTypeHierarchy(Collection.class);
        xStream.allowTypesByWildcard(new String[]{BaseBean.class.getPackage().getName() + ".**"});
        xStream.ignoreUnknownElements();
        xStream.processAnnotations(BaseBean.class);
        // XStream gives the data, while the dom4j pass below gives the order of the top-level
        // elements. An exception from either parser propagates to the caller, and the dom4j
        // failure is rethrown as a RuntimeException.
        baseBean = (BaseBean) xStream.fromXML(indexXmlDetail);
        org.dom4j.Document document = null;
        try {
            document = DocumentHelper.parseText(indexXmlDetail);
        } catch (Exception e) {
            e.printStackTrace();
            PrintLog.printError(TAG,"解析xml失败：" + e.getMessage());
            throw new RuntimeException(e);
        }
        org.dom4j.Element root = document.getRootElement();
        List nodesList = root.elements();
        try {
            // Elements are handled in document order, so the XML decides the vertical order of the
            // bars. Repeated element names take successive items from the matching BaseBean list.
            for (Iterator it = nodesList.iterator(); it.hasNext(); ) {
                org.dom4j.Element elm = (org.dom4j.Element) it.next();
                nodeLayout(elm.getName(), isAdData);
            }
            // Only online builds request the visit count. Its layout is appended to totalBarLayout
            // when the response arrives, after the bars added here.
            if (isAdData) {//获取访问量
                getAppPv();
            }
        } catch (Exception e) {
            mDataSource.saveCache("");
            pullToRefreshScrollView.setVisibility(View.GONE);
            PrintLog.printError(TAG,  "Exception:" + e);
        }
        // An online build removes the splash, and an offline build shows the title bar instead. In
        // both cases the loading view is hidden and the list is scrolled to the top with the
        // refresh marked complete.
        if (isAdData) {
            mActivity.removeSplash();
        } else {
            mActivity.showTitleBar();
        }
        mActivity.showLoadingView(false);
        PrintLog.printError(TAG,  "加载完成 刷新成功。。。");
        pullToRefreshScrollView.setVisibility(View.VISIBLE);
        pullToRefreshScrollView.smoothScrollTo(0, 0);
        pullToRefreshScrollView.onRefreshComplete();
    }



    /**
     * 底端的统计PV日志
     */
    private IndexStatisticsLayout indexStatisticsLayout;

    /**
     * Requests the common visit method and handles only loadString. Errors are ignored, so on
     * failure no statistics layout is added.
     */
    private void getAppPv() {
        PrintLog.printDebug(TAG, "获取闪屏图片");
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", "common");
        params.put("method", "visit");
        new ListDataSource(params,mActivity).load(new ResultCallback() {
            @Override
            public void loadList(List list) {

            }

            @Override
            public void systemError(Request request, String tip, Exception e) {

            }

            @Override
            public void retLoad(String tip) {

            }

            @Override
            public void loadString(String result) {
                String returnResults = GsonUtils.getNoteJsonString(result, "results");
                String body = GsonUtils.getNoteJsonString(returnResults, "body");
                Gson gson = new Gson();
                // results.body is read as an AppBean and passed straight to the layout. A null
                // bean still reaches the IndexStatisticsLayout constructor.
                appBean = gson.fromJson(body, AppBean.class);
                addStatisticsLayout(appBean);
            }
        });
    }

    /**
     * Each call creates a new statistics layout at the end of the bar list, and the field keeps
     * only the latest one.
     */
    private void addStatisticsLayout(AppBean appBean) {
        PrintLog.printDebug(TAG, "添加底部的PV");
        indexStatisticsLayout = new IndexStatisticsLayout(mActivity,appBean);
        totalBarLayout.addView(indexStatisticsLayout);
    }



    /**
     * 设置底部统计的layout
     * @param isAuthorityStatistics
     */
    public void setStatisticLayoutStatus(Boolean isAuthorityStatistics){
        // Shown only when statistics are authorised and allPVNum is non-empty; otherwise hidden.
        // indexStatisticsLayout must already exist, because it stays null until a visit response
        // has been handled.
        if(isAuthorityStatistics){
            if(CommonUtils.isEmpty(allPVNum)){//如果统计的人数是空，说明没有统计数据，不显示底端
                indexStatisticsLayout.setVisibility(View.GONE);
            }else{
                indexStatisticsLayout.setVisibility(View.VISIBLE);
            }
        }else{
            indexStatisticsLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Fetches the app splash ad list through a cached data source. The cached list is read before
     * any request. Online, the first item is saved to preferences. Offline, the first cached item
     * becomes splashItem.
     */
    private void getSplashImg() {
        PrintLog.printDebug(TAG, "获取闪屏图片");
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", "ad");
        params.put("method", "list");
        params.put("adv_type", "app");
        Type type = new TypeToken<List<TopAdItem>>() {
        }.getType();
        // The cache key joins the model and method values with a fixed suffix. The request is
        // typed as a list of TopAdItem so loadList receives parsed items.
        ListDataSource listDataSource = new ListDataSource(params.get("model") + params.get("method") + "arbscbffdsfasoqaxcvudowoewvwecotapp", true, true, params, mActivity, TopAdItem.class, type);
        List<TopAdItem> cachelist=listDataSource.getCachedList();
        if(CommonUtils.isNetOk(mActivity)){
            listDataSource.loadListData(new ResultCallback() {
                @Override
                public void loadList(List list) {
                    if (list.size() > 0) {
                        splashItem = (TopAdItem) list.get(0);
                        // Stored as one string: ad id, image and client URL joined by the "&_&"
                        // separator.
                        SharedPreUtils.setStringToPre(mActivity, "app_splash_arbscbffdsfasoqaxcvudowoewvwecot", splashItem.getAdvertisementId() + "&_&" + splashItem.getAdvImg() + "&_&" + splashItem.getClientUrl());
                    } else {
                        //如果是空的，要清空数据
                        SharedPreUtils.setStringToPre(mActivity, "app_splash_arbscbffdsfasoqaxcvudowoewvwecot", "");
                    }
                }

                @Override
                public void systemError(Request request, String tip, Exception e) {

                }

                @Override
                public void retLoad(String tip) {

                }

                @Override
                public void loadString(String result) {

                }
            });
        }else {//如果没网络，就取本地缓存的广告内容
            if (cachelist != null && cachelist.size() > 0) {//取缓存的第一条广告
                splashItem = cachelist.get(0);
            }
        }
    }

    /**
     * 布局子节点 生成对应类型控件
     * 布局所有的bar
     *
     * @param nodeName 对应的节点类型
     * @param isAdData 是否是广告的数据，主要是区分离线和在线相同模块数据
     */
    private void nodeLayout(String nodeName, Boolean isAdData) {
        PrintLog.printDebug(TAG, "nodeName = " + nodeName);
        switch (nodeName) {
            case "titleBar":
                PrintLog.printError("node","布局titleBar");
                // Title, bottom navigation and theme elements are applied to the activity through
                // its static instance. They add no view to totalBarLayout.
                setTitleBar(baseBean.getTitleBar());
                break;
            case "bottomnavbar":
                setBottomNavBar(baseBean.getRecomNavBar());
                break;
            case "themeBar":
                setThemeBar(baseBean.getThemeBar());
                break;
            case "stationSearch":
                setSearchBar(baseBean.getStationSearch());
                break;
            case "recommendcontent":
                // Marks recommend content as pending. onRefreshChanged sets it back to true when a
                // recommend bar reports.
                loadRecommendCompelete = false;
                List<RecommendBar> recommendList = baseBean.getRecommendList();
                if (recommendList.size() >= recommendNum + 1) {
                    RecommendBar recommendBar = recommendList.get(recommendNum);
                    setRecommendBar(recommendBar, isAdData,ad_type);
                    PrintLog.printError("node","布局recommendBar类型："+recommendBar.getTitle());
                }
                recommendNum++;
                break;
            // Navigation and hot-spot recommendations share setRecommendBar but keep their own
            // counters into separate lists.
            case "navrecombar":
                List<RecommendBar> navbarList = baseBean.getNavrecombarList();
                if (navbarList.size() >= recommendSiteNum + 1) {
                    RecommendBar spotBar = navbarList.get(recommendSiteNum);
                    setRecommendBar(spotBar, isAdData,ad_type);
                    PrintLog.printError("node","布局spotBar类型："+spotBar.getTitle());
                }
                recommendSiteNum++;
                break;
            case "hotspotbar":
                List<RecommendBar> spotList = baseBean.getHotspotbarList();
                if (spotList.size() >= spotNum + 1) {
                    RecommendBar spotBar = spotList.get(spotNum);
                    setRecommendBar(spotBar, isAdData,ad_type);
                    PrintLog.printError("node","布局spotBar类型："+spotBar.getTitle());
                }
                spotNum++;
                break;
            case "adBar":
                PrintLog.printError("node","布局adBar");
                List<ADBar> adBarList = baseBean.getAdBarList();
                if(adBarList.size()>=adBarNum+1) {
                    ADBar bar = adBarList.get(adBarNum);
                    // The style of each multi-ad bar becomes the ad_type passed to every later
                    // recommend, circle, civilization and layout bar, until the next adBar
                    // element. Before any adBar the value is "1".
                    ad_type = bar.getStyle();
                    bar.setSingleAd(false);
                    setAdBar(bar,isAdData);
                }
                adBarNum++;
                break;
            case "circlerecommendcontent":
                // A single bean rather than a list, so repeated elements of this type render the
                // same content again.
                RecommendBar recommendBar = baseBean.getCircleRecommendContent();
                PrintLog.printError("node","布局circlerecommendBar类型："+recommendBar.getTitle());
                setCircleRecommendBar(recommendBar, isAdData,ad_type);
                break;
            case "singleAdBar":
                PrintLog.printError("node","布局单个adBar");
                List<ADBar> singleAdBarList = baseBean.getSingleAdBarList();
                if(singleAdBarList.size()>=singleAdBarNum+1) {
                    ADBar bar = singleAdBarList.get(singleAdBarNum);
                    // Single-ad bars are flagged before setAdBar, which uses the flag to pick the
                    // shorter height and to leave ad_type unchanged.
                    bar.setSingleAd(true);
                    setAdBar(bar,isAdData);
                }
                singleAdBarNum++;
                break;
            case "announcementBar":
                loadAnnunceCompelete = false;
                List<AnnouncementBar> announcementBarList = baseBean.getAnnouncementBarList();
                if(announcementBarList.size()>=announceNum+1) {
                    AnnouncementBar noticeBar = announcementBarList.get(announceNum);
                    setAnnounceBar(noticeBar,isAdData);
                }
                announceNum++;
                break;
            case "linkagebar":
                LinkageBar linkageBar = baseBean.getLinkageBar();
                // A linkage bar is added only when its position is non-empty.
                if(linkageBar!=null && !CommonUtils.isEmpty(linkageBar.getPosition())) {
                    setLinkageBar(linkageBar,isAdData);
                }
                break;
            case "layoutBar":
                List<LayoutBar> layoutBarList = baseBean.getLayoutBarList();
                if (layoutBarList.size() >= layoutNum + 1) {
                    setLayoutBar(layoutBarList.get(layoutNum));
                }
                layoutNum++;
                break;
            case "gridPagingBar":
                List<GridPagingBarBean> gridPagingBarBeans =  baseBean.getGridPagingBarList();
                // One gridPagingBar element renders every bean in the grid list, so a second such
                // element adds the whole list again.
                for(GridPagingBarBean gridPagingBarBean :gridPagingBarBeans){
                    setGridPageBar(gridPagingBarBean);
                }
                break;
            case "civilizationactivityrecommend":
                // Same as the circle case: one bean, passed the current ad_type, with its title
                // logged before the view is built.
                RecommendBar civilizationrecommend = baseBean.getCivilizationRecommend();
                PrintLog.printError("node","civilizationRecommend类型："+civilizationrecommend.getTitle());
                setCivilizRecommendBar(civilizationrecommend, isAdData,ad_type);
                break;

        }
    }

    /**
     * Adds a full-width, wrap-content civilization recommendation view that reports through
     * homePageCompeleteBack, followed by its spacer.
     */
    private void setCivilizRecommendBar(RecommendBar bar, Boolean isAdData, String style) {
        IndexCivilizationRecommendView indexRecommendBar = new IndexCivilizationRecommendView(mActivity, bar, homePageCompeleteBack, isAdData, style);
        LinearLayout.LayoutParams pamars = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        totalBarLayout.addView(indexRecommendBar, pamars);
        addButtomView(bar.getBottomMargin());
    }

    /**
     * @param bar 设置底部导航条
     */
    private void setBottomNavBar(RecomNavBar bar) {
        // Delegates to the activity held in its static field, which must be non-null when the
        // layout is parsed.
        HomePageActivity.homePageActivityInstance.setBottomBar(bar);
    }

    /**
     * @param ThemeBar 设置主题
     */
    private void setThemeBar(ThemeBar ThemeBar) {
        HomePageActivity.homePageActivityInstance.setThemeBar(ThemeBar);
    }


    /**
     * @param titleBar 设置标题
     */
    private void setTitleBar(TitleBar titleBar) {
        HomePageActivity.homePageActivityInstance.setTitleBar(titleBar);
    }

    /**
     * @param bar 设置搜索
     */
    private void setSearchBar(SearchBar bar) {
        // The search bar uses default layout params and is followed by its spacer.
        IndexSearchBar indexSearchBar = new IndexSearchBar(mActivity, bar);
        totalBarLayout.addView(indexSearchBar);
        addButtomView(bar.getBottomMargin());
    }
    /**
     * @param bar 设置广告
     */
    private void setAdBar(ADBar bar, Boolean isAdData) {
        // Marks ad data as pending until onAdsBarReady fires. Any exception is logged, and then no
        // view and no spacer are added for this bar.
        try {
            loadADDataCompelete = false;
            final WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            IndexAdsBar indexAdsBar = new IndexAdsBar(mActivity, bar, homePageCompeleteBack, isAdData);
            int height;
            // The height comes from the screen width. A single ad uses width / 4.43, for example
            // 1080 px gives 243. A multi-ad bar uses width / 2.16, for example 1080 px gives 500,
            // and saves its style under list_ad_style.
            if (bar.getSingleAd()) {
                height = (int) (wm.getDefaultDisplay().getWidth() / 4.43);
            } else {
                height = (int) (wm.getDefaultDisplay().getWidth() / 2.16);
                ad_type = bar.getStyle();
                SharedPreUtils.setStringToPre(mActivity, "list_ad_style", ad_type);
            }
            PrintLog.printError("HomePageActivity:",bar.getWidthheight()+"indexAdsBar的高度:" + height +"==ad_type=="+ad_type);
            LinearLayout.LayoutParams pamars = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            // A bar with no ads yet starts hidden. onAdsBarReady makes it visible once online data
            // arrives.
            if (indexAdsBar.getDataSourceAdList() == null || indexAdsBar.getDataSourceAdList().size() == 0) {
                indexAdsBar.setVisibility(View.GONE);
            } else {
                indexAdsBar.setVisibility(View.VISIBLE);
            }
            totalBarLayout.addView(indexAdsBar, pamars);
            // Kept so refreshBarData can ask every ad bar to reload.
            indexAdsBarList.add(indexAdsBar);
            addButtomView(bar.getBottomMargin());
        } catch (Exception e) {
            e.printStackTrace();
            PrintLog.printError(TAG,"setAdBar失败：" + e);
        }
    }

    /**
     * @param bar 设置公告
     */
    private void setAnnounceBar(AnnouncementBar bar, Boolean isAdData) {
        // The spacer is added outside the try, so it appears even if the announcement view cannot
        // be built.
        loadAnnunceCompelete = false;
        try {
            IndexAnnScrollTextViewBar noticeBar = new IndexAnnScrollTextViewBar(mActivity, bar, homePageCompeleteBack, isAdData);
            totalBarLayout.addView(noticeBar);
            indexAnnunceBarList.add(noticeBar);
        } catch (Exception e) {
            e.printStackTrace();
            PrintLog.printError(TAG,"setAnnounceBar失败：" + e);
        }
        addButtomView(bar.getBottomMargin());
    }
    /**
     * @param bar 设置联动条
     */
    private void setLinkageBar(LinkageBar bar, Boolean isAdData) {
        loadAnnunceCompelete = false;
        try {
            // Sized like a single ad at width / 4.43. It reports through onLinkageViewReady, which
            // does not touch the announcement flag set just above.
            linkageView = new LinkageView(mActivity, isAdData, homePageCompeleteBack);
            final WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            int height  = (int) (wm.getDefaultDisplay().getWidth() / 4.43);
            LinearLayout.LayoutParams pamars = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            totalBarLayout.addView(linkageView, pamars);
        } catch (Exception e) {
            PrintLog.printError(TAG,"setLinkageBar失败：" + e.getMessage());
        }
        addButtomView(bar.getBottomMargin());
    }

    /***
     * @param bar         设置推荐内容
     * @param isLoadFile  是否是加载文件
     * @param adbar_style 广告样式
     */
    private void setRecommendBar(RecommendBar bar, Boolean isLoadFile, String adbar_style) {
        // Adds a full-width, wrap-content recommend bar and registers it for refreshBarData. The
        // spacer is added even if construction fails.
        loadRecommendCompelete = false;
        try {
            IndexRecommendBar indexRecommendBar = new IndexRecommendBar(mActivity, bar, homePageCompeleteBack, isLoadFile, adbar_style);
            LinearLayout.LayoutParams pamars = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            totalBarLayout.addView(indexRecommendBar, pamars);
            indexRecommendBarList.add(indexRecommendBar);
        } catch (Exception e) {
            PrintLog.printError(TAG,"setRecommendBar失败：" + e);
        }
        addButtomView(bar.getBottomMargin());
    }

    /***
     * @param bar         设置圈子推荐内容
     * @param isLoadFile  是否是加载文件
     * @param adbar_style 广告样式
     */

    private void setCircleRecommendBar(RecommendBar bar, Boolean isLoadFile, String adbar_style) {
        // Unlike setRecommendBar, nothing catches a failure here, so an exception reaches the loop
        // in parseXmlAndNode and clears the cache.
        IndexCicleRecommendBar indexRecommendBar = new IndexCicleRecommendBar(mActivity, bar, homePageCompeleteBack, isLoadFile, adbar_style);
        LinearLayout.LayoutParams pamars = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        totalBarLayout.addView(indexRecommendBar, pamars);
        addButtomView(bar.getBottomMargin());
    }



    /**
     * @param layoutBar 设置列表
     */
    private void setLayoutBar(LayoutBar layoutBar) {
        // The list layout receives the ad_type in effect when its element is reached.
        IndexLayoutBar indexLayoutBar = new IndexLayoutBar(mActivity, layoutBar, ad_type);
        LinearLayout.LayoutParams pamars = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        totalBarLayout.addView(indexLayoutBar, pamars);
        addButtomView(layoutBar.getBottomMargin());
    }

    /**
     * @param gridPagingBar 设置九宫格样式
     */
    private void setGridPageBar(GridPagingBarBean gridPagingBar) {
        // Each grid bean gets its own view and spacer.
        GridPagingBar indexLayoutBar = new GridPagingBar(mActivity, gridPagingBar);
        LinearLayout.LayoutParams pamars = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        totalBarLayout.addView(indexLayoutBar, pamars);
        addButtomView(gridPagingBar.getBottomMargin());
    }


    /**
     * 绘制bottomMargin,主要添加区分模块，避免模块之间没有内边距，连到一块，看不出区别。
     * 如果bottomMargin 含有"-"时候，就不增加模块
     *
     * @param bottomMargin
     */

    private void addButtomView(String bottomMargin) {
        // Null or empty margins add nothing, and so does any value containing "-". Otherwise the
        // value is parsed as whole dp and converted to pixels for a grey spacer. A value like "10"
        // gives a 10 dp strip. A value like "10dp" fails parsing, is logged and adds nothing.
        if(bottomMargin==null || "".equals(bottomMargin)){
            return;
        }
        try {
            if (!bottomMargin.contains("-")) {
                LinearLayout linearLayout = new LinearLayout(mActivity);
                linearLayout.setBackgroundColor(Color.parseColor("#efeff4"));
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The height is then replaced by the
                // converted margin.
                LinearLayout.LayoutParams pamars = new LinearLayout.LayoutParams(-1, -2);
                pamars.height = CommonUtils.dip2px(mActivity, Integer.parseInt(bottomMargin));
                totalBarLayout.addView(linearLayout, pamars);
                PrintLog.printDebug(TAG,"--添加bottomMargin成功--");
            }
        } catch (Exception e) {
            PrintLog.printError(TAG,"addButtomView失败：" + e);
        }
    }


    /**
     * 因为每个xml的模块的数据来源分布在网络上面	，是异步加载的，
     * 应该等待所有的数据来源的都返回，才移除加载动画。
     */
    private void isRemoveLoadView() {
        // Hides the loading view at once. The refresh is completed only when every recommend item
        // has reported online data and both pending flags are clear. Example: with three recommend
        // items and two online reports, the refresh state is kept.
        mActivity.showLoadingView(false);
        Boolean canHide = false;//默认没有匹配到
        if (baseBean.getRecommendList() != null) {
            if (recommendCompeleteNum == baseBean.getRecommendList().size()) {//如果标题的都加载完成了
                canHide = true;
            }
        }
        int size = 0;
        if (baseBean.getAdBarList() != null) {
            size = baseBean.getAdBarList().size();
        }
        if (baseBean.getSingleAdBarList() != null)
            size += baseBean.getSingleAdBarList().size();
        if (size <= recommendAdNum) {

        }
        if (loadAnnunceCompelete && loadRecommendCompelete && canHide) {
            PrintLog.printError(TAG,  "加载完成 刷新成功。。。");
            pullToRefreshScrollView.setVisibility(View.VISIBLE);
            pullToRefreshScrollView.smoothScrollTo(0, 0);
            pullToRefreshScrollView.onRefreshComplete();
        }
    }


    /**
     * 首页初始化错误，错误次数大于2,加载错误
     */
    private IndexViewListener homePageCompeleteBack = new IndexViewListener() {
        @Override
        public void onAdsBarReady(IndexAdsBar view, Boolean isLoadFile, Boolean isOnlineResources) {
            loadErrorNum = 0;
            //当前广告布局的数据请求完成
            loadADDataCompelete = true;
            if (isOnlineResources) {

                recommendAdNum++;
            }
            if (isLoadFile) {
                totalBarLayout.removeView(view);
            } else {

                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnnunceBarReady(IndexAnnunceBar view, Boolean isLoadFile) {
            // Both announcement callbacks clear the pending flag and remove views that report
            // cached data.
            loadErrorNum = 0;
            loadAnnunceCompelete = true;
            if (isLoadFile) {
                totalBarLayout.removeView(view);
            }
        }

        @Override
        public void onAnnScrollBarReady(IndexAnnScrollTextViewBar view, Boolean isLoadFile, Boolean isOnLine) {
            loadErrorNum = 0;
            loadAnnunceCompelete = true;
            if (isLoadFile) {
                totalBarLayout.removeView(view);
            }
        }

        @Override
        public void onRefreshChanged(Boolean isOnline) {
            // Called by recommend bars. Only online reports are counted, and isRemoveLoadView
            // compares that count with the recommend list size.
            loadErrorNum = 0;
            loadRecommendCompelete = true;
            if (isOnline) {
                recommendCompeleteNum++;
            }
            PrintLog.printInfor(TAG, "recommendCompeleteNum:" + recommendCompeleteNum);
        }

        @Override
        public void onInitialized() {
            // A single failure is tolerated; only the third consecutive one (count above 2) shows
            // the error state.
            loadErrorNum++;
            if (loadErrorNum > 2) {
                pullToRefreshScrollView.onRefreshNetError();
            }
        }

        @Override
        public void onLinkageViewReady(LinkageView view, Boolean isLoadFile, Boolean isOnlineResources) {
            // Clears the error count and removes a linkage view built from cached data. No pending
            // flag is changed.
            loadErrorNum = 0;

            if (isLoadFile) {
                totalBarLayout.removeView(view);
            }
        }
    };



    /**
     * 离线的时候删除所有的广告内容的布局，然后进行布局
     */
    private void refreshBarData(){
        //当网络没有返回值，都是读取离线数据，要删除对应的view，重新添加
        if (indexAdsBarList != null && indexAdsBarList.size() > 0) {
            // Each pending flag is set false before the matching bars reload. Their ready
            // callbacks set it back to true.
            loadADDataCompelete = false;

            for (IndexAdsBar view : indexAdsBarList) {
                view.refreshData();
            }
        }
        if (indexAnnunceBarList != null && indexAnnunceBarList.size() > 0) {
            loadAnnunceCompelete = false;
            for (IndexAnnScrollTextViewBar view : indexAnnunceBarList) {
                view.refreshData();
            }
        }
        if (indexRecommendBarList != null && indexRecommendBarList.size() > 0) {
            loadRecommendCompelete = false;
            for (IndexRecommendBar view : indexRecommendBarList) {
                view.refreshData();
            }
        }

    }


    /**
     * 测试版到期
     */
    private void testPeriodEnd(){
        // Hides the loading view and shows a dialog. Both its button and the back key exit the
        // whole app through AppManager. onKey returns false, so the key event is not consumed.
        mActivity.showLoadingView(false,totalLinearLayout);
        TextView textView = new TextView(mActivity);
        textView.setText("测试版已过期，无法使用");
        textView.setPadding(10, 30, 10, 10);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        CommonUtils.getBuilder(mActivity).setView(textView)
                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppManager.getAppManager();
                        AppManager.AppExit(mActivity);
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN
                                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            AppManager.getAppManager();
                            AppManager.AppExit(mActivity);
                        }
                        return false;
                    }
                }).show();
    }

    /**
     * app已暂停服务
     */
    private void appHasStop(){
        // Applies a black theme with a white header and shows the error layout in its app-stopped
        // mode with no retry listener. The scroll view and the title bar are removed, so the page
        // stays blank apart from that message.
        mActivity.showLoadingView(false,totalLinearLayout);
        ThemeBar themeBar = new ThemeBar();
        themeBar.setThemeColor("#000000");
        themeBar.setHeaderColor("#ffffff");
        HomePageActivity.homePageActivityInstance.setThemeBar(themeBar);
        NetErrorLayout channelNetErrorLayout = new NetErrorLayout(mActivity, null);
        channelNetErrorLayout.setAPPStop();
        pullToRefreshScrollView.setVisibility(View.GONE);
        totalLinearLayout.addView(channelNetErrorLayout);
        HomePageActivity.homePageActivityInstance.removeTitleBar();
    }

    private void checkUpdateBeanException(){
        // Used when the response carries no usable layout. A cached layout is rebuilt in online
        // mode (true), unlike systemError which rebuilds in offline mode. Otherwise a retry page
        // is shown, and its retry uses the loading dialog instead of the loading view.
        mActivity.showLoadingView(false,totalLinearLayout);
        pullToRefreshScrollView.onRefreshNoNet();
        if (mDataSource.getCacheData() != null && !"".equals(mDataSource.getCacheData())) {
            parseXmlAndNode(true);
        } else {
            NetErrorLayout channelNetErrorLayout = new NetErrorLayout(mActivity, new RefreshListener() {
                @Override
                public void refresh() {
                    mActivity.showLoadingDialog(true);
                    mDataSource.load(myLoadListCallBack);
                }
            });
            pullToRefreshScrollView.setVisibility(View.GONE);
            totalLinearLayout.addView(channelNetErrorLayout);
        }
    }

    /**
     * 键盘的回调事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled, and it returns true after showing the exit prompt. Other
        // keys return false so the caller can process them.
        boolean handled=false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(mActivity)
                    .setTitle("提示")
                    .setMessage("确定退出" + (String) getResources().getText(R.string.app_name))
                    .setPositiveButton("确认退出",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Before leaving, the app stops listening for network changes
                                    // and brings the home screen forward. With a pending patch it
                                    // exits through AppManager. Otherwise it clears the static
                                    // activity reference and finishes only this activity.
                                    AppContext.getInstance().unRegisterNetReceiver();
                                    Intent home = new Intent(Intent.ACTION_MAIN);
                                    home.addCategory(Intent.CATEGORY_HOME);
                                    home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(home);
                                    if (AppContext.getInstance() != null && AppContext.getInstance().isHasPatch()) {
                                        PrintLog.printError(TAG, "有最新安装包 退出安装包");
                                        AppContext.getInstance().setHasPatch(false);
                                        AppManager.getAppManager();
                                        AppManager.AppExit(HomePageActivity.homePageActivityInstance);
                                    } else {
                                        HomePageActivity.homePageActivityInstance=null;
                                        mActivity.finish();
                                    }
                                }
                            })
                    .setNegativeButton("继续使用",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
            handled=true;
        }
        return handled;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume with a linkage item on screen reports one exposure for that item's id.
        // Resuming several times counts several exposures.
        if(linkageView!=null && linkageView.getCurrentBean()!=null) {
            PrintLog.printDebug(TAG, "----执行onResume---添加的曝光量-");
            LinkageView.addStaticCount(linkageView.getCurrentBean().getLinkageId(), "1");
        }
    }
}
