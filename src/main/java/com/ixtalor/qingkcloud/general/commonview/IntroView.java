/*
 * Inflates a title, date and content block into this layout, binds its child views with
 * ButterKnife and scales them with AutoUtils. setData fills the three texts and then changes
 * visibility according to pageType. The four-argument setData can also show a button that opens
 * LiveDetailContentActivity with the extra text. Only the second constructor sets pageType, so a
 * view built with the first one just gets its texts filled.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.mvc.livebroadcast.LiveDetailContentActivity;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 直播问政详情
 */
public class IntroView extends RelativeLayout {

	/**基本控件变量start*/
	private Context context;
	private LayoutInflater inflater;
	/**基本控件变量end*/

	@BindView(value = R.id.liveBroadTitle)
	TextView introTitle;//标题
	@BindView(value = R.id.introDate)
	TextView introDateTextView;//视频上传时间
	@BindView(value = R.id.liveBroadIntroContent)
	TextView introContentTextView;//内容
	@BindView(value = R.id.intro_timeImg)
	ImageView introTimeImg;//图标
	@BindView(value = R.id.placeholder)
	View placeholder;//占位
	@BindView(value = R.id.introContent)
	RelativeLayout introContentLayout;//简介内容布局
	@BindView(value = R.id.placeholderbottom)
	View placeholderbottom;//占位
	@BindView(value = R.id.intro_timePart)
	LinearLayout introTimePart;//时间布局
	@BindView(value = R.id.xiangqing_button)
	TextView xiangqingButton;//详情查看
	private String pageType;


	public IntroView(Context context) {
		super(context);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		initView();
	}
	public IntroView(Context context,String pageType) {
		super(context);
		this.context = context;
		this.pageType=pageType;
		this.inflater = LayoutInflater.from(this.context);
		initView();
	}

	private void initView(){
		// Inflating has to come before bind, because binding looks up the child ids inside this
		// view and throws if any is missing.
		inflater.inflate(R.layout.introlayout, this);
		ButterKnife.bind(this);
		AutoUtils.auto(this);
	}
	
	public void setData(String title, String date, String content){
		this.introTitle.setText(title);
		this.introDateTextView.setText(date);
		this.introContentTextView.setText(content);
		// For "snapDetailPage" the time icon is shown and the content is set to 14sp. For
		// "subject" the date is hidden, then either the content block (empty content) or the time
		// row (non-empty content) is hidden. Any other pageType, null included, leaves visibility
		// as inflated.
		if("snapDetailPage".equals(pageType)){
			introTimeImg.setVisibility(View.VISIBLE);
			this.introContentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		}else if("subject".equals(pageType)){
			introDateTextView.setVisibility(View.GONE);
			if(CommonUtils.isEmpty(content)){//如果为空，就隐藏该布局
				placeholder.setVisibility(View.GONE);
				introContentLayout.setVisibility(View.GONE);
			}else{
				introTimePart.setVisibility(View.GONE);
				placeholderbottom.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * @param detailContent 排期内容。传入则显示详情查看按钮
     */
	public void setData(String title, String date, String content,final String detailContent){
		setData(title, date, content);
		// The button and its listener are set only for non-empty detailContent. Otherwise the
		// button keeps whatever state an earlier call or the layout gave it.
		if(!CommonUtils.isEmpty(detailContent)){
			xiangqingButton.setVisibility(VISIBLE);
			xiangqingButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,LiveDetailContentActivity.class);
					intent.putExtra("paike_content",detailContent);
					context.startActivity(intent);
				}
			});
		}
	}
}
