/*
 * A panel for the detail page of a live video or audio program. It combines two views: a comment
 * list under a pull-to-refresh wrapper, and a schedule ("broadcast") panel with a row of day tabs.
 * The hosting activity feeds comments in through setCommentlistData or hasNoData. This panel
 * reports refresh and load-more gestures back to the host, casting myContext to the activity that
 * matches programType, so the context must be that activity. loadData must run before the day tabs
 * are used or setImgUrl is called, because it creates broadcastAdapter; each day change cancels
 * the previous day's schedule request before issuing a new one.
 */
package com.ixtalor.qingkcloud.mvc.livevideo;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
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
import com.ixtalor.qingkcloud.bean.BroadcastProgramRealation;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.bean.LiveProgramBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.baseadpater.CommentListItemAdapter;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.commonview.typesView.ItemTypeScroolView;
import com.ixtalor.qingkcloud.general.listener.ToggleActionListener;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.ixtalor.qingkcloud.general.okhttp.callback.OkHttpResponseCallback;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.liveaudio.LiveAudioDetailActivity;
import com.ixtalor.qingkcloud.mvc.livevideo.adapter.BroadcastItemAdapter;
import com.ixtalor.qingkcloud.mvc.livevideo.view.LiveDetailTopView;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class DetailInfoLayout extends RelativeLayout implements View.OnClickListener
{
	private static final String TAG = "DetailInfoLayout";
	@BindView(R.id.months)
	ItemTypeScroolView months;
	@BindView(R.id.broadcatlist)
	ListView broadcatlistView;
	@BindView(R.id.liveVideoBroadcastEmpty)
	RelativeLayout liveVideoBroadcastEmpty;
	@BindView(R.id.liveVideo_broadcatLayout)
	RelativeLayout liveVideoBroadcatLayout;
	@BindView(R.id.liveVideo_listView)
	public ListView commentListView;// 评论列表信息
	@BindView(R.id.liveVideo_xRefreshView)
	XRefreshView xRefreshView;
	@BindView(R.id.liveDetail_layout)
	RelativeLayout liveDetailLayout;
	@BindView(R.id.programCloseButton)
	LinearLayout programCloseButton;
	private Context myContext;
	private LayoutInflater inflater;
	private CommentListItemAdapter commentAdapter;//评论
	private BroadcastItemAdapter broadcastAdapter;//节目单
	private LiveProgramBean currentVideo;
	private String programID;
	private String programType;// 判断是音频还是视频
	private List<String> broadcatDays;// 节目单日期
	/**
	 * Day string of the latest schedule request; it doubles as the OkHttp tag so the next request
	 * can cancel it.
	 */
	private String lastMonthRequest;
	private ToggleActionListener loadCompeleteBack;// 加载完毕接口
	private String channelName;
	private String imgUrl;
	private NetErrorLayout errorLayout;
	private LiveDetailTopView topView;
	private String httpTag;
	private int refreshOrMore=0;//下拉刷新：1；加载更多：2,默认是0.
	private View footView;


	public void setHttpTag(String httpTag)
	{
		this.httpTag = httpTag;
	}

	public DetailInfoLayout(Context context)
	{
		super(context);
		myContext = context;
		inflater = LayoutInflater.from(myContext);
		initView();
	}

	public DetailInfoLayout(Context context, LiveProgramBean currentVideo)
	{
		super(context);
		myContext = context;
		this.currentVideo = currentVideo;
		inflater = LayoutInflater.from(myContext);
		initView();
	}

	public DetailInfoLayout(Context context, String programID, String programType, ToggleActionListener loadCompeleteBack,LiveProgramBean currentVideo)
	{
		super(context);
		myContext = context;
		this.programID = programID;
		this.programType = programType;
		this.loadCompeleteBack = loadCompeleteBack;
		// Channel name and image are captured here so the schedule adapter can show them once a
		// response arrives; initView runs last so the top view receives currentVideo and
		// programType.
		this.currentVideo=currentVideo;
		if(currentVideo!=null){
			this.channelName=currentVideo.getLiveVideoName();
			this.imgUrl=currentVideo.getFlagImg();
		}
		inflater = LayoutInflater.from(myContext);
		initView();
	}

	public DetailInfoLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		myContext = context;
		inflater = LayoutInflater.from(myContext);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView()
	{
		// Inflates into this view itself, then binds the annotated fields; the fields are null
		// until ButterKnife.bind returns, so nothing below may move above it.
		inflater.inflate(R.layout.live_detail_layout, this);
		ButterKnife.bind(this);
		AutoUtils.auto(this);
		CommonUtils.setXrefreshViewBasicProperty(xRefreshView,true);

		// 设置下拉刷新的监听
		xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

			@Override
			public void onRefresh() {
				PrintLog.printDebug(TAG,"下拉刷新推荐列表内容");
				// The mode is recorded so refreshOrMoreError can later stop the gesture that
				// actually failed.
				refreshOrMore=1;
				if("liveVideo".equals(programType)){
					((LiveVideoDetailActivity)myContext).refreshCommentData();
				}else if("liveAudio".equals(programType)){
					((LiveAudioDetailActivity)myContext).refreshCommentData();
				}
			}

			@Override
			public void onLoadMore(boolean isSilence) {
				PrintLog.printDebug(TAG,"加载推荐更多内容");
				refreshOrMore=2;
				if("liveVideo".equals(programType)){
					((LiveVideoDetailActivity)myContext).loadMoreComment();
				}else if("liveAudio".equals(programType)){
					((LiveAudioDetailActivity)myContext).loadMoreComment();
				}
			}
		});
		//设置头部信息
		topView=new LiveDetailTopView(myContext,currentVideo,programType,this);
		// The header is added before setAdapter, which older ListView versions require for headers
		// to appear.
		commentListView.addHeaderView(topView);
		commentListView.setSelector(new ColorDrawable(0));
		commentAdapter = new CommentListItemAdapter(myContext);
		commentListView.setAdapter(commentAdapter);
		commentAdapter.setOnDeleteClickListener(new CommentListItemAdapter.OnDeleteClickListener() {
			@Override
			public void onItemClick(int position) {
				PrintLog.printDebug(TAG,"删除一条评论数据");

				// The refresh is delayed by one second after a delete, then the host reloads the
				// comment list.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if("liveVideo".equals(programType)){
							((LiveVideoDetailActivity)myContext).refreshCommentData();
						}else if("liveAudio".equals(programType)){
							((LiveAudioDetailActivity)myContext).refreshCommentData();
						}
					}
				},1000);
			}
		});
		programCloseButton.setOnClickListener(this);
	}


	public void refreVideoData(LiveProgramBean currentVideo){
			//设置头部信息
			if(topView!=null){
				topView.setVideoDetails(currentVideo);
			}

		PrintLog.printDebug(TAG,"XREFREHS"+(xRefreshView.getVisibility()==View.VISIBLE));
	}

	/**
	 * 更新评论数据
	 */
	public void setCommentlistData(List<CommentBean> lists,int size)
	{
		// hasNoData may have added the "no comments" footer; it is removed here and the reference
		// cleared so a later hasNoData adds it again.
		if (footView != null)
		{
			commentListView.removeFooterView(footView);
			footView = null;
		}
		commentAdapter.setResultList(lists);
		commentAdapter.notifyDataSetChanged();
		xRefreshView.stopLoadMore();
		xRefreshView.stopRefresh();
		// Loading is marked complete once the list holds at least size items: with size 10, ten
		// items disable load-more, while nine keep it enabled; a null list also leaves it enabled.
		if (lists != null && lists.size() >= size)
		{
			xRefreshView.setLoadComplete(true);
		}else{
			xRefreshView.setLoadComplete(false);
		}
	}

	public void addReply(){
		// Any programType other than "liveVideo" is sent to the audio activity.
		if("liveVideo".equals(programType)){
			((LiveVideoDetailActivity)myContext).replayAction(null);
		}else{
			((LiveAudioDetailActivity)myContext).replayAction(null);
		}
	}

	public void jumpToListPosition()
	{
		if(topView!=null){
			topView.go2ListPosition();
		}
	}



	/**
	 * 设置没有评论的界面
	 */
	public void hasNoData()
	{
		commentAdapter.setHasData(false);
		// The footer is added at most once while footView is held.
		if (footView ==  null) {
			footView = LayoutInflater.from(myContext).inflate(
					R.layout.comment_nocontent, null);
			commentListView.addFooterView(footView);
		}
		commentAdapter.setResultList(new ArrayList<CommentBean>());
		commentAdapter.notifyDataSetChanged();
		xRefreshView.stopLoadMore();
		xRefreshView.stopRefresh();
		xRefreshView.setLoadComplete(true);
	}

	/**
	 * 显示更多列表
	 */
	public void showBroadList(){
		if(broadcastAdapter!=null){
			broadcastAdapter.notifyDataSetChanged();
		}
		// Swaps the comment area for the schedule panel; onClick on the close button reverses
		// this.
		liveVideoBroadcatLayout.setVisibility(View.VISIBLE);
		xRefreshView.setVisibility(View.GONE);
	}


	/**
	 * 初始化节目单数据
	 */
	public void loadData(){
		// 初始化时间列表
		broadcatDays = new LiveProgramBean().getFiveDays();
		months.initData(broadcatDays, "#f5f5f5");
		months.getQxsxGridView().setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				liveVideoBroadcastEmpty.setVisibility(View.GONE);
				// 更新时间列表的样式
				months.refreshView(position);
				// The adapter index and year-prefixed date are set before the request so the
				// result renders against the chosen day; lastMonthRequest is updated only after
				// the call so the call still cancels the previous day.
				broadcastAdapter.setDays(position);
				Calendar now = Calendar.getInstance();
				broadcastAdapter.setDateTime(now.get(Calendar.YEAR) + "-" + broadcatDays.get(position));
				getProgramBroadcastByDay(broadcatDays.get(position));
				lastMonthRequest = broadcatDays.get(position);
			}
		});

		// 初始化节目单
		broadcastAdapter = new BroadcastItemAdapter(myContext);
		broadcatlistView.setAdapter(broadcastAdapter);
		broadcastAdapter.setLiveType(programType);
		// 根据日期获取节目单的数据
		broadcastAdapter.setDays(0);
		broadcastAdapter.setDateTime(Calendar.getInstance().get(Calendar.YEAR) + "-" + broadcatDays.get(0));
		// The program id is passed to the adapter only when it is non-empty and the network is
		// reachable.
		if (programID != null && !"".equals(programID) && CommonUtils.isNetOk(myContext))
		{
			broadcastAdapter.setLiveVideoId(programID);
		}
		liveDetailLayout.setVisibility(View.VISIBLE);
		getProgramBroadcastByDay(broadcatDays.get(0));
		lastMonthRequest = broadcatDays.get(0);
	}

	/**
	 * 显示网络错误页面。
	 */
	public void showErrorLayout(Boolean isNoContent){
		PrintLog.printDebug(TAG,"加载错误页面。。。");
		addOrShowErrorLayout();
		// The "no content" tip replaces the default one when the caller asks for it or the current
		// video has an empty id; otherwise the panel keeps its network-error text.
		if (isNoContent||(currentVideo!=null&&CommonUtils.isEmpty(currentVideo.getLiveVideoId())))
		{
			errorLayout.setErrorTips(myContext.getResources().getString(R.string.nocontent_video));
			errorLayout.hiddLoadImg();
		}
		liveDetailLayout.setVisibility(View.GONE);
		((BaseDetailActivity)myContext).showLoadingView(false);
		((BaseDetailActivity)myContext).onNetError();
	}

	/**
	 * The panel keeps a single error view: it is added the first time and shown again on later
	 * failures.
	 */
	private void addOrShowErrorLayout()
	{
		if (errorLayout == null)
		{
			// Retry shows the content again and asks the host activity to reload everything.
			errorLayout = new NetErrorLayout(myContext, new RefreshListener()
			{
				@Override
				public void refresh()
				{
					liveDetailLayout.setVisibility(View.VISIBLE);
					((BaseDetailActivity)myContext).onRefresh();
				}
			});
			addView(errorLayout);
		}
		else
		{
			errorLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 根据日期加载节目单数据
	 */
	private void getProgramBroadcastByDay(final String day)
	{

		// Skipped on the first request, when nothing is tagged yet; otherwise the previous day's
		// call is cancelled and the list is cleared so stale rows do not linger while the new day
		// loads.
		if (lastMonthRequest != null && !"".equals(lastMonthRequest))
		{
			OkHttpUtils.getInstance().cancelTag(lastMonthRequest);
			broadcastList = new ArrayList<BroadcastProgramRealation>();
			broadcastAdapter.setResultList(broadcastList);
			broadcastAdapter.notifyDataSetChanged();
		}

		// 准备请求参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("model", "liveVideo");
		params.put("method", "broadcast");
		params.put("liveVideoId", programID);
		params.put("programType", programType);
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(new Date().getTime() + AppConfig.TIME_LAG);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try
		{
			// The day string is placed after the year of the lagged clock and parsed as a full
			// date, then compared with today's date taken from the unadjusted clock truncated to
			// midnight.
			long dayTime = sdf.parse(now.get(Calendar.YEAR) + "-" + day).getTime();
			long current = sdf.parse(sdf.format(new Date())).getTime();
			// 所选日期早于今天时，按下一年计算
			if (current > dayTime)
			{
				// A day that falls before today is sent with the following year, which covers tabs
				// that run past the year end.
				params.put("dayTime", (now.get(Calendar.YEAR) + 1) + "-" + day);
			}
			else
			{
				params.put("dayTime", now.get(Calendar.YEAR) + "-" + day);
			}
		}
		catch (ParseException e)
		{
			// If parsing fails, dayTime is left out of the parameters and the request is still
			// sent.
			e.printStackTrace();
		}

		// Tagged with the day string, so the cancelTag above cancels the previous day's request.
		OkHttpUtils.get().tag(day).params(params).build().execute(new OkHttpResponseCallback()
		{
			@Override
			public void onResponse(Object obj)
			{
				((BaseDetailActivity)myContext).showLoadingView(false);
				liveDetailLayout.setVisibility(View.VISIBLE);
				// 需要将channelName 和imgUrl传进去
				broadcastAdapter.setChannelName(channelName);
				broadcastAdapter.setImgUrl(imgUrl);
				String resultContent = GsonUtils.getNoteJsonString((String) obj, "results");
				broadcastList = GsonUtils.parserJsonToArrayBeans(resultContent, "list", BroadcastProgramRealation.class);
				if (broadcastList != null && !broadcastList.isEmpty())
				{
					// Audio programs also hand the schedule to the host activity.
					if (programType.equals("liveAudio"))
					{
						((LiveAudioDetailActivity)myContext).setLiveAudioProgram(broadcastList);
					}
					broadcatlistView.setVisibility(View.VISIBLE);
					liveVideoBroadcastEmpty.setVisibility(View.GONE);
					broadcastAdapter.setResultList(broadcastList);
					broadcastAdapter.notifyDataSetChanged();
				}
				else
				{
					liveVideoBroadcastEmpty.setVisibility(View.VISIBLE);
					broadcatlistView.setVisibility(View.GONE);
				}
				// The completion callback fires whether the schedule is empty or not.
				loadCompeleteBack.onStop();
			}

			@Override
			public void onError(Call arg0, Exception arg1)
			{
				PrintLog.printError("LiveVideoDetailActivity:", "-----" + arg1.getMessage());
				((BaseDetailActivity)myContext).showLoadingView(false);
				addOrShowErrorLayout();
				errorLayout.setShowErrorView(true);
				loadCompeleteBack.onStop();
				// On failure the schedule area shows its empty state, and the shared error view is
				// flagged for display.
				liveVideoBroadcastEmpty.setVisibility(View.VISIBLE);
				broadcatlistView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Latest schedule rows, replaced by an empty list on each day change and by each parsed
	 * response.
	 */
	List<BroadcastProgramRealation> broadcastList;

	/**
	 * 最新获取完成
	 */
	public void loadRecentComplete(){
		if(loadCompeleteBack!=null){
			// The static flag on the video activity is set before the listener is notified, and
			// only when a listener exists.
			LiveVideoDetailActivity.isGetRecent=true;
			loadCompeleteBack.onStart();
		}
	}

	@Override
	public void onClick(View arg0)
	{
		if (R.id.programCloseButton ==  arg0.getId())
		{
			PrintLog.printDebug(TAG,"关闭更多节目单===");
			// 回到推荐界面
			liveVideoBroadcatLayout.setVisibility(View.GONE);
			xRefreshView.setVisibility(View.VISIBLE);
			if(topView!=null){
				topView.refreshRecentProgram();
			}
		}
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
		// Requires loadData to have created broadcastAdapter; the current channel name is pushed
		// along with the image so both show on redraw.
		broadcastAdapter.setChannelName(channelName);
		broadcastAdapter.setImgUrl(imgUrl);
		broadcastAdapter.notifyDataSetChanged();
	}

	public void refreshOrMoreError(){
		// Without a refresh view or current video there is no gesture to stop, so the full error
		// layout is shown; mode 0 stops nothing.
		if(xRefreshView!=null&&currentVideo!=null){
			if(refreshOrMore==1){
				xRefreshView.netErrorStopRefresh();
			}else if(refreshOrMore==2){
				xRefreshView.netErrorStopLoad();
			}
		}else{
			showErrorLayout(false);
		}
	}
}
