/*
 * Shows a component's list of live broadcast items, with an optional horizontal channel bar and an
 * optional ad header above the list. On its first view creation it binds views, wires the
 * pull-to-refresh list and the channel bar, then starts two requests. Component info arrives in
 * loadDataSuccess, which sets the title, the share button, the view-count display and the ad bar.
 * The channel list is handled by an inline callback that picks a channel and asks the list model
 * for its items, which loadListSuccess then shows. A failed load shows a retry layout that reruns
 * initData.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ADBar;
import com.ixtalor.qingkcloud.bean.CompenInfo;
import com.ixtalor.qingkcloud.bean.LiveBroadBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.general.basefragement.BaseFragment;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.listener.LoadCallback;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.general.listener.ItemClickListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.circle.model.ComponentModel;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAdsBar;
import com.ixtalor.qingkcloud.general.baseadpater.ChannelRecylerAdapter;
import com.ixtalor.qingkcloud.mvc.livebroadcast.adapter.LiveBroAdapter;
import com.ixtalor.qingkcloud.mvc.livebroadcast.model.ListDataModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Title: LiveBroadListFragment</p>
 * Description:现场转播的Fragement
 */
public class LiveBroadListFragment extends BaseFragment implements LoadCallback,DataLoadCallback,ItemClickListener {

    /**
     * Static handle to whichever instance last created its view; every onCreateView call reassigns
     * it.
     */
    public static LiveBroadListFragment broaInstance;
    @BindView(R.id.type_listView)
    RecyclerView recyclerView;

    @BindView(R.id.fengexian)
    View lineView;
    private ChannelRecylerAdapter recyclerAdapter;
    @BindView(R.id.liveBroList_listView)
    ListView listView;
    private LiveBroAdapter listAdapter;
    @BindView(R.id.liveBroList_xRefreshView)
    XRefreshView xRefreshView;
    @BindView(R.id.liveBro_zanWuLayout)
    LinearLayout zanWuLayout;
    private HomePageActivity mActivity;
    @BindView(R.id.liveBroList_parentView)
    RelativeLayout parentView;
    /**
     * Holds the channels shown in the bar, and the bar's adapter is given this same list, so
     * onItemClick can map a tap position back to a channel.
     */
    private List<ProgramTypeBean> channelList=new ArrayList<>();
    private ViewGroup root;
    private NetErrorLayout errorLayout;

    @BindView(R.id.live_broChannel)
    RelativeLayout liveBroChannel;

    private ListDataModel listDataModel;
    private ComponentModel componentModel;
    private CompenInfo componentInfo;

    /**
     * Passed to every model request; stays null when the no-argument constructor is used.
     */
    private String componentId;
    private TextView toolBarTitle;

    public String getComponentId() {
        return componentId;
    }

    public LiveBroadListFragment(){

    }
    /**
     * Arguments are held in fields rather than a Bundle, and the lint check for such constructors
     * is suppressed. toolBarTitle may be null, and loadDataSuccess checks it before writing.
     */
    @SuppressLint("ValidFragment")
    public LiveBroadListFragment(String componentId, TextView toolBarTitle){
        this.componentId=componentId;
        this.toolBarTitle=toolBarTitle;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the host is a HomePageActivity; the share button and
        // the share action depend on that type.
        mActivity = (HomePageActivity) activity;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // The inflated root is kept across view recreation, so initView and initData run only once
        // per instance. When the root is reused it is first removed from its old parent, because a
        // view can have only one parent; removeAllViews also clears any siblings in that parent.
        if(root==null) {
            root = (ViewGroup) inflater.inflate(R.layout.livebroad_list_layout, container, false);
            ButterKnife.bind(this, root);
            initView();
            initData();
        }else {
            if (root.getParent()!=null){
                ((ViewGroup) root.getParent()).removeAllViews();
            }
        }
        broaInstance=LiveBroadListFragment.this;
        // Binding again on every pass points the bound fields at the views inside the cached root.
        ButterKnife.bind(this,root);
        return root;
    }




    /**
     * Stays null until component info asks for an ad bar; pull-down refresh and loadDataSuccess
     * only refresh it once it exists.
     */
    private IndexAdsBar indexAdsBar;

