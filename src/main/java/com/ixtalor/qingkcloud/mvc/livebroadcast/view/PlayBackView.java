/*
 * A horizontal strip of replay videos for a broadcast. setData acts only for "playBack" status. It
 * records the current video id and asks ListDataSource for the replay list, reading the cache when
 * it already holds data and calling load otherwise. Both paths deliver to myLoadListCallBack,
 * which builds one row per video and highlights the current one. A tapped row becomes highlighted
 * and is passed to the host BaseDetailActivity. refreshBackVideo lets outside code move the
 * highlight. The two lists and the map tie each video id to its row widgets.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.LiveBroadBean;
import com.ixtalor.qingkcloud.bean.LiveBroadPlayBackVideo;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 视频回看选择控件
 */
public class PlayBackView extends RelativeLayout {


    private LayoutInflater inflater;
    private Context context;
    @BindView(R.id.id_gallery)
    LinearLayout idGallery;
    @BindView(R.id.playbackvideoScroolView)
    HorizontalScrollView playbackvideoScroolView;
    @BindView(R.id.playback_layout)
    RelativeLayout playbackLayout;
    /**
     * Set only by the two-argument constructor; setData takes the id from the bean instead.
     */
    private String modernId;
    /**
     * Overwritten only when the bean carries a non-empty id, so an earlier value otherwise stays.
     */
    private String currentVideoId;

    public PlayBackView( Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initView();
    }

    public PlayBackView( Context context, String modernId) {
        super(context);
        this.context = context;
        this.modernId = modernId;
        this.inflater = LayoutInflater.from(context);
        initView();
    }
    /**
     * 初始化
     */
    private void initView() {
        inflater.inflate(R.layout.livebroad_playbackvideolist, this);
        // Must come after the inflate, because binding looks up the three @BindView fields by id
        // in the inflated children.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
    }

    public void setData(LiveBroadBean bean){
        // A null bean or any other status hides the whole strip.
        if(bean!=null&& "playBack".equals(bean.getModernStatus())){
            if(!CommonUtils.isEmpty(bean.getVideoId())){
                this.currentVideoId  =bean.getVideoId();
            }
            Map<String,String> param = new HashMap<>();
            param.put("model","modern");
            param.put("method","playBackList");
            param.put("modernId",bean.getModernId());
            Type type = new TypeToken<List<LiveBroadPlayBackVideo>>() {}.getType();
            // The cache key joins model, method and id; for an id of 7 it is
            // "modernplayBackList7".
            ListDataSource helper = new ListDataSource<LiveBroadPlayBackVideo>(param.get("model")+param.get("method")+bean.getModernId(),true, false, param, this.context, LiveBroadPlayBackVideo.class,type);
            // Both branches report to myLoadListCallBack; only the source of the list differs.
            if(helper.getData().size()>0){
                helper.getData();
                helper.loadCache(myLoadListCallBack);
            }else{
                helper.load(myLoadListCallBack);
            }
        }else{
            this.setVisibility(GONE);
        }

    }
    //加载列表成功后的回调函数
    private ResultCallback<LiveBroadPlayBackVideo> myLoadListCallBack = new ResultCallback<LiveBroadPlayBackVideo>() {
        @Override
        public void loadString(String loadString) {
        }
        @Override
        public void loadList(List<LiveBroadPlayBackVideo> loadList) {
            showPlayBackVideoList(loadList);
        }

        @Override
        public void retLoad(String retLoad) {
        }

        @Override
        public void systemError(Request error, String url, Exception exception) {
        }
    };

    /**
     * The two lists and the map all hold widgets of rows added by showPlayBackVideoList. The map
     * is keyed by video id, so a duplicate id keeps the later row.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private List<ImageView> imageViewList = new ArrayList<>();
    private Map<String, View> viewStringMap = new HashMap<>();

    private void showPlayBackVideoList(// 视频回看列表预览云
            List<LiveBroadPlayBackVideo> list) {
        // Hidden when the list is null or has fewer than two entries. A single replay does not get
        // a strip.
        if(list!=null && list.size()>=2){
            this.setVisibility(VISIBLE);
            // Rows and their list entries are appended; nothing here clears earlier ones.
            for (final LiveBroadPlayBackVideo video:list) {
                View view = inflater.inflate(R.layout.livebroad_playbackvideo_item, idGallery, false);
                final TextView title = (TextView) view.findViewById(R.id.video_title);
                final ImageView icon = (ImageView) view.findViewById(R.id.play_button_icon);
                title.setText(video.getVideoName());
                if(currentVideoId != null && currentVideoId.equals(video.getVideoId())){
                    title.setTextColor(Color.parseColor("#4c97fd"));
                    icon.setVisibility(VISIBLE);
                }
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PrintLog.printError("PlayBackView:",video.getVideoId()+"---"+video.getVideoName());
                        VideoBean bean = new VideoBean();
                        bean.setVideoId(video.getVideoId());
                        bean.setProgramType("modernVideo");
                        bean.setType("modernVideo");
                        bean.setVideoName(video.getVideoName());
                        // Every row is reset to the plain color with its icon hidden before the
                        // tapped one is highlighted, which leaves exactly one row marked.
                        for (TextView textView:textViewList) {
                            textView.setTextColor(Color.parseColor("#333333"));
                        }
                        for (ImageView imageView:imageViewList) {
                            imageView.setVisibility(GONE);
                        }
                        title.setTextColor(Color.parseColor("#4c97fd"));
                        icon.setVisibility(VISIBLE);


                        ((BaseDetailActivity)(context)).loadSelectedVideo(bean);
                    }
                });

                textViewList.add(title);
                imageViewList.add(icon);
                viewStringMap.put(video.getVideoId(),view);
                idGallery.addView(view);
            }
        }else{
            this.setVisibility(GONE);
        }
    }

    public void refreshBackVideo(VideoBean bean){
        for (TextView textView:textViewList) {
            textView.setTextColor(Color.parseColor("#333333"));
        }
        for (ImageView imageView:imageViewList) {
            imageView.setVisibility(GONE);
        }
        // An unknown id leaves every row reset, with none highlighted.
        View view = viewStringMap.get(bean.getVideoId());
        if(view!=null){
            TextView title = (TextView) view.findViewById(R.id.video_title);
            ImageView icon = (ImageView) view.findViewById(R.id.play_button_icon);
            title.setTextColor(Color.parseColor("#4c97fd"));
            icon.setVisibility(VISIBLE);
        }

    }
}
