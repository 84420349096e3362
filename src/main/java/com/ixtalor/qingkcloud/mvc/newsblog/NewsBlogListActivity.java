/*
 * Shows a component's news channels as a grid and, when a channel is tapped, switches to a paged
 * news list for that channel. initData reads the launch extras, sets up the refresh view and
 * adapter, registers this activity as the ProgramInteface, and builds the news request parameters.
 * setProgramData then loads the channel list through a cached ListDataSource: it shows any cached
 * channels first and refreshes them from the server, with loadCallBack updating the grid. The
 * channelId field is shared state: "-1" means the grid is showing, and any other value means a
 * channel's list is open. The back key and the toolbar arrow both use it to step back to the grid
 * before leaving.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.CompenInfo;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.NewsBlogBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseListActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.newsblog.adapter.ProgramAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class NewsBlogListActivity extends BaseListActivity implements BaseListActivity.ProgramInteface {

    private static final String TAGS = "NewsBlogListActivity";
    private ProgramAdapter adapter;
    /**
     * Sentinel "-1" means no channel is open. A tap on a grid item sets it to that item's id, and
     * back navigation resets it.
     */
    private String channelId = "-1";
    private String componentId;
    private CompenInfo compenInfo;
    /**
     * Holds the channels currently shown. If it is empty, back navigation leaves the activity
     * instead of returning to the grid.
     */
    private List<ProgramTypeBean> dataList = new ArrayList();
    /**
     * True once channels have been shown, from the cache or the server. While it is true, a
     * network failure keeps the current grid instead of adding an error layout.
     */
    private boolean hasProgramCache = false;
    /**
     * Request map for the news list, shared with paramsBean. The item click adds or overwrites
     * "programTypeId" in it.
     */
    private HashMap<String, String> dataMap = new HashMap();
    private String modeType;
    private ListDataSource<ProgramTypeBean> mDataSource;
    private ListParamsBean paramsBean;

    @Override
    protected String setTitle() {
        return "新闻资讯";
    }

    @Override
    protected void onBeforeSetContentLayout() {
        this.pageCode = "information-list";
    }

    @Override
    public void initData() {
        PrintLog.printError(TAGS, "新闻资讯列表页面");
        this.modeType = getIntent().getStringExtra("showType");
        this.componentId = getIntent().getStringExtra("componentId");
        setXrefreshViewBasic();
        setProgramInteface(this);
        getDataList();
    }

    private void getChannelList() {
        PrintLog.printError(TAGS, "获取频道分类列表数据");
        HashMap<String, String> map = new HashMap();
        map.put("model", "programType");
        map.put("method", "list");
        map.put("itemsType", "4");
        setChannelList(map, new TypeToken<List<ProgramTypeBean>>() {
        }.getType(), "newsList", this.paramsBean);
    }

    private void getDataList() {
        PrintLog.printError(TAGS, "获取新闻资讯列表数据，拼装请求参数");
        this.dataMap.put("model", "news");
        this.dataMap.put("method", "list");
        // The component filter is sent only when the launch extra is non-empty, so a missing
        // componentId lists news without that key.
        if (!CommonUtils.isEmpty(this.componentId)) {
            this.dataMap.put("componentId", this.componentId);
        }
        // On first entry channelId is still "-1", so no programTypeId is sent until a channel is
        // chosen.
        if (!"-1".equals(this.channelId)) {
            this.dataMap.put("programTypeId", this.channelId);
        }
        List<String> keyList = new ArrayList();
        keyList.add("firstName_newsTitle");
        keyList.add("thirdName_createTime");
        keyList.add("img_icon");
        Type mType = new TypeToken<List<NewsBlogBean>>() {
        }.getType();
        // paramsBean has to be built before getChannelList, which passes it on, and before any
        // grid tap, which updates its channel id.
        this.paramsBean = new ListParamsBean();
        this.paramsBean.setmType(mType);
        this.paramsBean.setModeType(this.modeType);
        this.paramsBean.setPageType("newsList");
        this.paramsBean.setKeyList(keyList);
        this.paramsBean.setDataMap(this.dataMap);
        this.paramsBean.setChannelId(this.channelId);
        this.paramsBean.setClazz(NewsBlogBean.class);
        getChannelList();
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If there are no channels or none is open, the arrow closes the activity.
                // Otherwise it hides the pager, shows the grid again with the component's name as
                // title, and clears the channel selection.
                if (NewsBlogListActivity.this.dataList.isEmpty() || "-1".equals(NewsBlogListActivity.this.channelId)) {
                    NewsBlogListActivity.this.finish();
                    return;
                }
                NewsBlogListActivity.this.programXRefreshView.setVisibility(0);
                NewsBlogListActivity.this.viewPager.setVisibility(8);
                NewsBlogListActivity.this.mCenterTitleView.setText(NewsBlogListActivity.this.compenInfo.getComponentName());
                NewsBlogListActivity.this.channelId = "-1";
            }
        });
    }

    /**
     * Shared by the first load, pull-to-refresh and load-more, so each response replaces the whole
     * grid contents with tList.
     */
    private ResultCallback<ProgramTypeBean> loadCallBack = new ResultCallback<ProgramTypeBean>() {
        @Override
        public void loadString(String json) {
        }

        @Override
        public void loadList(List<ProgramTypeBean> tList) {
            // The empty-state layout appears only when the response is empty and the source also
            // reports a total of zero.
            if (tList.isEmpty() && NewsBlogListActivity.this.mDataSource.getTotalCount() == 0) {
                NewsBlogListActivity.this.programZanWuLayout.setVisibility(0);
                NewsBlogListActivity.this.programXRefreshView.setVisibility(8);
            } else {
                NewsBlogListActivity.this.programZanWuLayout.setVisibility(8);
                NewsBlogListActivity.this.programXRefreshView.setVisibility(0);
                NewsBlogListActivity.this.dataList = tList;
                NewsBlogListActivity.this.adapter.setResultList(tList);
                NewsBlogListActivity.this.adapter.notifyDataSetChanged();
                NewsBlogListActivity.this.programXRefreshView.stopRefresh();
                // Load-more stays enabled while fewer items are shown than the server total. For
                // example, 20 of 45 keeps it open, and 45 of 45 marks loading complete.
                if (tList.size() < NewsBlogListActivity.this.mDataSource.getTotalCount()) {
                    NewsBlogListActivity.this.programXRefreshView.stopLoadMore();
                    NewsBlogListActivity.this.programXRefreshView.setLoadComplete(false);
                } else {
                    NewsBlogListActivity.this.programXRefreshView.setLoadComplete(true);
                }
                NewsBlogListActivity.this.hasProgramCache = true;
            }
            NewsBlogListActivity.this.showLoadingView(false, NewsBlogListActivity.this.baseListLayout);
        }

        @Override
        public void retLoad(String t) {
        }

        @Override
        public void systemError(Request request, String errorCode, Exception e) {
            NewsBlogListActivity.this.showLoadingView(false, NewsBlogListActivity.this.baseListLayout);
            NewsBlogListActivity.this.programXRefreshView.stopRefresh();
            NewsBlogListActivity.this.programXRefreshView.stopLoadMore();
            // The error layout is added only when nothing is on screen yet. Its retry calls
            // setProgramData again with the stored compenInfo, which rebuilds the data source.
            if (!NewsBlogListActivity.this.hasProgramCache) {
                NetErrorLayout errorLayout = new NetErrorLayout(NewsBlogListActivity.this, new RefreshListener() {
                    @Override
                    public void refresh() {
                        NewsBlogListActivity.this.setProgramData(NewsBlogListActivity.this.compenInfo);
                    }
                });
                if (NewsBlogListActivity.this.baseListLayout != null) {
                    NewsBlogListActivity.this.baseListLayout.addView(errorLayout);
                }
            }
        }
    };

    @Override
    public void setProgramData(CompenInfo compenInfo) {
        this.compenInfo = compenInfo;
        // The channel style picks 2, 3 or 1 grid columns and tells the adapter to match. Any other
        // style leaves the grid's current column count as it is.
        if ("Double".equals(this.compenInfo.getChannelStyle())) {
            this.programGridView.setNumColumns(2);
            // The spacing is 25 design pixels scaled by AutoUtils' per-pixel height factor, so the
            // gap changes with screen height.
            this.programGridView.setVerticalSpacing((int) (25.0f * AutoUtils.getPercentHeight1px()));
            this.adapter.setNumClomns(2);
        } else if ("Three".equals(this.compenInfo.getChannelStyle())) {
            this.programGridView.setNumColumns(3);
            this.programGridView.setVerticalSpacing((int) (25.0f * AutoUtils.getPercentHeight1px()));
            this.adapter.setNumClomns(3);
        } else if ("ImgText".equals(this.compenInfo.getChannelStyle())) {
            this.programGridView.setNumColumns(1);
            this.adapter.setNumClomns(1);
        }
        HashMap<String, String> dataMap = new HashMap();
        dataMap.put("model", "programType");
        dataMap.put("method", "list");
        dataMap.put("itemsType", "4");
        dataMap.put("componentId", this.componentId);
        Type type = new TypeToken<List<ProgramTypeBean>>() {
        }.getType();
        // The cache key joins the request values. With componentId "12" it becomes
        // "programTypelistnewsProgramList412", so each component keeps its own cached channels.
        this.mDataSource = new ListDataSource(dataMap.get("model") + dataMap.get("method") + "newsProgramList" + dataMap.get("itemsType") + this.componentId, true, true, dataMap, this, ProgramTypeBean.class, type);
        // With no cache there is nothing to show yet, so the first page is fetched and
        // loadCallBack fills the grid.
        if (this.mDataSource.getCachedList() == null || this.mDataSource.getCachedList().isEmpty()) {
            this.hasProgramCache = false;
            this.mDataSource.loadNextPage(this.loadCallBack);
            return;
        }
        // Show cached channels first, then refresh from the server
        this.hasProgramCache = true;
        this.dataList = this.mDataSource.getCachedList();
        if (this.dataList.isEmpty()) {
            this.programZanWuLayout.setVisibility(0);
            this.programXRefreshView.setVisibility(8);
        } else {
            this.programZanWuLayout.setVisibility(8);
            this.programXRefreshView.setVisibility(0);
            this.adapter.setResultList(this.dataList);
            this.adapter.notifyDataSetChanged();
            // The load-complete flag follows the same size-versus-total rule as loadCallBack, so
            // the cached grid behaves like a fresh one.
            if (this.dataList.size() < this.mDataSource.getTotalCount()) {
                this.programXRefreshView.setLoadComplete(false);
            } else {
                this.programXRefreshView.setLoadComplete(true);
            }
            showLoadingView(false, this.baseListLayout);
        }
        // Cached channels stay on screen while this refresh runs. loadCallBack then replaces them
        // with the server's list.
        this.mDataSource.refreshData(this.loadCallBack);
    }

    private void setXrefreshViewBasic() {
        this.programXRefreshView.setPullRefreshEnable(true);
        this.programXRefreshView.setPullLoadEnable(true);
        // Automatic refresh and load-more are off, so after setProgramData's first request, data
        // is fetched only by pull gestures.
        this.programXRefreshView.setAutoLoadMore(false);
        this.programXRefreshView.setAutoRefresh(false);
        this.programXRefreshView.setPinnedTime(500);
        this.programXRefreshView.setMoveForHorizontal(false);
        this.programXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                Log.e(NewsBlogListActivity.TAGS, "触发下拉刷新事件  下拉刷新开始");
                // When offline, no request is made, and the header or footer is stopped with the
                // view's network-error state.
                if (CommonUtils.isNetOk(NewsBlogListActivity.this)) {
                    NewsBlogListActivity.this.mDataSource.refreshData(NewsBlogListActivity.this.loadCallBack);
                } else {
                    NewsBlogListActivity.this.programXRefreshView.netErrorStopRefresh();
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Log.e(NewsBlogListActivity.TAGS, "加载更多事件开始");
                if (CommonUtils.isNetOk(NewsBlogListActivity.this)) {
                    NewsBlogListActivity.this.mDataSource.loadNextPage(NewsBlogListActivity.this.loadCallBack);
                } else {
                    NewsBlogListActivity.this.programXRefreshView.netErrorStopLoad();
                }
            }
        });
        // The adapter is created here, during initData, because setProgramData and loadCallBack
        // use it later.
        this.adapter = new ProgramAdapter(this);
        this.programGridView.setAdapter(this.adapter);
        // A transparent selector, color 0, hides the grid's default press highlight.
        this.programGridView.setSelector(new ColorDrawable(0));
        this.programGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProgramTypeBean dataBean = (ProgramTypeBean) parent.getItemAtPosition(position);
                // The chosen channel id goes into channelId, paramsBean and dataMap, so the list
                // page built by setPageList requests that channel's news.
                NewsBlogListActivity.this.channelId = dataBean.getProgramTypeId();
                NewsBlogListActivity.this.paramsBean.setChannelId(NewsBlogListActivity.this.channelId);
                NewsBlogListActivity.this.adView = NewsBlogListActivity.this.compenInfo.getShowAdbar();
                NewsBlogListActivity.this.dataMap.put("programTypeId", NewsBlogListActivity.this.channelId);
                NewsBlogListActivity.this.programXRefreshView.setVisibility(8);
                NewsBlogListActivity.this.programZanWuLayout.setVisibility(8);
                NewsBlogListActivity.this.viewPager.setVisibility(0);
                NewsBlogListActivity.this.mCenterTitleView.setText(dataBean.getItemsName());
                // For the item named "全部" the share title is left unchanged. Every other channel
                // gets "item_component_示例频道".
                if (!"全部".equals(dataBean.getItemsName())) {
                    NewsBlogListActivity.this.shareTitle = dataBean.getItemsName() + "_" + NewsBlogListActivity.this.compenInfo.getComponentName() + "_示例频道";
                }
                NewsBlogListActivity.this.setPageList(new ArrayList(), NewsBlogListActivity.this.paramsBean);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A tap that CommonUtils counts as too fast is consumed and ignored, whatever the key.
        if (CommonUtils.isFastClick()) {
            return true;
        }
        // Back key: leave the channel page first, then the channel grid, then the activity
        if (keyCode == 4) {
            if (this.dataList.isEmpty() || "-1".equals(this.channelId)) {
                if (this.channelGridviewPart.getVisibility() == 0) {
                    hideChannelGridView();
                } else {
                    finish();
                }
            } else {
                // Back from an open channel returns to the grid and resets the title and share
                // title to the component's name.
                this.programXRefreshView.setVisibility(0);
                this.viewPager.setVisibility(8);
                this.channelId = "-1";
                this.mCenterTitleView.setText(this.compenInfo.getComponentName());
                this.shareTitle = this.compenInfo.getComponentName() + "_示例频道";
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
