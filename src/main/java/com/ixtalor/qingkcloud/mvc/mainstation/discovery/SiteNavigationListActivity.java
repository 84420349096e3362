/*
 * Shows a discovery screen: a horizontal row of category tabs above a pull-to-refresh list of
 * sites for the selected tab. The tab list loads first, from cache when present and then from the
 * network. tabListCallBack then selects the first category, and loadTabData builds a new
 * ListDataSource for it in the dataSource field. Tab clicks, resume, pull-to-refresh and load-more
 * all route replies through callbackFor, which drops list and error replies from a source that is
 * no longer current. refreshOrMore tells the error handler which indicator to stop. Tapping a site
 * opens the "mainAppInfoPage" component.
 */
package com.ixtalor.qingkcloud.mvc.mainstation.discovery;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Category;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.listener.ItemClickListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.mainstation.discovery.adapter.SiteNavigetionAdapter;
import com.ixtalor.qingkcloud.mvc.mainstation.discovery.adapter.SiteTabAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 发现导航列表页面
 */
public class SiteNavigationListActivity extends BaseActivity{

    private static final String TAGS = "SiteNavigationListActivity";
    @BindView(R.id.site_tabRecyclerView)
    RecyclerView tabRecyclerView;   //分类tab

    @BindView(R.id.site_listView)
    ListView siteListView;
    @BindView(R.id.site_xRefreshview)
    XRefreshView siteXRefreshview;   //下拉刷新


    @BindView(R.id.site_noContent)
    LinearLayout siteNoContent;  //没有内容

    @BindView(R.id.site_parentView)
    RelativeLayout siteParentView;

    private SiteTabAdapter tabAdapter;
    /**
     * Read only by dataListCallBack.systemError. The refresh listener sets it to 1 or 2, and the
     * error-view retry sets it to 0.
     */
    private int refreshOrMore=0;   //0表示加载数据,1表示下拉刷新，2表示加载更多
    private SiteNavigetionAdapter listAdapter;
    private NetErrorLayout errorLayout;   //网络异常时
    /**
     * Stays null until a tab list arrives or a tab is clicked; onResume uses its emptiness to
     * choose between a full reload and a refresh.
     */
    private String currentTab;   //当前选中的标签
    /**
     * Replaced on every loadTabData call; callbackFor compares against this field by identity, so
     * only the newest source's replies are applied.
     */
    private ListDataSource<Category> dataSource;  //当前标签下的内容列表
    private ResultCallback<Category> tabListCallBack=new ResultCallback<Category>() {
        @Override
        public void loadList(List<Category> list) {
            if(!list.isEmpty()){   //展示tab
                siteNoContent.setVisibility(View.GONE);
                // With exactly one category there is nothing to switch between, so the tab bar is
                // hidden but its content still loads.
                if(list.size()==1){
                    tabRecyclerView.setVisibility(View.GONE);
                }else{
                    tabRecyclerView.setVisibility(View.VISIBLE);
                }

                tabAdapter.setDataList(list);
                tabAdapter.notifyDataSetChanged();

                siteXRefreshview.setVisibility(View.VISIBLE);
                // Always selects index 0, matching the setForcused(0) made in initView.
                currentTab=list.get(0).getCategoryId();
                loadTabData();   //加载第一个分类下的内容
            }else{    //没有tab
                siteNoContent.setVisibility(View.VISIBLE);
                tabRecyclerView.setVisibility(View.GONE);
                siteXRefreshview.setVisibility(View.GONE);
                // No category means no list request follows, so the loading overlay is hidden
                // here.
                showLoadingView(false);
            }
        }

        @Override
        public void systemError(Request request, String message, Exception e) {
            PrintLog.printDebug(TAGS,"加载tab分类异常");
            showErrorView();
        }

        @Override
        public void loadString(String s) {

        }

        @Override
        public void retLoad(String s) {

        }
    };
    /**
     * Reached only through the callbackFor wrappers, never passed directly to a data source.
     */
    private ResultCallback<Category> dataListCallBack=new ResultCallback<Category>() {
        @Override
        public void loadList(List<Category> list) {
            // Reads the total from dataSource, which is the current field; replies for an
            // earlier tab are dropped by callbackFor before they reach here.
            showDataList(list,dataSource.getTotalCount());
        }

        @Override
        public void systemError(Request request, String message, Exception e) {
            PrintLog.printDebug(TAGS,"加载某一标签下的内容异常");
            // 1 is pull-to-refresh, so only the pull indicator stops; 2 is load-more, so only the
            // footer stops. Any other value is treated as a first load and replaces the screen
            // with the error view.
            if(refreshOrMore==1){
                siteXRefreshview.netErrorStopRefresh();
            }else if(refreshOrMore==2){
                siteXRefreshview.netErrorStopLoad();
            }else{
                showErrorView();
            }
        }

        @Override
        public void loadString(String s) {

        }

        @Override
        public void retLoad(String s) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_site_navigation_list;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView() {
        PrintLog.printDebug(TAGS,"发现导航列表页===加载布局文件开始");
        // The overlay covers siteParentView until showDataList, the empty-tab branch or
        // showErrorView hides it.
        showLoadingView(true,siteParentView);
        // Of the toolbar buttons inherited from BaseActivity, only search is left visible.
        serachButton.setVisibility(View.VISIBLE);
        userInfoButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        feedBackButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);

        CommonUtils.setXrefreshViewBasicProperty(siteXRefreshview,true);
        siteXRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
            @Override
            public void onRefresh() {
                PrintLog.printDebug(TAGS,"下拉刷新列表开始===");
                refreshOrMore=1;
                // dataSource is null until the first tab's content has been requested, so an
                // earlier pull does nothing.
                if(dataSource!=null){
                    dataSource.refreshData(callbackFor(dataSource));
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                PrintLog.printDebug(TAGS,"加载更多数据===");
                refreshOrMore=2;
                if(dataSource!=null){
                    dataSource.loadNextPage(callbackFor(dataSource));
                }
            }
        });

        siteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrintLog.printDebug(TAGS,"跳转到手机台主页");
                // The row comes from listAdapter; its content id is handed to the target page
                // under the key "appInfoId".
                Category site= (Category) parent.getItemAtPosition(position);
                HashMap<String,String> bundle=new HashMap<String, String>();
                bundle.put("appInfoId",site.getContentId());
                RouteHelper.openComponent(SiteNavigationListActivity.this,"mainAppInfoPage",bundle,true);
            }
        });

        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);   //横向的
        tabRecyclerView.setLayoutManager(manager);
        tabAdapter=new SiteTabAdapter(this);
        tabRecyclerView.setAdapter(tabAdapter);
        // The first tab is highlighted before any data arrives, because tabListCallBack always
        // starts on index 0.
        tabAdapter.setForcused(0);   //默认选中的第一个分类
        tabAdapter.setMyItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PrintLog.printDebug(TAGS,"--当前点击的标签---"+position);
                tabAdapter.setForcused(position);
                tabAdapter.notifyDataSetChanged();  //刷新下adapter
                // position indexes the adapter's own data list, so the id always belongs to the
                // tab that was drawn at that spot.
                currentTab= tabAdapter.getDataList().get(position).getCategoryId();  //当前选中的标签，要加载此标签下的内容
                loadTabData();
            }
        });

        listAdapter=new SiteNavigetionAdapter(this);
        siteListView.setAdapter(listAdapter);
        // ColorDrawable(0) is fully transparent, so pressed rows show no selector highlight.
        siteListView.setSelector(new ColorDrawable(0));

    }


    @Override
    protected void onResume() {
        super.onResume();
        //此处需要根据currentTab进行判断，如果有记录该属性且不为空字符，则需要重新加载此列表的第一页数据
        if(CommonUtils.isEmpty(currentTab)){  //为空时
            loadListDatas();
        }else{
            if(dataSource!=null){
                dataSource.refreshData(callbackFor(dataSource));
            }
        }
    }

    /**
     * 加载tab分类列表
     * */
    private void loadListDatas(){
        PrintLog.printDebug(TAGS,"加载数据开始=== s首先需要加载所有的tab");
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // model and method select the request. The string key given to ListDataSource names its
        // cache entry.
        paramsMap.put("model", "zhuzhansite");
        paramsMap.put("method", "categoryList");
        Type typeCategory = new TypeToken<List<Category>>() {
        }.getType();
        ListDataSource tabDataSource=new ListDataSource("zhuzhansite_categoryList",true,false,paramsMap,this, Category.class,typeCategory);
        // A non-empty cached list is drawn at once and then refreshed. The refresh reply goes
        // through tabListCallBack, which sets the list again and reloads the first tab.
        if(tabDataSource.getDataList()!=null&& !tabDataSource.getDataList().isEmpty()){
            PrintLog.printDebug(TAGS,"有缓存信息 先加载缓存信息--- 然后刷新列表数据");
            tabAdapter.setDataList(tabDataSource.getDataList());
            tabAdapter.notifyDataSetChanged();
            // tabListCallBack is not wrapped by callbackFor, so every tab-list reply is applied.
            tabDataSource.refreshData(tabListCallBack);  //刷新列表
        }else{
            PrintLog.printDebug(TAGS,"--tab-没有缓存信息，直接从网络加载数据");
            tabDataSource.loadNextPage(tabListCallBack);
        }
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected String setTitle() {
        return "发现";
    }

    @Override
    public void initData() {
        loadListDatas();
    }

    /**
     * Builds a fresh source per call, with the category id in the cache key so each tab caches
     * separately. For example, category "7" uses "zhuzhansite_list_7".
     */
    private void loadTabData(){
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("model", "zhuzhansite");
        paramsMap.put("method", "list");
        paramsMap.put("categoryId",currentTab);
        PrintLog.printDebug(TAGS,"tabId:"+currentTab);
        Type typeSiteList=new TypeToken<List<Category>>(){

        }.getType();
        // Assigned before any request starts, so replies still pending for the previous source
        // fail the identity check in callbackFor.
        dataSource=new ListDataSource("zhuzhansite_list_"+currentTab,true,true,paramsMap,this,Category.class,typeSiteList);
        // Cached content is detected by a positive total count, unlike the tab list, which checks
        // the cached list itself.
        if(dataSource.getTotalCount()>0){   //有缓存信息
            PrintLog.printDebug(TAGS,"-列表的--展示缓存列表信息");
            showDataList(dataSource.getDataList(),dataSource.getTotalCount());
            dataSource.refreshData(callbackFor(dataSource));
        }else{   //直接加载服务器的最新数据
            dataSource.loadNextPage(callbackFor(dataSource));
        }
    }

    /**
     * Example: tap tab A and then tab B before A answers. A's reply carries source A, which no
     * longer equals dataSource, so it is dropped. loadString and retLoad are forwarded without
     * this check.
     */
    private ResultCallback<Category> callbackFor(final ListDataSource<Category> source){
        return new ResultCallback<Category>() {
            @Override
            public void loadList(List<Category> list) {
                if(source==dataSource){
                    dataListCallBack.loadList(list);
                }
            }

            @Override
            public void systemError(Request request, String message, Exception e) {
                if(source==dataSource){
                    dataListCallBack.systemError(request,message,e);
                }
            }

            @Override
            public void loadString(String s) {
                dataListCallBack.loadString(s);
            }

            @Override
            public void retLoad(String s) {
                dataListCallBack.retLoad(s);
            }
        };
    }

    private void showDataList(List<Category> dataList,int totalCount){
        // A zero total or an empty list both count as no content for this tab.
        if(totalCount!=0 && !dataList.isEmpty()){      //有数据时
            siteNoContent.setVisibility(View.GONE);
            siteXRefreshview.setVisibility(View.VISIBLE);
            listAdapter.setResultList(dataList);
            listAdapter.notifyDataSetChanged();
            siteXRefreshview.stopRefresh();

            // The load-more footer is enabled while the total exceeds the rows held. For example,
            // with a total of 45 and 20 rows, more pages remain; at 45 rows the load is marked
            // complete.
            if(totalCount>dataList.size()){   //还有更多数据
                siteXRefreshview.stopLoadMore();
                siteXRefreshview.setLoadComplete(false);
            }else{
                siteXRefreshview.setLoadComplete(true);    //没有更多
            }
        }else{
            PrintLog.printDebug(TAGS,"该列表下暂无数据");
            siteNoContent.setVisibility(View.VISIBLE);
            siteXRefreshview.setVisibility(View.GONE);
        }
        // Runs on both branches, so the first-load overlay is hidden whatever the result.
        showLoadingView(false);
    }

    /**
     * 请求异常时显示页面
     * */
    private void showErrorView(){
        showLoadingView(false);
        // The error layout is created once and attached to siteParentView; later errors only make
        // it visible again.
        if(errorLayout==null){
            errorLayout=new NetErrorLayout(this, new RefreshListener() {
                @Override
                public void refresh() {
                    showLoadingView(true,siteParentView);
                    // Resetting to 0 makes a failure during the retry show the full error view
                    // again rather than stopping an indicator.
                    refreshOrMore=0;   //是请求数据
                    // A retry restarts from the tab list, not just the current tab's content.
                    loadListDatas();
                }
            });
            siteParentView.addView(errorLayout);
        }else{   //已经加载过了， 再次出现异常时
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setShowErrorView(true);
        }
        showLoadingView(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout; those view fields are null before
        // this line.
        ButterKnife.bind(this);
    }
}
