/*
 * A header view for a topic detail screen, built on LinearLayout, which inflates its own layout
 * and fills it from a Topic in setDatas. Plain "customer" topics show emoji text plus a list of
 * sized images. Any other topic type loads a local HTML page and keeps the content in webContent
 * until loadWebContent injects it; setWebViewOnLoadFinish then adds JavaScript for image sizing
 * and clicks. Taps toggle the sort order, which is reported to an OrderStatusListener, open the
 * circle, delete or report the topic, or send a praise through CommentModel with this view as the
 * PrizeListener. A successful delete finishes the hosting Activity with a result chosen by
 * pageFrom.
 */
package com.ixtalor.qingkcloud.mvc.circle.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Topic;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.comment.CommentModel;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.general.commonview.dialog.ReportDialog;
import com.ixtalor.qingkcloud.general.listener.OrderStatusListener;
import com.ixtalor.qingkcloud.general.listener.PrizeListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.JavaScriptInterface;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.circle.BigImageActivity;
import com.ixtalor.qingkcloud.mvc.circle.CircleDetailActivity;
import com.ixtalor.qingkcloud.mvc.circle.RecomActivity;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 话题详情头部
 */
public class TopicDetailPresenter extends LinearLayout implements View.OnClickListener, PrizeListener {
	public static final int ADD_TOPIC_REPLY = 8;
	private static final String TAG="TopicDetailPresenter";
	/**
	 * The asset page is loaded first for non-customer topics; the topic HTML is added to it later
	 * through the page's insertContent function.
	 */
	private static final String SETUP_HTML = "file:///android_asset/annDetail.html";

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Set only by setDatas, and read by every click handler and by deleteTopic, so setDatas must
	 * run before the user can tap anything.
	 */
	private Topic currentTopic;

	@BindView(R.id.works_headImgView)
	RoundImageView headImgView;
	@BindView(R.id.author_nameView)
	TextView nameView;
	@BindView(R.id.works_timeView)
	TextView timeView;
	@BindView(R.id.reply_orderImg)
	ImageView orderImgView;
	/**
	 * Public, unlike the other bound views, so code outside this class can reach the WebView
	 * directly.
	 */
	@BindView(R.id.topicTop_webView)
	public BaseWebView webView;
	@BindView(R.id.works_imgViews)
	LinearLayout imgLayout;
	@BindView(R.id.works_contentView)
	TextView contentView;
	@BindView(R.id.works_deletePart)
	LinearLayout deletePart;
	@BindView(R.id.deleteImgView)
	ImageView deleteImgView;
	@BindView(R.id.works_titleView)
	TextView titleView;
	@BindView(R.id.topiTop_zanImgView)
	ImageView zanImg;
	@BindView(R.id.topicTop_zanNum)
	TextView zanNum;
	@BindView(R.id.topic_zanLayout)
	RelativeLayout topicZanLayout;
	@BindView(R.id.topic_deleteAndJuBao)
	TextView topicDeleteAndJuBao;
	@BindView(R.id.topicTop_seeNum)
	TextView seeNum;
	@BindView(R.id.topic_seeNumPart)
	LinearLayout topicSeeNumPart;
	@BindView(R.id.comment_orderPart)
	RelativeLayout orderPart;
	@BindView(R.id.topicDetail_vImg)
	ImageView topicVImg;
	@BindView(R.id.topic_circleTitlePart)
	RelativeLayout topicCircleTitlePart;
	@BindView(R.id.topic_circleImg)
	ImageView topicCircleImg;
	@BindView(R.id.topic_circleTitleView)
	TextView topicCircleTitleView;
	@BindView(R.id.works_status)
	TextView worksStatusView;

	/**
	 * Starts as "asc", and each sort tap flips it between "asc" and "desc" before the new value is
	 * handed to orderListener.
	 */
	private String orderType="asc";
	/**
	 * Holds the raw topic HTML from setDatas until loadWebContent rewrites and injects it.
	 */
	private String webContent;
	/**
	 * Assigned only by the two-argument constructor; the XML constructor leaves it null, so
	 * deleteTopic then sends a null result intent.
	 */
	private String pageFrom;

