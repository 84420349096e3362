/*
 * Shows the image-text list for the component whose id comes from the launch intent, with an
 * optional horizontal channel bar and an optional ad header. initData starts two requests: one for
 * component info, whose CompenInfo arrives in loadDataSuccess and sets the title, share button,
 * page-view flag and ad bar, and one for the channel list. The first channel, or "-1" when there
 * are no channels, is used for the first list request. List pages come back through
 * loadListSuccess, which fills LiveBroAdapter and updates XRefreshView's load-more state. loadFail
 * shows a NetErrorLayout whose retry runs initData again.
 */
package com.ixtalor.qingkcloud.mvc.imagetext;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ADBar;
import com.ixtalor.qingkcloud.bean.CompenInfo;
import com.ixtalor.qingkcloud.bean.LiveBroadBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.general.listener.ItemClickListener;
import com.ixtalor.qingkcloud.general.listener.LoadCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.circle.model.ComponentModel;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAdsBar;
import com.ixtalor.qingkcloud.general.baseadpater.ChannelRecylerAdapter;
import com.ixtalor.qingkcloud.mvc.livebroadcast.adapter.LiveBroAdapter;
import com.ixtalor.qingkcloud.mvc.livebroadcast.model.ListDataModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图文列表页面
 */
public class ImgTextListActivity extends BaseActivity implements LoadCallback,DataLoadCallback,ItemClickListener {
    @BindView(R.id.type_listView)
    RecyclerView recyclerView;
    @BindView(R.id.fengexian)
    View lineView;
    @BindView(R.id.liveBroList_listView)
    ListView listView;
    @BindView(R.id.liveBroList_xRefreshView)
    XRefreshView xRefreshView;
    @BindView(R.id.liveBroList_parentView)
    RelativeLayout parentView;
    @BindView(R.id.liveBro_zanWuLayout)
    LinearLayout zanWuLayout;
    @BindView(R.id.live_broChannel)
    RelativeLayout liveBroChannel;
    private ChannelRecylerAdapter recyclerAdapter;
    private LiveBroAdapter listAdapter;
    private ListDataModel listDataModel;
    private NetErrorLayout errorLayout;
    private String componentId;
    /**
     * Starts empty and is replaced only when two or more channels arrive, so onItemClick ignores
     * taps until then.
     */
    private List<ProgramTypeBean> channelList = new ArrayList<>();
    private ComponentModel componentModel;
    /**
     * Null until loadDataSuccess stores the first result; the title, the share text and link, the
     * page-view flag and the ad flag are all read from it.
     */
    private CompenInfo componentInfo;
    /**
     * Created only by showAdView, which is why onRefresh checks it for null.
     */
    private IndexAdsBar indexAdsBar;
    /**
     * Passed to each new IndexAdsBar and set to false once an ad header has been added, so only
     * bars built later see false.
     */
    private boolean loadAdData = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields above from this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onBeforeSetContentLayout() {
        pageCode = "infolive-list";
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.livebroad_list_layout;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void initView() {
        PrintLog.printDebug(TAG, "加载布局文件开始");
        serachButton.setVisibility(View.VISIBLE);
        // Share clicks go to onClick; the button is made visible by loadDataSuccess when the
        // component has a platform url.
        shareButton.setOnClickListener(this);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        // A horizontal manager makes the channel bar scroll sideways.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerAdapter=new ChannelRecylerAdapter(this);
        recyclerView.setAdapter(recyclerAdapter);
        // Channel taps go to this activity's onItemClick(View, int), not to the ListView listener
        // below.
        recyclerAdapter.setMyItemClickListener(this);

        //列表框及上拉加载控制
        CommonUtils.setXrefreshViewBasicProperty(xRefreshView,true,true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {


            @Override
            public void onRefresh() {
                // The reloaded page arrives in loadListSuccess, which stops the refresh spinner.
                listDataModel.refreshDate();
                if(indexAdsBar!=null){
                    indexAdsBar.refreshData();
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                listDataModel.loadMoreData();
            }
        });
        //列表框
        listAdapter = new LiveBroAdapter(this);
        listView.setAdapter(listAdapter);

        /**
         * 设置页面中的控件监听
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // getItemAtPosition is used instead of indexing listAdapter because, once an ad
                // header is added, ListView wraps the adapter and positions shift by the header
                // count.
                LiveBroadBean bean = (LiveBroadBean) parent.getItemAtPosition(position);
                try {
                    CommonUtils.changeToPage(ImgTextListActivity.this,bean, "newsPicList");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void initData() {
        // componentId keys every later request: component info, channels, list pages and the ad
        // bar position.
        componentId = getIntent().getStringExtra("componentId");
        componentModel=new ComponentModel(this,this);
        componentModel.getCompenInfo(componentId);
        listDataModel=new ListDataModel(this,this);
        // Channel results use this anonymous callback, so they never pass through the activity's
        // own loadListSuccess.
        listDataModel.getChannelList(componentId, "11", new LoadCallback() {
            @Override
            public void loadFail() {

            }

            @Override
            public void loadListSuccess(List resultList, int total, int param) {
                // Example: with 0 channels the bar is hidden and "-1" is requested; with 1 channel
                // the bar is hidden and that channel is requested; with 3 channels the bar is
                // shown and the first channel is requested.
                if(resultList.size()<=1){//不显示分类条
                    PrintLog.printDebug(TAG,"--隐藏分类-");
                    liveBroChannel.setVisibility(View.GONE);
                    if(resultList.isEmpty()){
                        listDataModel.getListData("-1", componentId);
                    }else {
                        ProgramTypeBean programTypeBean = (ProgramTypeBean) resultList.get(0);
                        listDataModel.getListData(programTypeBean.getProgramTypeId(), componentId);
                    }
                }else{//显示分类条
                    PrintLog.printDebug(TAG,"--显示分类-");
                    // channelList is assigned only on this branch, so with one channel or none it
                    // stays empty and onItemClick does nothing.
                    channelList=resultList;
                    liveBroChannel.setVisibility(View.VISIBLE);
                    recyclerAdapter.setDataList(channelList);
                    recyclerAdapter.notifyDataSetChanged();
                    ProgramTypeBean programTypeBean= (ProgramTypeBean) resultList.get(0);
                    listDataModel.getListData(programTypeBean.getProgramTypeId(), componentId);
                }
            }

            @Override
            public void loadDetailSuccess(Object detailObj) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_share:
                // Only the toolbar share id is handled; the share title is the component name plus
                // a fixed suffix, and the link is the platform url.
                shareAction(this,null, componentInfo.getComponentName()+"_示例频道","更多精彩，尽在示例频道!",null,componentInfo.getPlatformUrl(),"imageText");
                break;
        }
    }

    @Override
    public void loadDataError(Boolean requestError) {
        // Component-info errors are only logged, unlike list failures, which show the error view.
        PrintLog.printDebug(TAG,"----获取组件信息异常了-----");
    }

    @Override
    public void loadDataSuccess(List resList, int dataCode) {
        if (resList!=null&&!resList.isEmpty()){
            // Only the first element is used as the component info.
            componentInfo = (CompenInfo) resList.get(0);
            if (componentInfo != null && !CommonUtils.isEmpty(componentInfo.getPlatformUrl())) {
                shareButton.setVisibility(View.VISIBLE);
            }
            if (componentInfo!=null&&"1".equals(componentInfo.getShowPv())&&listAdapter!=null){
                listAdapter.setShowPv(true);
                // The redraw is skipped when the adapter already reports showing page views.
                if(!listAdapter.isHasShowPv()){
                    listAdapter.notifyDataSetChanged();
                }
            }
            if (componentInfo!=null&&!CommonUtils.isEmpty(componentInfo.getComponentName())){
                mCenterTitleView.setText(componentInfo.getComponentName());
            }else {
                // This fixed title is used when the component name is empty.
                mCenterTitleView.setText("现场直播");
            }
            //显示广告栏
            if("1".equals(componentInfo.getShowAdbar())){
                showAdView();
            }
        }
    }

    /**
     * Configures a multi-ad bar positioned by componentId, styled from the "ad_style" extra (or
     * "1" when empty) with a 2.16 width-to-height ratio, and adds it as the list header when its
     * ads load.
     */
    private void showAdView() {
        ADBar adBar = new ADBar();
        adBar.setPosition(componentId);
        adBar.setSingleAd(false);//多条广告
        String ad_style = getIntent().getStringExtra("ad_style");
        if(CommonUtils.isEmpty(ad_style)){
            adBar.setStyle("1");// 默认广告样式
        }else{
            adBar.setStyle(ad_style);
        }
        adBar.setWidthheight("2.16");//宽高比
        indexAdsBar = new IndexAdsBar(this, adBar, null, loadAdData, new IndexAdsBar.ListCallBack() {
            @Override
            public void callBack(IndexAdsBar adsBar) {
                // The header-count check keeps a second header from being added when the callback
                // fires again.
                if(listView.getHeaderViewsCount()<=0){
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    if(adsBar.adsList!=null&&adsBar.adsList.size()>0){
                        // Example: a 1080 px wide screen gives 1080 / 2.16 = 500 px, matching the
                        // "2.16" ratio set on the ADBar.
                        int height = (int) ((double)CommonUtils.getScreenWidth(ImgTextListActivity.this)/2.16);
                        // ListView header children need AbsListView.LayoutParams; other layout
                        // params types do not fit here.
                        adsBar.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
                        listView.addHeaderView(adsBar);
                        lineView.setVisibility(View.VISIBLE);
                        loadAdData = false;
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(View v, int position) {
        // An empty channelList means the bar is hidden, so there is no channel to index.
        if(!channelList.isEmpty()){
            ProgramTypeBean programTypeBean = channelList.get(position);
            // Moves the highlight to the tapped channel before its list is requested.
            recyclerAdapter.setForcused(position);
            recyclerAdapter.notifyDataSetChanged();
            listDataModel.getListData(programTypeBean.getProgramTypeId(), componentId);
        }
    }

    @Override
    public void loadFail() {
        // Any list load failure adds or re-shows the network error overlay.
        showErrorView();
    }

    @Override
    public void loadListSuccess(List resultList, int pageTotal, int param) {
        // Results tagged CHANNEL_DATA are ignored here entirely, including stopping the refresh
        // spinner.
        if(ListDataModel.CHANNEL_DATA != param){
            xRefreshView.stopRefresh();
            if (resultList.isEmpty()){
                int height = (int) ((double)CommonUtils.getScreenWidth(this)/2.16);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.height = CommonUtils.getScreenHeight(this) - height
                        - CommonUtils.getBottomStatusHeight(this)
                        - CommonUtils.dip2px(this, 80)
                        - CommonUtils.getStatusBarHeight(this);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Shows the empty-state layout in place of rows.
                zanWuLayout.setVisibility(View.VISIBLE);
                // An empty list replaces the old rows, and the adapter is notified on this
                // branch.
                listAdapter.setResultList(new ArrayList());
                listAdapter.notifyDataSetChanged();
            }else{
                zanWuLayout.setVisibility(View.GONE);
                listAdapter.setResultList(resultList);
                // Example: with pageTotal 20, a list of 20 marks loading complete and disables
                // load-more, while a list of 10 stops the load-more spinner and leaves more
                // loading allowed.
                if (resultList.size() >= pageTotal) {
                    xRefreshView.setLoadComplete(true);
                } else {
                    xRefreshView.stopLoadMore();
                    xRefreshView.setLoadComplete(false);
                }
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadDetailSuccess(Object detailObj) {

    }

    private void showErrorView() {
        // The first failure creates the overlay and adds it to parentView; later failures reuse
        // the same instance.
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setShowErrorView(true);
        } else {
            errorLayout = new NetErrorLayout(this, new RefreshListener() {
                @Override
                public void refresh() {
                    // Retry reruns initData, which builds both models again and repeats the
                    // component, channel and list requests.
                    initData();
                }
            });
            errorLayout.setVisibility(View.VISIBLE);
            parentView.addView(errorLayout);
        }
    }


}
