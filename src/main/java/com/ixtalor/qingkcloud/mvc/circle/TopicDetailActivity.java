/*
 * Shows one topic with its replies: a TopicDetailPresenter added as the ListView header renders
 * the topic, a ReplyAdapter renders the replies, and an XRefreshView wraps both for
 * pull-to-refresh and load-more. initData fetches the topic detail, and only when its status is
 * "publish" does it turn on paging and ask TopicReplyModel for the first page of replies. The
 * model answers through the CommentLoadListener callbacks (hasDataListener, noDataListener,
 * netErrorListener). A deleted reply, a reply returned from JoinActivity and a sort change all
 * reload through refreshData, which resets the model to offset "0". Lifecycle methods forward
 * pause, resume and destroy to the presenter's web view.
 */
package com.ixtalor.qingkcloud.mvc.circle;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.bean.Topic;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.listener.CommentLoadListener;
import com.ixtalor.qingkcloud.general.listener.ShowHideListener;
import com.ixtalor.qingkcloud.general.listener.OrderStatusListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.FixAdjustPan;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.circle.adapter.ReplyAdapter;
import com.ixtalor.qingkcloud.mvc.circle.model.CheckPerModel;
import com.ixtalor.qingkcloud.mvc.circle.model.TopicReplyModel;
import com.ixtalor.qingkcloud.mvc.circle.presenter.TopicDetailPresenter;
import com.ixtalor.qingkcloud.mvc.paike.JoinActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 话题详情页面
 */
public class TopicDetailActivity extends BaseDetailActivity implements CommentLoadListener, OrderStatusListener {
	/**
	 * The view fields below are filled by TopicDetailActivity_ViewBinding when ButterKnife.bind
	 * runs in onCreate, and set back to null on unbind.
	 */
	@BindView(value = R.id.comment_totalCountView)
	TextView totalCountView;
	@BindView(value = R.id.comment_shareView)
	ImageView commentShareView;

	@BindView(value = R.id.comment_content_textview)
	TextView commentContentTextview;
	@BindView(value = R.id.comment_commitPart)
	RelativeLayout commentPart;

	@BindView(value = R.id.topicDetail_layout)
	RelativeLayout topicDetailLayout;
	@BindView(value = R.id.topicComment_listView)
	ListView listView;
	@BindView(value = R.id.topicDetails_xRefreshView)
	XRefreshView xRefreshView;
	/**
	 * data
	 */
	private ReplyAdapter commentAdapter;
	/**
	 * Serves both as the list header view and as the holder of the web view that onResume, onPause
	 * and onDestroy drive.
	 */
	private TopicDetailPresenter topicDetailPresenter;//文章详情页展示
	/**
	 * Built in initView with begin offset "0"; refreshData and initData set it back to "0" before
	 * reloading from the top.
	 */
	private TopicReplyModel model;// 请求评论数据
	/**
	 * Stays null until initData parses a response; share, load-more and the reply navigation all
	 * check it first.
	 */
	private Topic currentTopic;//当前的发表
	private static final String TAGS = "TopicDetailActivity";

