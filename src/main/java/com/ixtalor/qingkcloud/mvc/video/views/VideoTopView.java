/*
 * Builds the upper part of a video or audio detail screen: it inflates a layout into itself, binds
 * its child views, fills in the title, play count, description, collect icon and comment count
 * from a VideoBean, and loads the related-program list, one top ad and a goods list. Related
 * programs come from a ListDataSource whose request depends on pagetType: video and categoryVideo
 * ask for videos, and any other value asks for audio, which is wrapped into VideoBean objects.
 * Each successful or failed load of related programs reports back to the shared
 * VideoDetailInfoLayout through hasLoadRecentProgram. Clicks on collect, the more buttons, the
 * expand arrow and the comment link are sent to the Context, which must be a BaseDetailActivity,
 * or to the VideoDetailInfoLayout.
 */
package com.ixtalor.qingkcloud.mvc.video.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.AudioBean;
import com.ixtalor.qingkcloud.bean.TopAdItem;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.MyTextView;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.homepage.listeners.AdOnClickListener;
import com.ixtalor.qingkcloud.mvc.livevideo.model.DetailAdModel;
import com.ixtalor.qingkcloud.mvc.video.VideoDetailInfoLayout;
import com.ixtalor.qingkcloud.mvc.video.qkmall.LoadQkMallListCallBack;
import com.ixtalor.qingkcloud.mvc.video.qkmall.QkmallLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as its own click handler for the bound buttons and as the DataLoadCallback that
 * DetailAdModel reports the ad list to.
 */
public class VideoTopView extends LinearLayout implements View.OnClickListener, DataLoadCallback {

	private static final String TAG = "VideoTopView";

	@BindView(R.id.video_xiaLaButton)
	ImageView videoXiaLaButton;
	@BindView(R.id.videoTitle)
	TextView titleView;
	@BindView(R.id.video_playCount)
	TextView livePlayCount;
	@BindView(R.id.video_commentNum)
	TextView videoCommentNum;
	@BindView(R.id.liveVideo_jumpComment)
	RelativeLayout jumpToComment;
	@BindView(R.id.videoDetail_topCollection)
	ImageView detailCollection;// 收藏
	@BindView(R.id.videoDetail_shareAndCollect)
	LinearLayout videoDetailShareAndCollect;
	@BindView(R.id.qkmall_layout)
	QkmallLayout qkmallLayout;
	@BindView(R.id.demand_qkmallLayout)
	RelativeLayout demandQkmallLayout;

	@BindView(R.id.video_moreProgramButtom)
	ImageView videoMoreProgramButtom;
	@BindView(R.id.liveVideoBroadcastEmpty)
	RelativeLayout recentVideoEmpty;
	@BindView(R.id.liveVideo_recentProgram)
	LinearLayout recentProgram;
	@BindView(R.id.video_moreButton)
	TextView videoMoreButton;

	@BindView(R.id.videoTopView_topPart)
	LinearLayout topPart;
	@BindView(R.id.videoDes_singleLine)
	MyTextView videoDesSingleLine;//视频描述
	@BindView(R.id.videoDetail_desPart)
	RelativeLayout videoDetailDesPart;
	@BindView(R.id.detail_singleAdView)
	GifImageView detailSingleAdView;


	/**
	 * Taken from the Context in each constructor, before initView inflates the layout with it.
	 */
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Shared with the detail screen; the load callbacks, the more-list buttons and the comment
	 * jump all call into it, so it must be non-null before any of them run.
	 */
	private VideoDetailInfoLayout detailInfoLayout;
	/**
	 * Null for the XML constructor; while it is null, initView and getRecentProgram skip every
	 * step that reads it.
	 */
	private VideoBean currentVideo;
	/**
	 * Stays null until createRecentProgram gets a non-empty list; while it is null,
	 * changeSelectProgram does nothing and refreshRecentProgram reloads instead of refreshing.
	 */
	private RecentPrograms videoRecentView;

	/**
	 * Chooses the related-program request: "video", "categoryVideo", or anything else (null
	 * included) for audio; also passed on to the goods list and RecentPrograms.
	 */
	private String pagetType;