    /**
     * 初始化界面
     */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // Horizontal orientation lays the channels out as a single scrollable row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerAdapter = new ChannelRecylerAdapter(mActivity);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setMyItemClickListener(LiveBroadListFragment.this);
        CommonUtils.setXrefreshViewBasicProperty(xRefreshView,true,true);
        // listDataModel is set by the time these callbacks run, because initData creates it right
        // after initView and before any gesture can arrive.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                listDataModel.refreshDate();
                if (indexAdsBar!=null){
                    indexAdsBar.refreshData();
                }
            }
            @Override
            public void onLoadMore(boolean isSilence) {
                //上拉加载
                listDataModel.loadMoreData();
            }
        });
        listAdapter = new LiveBroAdapter(mActivity);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Once the ad header is added, the ListView wraps the adapter and
                // getItemAtPosition applies the header offset, so a row position still maps to the
                // right bean.
                LiveBroadBean liveBroadBean = (LiveBroadBean) parent.getItemAtPosition(position);
                //点击直播直接跳转
                try {
                    String style = "newsPicList";
                    // If changeToPage throws UnsupportedEncodingException, the error is only
                    // printed and the tap does nothing more.
                    CommonUtils.changeToPage(mActivity, liveBroadBean, style);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        componentModel = new ComponentModel(mActivity,this);
        // The fragment is passed as the callback, and the CompenInfo reply is read in
        // loadDataSuccess.
        componentModel.getCompenInfo(componentId);

        listDataModel=new ListDataModel(mActivity,this);
        // Channels are handled by this inline callback, which always follows up with a getListData
        // request for a single channel.
        listDataModel.getChannelList(componentId, "11", new LoadCallback() {
            @Override
            public void loadFail() {

            }

            @Override
            public void loadListSuccess(List data, int pageSize, int isOnlyRefresh) {
                // With zero or one channel the bar is hidden: an empty list sends the type id
                // "-1", and a single channel sends its own id. With three channels, the bar shows
                // all three, the first one is focused, and its items are loaded.
                if (data.size()<=1){
                    //频道没有<=1个
                    liveBroChannel.setVisibility(View.GONE);
                    if (data.isEmpty()) {
                        listDataModel.getListData("-1",componentId);
                    } else {
                        ProgramTypeBean tBean = (ProgramTypeBean) data.get(0);
                        listDataModel.getListData(tBean.getProgramTypeId(),componentId);
                    }
                }else {
                    channelList=data;
                    liveBroChannel.setVisibility(View.VISIBLE);
                    recyclerAdapter.setDataList(channelList);
                    recyclerAdapter.setForcused(0);
                    recyclerAdapter.notifyDataSetChanged();
                    ProgramTypeBean bean= (ProgramTypeBean) data.get(0);
                    listDataModel.getListData(bean.getProgramTypeId(),componentId);
                }
            }

            @Override
            public void loadDetailSuccess(Object data) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void loadDataError(Boolean isOnlyRefresh) {

    }

    /**
     * Starts true and becomes false once the ad header has been added; the value it holds at that
     * moment is passed to the IndexAdsBar constructor.
     */
    private boolean loadAdData=true;

    @Override
    public void loadDataSuccess(List data, int type) {
        // Only the first element is read; a null or empty list leaves the title, share button and
        // ads untouched.
        if (data != null && !data.isEmpty()) {
            componentInfo = (CompenInfo) data.get(0);
            if (componentInfo!=null&& !CommonUtils.isEmpty(componentInfo.getPlatformUrl())){
                setShareUrl(componentInfo);
            }
            if (componentInfo!=null&&"1".equals(componentInfo.getShowPv())) {
                // The list is redrawn only if its rows have not yet drawn view counts, so a
                // repeated info reply does not force an extra refresh.
                if (listAdapter!=null) {
                    listAdapter.setShowPv(true);
                    boolean isHasShow = listAdapter.isHasShowPv();//是否显示过浏览次数
                    if(!isHasShow){
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }
            // The title uses the component name when there is one and a fixed fallback otherwise;
            // both writes skip a null toolBarTitle.
            if (componentInfo!=null&&!CommonUtils.isEmpty(componentInfo.getComponentName())) {
                if(toolBarTitle!=null) {
                    toolBarTitle.setText(componentInfo.getComponentName());
                }
            } else {
                if(toolBarTitle!=null) {
                    toolBarTitle.setText("现场直播");
                }
            }

            // An existing ad bar is only refreshed, so showAdView builds the bar just once.
            if("1".equals(componentInfo.getShowAdbar())){
                if (indexAdsBar!=null){
                    indexAdsBar.refreshData();
                }else {
                    showAdView();
                }
            }
        }
    }

    /**
     * Shows the toolbar share button and makes it share the component name plus a fixed suffix,
     * with the platform URL as the link. The info object is captured in the listener, so a later
     * call with new info replaces it.
     */
    private void setShareUrl(final CompenInfo info) {
        mActivity.getToolbarShare().setVisibility(View.VISIBLE);
        mActivity.getToolbarShare().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.shareAction(mActivity,null,info.getComponentName()+"_示例频道","更多精彩，尽在示例频道!",
                        null,info.getPlatformUrl(),"imageText");
            }
        });
    }

    /**
     * The ad style comes from the cached "list_ad_style" preference, or "1" when that is empty.
     * The position is the component id, and "2.16" is the width-to-height ratio also used for the
     * header's height.
     */
    private void showAdView(){
        ADBar bar=new ADBar();
        bar.setPosition(componentId);
        bar.setSingleAd(false);

       /*广告条的样式优先取本地缓存*/
        String showStyle= SharedPreUtils.getPreStringInfo(mActivity, "list_ad_style");
        if (CommonUtils.isEmpty(showStyle)){
            bar.setStyle("1");
        }else{
            bar.setStyle(showStyle);
        }
        bar.setWidthheight("2.16");
        indexAdsBar=new IndexAdsBar(mActivity, bar, null, loadAdData, new IndexAdsBar.ListCallBack() {
            @Override
            public void callBack(IndexAdsBar indexAdsBar) {
                // The header is added at most once, and only when the bar has ads; an empty ad
                // list adds nothing and leaves loadAdData true.
                if (listView.getHeaderViewsCount()<=0) {
                    if (null==indexAdsBar.adsList||indexAdsBar.adsList.size()<=0){

                    }else {
                        // The height follows the 2.16 ratio: a screen 1080 px wide gives 1080 /
                        // 2.16 = 500 px.
                        int height = (int) (CommonUtils.getScreenWidth(mActivity)/2.16);
                        ListView.LayoutParams layoutParams = new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT,height);
                        indexAdsBar.setLayoutParams(layoutParams);
                        listView.addHeaderView(indexAdsBar);
                        // The separator line appears only together with the ad header.
                        lineView.setVisibility(View.VISIBLE);
                        loadAdData=false;
                    }
                }
            }
        });
    }


    @Override
    public void onItemClick(View view, int position) {
        // Ignores taps that come before any multi-channel list arrives; position must be a valid
        // index into channelList.
        if (!channelList.isEmpty()) {
            ProgramTypeBean pBean = channelList.get(position);
            // Moves the highlight to the tapped channel, then reloads the list using that
            // channel's type id.
            recyclerAdapter.setForcused(position);
            recyclerAdapter.notifyDataSetChanged();
            listDataModel.getListData(pBean.getProgramTypeId(),componentId);
        }
    }

    /**
     * 重新加载数据以刷新分享地址
     */
    public void resetShareUrl(String componentId) {
        // Reruns initData with the stored componentId, which fetches component info (and with it
        // the share URL) and reloads the channels and the list.
        initData();
    }

    @Override
    public void loadFail() {
        showErrorView();
    }

    @Override
    public void loadListSuccess(List data, int pageSize, int isOnlyRefresh) {
        PrintLog.printDebug(TAG,"--显示分类-- dataType "+isOnlyRefresh);
        // Ends any pull-down refresh animation, whatever the result.
        xRefreshView.stopRefresh();
        if (data.isEmpty()){
            // While the ad header is visible, the empty view is sized to the space below it. Its
            // height is the screen height minus the ad height, the bottom bar height, 80 dp and
            // the status bar height, and it is aligned to the parent's bottom.
            if (indexAdsBar!=null&&indexAdsBar.isShown()) {
                int height = (int) (CommonUtils.getScreenWidth(mActivity) / 2.16);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.height =  CommonUtils.getScreenHeight(mActivity)- height - CommonUtils.getBottomStatusHeight(mActivity) -
                        CommonUtils.dip2px(mActivity,80)-CommonUtils.getStatusBarHeight(mActivity);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                zanWuLayout.setLayoutParams(layoutParams);
            }
            zanWuLayout.setVisibility(View.VISIBLE);
            // An empty list replaces the old rows, and the adapter is notified on this path too.
            listAdapter.setResultList(new ArrayList());
            listAdapter.notifyDataSetChanged();

        }else {
            zanWuLayout.setVisibility(View.GONE);
            listAdapter.setResultList(data);
            // pageSize is the model's getPages(), the server's total count: once every item is
            // shown paging ends, otherwise load-more stays enabled.
            if (data.size()>=pageSize){

                // With 35 rows received against a total of 35, loading is marked complete; with 20
                // of 35, the load-more animation stops and paging stays open.
                xRefreshView.setLoadComplete(true);
            }else {
                xRefreshView.stopLoadMore();
                xRefreshView.setLoadComplete(false);
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDetailSuccess(Object data) {

    }

    /**
     * One error layout is reused. The first failure creates it with a retry that reruns initData
     * and adds it to parentView; later failures just show it again.
     */
    private void showErrorView(){
        if (errorLayout!=null) {
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setShowErrorView(true);
        }else {
            errorLayout = new NetErrorLayout(mActivity, new RefreshListener() {
                @Override
                public void refresh() {
                    initData();
                }
            });
            errorLayout.setVisibility(View.VISIBLE);
            parentView.addView(errorLayout);
        }
    }


}