	/**
	 * 话题id 以及应用id
	 */
	private String topicId, appId;
	/**
	 * Non-null only while the empty-comments footer is attached; every add and remove path keeps
	 * this, so the footer is never added twice.
	 */
	private View footView;//评论为空时显示的文本
	private int scrolledY;
	/**
	 * Makes loadWebContent run only on the first setWebViewOnLoadFinish callback.
	 */
	private boolean isFirstIn = true;//是否第一次进入页面
	@Override
	protected void onBeforeSetContentLayout() {
		pageCode = "topic-info";
	}
	@Override
	protected String setTitle() {
		return "话题";
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_topic_detail;
	}
	@Override
	public void initView() {
		// The loading overlay covers topicDetailLayout until the topic response or a comment
		// callback hides it.
		showLoadingView(true, topicDetailLayout);
		// FixAdjustPan is applied only on API levels 19 and 20.
		if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
			FixAdjustPan.assistActivity(this);
		}
		serachButton.setVisibility(View.GONE);
		shareButton.setVisibility(View.GONE);
		navegaView.setVisibility(View.VISIBLE);
		setXrefreshView();//初始化下拉刷新按钮
		Intent intent = getIntent();
		topicId = intent.getStringExtra("topicId");
		appId = intent.getStringExtra("appId");
		topicDetailPresenter = new TopicDetailPresenter(this, intent.getStringExtra("page_from"));
		topicDetailPresenter.setOrderListener(this);
		// Added with isSelectable false, so taps on the topic body are not list item clicks; it is
		// added before setAdapter, which older Android versions require.
		listView.addHeaderView(topicDetailPresenter, null, false);
		//去掉listView的阴影
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		commentAdapter = new ReplyAdapter(TopicDetailActivity.this, "topicDetailPage");
		listView.setAdapter(commentAdapter);
		// After a reply is deleted, the list reloads from offset 0 after a 1000 ms delay.
		commentAdapter.setOnDeleteClickListener(new ReplyAdapter.OnDeleteClickListener() {
			@Override
			public void onItemClick(int data) {
				PrintLog.printDebug(TAGS, "==shan删除回复之后 刷新页面==");
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshData();
					}
				}, 1000);
			}
		});
		model = new TopicReplyModel(this, topicId, "0", "18");//刷新数据
		model.setCommentInterface(this);
		//对分享 --》文章 --》评论进行监听
		commentShareView.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		commentContentTextview.setOnClickListener(this);
		commentPart.setOnClickListener(this);
	}
	//更新底部的 消息标志
	private void checkUnReadMessage(){
		// The callback shows or hides the unread-message badge xiaoXiView.
		CommonUtils.isHasUnreadMessage(this, new ShowHideListener() {
			@Override
			public void onShow() {
				xiaoXiView.setVisibility(View.VISIBLE);
			}
			@Override
			public void onHide() {
				xiaoXiView.setVisibility(View.GONE);
			}
		});
	}
	@Override
	public void initData() {
		PrintLog.printDebug(TAGS, "获取话题详情信息");
		HashMap<String, String> params = new HashMap<>();
		// The request asks for topic detail; appid is sent only when the intent supplied a
		// non-empty value.
		params.put("model", "topic");
		params.put("method", "detail");
		if (!CommonUtils.isEmpty(appId)) {
			params.put("appid", appId);
		}
		params.put("topicId", topicId);
		new ListDataSource<>(params, this).load(new ResultCallback() {
			@Override//当数据中有返回list多次对象的时候 需要重写该方法
			public void loadList(List obj) {

			}
			@Override
			public void loadString(String obj) {
				showLoadingView(false);//隐藏掉加载页面
				PrintLog.printDebug(TAGS, "---请求数据成功 ----");
				// The topic is read from results.body; a missing body or one without a topic id
				// leads to the error page with the no-content tip.
				String retJson = GsonUtils.getNoteJsonString(obj, "results");
				//获取文章内容
				String body = GsonUtils.getNoteJsonString(retJson, "body");
				currentTopic = new Gson().fromJson(body, Topic.class);
				PrintLog.printDebug(TAGS, "===status ==" + (currentTopic == null ? null : currentTopic.getStatus()));
				if (currentTopic != null && !CommonUtils.isEmpty(currentTopic.getTopicId())) {
					// Only published topics load comments and allow paging; other statuses get an
					// empty, finished list.
					if ("publish".equals(currentTopic.getStatus())) {
						//设置 下拉刷新 和 上拉加载的属性
						if (xRefreshView != null) {
							xRefreshView.setPullRefreshEnable(true);
							xRefreshView.setPullLoadEnable(true);
						}
						// Resets the model to the first page, so a pull-to-refresh also reloads
						// comments from the start.
						model.setBeginNum("0");
						model.setFirstLoad(true);
						model.loadCommentData();//请求评论的数据
					} else {//话题未发布
						// For an unpublished topic the refresh indicators stop, paging is marked
						// complete and any empty-comments footer is removed.
						xRefreshView.setLoadComplete(true);
						xRefreshView.stopRefresh();
						xRefreshView.stopLoadMore();
						if (footView != null) {
							listView.removeFooterView(footView);
							footView = null;
						}
						//传入一个空集合
						commentAdapter.setResultList(new ArrayList());
						commentAdapter.notifyDataSetChanged();
					}
					// The header is filled for both published and unpublished topics.
					topicDetailPresenter.setDatas(currentTopic);//文章头部展示
				} else {
					//显示网络错误 页面
					showErrorPage(true);
				}
			}
			@Override
			public void retLoad(String obj) {

			}
			@Override
			public void systemError(Request request, String error, Exception e) {
				PrintLog.printDebug(TAGS, "-----请求出现异常 -----");
				// A failed request shows the error page without the no-content tip.
				showErrorPage(false);
			}
		});
	}
	@Override
	public void onClick(View v) {
		String url;
		switch (v.getId()) {
			case R.id.comment_shareView://分享
				// Sharing needs a loaded, published topic; an unpublished one only gets a toast.
				if(currentTopic!=null){
					if("publish".equals(currentTopic.getStatus())){
						//设置标题和描述
						String title = currentTopic.getTopicTitle();
						String desc = currentTopic.getShareContent();
						url=null;
						// An image is shared only when getIsUsedImg is "1"; otherwise url stays
						// null.
						if("1".equals(currentTopic.getIsUsedImg())){
								url = currentTopic.getShareImg();
						}
						//设置分享内容
						String targerUrl = currentTopic.getPlatformUrl();//获取连接
						shareAction(this, topicDetailLayout, title, desc, url, targerUrl,"topicDetailPage");
					}else {
						ToaskShow.showToast(this,"审核通过后方可分享",0);
					}
				}
				break;
			case R.id.comment_content_textview://说点什么
				// replayAction runs only when CommonUtils.skipLoginPage returns false.
				if(!CommonUtils.skipLoginPage(this)){
					replayAction(null);
				}
				break;
			case R.id.comment_commitPart://说两句控件被点击
				//内容显示的一半高度
				int halfheigh = topicDetailPresenter.getBottom();
				if(halfheigh==0){
					halfheigh = (int)(CommonUtils.getScreenHeight(this)*0.7);
				}
				// Scrolls only while the header is still the first visible row.
				if(listView.getFirstVisiblePosition()<1){//可见区域 当前未showcommentPart
					// A negative offset places the header's top halfheigh pixels above the list
					// top, moving the comment area into view.
					listView.smoothScrollToPositionFromTop(0,-halfheigh);
				}
				break;
			default:
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);//绑定 view
	}
	//设置按钮的 下拉刷新 上拉加载的 属性操作 （控件 属性设置）
	private void setXrefreshView() {
		//设置XrefreshView 基本属性
		CommonUtils.setXrefreshViewBasicProperty(xRefreshView,true);
		xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onRefresh() {
				Log.e(TAGS, "触发下拉刷新事件  下拉刷新开始");
				//重新请求数据
				initData();
			}
			@Override
			//加载更多事件
			public void onLoadMore(boolean isSilence) {
				PrintLog.printDebug(TAGS, "加载更多事件开始");
				// Load-more pages only on a published topic; otherwise paging is marked complete
				// so the footer stops.
				if(currentTopic!=null&&"publish".equals(currentTopic.getStatus())){
					loadMoreData();
				}else {
					xRefreshView.setLoadComplete(true);
				}
			}
		});
	}
	/**
	 * 显示网络错误 页面
	 */
	private void showErrorPage(boolean hasContent){
		// Retry shows the loading overlay only when the network is up, but calls initData either
		// way.
		NetErrorLayout netErrorLayout = new NetErrorLayout(this,new RefreshListener() {
			@Override
			public void refresh() {
				//是否有网络链接
				if(CommonUtils.isNetOk(TopicDetailActivity.this)){
					showLoadingView(true,topicDetailLayout);
				}
				initData();
			}
		});
		//是否有请求数据成功
		if(hasContent){
			netErrorLayout.setErrorTips(getResources().getString(R.string.nocontent_zixun));
		}
		//将view 设置到页面中
		if(topicDetailLayout!=null){
			topicDetailLayout.addView(netErrorLayout);
		}
		showLoadingView(false);
	}
	//加载更多数据
	public void loadMoreData() {
		model.loadMoreData();
	}
	//刷新数据
	public void refreshData() {
		// The offset is reset to "0" and the first-load flag is set before reloading, so the model
		// replaces the list instead of appending; delete, reply result and sort change all come
		// through here.
		model.setBeginNum("0");
		model.setFirstLoad(true);
		model.refreshData();
	}
	/**
	 * 评论信息就被设置为空
	 */
	@Override
	public void noDataListener() {
		PrintLog.printDebug(TAGS, "没有评论信息");
		// Empty result: the adapter is cleared, the empty footer is shown once, paging is marked
		// complete and the count badge is hidden.
		commentAdapter.setHasData(false);//评论数据为空
		commentAdapter.setResultList(null);//清空评论列表
		//如果footView 是空 则建一个 空布局
		if (footView == null) {
			footView = LayoutInflater.from(this).inflate(R.layout.comment_nocontent, null);
			listView.addFooterView(footView);
		}
		xRefreshView.stopLoadMore();
		xRefreshView.stopRefresh();
		xRefreshView.setLoadComplete(true);
		showLoadingView(false);
		totalCountView.setVisibility(View.GONE);
	}
	//请求到的 数据
	@Override
	public void hasDataListener(List<CommentBean> mlist, int count) {
		// The logged count is the adapter's count before the new list is set.
		PrintLog.printDebug(TAGS, "获取到评论信息 ==count :" + commentAdapter.getCount());
		commentAdapter.setHasData(true);
		if (footView != null) {
			listView.removeFooterView(footView);//移除掉view
			footView = null;
		}
		commentAdapter.setResultList(mlist);
		commentAdapter.notifyDataSetChanged();
		xRefreshView.stopRefresh();
		//是否加载完成
		if (mlist != null && mlist.size() >= count) {
			xRefreshView.setLoadComplete(true);
		} else {
			xRefreshView.stopLoadMore();
			xRefreshView.setLoadComplete(false);
		}
		showLoadingView(false);//隐藏掉Loading界面
		//设置按钮可以点击
		topicDetailPresenter.setButtonClickable(true);
		// Large totals are capped in the badge, e.g. 1200 shows as "999+".
		if(count>999){
			totalCountView.setText("999+");
		}else {
			totalCountView.setText(Integer.toString(count));
		}
		totalCountView.setVisibility(View.VISIBLE);
	}
	//回复成功
	@Override
	public void replySuccess() {
		PrintLog.printDebug(TAGS, "添加评论成功");
	}
	//回复失败
	@Override
	public void replyError() {
	}
	//网络异常监听
	@Override
	public void netErrorListener() {
		PrintLog.printDebug(TAGS, "网络链接失败 ");
		if (xRefreshView != null) {
			// Without a network the control's network-error stop methods are used; otherwise the
			// normal stop methods are used.
			if (!CommonUtils.isNetOk(this)) {
				xRefreshView.netErrorStopRefresh();
				xRefreshView.netErrorStopLoad();
			} else {
				xRefreshView.stopRefresh();
				xRefreshView.stopLoadMore();
			}
		}
	}
	/**
	 * 当键盘处于点击状态时 点击返回 回调到Activity
	 */
	@Override
	public void activityOnKeyDown() {
		finish();
	}
	/***
	 * 点击评论按钮 跳转到评论的界面
	 */
	@Override
	public void replayAction(CommentBean commentData) {
		PrintLog.printDebug(TAGS, "点击了回复按钮 跳转到回复页面 ");
		// Publishing permission for "topic" is checked first; JoinActivity opens only from
		// allowPermisson, with request code 8.
		final CheckPerModel model = new CheckPerModel(this, new CheckPerModel.PermissonListener() {
			@Override
			public void allowPermisson() {
				//直接跳转到
				Intent i = new Intent(TopicDetailActivity.this, JoinActivity.class);
				i.putExtra("page_from", "topicDetailPage");
				// Falls back to the intent's topicId when the topic has not loaded.
				i.putExtra("topicId", currentTopic != null ? currentTopic.getTopicId() : topicId);
				//判断是否有@ ？
				if(commentData!=null){
					i.putExtra("atReplyId",commentData.getReplyId());
					i.putExtra("atCusName",commentData.getCustomerName());
				}
				startActivityForResult(i, 8);
			}
		});
		showPostLoadingView(true,topicDetailLayout);
		model.checkPermissons("topic");//验证发表权限
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 8 matches startActivityForResult in replayAction; all other codes go to the
		// base class.
		if (requestCode == 8) {
			// On RESULT_OK the list scrolls to the top, then reloads from offset 0 after 1.5 s so
			// the new reply is fetched.
			if (RESULT_OK == resultCode) {
				listView.smoothScrollToPosition(0);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshData();
					}
				}, 1500);
			}

		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		//这里的webview的关闭和停止都需要单独处理
		if (topicDetailPresenter != null && topicDetailPresenter.webView != null) {
			//页面重新显示 继续播放
			topicDetailPresenter.webView.onResume();
		}
		checkUnReadMessage();
	}
	@Override
	public void onPause() {
		super.onPause();
		if (topicDetailPresenter != null && topicDetailPresenter.webView != null) {
			topicDetailPresenter.webView.onPause();//停止播放
			topicDetailPresenter.webView.removeAudioFocus();//移除焦点
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// On destroy the web view stops loading, switches to a software layer and is then
		// destroyed, in that order.
		if (topicDetailPresenter != null && topicDetailPresenter.webView != null) {
			//销毁Webview
			topicDetailPresenter.webView.stopLoading();
			topicDetailPresenter.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			topicDetailPresenter.webView.destroy();
		}
	}
	@Override
	public void setWebViewOnLoadFinish() {
		topicDetailPresenter.setWebViewOnLoadFinish();
		// loadWebContent runs only on the first load-finish callback; the flag is cleared after
		// it.
		if (isFirstIn) {
			if (topicDetailPresenter != null) {
				topicDetailPresenter.loadWebContent();
				isFirstIn = false;
			}
		}
	}

	//切换评论列表的排序
	@Override
	public void setOrderStatus(String orderType, View view) {
		PrintLog.printDebug(TAGS, "当前请求列表的顺序" + orderType);
		if(model!=null){
			// The sort buttons stay disabled and the loading overlay stays up until
			// hasDataListener re-enables the buttons.
			topicDetailPresenter.setButtonClickable(false);
			showLoadingView(true,topicDetailLayout);
			model.setOrderType(orderType);
			refreshData();
		}
	}
}
