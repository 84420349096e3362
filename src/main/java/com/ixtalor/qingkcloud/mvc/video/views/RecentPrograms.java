/*
 * Shows the recent programs of a video detail page as a list. The caller passes the items with
 * setDataList and, optionally, the playing item with setCurrentVideo, then calls refreshDataList
 * to push both to the adapter. When the network is up and the tap is not too quick, tapping an
 * item makes it current, redraws the list with its id and asks the detail layout to load it. With
 * no network a toast is shown instead.
 */
package com.ixtalor.qingkcloud.mvc.video.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.commonview.MyListView;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.video.VideoDetailInfoLayout;
import com.ixtalor.qingkcloud.mvc.video.adapter.DemandRelativeListAdapter;

import java.util.List;

/**
 * 视频详情
 * 最新的节目
 * */
public class RecentPrograms extends LinearLayout{

    private static final String TAG = "RecentPrograms";

    @BindView(R.id.recentListView)
    MyListView recentListView;
    private LayoutInflater inflater;
    private Context context;
    private String programType;
    private DemandRelativeListAdapter adapter;
    private List<VideoBean> dataList;
    private VideoBean currentVideo;
    private VideoDetailInfoLayout detailInfoLayout;

    /**
     * Only this constructor sets programType and detailInfoLayout. The XML constructors leave both
     * null, so the adapter gets a null type and taps redraw the list without telling any detail
     * layout.
     */
    public RecentPrograms(Context context,String programType, VideoDetailInfoLayout detailInfoLayout) {
        super(context);
        this.context = context;
        this.programType = programType;
        this.detailInfoLayout=detailInfoLayout;
        inflater=LayoutInflater.from(context);
        initViews();
    }

    public RecentPrograms(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        inflater=LayoutInflater.from(context);
        initViews();
    }

    public RecentPrograms(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        inflater=LayoutInflater.from(context);
        initViews();
    }

    private void initViews() {
        PrintLog.printDebug(TAG,"===加载最新的节目数据===");
        inflater.inflate(R.layout.recent_program_layout,this);
        ButterKnife.bind(this);
        // programType is read here, which is why the constructor assigns it before calling
        // initViews.
        adapter =new DemandRelativeListAdapter(context);
        adapter.setProgramType(programType);
        recentListView.setAdapter(adapter);
        //去掉默认的点击背景
        recentListView.setSelector(new ColorDrawable(0));
        //设置点击事件
        recentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrintLog.printDebug(TAG,"点击切换最新相关节目并播放");
                if(CommonUtils.isNetOk(context)){
                    // Quick repeat taps are dropped with only a log line, and the current program
                    // stays as it was.
                    if(CommonUtils.isFastClick()){
                        PrintLog.printDebug(TAG,"避免快速点击。。。。");
                    } else {
                        currentVideo= (VideoBean) parent.getItemAtPosition(position);
                        // A program with no video id is treated as audio and identified by its
                        // audio id.
                        String programId = currentVideo.getVideoId();
                        if(CommonUtils.isEmpty(programId)){//音频节目
                            programId = currentVideo.getAudioId();
                        }
                        // The list is redrawn before the detail layout is told, so the new current
                        // item is marked even when detailInfoLayout is null.
                        refreshDataList();
                        if(detailInfoLayout!=null){
                            //通知详情界面加载所选节目
                            detailInfoLayout.loadAnotherVieo(currentVideo,programId);
                        }
                    }
                }else {
                    ToaskShow.showToast(context,getResources().getString(R.string.brodcast_fail),1);
                }
            }
        });
    }

    /**
     * 刷新列表数据
     */
    public void refreshDataList() {
        // Does nothing without an adapter or with an empty list; setDataList must have been called
        // first.
        if(adapter!=null && !dataList.isEmpty() ){
            //重新加载数据
            adapter.setResultList(dataList);
            if(currentVideo!=null) {
                //把当前的节目ID传递给adapter
                String programId = currentVideo.getVideoId();
                if (CommonUtils.isEmpty(programId)) {//音频节目
                    programId = currentVideo.getAudioId();
                }
                // Gives the adapter the current program's id with the same video-then-audio
                // fallback as a tap. Without a current video, the adapter keeps whatever id it
                // had.
                adapter.setProgramID(programId);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only stores the list; call refreshDataList to show it.
     */
    public void setDataList(List<VideoBean> dataList) {
        this.dataList = dataList;
    }

    public void setCurrentVideo(VideoBean currentVideo) {
        this.currentVideo = currentVideo;
    }
}
