/*
 * Shows a pageable list of playback videos for one program inside a RelativeLayout, with
 * pull-to-refresh and load-more. loadListData creates a PlayBackModel with this view as its
 * callback, and the model reports each result through loadDataSuccess or loadDataError. Those
 * callbacks update the list, the empty placeholder, the spinners and an optional tab listener.
 * Tapping a row builds a VideoBean, hands it to the host BaseDetailActivity and marks that row as
 * current, while hasCache and totalCount carry state from one load to the next.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.presenter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.LiveBroadPlayBackVideo;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.listener.CheckTabListener;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.livebroadcast.adapter.PlayBackAdapter;
import com.ixtalor.qingkcloud.mvc.livebroadcast.model.PlayBackModel;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class PlayBackPresenter extends RelativeLayout implements DataLoadCallback {
    private static final String LOG_TAG = "PlayBackPresenter";
    private Context context;

    private PlayBackModel model;
    /**
     * Total reported by the last successful load; it is compared with the list size to decide
     * whether more pages remain.
     */
    private int totalCount = 0;
    private String programId;

    @BindView(R.id.chat_listView)
    ListView listView;
    @BindView(R.id.chat_xrefreshview)
    XRefreshView xRefreshview;
    @BindView(R.id.chatList_zanWuLayout)
    LinearLayout listZanWuLayout;

    private PlayBackAdapter adapter;
    /**
     * Becomes true on the first loadDataSuccess, even an empty one, and nothing here resets it; it
     * decides how loadDataError reacts.
     */
    private boolean hasCache = false;

    private DataLoadCallback dataListener;
    private CheckTabListener checkTabListener;

    public int getTotalCount() {
        return totalCount;
    }

    public PlayBackPresenter(Context context, String id, DataLoadCallback listener) {
        super(context);
        this.context = context;
        this.programId = id;
        this.dataListener=listener;
        initView();
    }

    public PlayBackPresenter(Context context,
                          String id, DataLoadCallback listener, CheckTabListener checkTabListener) {
        super(context);
        this.context = context;
        this.programId = id;
        this.dataListener=listener;
        this.checkTabListener=checkTabListener;
        initView();
    }

    public boolean isHasCache() {
        return hasCache;
    }

    private void initView() {
        PrintLog.printDebug(LOG_TAG, "---回放列表--");
        // Inflates with this as root so the ids exist before ButterKnife.bind below looks them up;
        // the bind must come after the inflate.
        LayoutInflater.from(context).inflate(R.layout.livevbroadintrocommentview, this);
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        CommonUtils.setXrefreshViewBasicProperty(xRefreshview, true);
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                refreshListData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                loadMoreListData();
            }
        });
        // A transparent selector removes the pressed-row highlight; the current row is marked
        // through the adapter's current id instead.
        listView.setSelector(new ColorDrawable(0));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are cast to LiveBroadPlayBackVideo, so the adapter must hold only that
                // type.
                LiveBroadPlayBackVideo curVideo = (LiveBroadPlayBackVideo) parent.getItemAtPosition(position);
                VideoBean video = new VideoBean();
                video.setVideoId(curVideo.getVideoId());
                PrintLog.printDebug(LOG_TAG,"==点击播放回放视频==videoId"+curVideo.getVideoId());
                video.setProgramType("modernVideo");
                video.setType("modernVideo");
                video.setVideoName(curVideo.getVideoName());
                video.setFlagImg(curVideo.getModernImg());
                ((BaseDetailActivity) context).loadSelectedVideo(video);
                changeSelectItem(curVideo.getVideoId());
            }
        });
        adapter = new PlayBackAdapter(context);
        listView.setAdapter(adapter);
    }

    public void changeSelectItem(String videoId) {
        if (adapter != null && !CommonUtils.isEmpty(videoId)) {
            adapter.setCurProgramID(videoId);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The model is created once and reused; refreshListData and loadMoreListData report an error
     * until this has run at least once.
     */
    public void loadListData() {
        if (model == null) {
            model = new PlayBackModel(context, this);
        }
        model.loadListData(programId);
    }

    public void refreshListData() {
        if (model != null) {
            model.refreshList();
        } else {
            // Without a model this counts as a failed load, so before any success it reaches the
            // outer listener and hides the tab.
            loadDataError(true);
        }
    }

    public void loadMoreListData() {
        if (model != null) {
            model.loadMoreList();
        } else {
            loadDataError(true);
        }
    }

    @Override
    public void loadDataError(Boolean isError) {
        // Once any page has loaded, an error only stops the refresh and load-more spinners and
        // keeps the existing list and its tab. Before that, the error goes to the outer listener
        // and the tab is hidden.
        if (hasCache) {
            xRefreshview.netErrorStopRefresh();
            xRefreshview.netErrorStopLoad();
        } else {
            if (dataListener != null) {
                dataListener.loadDataError(true);
            }
            if(checkTabListener!=null){
                checkTabListener.isShowTab(false,"tab_playback");
            }
        }

    }

    @Override
    public void loadDataSuccess(List list, int total) {
        PrintLog.printDebug(LOG_TAG, "加载回放列表成功" + list.size());
        // Set before the empty check, so after an empty first page any later error only stops the
        // spinners.
        hasCache = true;
        xRefreshview.stopRefresh();
        totalCount = total;
        if (list.isEmpty()) {
            listZanWuLayout.setVisibility(VISIBLE);
            xRefreshview.setVisibility(GONE);
            if(checkTabListener!=null){
                checkTabListener.isShowTab(false,"tab_playback");
            }
        } else {
            listZanWuLayout.setVisibility(GONE);
            xRefreshview.setVisibility(VISIBLE);
            // Only picks a default when nothing is selected: a first result of [A, B] marks A, and
            // later results keep whichever video is current.
            if (CommonUtils.isEmpty(adapter.getCurProgramID())) {
                LiveBroadPlayBackVideo first = (LiveBroadPlayBackVideo) list.get(0);
                adapter.setCurProgramID(first.getVideoId());
            }
            adapter.setResultList(list);
            // Example: a total of 25 with 20 items passed calls stopLoadMore and leaves load-more
            // enabled; 25 or more items marks loading complete. The size checked is that of the
            // list passed to this callback.
            if (list.size() >= totalCount) {
                xRefreshview.setLoadComplete(true);
            } else {
                xRefreshview.stopLoadMore();
                xRefreshview.setLoadComplete(false);
            }
            adapter.notifyDataSetChanged();

            if(checkTabListener!=null){
                checkTabListener.isShowTab(true,"tab_playback");
            }
        }
    }

    /**
     * Lets a tab listener be set after construction; it only affects results reported after this
     * call.
     */
    public void setCheckTabListener(CheckTabListener tabListener){
         this.checkTabListener=tabListener;
    }

}