	/**
	 * Replaced with a new list on each reload, so items from an earlier load are not kept.
	 */
	private List<VideoBean> recentDataList = new ArrayList<VideoBean>();

	/**
	 * With this constructor currentVideo is still null, so initView only inflates and binds, and
	 * getRecentProgram starts no load.
	 */
	public VideoTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		initView();
		getRecentProgram();
	}

	/**
	 * The fields are assigned before initView because initView and getRecentProgram read
	 * currentVideo to decide whether to fill in details and start loads.
	 */
	public VideoTopView(Context context, VideoBean currentVideo, String pagetType, VideoDetailInfoLayout detailInfoLayout) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.currentVideo = currentVideo;
		this.pagetType = pagetType;
		this.detailInfoLayout = detailInfoLayout;
		initView();
		getRecentProgram();
	}

	/**
	 * 设置当前视频
	 * 
	 * @param currentVideo
	 */
	public void setCurrentVideo(VideoBean currentVideo) {
		// Only stores the bean; the views change after a later call to setCurrentVideoDetails,
		// setCollectImg or refreshRecentProgram.
		this.currentVideo = currentVideo;
	}

	/**
	 * Inflates the layout into this view and binds the annotated fields; every listener set below
	 * depends on that binding having run first.
	 */
	private void initView() {
		PrintLog.printDebug(TAG, "初始化布局文件 ");
		inflater.inflate(R.layout.video_toplayout, this);
		ButterKnife.bind(this);
		AutoUtils.auto(this);
		CommonUtils.setThemeTextViewBackground(context, videoMoreButton);
		detailCollection.setOnClickListener(this);
		videoMoreButton.setOnClickListener(this);
		videoMoreProgramButtom.setOnClickListener(this);
		videoXiaLaButton.setOnClickListener(this);
		jumpToComment.setOnClickListener(this);
		// 设置当前节目信息
		if (currentVideo != null) {
			setCurrentVideoDetails();
			// Requests the ad for the video's component id; the result arrives in loadDataSuccess
			// or loadDataError of this view.
			new DetailAdModel(context, currentVideo.getComponentId(), this).getAdList();
		}
	}

	/**
	 * 设置当前节目的信息
	 */
	public void setCurrentVideoDetails() {
		// Requires a non-null currentVideo; it reads the bean without a null check.
		PrintLog.printDebug(TAG, "设置视频的详细信息");
		setCollectImg();
		PrintLog.printDebug(TAG, "====VIDEONAME :===" + currentVideo.getVideoName()+"AudioName"+ currentVideo.getAudioName());
		titleView.setText(currentVideo.getVideoName());

		// The play count shows only when getShowPv is "1" and the count is not empty; in every
		// other case the text view is hidden.
		if("1".equals(currentVideo.getShowPv())){
			if(CommonUtils.isEmpty(currentVideo.getPlayCount())){
				livePlayCount.setText(currentVideo.getPlayCount()+"次播放");
				livePlayCount.setVisibility(GONE);
			}else{
				livePlayCount.setText(currentVideo.getPlayCount()+"次播放");
				livePlayCount.setVisibility(VISIBLE);
			}

		}else{
			livePlayCount.setVisibility(GONE);
		}
		// Moves the selection in the related list to the current video if that list already
		// exists.
		changeSelectProgram();
		if (!CommonUtils.isEmpty(currentVideo.getVideoDescription())) {
			videoDetailDesPart.setVisibility(VISIBLE);
			videoDesSingleLine.setText(currentVideo.getVideoDescription());
			// The arrow is only ever made visible here, when the text reports that it runs past
			// its line limit; a shorter description leaves it as the layout set it.
			videoDesSingleLine.setOnOverLineChangedListener(new MyTextView.OnOverSizeChangedListener() {
				@Override
				public void onChanged(boolean isOver) {
					if (isOver) {
						videoXiaLaButton.setVisibility(View.VISIBLE);
					}

				}
			});
		} else {
			videoDetailDesPart.setVisibility(GONE);
		}

	}

	//获取当前视频推荐节目
	public void getRecentProgram() {
		// With no current video nothing is requested, so the list just stays empty.
		recentDataList = new ArrayList<VideoBean>();
		if(currentVideo!=null){
			setRecentVideoProgram();
		}
		return;

	}

	/**
	 * 更新相关节目列表
	 */
	public void refreshRecentProgram() {
		// Reuses the existing related-program view if there is one, marking the new current video;
		// otherwise it runs the full load.
		if (videoRecentView != null) {
			videoRecentView.setCurrentVideo(currentVideo);
			videoRecentView.refreshDataList();
		} else {
			getRecentProgram();
		}
	}

	/**
	 * 获取商品列表
	 */
	public void getGoodsList() {
		PrintLog.printDebug(TAG, "获取推荐商品列表");
		// Shows the goods container only when the callback gets a non-empty list; a null or empty
		// list hides it.
		qkmallLayout.initData(currentVideo.getVideoId(), pagetType, new LoadQkMallListCallBack() {
			@Override
			public void loadList(List list, Boolean isGoodsList) {
				PrintLog.printDebug(TAG, "获取商品推荐回调");
				if (list != null && !list.isEmpty()) {
					demandQkmallLayout.setVisibility(VISIBLE);
				} else {
					demandQkmallLayout.setVisibility(GONE);
				}
			}

		});

	}

	/**
	 * 获取最新的相关节目列表
	 */
	public void setRecentVideoProgram() {
		// The reset runs before the branch, so the audio path appends its wrapped items to a fresh
		// list as well.
		recentDataList = new ArrayList<VideoBean>();
		Map<String, String> params = new HashMap<String, String>();
		// Both video types send the same model and method; they differ in programType and in the
		// id sent as columnId: the column id for video and the channel id for categoryVideo.
		if ("video".equals(pagetType)) {
			params.put("model", "video");
			params.put("method", "recentVideoList");
			params.put("programType", "video");
			params.put("columnId", currentVideo.getColumnId());
		}else if("categoryVideo".equals(pagetType)){
			params.put("model", "video");
			params.put("method", "recentVideoList");
			params.put("programType", "categoryVideo");
			params.put("columnId", currentVideo.getChannelId());
		} else {
			getAudioRecentProgram();
			return;
		}
		TypeToken<List<VideoBean>> typeToken = new TypeToken<List<VideoBean>>() {
		};
		// The first argument joins model, method, video id, audio id and page type into one
		// string, e.g. "video" + "recentVideoList" + the two ids + "video", so it differs for each
		// video and page type.
		ListDataSource<VideoBean> dataSource = new ListDataSource<VideoBean>(params.get("model")
				+ params.get("method") + currentVideo.getVideoId() + currentVideo.getAudioId() + pagetType, false, false,
				params, context, VideoBean.class, typeToken.getType());
		dataSource.loadData(new ResultCallback() {
			@Override
			public void loadList(List list) {
				// The returned list replaces recentDataList as it is, before the view is built
				// from it.
				recentDataList = list;
				createRecentProgram();
				// Called on success and on error alike, so the detail layout is told the load has
				// ended either way.
				detailInfoLayout.hasLoadRecentProgram();
			}

			@Override
			public void systemError(Request request, String errorMsg, Exception e) {
				PrintLog.printDebug(TAG, "获取最新的相关节目异常");
				// Passes false to the layout's error display and then still reports the load as
				// finished.
				detailInfoLayout.showErrorLayout(false);
				detailInfoLayout.hasLoadRecentProgram();
			}

			@Override
			public void retLoad(String returnObj) {

			}

			@Override
			public void loadString(String result) {
			}
		});
	}

	private void createRecentProgram() {
		// A null or empty result leaves videoRecentView as it was and shows the empty placeholder
		// instead.
		if (recentDataList != null && !recentDataList.isEmpty()) {
			// A new RecentPrograms is created and added to recentProgram each time this branch
			// runs.
			videoRecentView = new RecentPrograms(context, pagetType, detailInfoLayout);
			videoRecentView.setDataList(recentDataList);
			videoRecentView.refreshDataList();
			recentProgram.addView(videoRecentView);
			recentVideoEmpty.setVisibility(GONE);
			// showNext is requested only when there is more than one program, e.g. 3 items call it
			// and 1 item does not.
			if (recentDataList.size() > 1) {
				((BaseDetailActivity) context).showNext();
			}
		} else {
			recentVideoEmpty.setVisibility(VISIBLE);
		}
		// Runs after the view is added so the newly built list marks the current video.
		changeSelectProgram();
	}

	/**
	 * 获取最新的相关音频节目列表
	 */
	private void getAudioRecentProgram() {
		// Sends the audio model and method with the column id; the same string-joining rule as the
		// video request builds the first argument.
		Map<String, String> params = new HashMap<String, String>();
		params.put("model", "audio");
		params.put("method", "recentAudioList");
		params.put("programType", "audio");
		params.put("columnId", currentVideo.getColumnId());
		TypeToken<List<AudioBean>> typeToken = new TypeToken<List<AudioBean>>() {
		};
		ListDataSource<AudioBean> dataSource = new ListDataSource<AudioBean>(params.get("model")
				+ params.get("method") + currentVideo.getVideoId() + currentVideo.getAudioId() + pagetType, false, false,
				params, context, AudioBean.class, typeToken.getType());
		dataSource.loadData(new ResultCallback() {
			@Override
			public void loadList(List list) {
				// Each AudioBean is copied field by field into a new VideoBean so that
				// RecentPrograms gets one list type; a null or empty result adds nothing and shows
				// the empty placeholder.
				if (list != null && !list.isEmpty()) {
					// 把音频进行一个包装，用VideoBean包起来使用
					for (int i = 0; i < list.size(); i++) {
						AudioBean audioBean = (AudioBean) list.get(i);
						VideoBean videoBean = new VideoBean();
						videoBean.setAudioId(audioBean.getAudioId());
						videoBean.setAudioName(audioBean.getAudioName());
						videoBean.setPlayCount(audioBean.getPlayCount());
						videoBean.setVideoImg(audioBean.getAudioImg());
						videoBean.setPlayTime(audioBean.getPlayTime());
						recentDataList.add(videoBean);
					}
				}
				// Builds the view from the items that were appended, then reports the end of the
				// load, as the video path does.
				createRecentProgram();
				detailInfoLayout.hasLoadRecentProgram();
			}

			@Override
			public void systemError(Request request, String errorMsg, Exception e) {
				PrintLog.printDebug(TAG, "获取最新的相关节目异常");
				detailInfoLayout.showErrorLayout(false);
				detailInfoLayout.hasLoadRecentProgram();
			}

			@Override
			public void retLoad(String returnObj) {

			}

			@Override
			public void loadString(String result) {

			}
		});
		// Runs once loadData returns, so it only updates a related-program view that already
		// exists.
		changeSelectProgram();
	}

	/**
	 * Keeps the icon and currentVideo's collect id in step: a successful collect stores the
	 * returned id, and a removal sets it to "", which sends the next click back to
	 * collectionAction.
	 */
	private BaseDetailActivity.BaseDetailCallBack baseDetailCallBack = new BaseDetailActivity.BaseDetailCallBack() {
		@Override
		public void sendBeanDetailInfo(String s){

		}
		@Override
		public void sendCollectionID(String collectionID) {
			PrintLog.printDebug(TAG, "收藏成功");
			detailCollection.setImageResource(R.mipmap.ic_xq_yishoucan);
			// Stores the returned id so that the next click on the icon removes this collection.
			currentVideo.setCollectId(collectionID);
		}

		@Override
		public void removeCollectionID() {
			PrintLog.printDebug(TAG, "取消收藏成功");
			detailCollection.setImageResource(R.mipmap.ic_xq_shoucang);
			currentVideo.setCollectId("");
		}

		@Override
		public void dealException(String operationType, Exception e) {

		}
	};

	/**
	 * 刷新相关节目的选中状态
	 */
	private void changeSelectProgram() {
		PrintLog.printDebug(TAG, "改变选中状态");
		if (videoRecentView != null) {
			videoRecentView.setCurrentVideo(currentVideo);
			videoRecentView.refreshDataList();
		}
	}

	/**
	 * 设置收藏的图片
	 */
	public void setCollectImg() {
		// A non-empty collect id means collected; a null video or an empty id shows the
		// not-collected icon.
		if (currentVideo != null && !CommonUtils.isEmpty(currentVideo.getCollectId())) {
			detailCollection.setImageResource(R.mipmap.ic_xq_yishoucan);
		} else {
			detailCollection.setImageResource(R.mipmap.ic_xq_shoucang);
		}
	}

	/**
	 * 设置评论数的文本
	 * 
	 * @param num
	 */
	public void setCommentNum(String num) {
		// Appends the suffix to the given string as it is, e.g. "12" becomes "12评论".
		videoCommentNum.setText(num + "评论");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.liveVideo_jumpComment:
			PrintLog.printDebug(TAG, "跳转到评论位置");
			// The bottom edge of the top part is used as the scroll distance; it is 0 before
			// layout, and then 70% of the screen height is used, e.g. 1920 gives 1344.
			int topPartHeight=topPart.getBottom();
			if(topPartHeight==0){
				int i=CommonUtils.getScreenHeight(context);
				topPartHeight=(int)(i*0.7);
			}

			// The same value is passed as both arguments of the comment list's smoothScrollBy.
			detailInfoLayout.commentListView.smoothScrollBy(topPartHeight,topPartHeight);
			break;
		case R.id.comment_content_textview:
			PrintLog.printDebug(TAG, "点击添加评论按钮");
			detailInfoLayout.addReply();
			break;
		case R.id.videoDetail_topCollection:
			PrintLog.printDebug(TAG, "点击收藏按钮");
			// An empty collect id means the video is not collected, so the click collects it;
			// otherwise it removes the stored id. Both go through the BaseDetailActivity cast of
			// the Context.
			if (CommonUtils.isEmpty(currentVideo.getCollectId())) {
				((BaseDetailActivity) context).collectionAction(baseDetailCallBack);
			} else {
				((BaseDetailActivity) context).removeCollectionAction(currentVideo.getCollectId(), baseDetailCallBack);
			}
			break;
		// Both more buttons open the same full program list.
		case R.id.video_moreProgramButtom:
		case R.id.video_moreButton:
			PrintLog.printDebug(TAG, "点击打开更多节目单");
			detailInfoLayout.showMoreList();
			break;
		case R.id.video_xiaLaButton:
			// When isOverSize is true the full text is shown and the arrow switches to its
			// collapse icon; otherwise the text goes back to one line with the expand icon.
			if (videoDesSingleLine.isOverSize()) {
				PrintLog.printDebug(TAG, "--全显示-");
				videoDesSingleLine.displayAll();
				videoXiaLaButton.setImageResource(R.mipmap.ic_quanzi_shouqi);
			} else {
				PrintLog.printDebug(TAG, "-----1行-");
				videoDesSingleLine.hide(1);
				videoXiaLaButton.setImageResource(R.mipmap.ic_quanzi_xiala);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 跳到评论列表位置
	 */
	public void go2ListPosition(){
		// Goes through onClick, so it scrolls by the same distance as a tap on the comment link.
		jumpToComment.performClick();
	}

	@Override
	public void loadDataError(Boolean b) {
		// A failed ad load hides the ad view, whatever the flag is.
		detailSingleAdView.setVisibility(GONE);
	}

	@Override
	public void loadDataSuccess(List adData, int pageSum) {
		// Only the first ad in the list is shown; an empty list hides the ad view.
		if(!adData.isEmpty()){
			detailSingleAdView.setVisibility(VISIBLE);
			TopAdItem item=(TopAdItem) adData.get(0);
			LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.width= CommonUtils.getScreenWidth(context);
			// The height keeps a 4.43:1 ratio to the screen width, e.g. 1080 / 4.43 = 243.8,
			// truncated to 243.
			layoutParams.height= (int) (layoutParams.width/4.43);
			detailSingleAdView.setLayoutParams(layoutParams);
			CommonUtils.setGifImgView(context,item.getAdvImg(), detailSingleAdView);
			// Tapping the ad hands the same TopAdItem to AdOnClickListener.
			detailSingleAdView.setOnClickListener(new AdOnClickListener<TopAdItem>(context,item));
		}else{
			detailSingleAdView.setVisibility(GONE);
		}

	}

}
