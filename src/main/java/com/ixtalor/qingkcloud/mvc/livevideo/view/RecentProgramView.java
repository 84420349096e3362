/*
 * Shows a channel's program list for today in a MyListView inside LiveDetailTopView's
 * recent-program area. The data-carrying constructor sets up a BroadcastItemAdapter from the
 * channel bean, the type and the list, then attaches it to the list view; setDataList followed by
 * refreshData pushes a later list into the same adapter.
 */
package com.ixtalor.qingkcloud.mvc.livevideo.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.BroadcastProgramRealation;
import com.ixtalor.qingkcloud.bean.LiveProgramBean;
import com.ixtalor.qingkcloud.general.commonview.MyListView;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.livevideo.adapter.BroadcastItemAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//最新的节目单 界面显示
public class RecentProgramView extends LinearLayout {
    private final static String TAG = "RecentProgramView";
    private Context context;
    private LayoutInflater inflater;
    @BindView(R.id.recentListView)
    MyListView recentListView;//节目单列表
    private BroadcastItemAdapter adapter;
    /**
     * Starts as an empty list, so the XML constructor still hands the adapter a non-null list.
     */
    private List<BroadcastProgramRealation> dataList = new ArrayList<>();
    private LiveProgramBean currentVideo;
    private String liveType;

    public RecentProgramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initView();
    }

    public RecentProgramView(Context context, LiveProgramBean currentVideo, String liveType,List<BroadcastProgramRealation> dataList) {
        super(context);
        this.context = context;
        this.liveType = liveType;
        this.currentVideo=currentVideo;
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(context);
        initView();
    }
    private void initView(){
        PrintLog.printDebug(TAG,"初始化布局文件  创建最近的节目列表");
        inflater.inflate(R.layout.recent_program_layout,this);
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        adapter = new BroadcastItemAdapter(context);
        // Without a bean the adapter gets only the type and the list; with one, the date string is
        // the current year, a hyphen and the first getFiveDays entry, which must exist or get(0)
        // throws.
        if(currentVideo!=null) {
            adapter.setChannelName(currentVideo.getLiveVideoName());
            adapter.setImgUrl(currentVideo.getFlagImg());
            adapter.setLiveVideoId(currentVideo.getLiveVideoId());
            adapter.setDays(0);
            adapter.setDateTime(Calendar.getInstance().get(Calendar.YEAR)
                    + "-" + currentVideo.getFiveDays().get(0));
        }
         adapter.setLiveType(liveType);
        adapter.setResultList(dataList);
        recentListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // A transparent selector drawable hides the list's press highlight.
        recentListView.setSelector(new ColorDrawable(0));
    }
    public void refreshData(){
        // A null or empty list is ignored, so the rows already shown stay.
        if(adapter!=null&&dataList!=null&&dataList.size()>0){
            adapter.setResultList(dataList);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Only stores the list; the adapter sees it after refreshData.
     */
    public void setDataList(List<BroadcastProgramRealation> dataList) {
        this.dataList = dataList;
    }

}
