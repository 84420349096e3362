/*
 * Builds the top header of a live channel's detail screen: title, play count, collect toggle, an
 * optional banner ad, and either a channel description or today's program list. Building it with a
 * LiveProgramBean fills the header through setVideoDetails and starts an ad request through
 * DetailAdModel, whose results come back through the DataLoadCallback methods. The program list is
 * fetched by ListDataSource and shown in a RecentProgramView, and each loaded or failed fetch
 * reports to the owning DetailInfoLayout through loadRecentComplete. Collecting goes through the
 * hosting BaseDetailActivity, whose callback keeps the bean's collectId in step with the icon.
 */
package com.ixtalor.qingkcloud.mvc.livevideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.BroadcastProgramRealation;
import com.ixtalor.qingkcloud.bean.LiveProgramBean;
import com.ixtalor.qingkcloud.bean.TopAdItem;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.homepage.listeners.AdOnClickListener;
import com.ixtalor.qingkcloud.mvc.livevideo.DetailInfoLayout;
import com.ixtalor.qingkcloud.mvc.livevideo.model.DetailAdModel;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import pl.droidsonroids.gif.GifImageView;

public class LiveDetailTopView extends LinearLayout implements View.OnClickListener,DataLoadCallback{
    private static final String TAG = "LiveDetailTopView";
    private Context context;
    private LayoutInflater inflater;
    /**
     * Owning layout; it is told when the program load ends or fails, and it handles replies, the
     * broadcast list and scrolling to comments.
     */
    private DetailInfoLayout detailInfoLayout;//上一层布局
    @BindView(R.id.liveVideo_xiaLaButton)
    ImageView liveVideoXiaLaButton;//下拉按钮
    @BindView(R.id.liveTitle)
    TextView liveTitle;//标题
    @BindView(R.id.live_playCount)
    TextView livePlayCount;//播放次数
    @BindView(R.id.liveVideo_jumpComment)
    RelativeLayout jumpToComment;//跳转到评论的按钮
    @BindView(R.id.liveDetail_topCollection)
    ImageView detailCollection;//收藏的按钮
    @BindView(R.id.liveVideoDetail_shareAndCollect)
    LinearLayout shareAndCollectPart;//分享和收藏按钮主体部分
    @BindView(R.id.program_broadcatTitle)
    TextView programBroadcatTitle;//播放节目单的标题
    @BindView(R.id.liveVideo_moreProgramButtom)
    ImageView liveVideoMoreProgramButtom;//显示所有的节目单按钮
    @BindView(R.id.liveVideo_desTextView)
    TextView desTextView;//频道介绍文本
    @BindView(R.id.liveVideo_recentProgram)
    LinearLayout recentProgram;//最新的节目单
    @BindView(R.id.liveVideo_moreButton)
    TextView liveVideoMoreButton;//更多的按钮
    @BindView(R.id.liveVideoBroadcastEmpty)
    RelativeLayout noRecentProgram;//显示没有数据
    @BindView(R.id.topPart)
    LinearLayout topPart;//上面的总体部分
    @BindView(R.id.singleAd_imgView)//ad图片
    GifImageView singleAdImgView;

    /**
     * Its collectId is read on each collect click and rewritten by the collect callback, so an
     * empty collectId means not collected.
     */
    private LiveProgramBean currentVideo;
    private String programType; //节目单类型
    private RecentProgramView recentProgramView;

    /**
     * Fields are assigned before initView because initView reads currentVideo to decide whether to
     * fill the details and request the ad.
     */
    public LiveDetailTopView(Context context, LiveProgramBean currentVideo, String programType,DetailInfoLayout detailInfoLayout) {
       super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.currentVideo = currentVideo;
        this.programType = programType;
        this.detailInfoLayout = detailInfoLayout;
        initView();
    }