	public TopicDetailPresenter(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		inflater= LayoutInflater.from(context);
		// initView depends on inflater and context, which are assigned just above.
		initView();
	}
	public TopicDetailPresenter(Context context,String pageFrom){
		super(context);
		this.context=context;
		inflater=LayoutInflater.from(context);
		this.pageFrom=pageFrom;
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView(){
		// Inflating with this view as the root attaches the layout's children here, and
		// ButterKnife.bind must come after it so the bound ids exist.
		inflater.inflate(R.layout.topic_detail_toplayout,this);
		ButterKnife.bind(this);
		AutoUtils.auto(this);
		// Only these two listeners are set here; orderImgView gets its listener in
		// setButtonClickable and the circle title part in setDatas, and only for published topics.
		topicZanLayout.setOnClickListener(this);
		deletePart.setOnClickListener(this);
	}

	/**
	 * 装配数据
	 * @param topic
	 */
	public void setDatas(Topic topic){
		// A "publish" status shows the circle header, the praise area and the sort controls. Any
		// other status hides praise and the circle header and shows a status label: "examineNo"
		// gives 未通过, and every other value gives 审核中.
		this.currentTopic=topic;
		//判断是否是正常显示的帖子
		if("publish".equals(topic.getStatus())) {
			topicCircleTitlePart.setVisibility(VISIBLE);
			topicZanLayout.setVisibility(VISIBLE);
			worksStatusView.setVisibility(GONE);
			orderPart.setVisibility(VISIBLE);
			topicCircleTitleView.setText(topic.getCircelName());
			if(!CommonUtils.isEmpty(topic.getCircelImg())){
				Picasso.with(context).load(topic.getCircelImg()).placeholder(R.mipmap.paike_listdefault)
						.error(R.mipmap.paike_listdefault).config(Bitmap.Config.RGB_565).into( topicCircleImg);
			}else{
				// When the circle has no image, the launcher icon is used instead of the Picasso
				// placeholder.
				topicCircleImg.setImageResource(R.mipmap.ic_launcher);
			}
			topicCircleTitlePart.setOnClickListener(this);
		}else{
			if("examineNo".equals(topic.getStatus())){
				worksStatusView.setText("未通过");
			}else{
				worksStatusView.setText("审核中");
			}
			worksStatusView.setVisibility(VISIBLE);
			topicZanLayout.setVisibility(GONE);
			topicCircleTitlePart.setVisibility(GONE);
		}
		// The shared action label doubles as state: onClick checks for the text 删除 to choose
		// between deleting and reporting, so the text and the behaviour must change together.
		if("true".equals(topic.getCanDel())){
			deleteImgView.setVisibility(VISIBLE);
			topicDeleteAndJuBao.setText("删除");
		}else{
			deleteImgView.setVisibility(GONE);
			topicDeleteAndJuBao.setText("举报");
		}
		titleView.setText(topic.getTopicTitle());
		// The visit count is shown only when showVisit is exactly 1.
		if(1==topic.getShowVisit()){
			seeNum.setText(topic.getVisitCount());
			topicSeeNumPart.setVisibility(VISIBLE);
		}else{
			topicSeeNumPart.setVisibility(GONE);
		}

		// The icon changes here only for a praised topic; otherwise it keeps whatever image it
		// already has.
		if("true".equals(currentTopic.getIsPraise())) {
			zanImg.setImageResource(R.mipmap.ic_quanzixq_yizan);
		}
		// An empty count or "0" shows the word 赞 instead of a number, so "0" shows 赞 and "12"
		// shows 12.
		if(!CommonUtils.isEmpty(currentTopic.getPraiseCount())&&!"0".equals(currentTopic.getPraiseCount())){
			zanNum.setText(currentTopic.getPraiseCount());
		}else{
			zanNum.setText("赞");
		}
		// The cached value is stored under the topic id as name&_&headImg. For example, "Tom&_&
		// a.png" gives localName "Tom" and the trimmed localHeadImg "a.png". Any other number of
		// parts keeps only the first part as the name, and the head image stays "".
		String name_head= SharedPreUtils.getPreStringInfo(context,topic.getTopicId());
		PrintLog.printDebug("TopicDetailPresenter","--name_head--"+name_head);
		String localName="";
		String localHeadImg="";
		if(!CommonUtils.isEmpty(name_head)){
			String[] name_heads={};
			name_heads=name_head.split("&_&");
			if(name_heads.length==2){
				localName=name_heads[0];
				localHeadImg=name_heads[1].trim();
			}else{
				localName=name_head.split("&_&")[0];
			}
			PrintLog.printDebug("TopicDetailPresenter","--localName--"+localName+" ===localHeadImg== "+localHeadImg);
		}

		//1-设置昵称 如果昵称为空，使用本地缓存昵称或用户随机数代替
		if(CommonUtils.isEmpty(topic.getCustomerName())){
			if(!CommonUtils.isEmpty(name_head)){
				nameView.setText(localName);
			}else{
				nameView.setText("用户"+CommonUtils.randomNum(11));
			}

		}else{
			nameView.setText(topic.getCustomerName());
		}
		//2-设置用户头像，如果不为空，直接设置，如果为空，使用本地缓存头像
		if(CommonUtils.isEmpty(topic.getCustomerImg())){
			CommonUtils.setUserHeadImg(context,headImgView,localHeadImg);
		}else{
			CommonUtils.setUserHeadImg(context,headImgView,topic.getCustomerImg());
		}
		timeView.setText(topic.getCreateTime());
		//文字、图片形式占位
		if("customer".equals(topic.getTopicType())){
			// Old image views are cleared first so that calling setDatas again does not stack a
			// second set of images.
			imgLayout.removeAllViews();
			webView.setVisibility(GONE);
			contentView.setVisibility(VISIBLE);
			try {
				// An IOException from the emoji renderer is only logged, so the text view may stay
				// unset.
				com.tb.emoji.EmojiUtil.setEmojiText(contentView,topic.getContentText(),context,topic.getContentText().length(),false);
			} catch (IOException e) {
				PrintLog.printDebug(TAG,e.getMessage());
			}
			final String contentImg=topic.getContentImg();
			if(!CommonUtils.isEmpty(contentImg)){
				imgLayout.setVisibility(VISIBLE);
				// contentImg is a comma-separated list, and each entry is a URL that may end in
				// ?width=W&height=H. An entry without a query counts as 328x328, and a key that
				// does not match its expected position leaves that size at 0.
				String[] contentImgs=contentImg.split(",");
				int len=contentImgs.length;
				for(int i=0;i<len;i++){
					String[] imgs=contentImgs[i].split( "\\?");
					String  imgurl=imgs[0];
					PrintLog.printDebug(TAG,"==imgurl :"+imgurl);
					String parmStr=imgs.length>1?imgs[1]:"width=328&height=328";
					String[] parms=parmStr.split("&");
					int width=0;
					int height=0;
					if("width".equals(parms[0].split("=")[0])){
						width=Integer.parseInt(parms[0].split("=")[1]);
					}
					if(parms.length>1&&"height".equals(parms[1].split("=")[0])){
						height=Integer.parseInt(parms[1].split("=")[1]);
					}
					PrintLog.printDebug(TAG,"==width=== :"+width+"===="+"height:="+height);
					int screenWidth = CommonUtils.getScreenWidth(context);
					// Oversized images shrink to screenWidth-56 and keep their aspect ratio. On a
					// 1080 screen the limit is 1024, so 2048x1536 becomes 1024x768. A height over
					// 1920 is then capped, so 1024x4096 becomes 480x1920. Integer division
					// truncates, and a width of 0 never reaches the division.
					if(width>screenWidth-56){
						height=height*(screenWidth-56)/width;
						width=screenWidth-56;
					}
					if(height>1920){
						width=1920*width/height;
						height=1920;
					}
					ImageView imgView=new ImageView(context);
					// The design sizes are turned into real pixels with AutoUtils' per-pixel
					// factors, and a 24 bottom margin separates the stacked images.
					LinearLayout.LayoutParams layoutParams=new LayoutParams((int)(width*AutoUtils.getPercentWidth1px()),
							(int) (height*AutoUtils.getPercentHeight1px()));
					layoutParams.setMargins(0,0,0,24);
					imgView.setLayoutParams(layoutParams);
					//格式化图片路径，长宽优化显示
					RequestCreator request=Picasso.with(context).load(imgurl).placeholder(R.mipmap.paike_listdefault)
							.error(R.mipmap.paike_listdefault).config(Bitmap.Config.RGB_565);
					// Picasso resizes only when at least one size is known; with both at 0 the
					// image loads at its own size.
					if(width>0||height>0){
						request.resize(width, height).centerInside();
					}
					request.into(imgView);
					imgLayout.addView(imgView);
					// The loop index is copied into a final variable so each click listener opens
					// the viewer at its own image within the full list.
					final int index=i;
					imgView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							changeToBigPic(contentImg,index);
						}
					});
				}
			}
			topicVImg.setVisibility(GONE);
			} else{
			// Only the base page is loaded here and the HTML is stored; nothing is inserted until
			// loadWebContent runs.
			PrintLog.printDebug(TAG,"==webview 加载 ==");
			topicVImg.setVisibility(VISIBLE);
			webView.setVisibility(VISIBLE);
			contentView.setVisibility(GONE);
			imgLayout.setVisibility(GONE);
			webView.loadUrl(SETUP_HTML);
			webContent=topic.getContentText();
			// The bridge name "imagelistner" must match window.imagelistner in the script that
			// addImageClickListner injects.
			webView.addJavascriptInterface(new JavaScriptInterface(context), "imagelistner");
		}
	}
	/**
	 * 加载web内容
	 */
	public void loadWebContent(){
		((BaseActivity) context).runOnUiThread(new Runnable() {
			// Runs on the UI thread through the host, which must be a BaseActivity, and depends on
			// setDatas having stored webContent for a non-customer topic.
			@Override
			public void run() {
				// 过滤非标准语句
				webContent = webContent.replaceAll("ng-click", "onclick");
				// Angular-style ng-click handlers and $event arguments become plain onclick and
				// this. The $ is escaped because replaceAll treats its first argument as a regex.
				webContent = webContent.replaceAll("\\$event", "this");
				// The content becomes the third argument to the page's insertContent inside single
				// quotes, which is why toJsString escapes it first.
				webView.loadUrl("javascript:insertContent('', '', '"+toJsString(webContent) + "')");
			}
		});
	}

	/**
	 * 转义为js单引号字符串内容
	 */
	private static String toJsString(String s) {
		// Builds the body of a single-quoted JavaScript string literal one character at a time,
		// with 16 extra capacity for escapes.
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\') {
				sb.append("\\\\");
			} else if (c == '\'') {
				sb.append("\\'");
			} else if (c == '"') {
				sb.append("\\\"");
			} else if (c == '\n') {
				sb.append("\\n");
			} else if (c == '\r') {
				sb.append("\\r");
			} else if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == (char) 0x2028 || c == (char) 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		// Routes every tap by view id; the handlers for the sort, delete and praise views do
		// nothing while the network is down.
		switch (v.getId()){
			case R.id.reply_orderImg:{
				PrintLog.printDebug(TAG,"切换列表正序还是倒序");
				if(CommonUtils.isNetOk(context)){
					if("asc".equals(orderType)){
						orderImgView.setImageResource(R.mipmap.bt_pinglun_zhengxu);
						orderType="desc";
					}else{
						orderImgView.setImageResource(R.mipmap.bt_pinglun_daoxu);
						orderType ="asc";
					}
					if(orderListener!=null){
						// The listener gets the new order value with null as its second argument;
						// with no listener set, only the icon changes.
						orderListener.setOrderStatus(orderType,null);
					}
				}else{
					ToaskShow.showToast(context, "网络已断开，请联网后重试", 0);
				}
				break;
			}
			case R.id.topic_circleTitlePart:{
				//跳转到圈子详情
				PrintLog.printDebug(TAG,"跳转到圈子详情页");
				HashMap<String, String> params = new HashMap<>();
				params.put("circleId",currentTopic.getCircelId());
				// The circle id from the current topic is the only route parameter passed for the
				// circleDetailPage route.
				RouteHelper.buildRouteUrl(context, "circleDetailPage", params, true);
				break;
			}
			case R.id.works_deletePart:{
				if(CommonUtils.isNetOk(context)){
					// Deleting asks for confirmation first and only calls deleteTopic from the
					// positive button. Reporting opens ReportDialog only when skipLoginPage
					// returns false.
					if("删除".equals(topicDeleteAndJuBao.getText().toString())){
						LayoutInflater factory = LayoutInflater.from(context);
						final View view = factory.inflate(R.layout.delete_topic_dialog, null);
						CommonUtils.getBuilder(context).setView(view)
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
																int whichButton) {
												deleteTopic();
											}
										})
								.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
																int whichButton) {
											}
										}).show();
					}else{
						if(!CommonUtils.skipLoginPage(context)){
							new ReportDialog(context, R.style.Dialog_Fullscreen,currentTopic.getTopicId(),currentTopic.getTopicTitle(),"topic").show();
						}
					}
				}else{
					ToaskShow.showToast(context, "网络已断开，请联网后重试", 0);
				}
				break;
			}
			case R.id.topic_zanLayout:{
				//点赞
				if(CommonUtils.isNetOk(context)){
					// A praise is sent only when isPraise is exactly "false"; any other value,
					// including null, shows the already-praised toast. The icon and count update
					// before the request, so "12" shows 13 at once. A count that is not numeric
					// stays unchanged.
					if("false".equals(currentTopic.getIsPraise())){
						zanImg.setImageResource(R.mipmap.ic_quanzixq_yizan);
						if(CommonUtils.isEmpty(currentTopic.getPraiseCount())){
							zanNum.setText("1");
						}else if(CommonUtils.isNumeric(currentTopic.getPraiseCount())){
							int tmp=Integer.parseInt(currentTopic.getPraiseCount())+1;
							zanNum.setText(Integer.toString(tmp));
						}
						new CommentModel(context).praise(currentTopic.getTopicId(),"topic",this);
					}else{
						ToaskShow.showToast(context, "您已经赞过了呢", 0);
					}
				}else{
					ToaskShow.showToast(context, "网络已断开，请稍后重试", 0);
				}
			}
		}
	}

	/**
	 * 设置按钮是否可以点击
	 * @param flag
	 */
	public void setButtonClickable(boolean flag){
		// The sort button gets its listener only here, so it does nothing until this method has
		// been called.
		orderImgView.setClickable(flag);
		orderImgView.setOnClickListener(this);
	}

	@Override
	public void prizeSuccessListener(String id) {
		PrintLog.printDebug(TAG,"===话题点赞成功 ===");
	}
	@Override
	public void prizeErroListener() {
		PrintLog.printDebug(TAG,"===话题点赞失败 ===");
	}
	/**
	 * 删除帖子
	 */
	private void deleteTopic(){
		PrintLog.printDebug(TAG,"删除我的帖子 ");
		// Only loadString and systemError act on the response; the other callbacks are empty.
		HashMap<String,String> params=new HashMap<>();
		params.put("model","topic");
		params.put("method","delete");
		params.put("topicId",currentTopic.getTopicId());

		ListDataSource<Topic> dataSource=new ListDataSource<>(context);
		dataSource.load(params, new ResultCallback() {
			@Override
			public void loadList(List datas) {

			}
			@Override
			public void systemError(Request request, String msg, Exception e) {
				ToaskShow.showToast(context,"删除失败", 0);
			}
			@Override
			public void retLoad(String ret) {

			}
			@Override
			public void loadString(String s) {
				// The reply nests ret and msg under results; ret "100" means success, and msg has
				// its surrounding quotes stripped before it is shown.
				String results=GsonUtils.getNoteJsonString(s, "results");
				String ret=GsonUtils.getNoteJsonString(results, "ret");
				String msg=GsonUtils.getNoteJsonString(results,"msg");
				msg=CommonUtils.removeQuotes(msg);
				PrintLog.printDebug("WorksDetailTopPresenter","删除帖子 ："+"ret = "+ret);
				if("100".equals(ret)){
					Toast.makeText(context,msg,0).show();
					//根据来源页面设置返回结果
					Intent intent=null;
					// The result intent depends on pageFrom; any other value, or null, leaves the
					// intent null while still returning RESULT_OK. The context must be an
					// Activity.
					if("circleDetailPage".equals(pageFrom)){
						intent=new Intent(context, CircleDetailActivity.class);
					}else if("recomTopicList".equals(pageFrom)){
						// A stored boolean flag chooses whether the result points at
						// HomePageActivity or RecomActivity.
						boolean hasLiveModel= SharedPreUtils.getPreBooleanInfo(context,"arbscbffdsfasoqaxcvudowoewvwecot_hasLiveModel");
						if(hasLiveModel){
							intent= new Intent(context, HomePageActivity.class);
						}else{
							intent= new Intent(context, RecomActivity.class);
						}
					}
					((Activity)context).setResult(Activity.RESULT_OK,intent);
					((Activity)context).finish();
				}else{
					ToaskShow.showToast(context,msg,0);
				}
			}
		});
	}

	/**
	 * 跳转到大图
	 * @param imgUrl
	 * @param index
	 */
	private void changeToBigPic(String imgUrl, int index) {
		PrintLog.printDebug(TAG,"==selectNum==="+index);
		// BigImageActivity receives the whole comma-separated image list plus the tapped position
		// as a string.
		Intent intent=new Intent(context, BigImageActivity.class);
		intent.putExtra("imgurl",imgUrl);
		intent.putExtra("currentNum", Integer.toString(index));
		context.startActivity(intent);
	}

	/**
	 * 重置图片尺寸
	 */
	private void imgReset() {
		// Caps every img at the WebView's width and keeps its aspect ratio by letting the height
		// follow.
		webView.loadUrl("javascript:(function(){" +
				"var objs = document.getElementsByTagName('img');" +
				"var length = objs.length; " +
				"for(var i=0;i<length;i++) " +
				" {" +
				"var img = objs[i];      " +
				" img.style.maxWidth = '100%'; " +
				"img.style.height = 'auto';  " +
				"}" +
				"})()");
	}

	/**
	 * 图片添加点击监听
	 */
	private void addImageClickListner() {
		// 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
		webView.loadUrl("javascript:(function(){" +
				"var objs = document.getElementsByTagName(\"img\"); " +
				"var imgurls;for(var i=0;i<objs.length;i++) " +
				" {imgurls = imgurls + \",\" +objs[i].src; }" +
				"for(var i=0;i<objs.length;i++) " +
				" {(function(i){    objs[i].onclick=function() " +
				"     {          window.imagelistner.openImage(imgurls,i);      }  })(i);" +
				"}" +
				"})()");
	}

	/**
	 * Both scripts act only on img elements present when they run, so this call has effect only
	 * after the content has been inserted into the page.
	 */
	public void setWebViewOnLoadFinish(){
		imgReset();
		addImageClickListner();
	}

	/**
	 * May stay null; the sort handler checks for that before reporting.
	 */
	private OrderStatusListener orderListener;
	public void setOrderListener(OrderStatusListener orderListener) {
		this.orderListener = orderListener;
	}
}