    /**
     * Layout-inflation constructor: currentVideo and detailInfoLayout stay null, so initView skips
     * filling details and loading the ad.
     */
    public LiveDetailTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initView();
    }
    private void initView(){
        PrintLog.printDebug(TAG,"初始化布局文件 ");
        // Inflates into this view itself, so ButterKnife.bind(this) on the next line can find the
        // children; binding first would fail on missing required views.
        inflater.inflate(R.layout.livevideo_toplayout,this);//加载布局
        ButterKnife.bind(this);//绑定控件
        AutoUtils.auto(this);
        CommonUtils.setThemeTextViewBackground(context,liveVideoMoreButton);
        detailCollection.setOnClickListener(this);
        liveVideoMoreButton.setOnClickListener(this);
        liveVideoMoreProgramButtom.setOnClickListener(this);
        liveVideoXiaLaButton.setOnClickListener(this);
        jumpToComment.setOnClickListener(this);
        // Only the bean-carrying constructor gets here; the ad request needs the bean's component
        // id.
        if(currentVideo!=null) {
            setVideoDetails(currentVideo);
            // The model reports back to this view through loadDataSuccess or loadDataError.
            new DetailAdModel(context, currentVideo.getComponentId(),this).getAdList();
        }
    }

    //设置视频的详细介绍部分
    public void setVideoDetails(LiveProgramBean currentVideo){
        this.currentVideo = currentVideo;
        // getIsShow false means no program list: the section becomes a channel description, and
        // the load counts as finished at once because no fetch is started.
        if(!this.currentVideo.getIsShow()){//如果没有节目单 显示频道介绍
            programBroadcatTitle.setText("频道介绍");
            desTextView.setText(this.currentVideo.getDesc());
            desTextView.setVisibility(VISIBLE);
            recentProgram.setVisibility(GONE);
            liveVideoMoreButton.setVisibility(GONE);
            liveVideoMoreProgramButtom.setVisibility(GONE);
            detailInfoLayout.loadRecentComplete();//加载数据完成
        }else{//获取最新节目单 并设置
            // Runs asynchronously; loadRecentComplete is then called from ListOnLoadListener
            // rather than here.
            setRecentProgram();
            recentProgram.setVisibility(VISIBLE);
        }
        setCollectImg();
        liveTitle.setText(this.currentVideo.getLiveVideoName());
        //节目单播放次数 需要判断
        if("1".equals(this.currentVideo.getShowPv())){
            livePlayCount.setText(this.currentVideo.getPlayCount()+"次播放");
            livePlayCount.setVisibility(VISIBLE);
        }else{
            livePlayCount.setVisibility(GONE);
        }
    }
    //刷新节目单的信息
    public void refreshRecentProgram(){
        // Does nothing until the first non-empty program list has created recentProgramView.
        if(recentProgramView!=null){
            recentProgramView.refreshData();
        }
    }
    //设置最新的节目单，第一个参数为model+method+liveVideoId+programType
    public void setRecentProgram(){
        PrintLog.printDebug(TAG,"加载今日最新节目单 。。。。");
        Map<String,String> params = new HashMap<>();
        params.put("model","liveVideo");
        params.put("method","recentBroadcast");
        params.put("liveVideoId",currentVideo.getLiveVideoId());
        params.put("programType",programType);
        Type type = new TypeToken<List<BroadcastProgramRealation>>(){}.getType();
        // The first argument is model, method, liveVideoId and programType joined, so id "12" and
        // programType "1" give "liveVideorecentBroadcast121"; the TypeToken carries the generic
        // List<BroadcastProgramRealation> type, which a plain Class cannot.
        ListDataSource<BroadcastProgramRealation> dataSource =
                new ListDataSource<BroadcastProgramRealation>(params.get("model")+params.get("method")+currentVideo.getLiveVideoId()+programType,
                        false,false,params,context,BroadcastProgramRealation.class,type);
        dataSource.load(new ListOnLoadListener());
    }
    //数据加载监听绑定
    class ListOnLoadListener implements ResultCallback{
        @Override
        public void loadList(List list) {
            PrintLog.printDebug(TAG,"===获取今日节目单数据=="+list.size());
            // A non-empty result replaces any earlier RecentProgramView instead of stacking a
            // second one; an empty result leaves any old view in place and shows the empty hint.
            if(list.size()>0) {
                if(recentProgramView!=null) recentProgram.removeView(recentProgramView);
                recentProgramView = new RecentProgramView(context,currentVideo,programType,list);
                recentProgram.addView(recentProgramView);
                noRecentProgram.setVisibility(GONE);
            }else{//没有最新节目单的情况
                noRecentProgram.setVisibility(VISIBLE);
            }
            // Called on both the empty and the non-empty path, so the owner hears of completion
            // whether or not programs came back.
            detailInfoLayout.loadRecentComplete();//加载数据完成
        }

        @Override
        public void systemError(Request request, String msg, Exception e) {
            PrintLog.printDebug(TAG,"获取最新的节目单异常");
            // A failure also counts as completion, and then the owner is asked to show its error
            // layout.
            detailInfoLayout.loadRecentComplete();//加载数据完成
            detailInfoLayout.showErrorLayout(false);
        }

        @Override
        public void loadString(String str) {

        }

        @Override
        public void retLoad(String msg) {

        }
    }

    //设置收藏图片的显示状态，collectId为空显示未收藏，否则显示已收藏
    public void setCollectImg(){
        PrintLog.printDebug(TAG,"设置收藏按钮的显示状态");
        // Checks currentVideo for null; with no bean the icon falls back to not collected.
        if(currentVideo!=null&&!CommonUtils.isEmpty(currentVideo.getCollectId())){
            detailCollection.setImageResource(R.mipmap.ic_xq_yishoucan);
        }else{
            detailCollection.setImageResource(R.mipmap.ic_xq_shoucang);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.comment_content_textview://点击添加评论
                PrintLog.printDebug(TAG,"点击添加评论按钮");
                detailInfoLayout.addReply();
                break;
            case R.id.liveVideo_xiaLaButton: //点击下拉菜单 隐藏或显示收藏按钮
                PrintLog.printDebug(TAG,"点击下拉菜单 隐藏或显示收藏按钮");
                // Toggles the share/collect row and swaps the arrow to match: a visible row goes
                // gone with the collapse icon, and the reverse.
                if(shareAndCollectPart.getVisibility()==View.VISIBLE){
                    shareAndCollectPart.setVisibility(View.GONE);
                    liveVideoXiaLaButton.setImageResource(R.mipmap.ic_quanzi_shouqi);
                }else{
                    shareAndCollectPart.setVisibility(View.VISIBLE);
                    liveVideoXiaLaButton.setImageResource(R.mipmap.ic_quanzi_xiala);
                }
                break;
            case R.id.liveVideo_jumpComment://跳转到评论位置
                PrintLog.printDebug(TAG,"跳转到评论位置");
                // The scroll distance is the header's bottom edge, so the comment list moves past
                // this header; before layout this is 0, and 70% of the screen height is used
                // instead, so 1920 px gives 1344.
                int offset = topPart.getBottom();
                if(offset==0){//布局尚未完成时使用默认距离
                    offset = (int)(CommonUtils.getScreenHeight(context)*0.7);
                }
                detailInfoLayout.commentListView.smoothScrollBy(offset,offset);
                break;
            case R.id.liveDetail_topCollection://点击收藏按钮
                PrintLog.printDebug(TAG,"点击收藏按钮");
                // When offline, a click only shows a toast and leaves the collect state unchanged.
                if(!CommonUtils.isNetOk(context)){
                    ToaskShow.showToast(context,"网络连接已断开",Toast.LENGTH_SHORT);
                    return;
                }
                // The context must be a BaseDetailActivity or the cast throws; an empty collectId
                // picks collect, otherwise remove, and the result comes back through
                // baseDetailCallBack.
                if(CommonUtils.isEmpty(currentVideo.getCollectId())) { //没有收藏 点击就进行收藏
                    ((BaseDetailActivity)context).collectionAction(baseDetailCallBack);
                }else{//有收藏 点击就取消收藏
                    ((BaseDetailActivity)context).removeCollectionAction(currentVideo.getCollectId(),baseDetailCallBack);
                }
                break;
            // Both the text button and the arrow open the full broadcast list.
            case R.id.liveVideo_moreButton://点击查看更多节目
            case R.id.liveVideo_moreProgramButtom:
                PrintLog.printDebug(TAG,"点击打开更多节目单");
                detailInfoLayout.showBroadList();
                break;
        }
    }

    //添加回调接口
   private BaseDetailActivity.BaseDetailCallBack baseDetailCallBack = new BaseDetailActivity.BaseDetailCallBack() {
        @Override
        public void sendBeanDetailInfo(String msg) {

        }
        //收藏成功 上级activity传回收藏ID
        @Override
        public void sendCollectionID(String collectId) {
           PrintLog.printDebug(TAG,"收藏成功");
            detailCollection.setImageResource(R.mipmap.ic_xq_yishoucan);
            // Storing the new id makes the next click take the remove path.
            currentVideo.setCollectId(collectId);
        }
        //执行取消收藏，上级activity发送消息过来
        @Override
        public void removeCollectionID() {
            PrintLog.printDebug(TAG,"取消收藏成功");
            detailCollection.setImageResource(R.mipmap.ic_xq_shoucang);
            // Uses an empty string rather than null, matching the isEmpty checks that choose the
            // collect path.
            currentVideo.setCollectId("");
        }
        //上级activity 发送异常信息过来
        @Override
        public void dealException(String msg, Exception e) {

        }
    };
    //滑动到评论位置
    public void go2ListPosition(){
        // Reuses the scroll logic in onClick by firing the click listener set in initView.
        jumpToComment.performClick();
    }

    @Override
    public void loadDataError(Boolean flag) {
        // Any ad failure just hides the banner; the flag is not read.
        singleAdImgView.setVisibility(GONE);//如果Ad加载数据失败，直接设置gone
    }

    @Override
    public void loadDataSuccess(List data, int opType) {
        // Only the first item is shown, and it must be a TopAdItem or the cast throws.
        if(!data.isEmpty()){
            singleAdImgView.setVisibility(VISIBLE);
            TopAdItem item = (TopAdItem) data.get(0);//取第一条数据进行加载
            LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            params.width = CommonUtils.getScreenWidth(context);
            // The banner spans the screen width at a fixed 4.43:1 ratio, so 1080 px wide gives
            // (int)(1080/4.43) = 243 px high.
            params.height = (int)(params.width/4.43);
            singleAdImgView.setLayoutParams(params);
            CommonUtils.setGifImgView(context,item.getAdvImg(),singleAdImgView);
            // Ad clicks are handled by AdOnClickListener, which gets the same item.
            singleAdImgView.setOnClickListener(new AdOnClickListener(context,item));
        }else{
            singleAdImgView.setVisibility(GONE);//如果Ad没有数据，直接设置gone
        }
    }
}
