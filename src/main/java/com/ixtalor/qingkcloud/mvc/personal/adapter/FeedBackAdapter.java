/*
 * Binds user feedback entries into pull-to-refresh list rows showing an avatar, name, submitted
 * content and time, plus either the reply or a default reply line. getView inflates
 * feedback_listlayout for each new row and caches its six views in a FeedBackHolder tag. On every
 * bind it fills those views from the FeedBack at that position. For entries with a reply, the
 * prefix color is read from shared preferences under "statusColor" each time. Avatars go through
 * CommonUtils.setUserHeadImg.
 */
package com.ixtalor.qingkcloud.mvc.personal.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.FeedBack;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.zhy.autolayout.utils.AutoUtils;

public class FeedBackAdapter extends IPullToRefreshListAdapter<FeedBack>{

	public FeedBackAdapter(Context context) {
		super(context);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedBackHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.feedback_listlayout, null);
			holder = new FeedBackHolder();
			holder.userHeadView = (RoundImageView) convertView.findViewById(R.id.feedback_userhead_imageview);
			holder.userNameView = (TextView) convertView.findViewById(R.id.feedback_user_name);
			holder.contentView	= (TextView) convertView.findViewById(R.id.feedback_content);
			holder.timeView	= (TextView) convertView.findViewById(R.id.feedback_time);
			holder.defaultReplyView = (TextView) convertView.findViewById(R.id.feedback_moRenreplyContent);//默认的回复内容
			holder.replyContentView = (TextView) convertView.findViewById(R.id.feedback_replyContent);//回复内容
			convertView.setTag(holder);
		} else {
			holder = (FeedBackHolder) convertView.getTag();
		}
		// AutoUtils.auto is applied on every bind, including recycled rows.
		AutoUtils.auto(convertView);
		FeedBack bean = getItem(position);
		holder.userNameView.setText(bean.getCustomerName());
		holder.userNameView.setText(bean.getCustomerName());
		holder.contentView.setText(bean.getContent());//提交内容
		holder.timeView.setText(bean.getCreateTime());//提交时间
		// Both branches set the visibility of both reply views, because a recycled row may have
		// shown either one.
		if(!CommonUtils.isEmpty(bean.getReplyContent())){//是否当前数据有回复
			// The stored int is passed straight to ForegroundColorSpan, so it must hold a packed
			// color value.
			int statusColorStr = SharedPreUtils.getPreIntInfo(context, "statusColor");
			
			PrintLog.printError("-------", "--statusColor:"+statusColorStr);
			// The prefix "回复：" is three characters long, so the span over indices 0 to 3 colors
			// only the prefix. For the reply "ok" the text is five characters, and only the first
			// three are tinted.
			SpannableStringBuilder builder = new SpannableStringBuilder("回复："+bean.getReplyContent());  
			ForegroundColorSpan color = new ForegroundColorSpan(statusColorStr);//颜色
			// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span from taking on
			// the color.
			builder.setSpan(color, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.replyContentView.setText(builder);//回复内容
			holder.replyContentView.setVisibility(View.VISIBLE);
			holder.defaultReplyView.setVisibility(View.GONE);
		}else{
			holder.replyContentView.setVisibility(View.GONE);//隐藏回复内容
			holder.defaultReplyView.setVisibility(View.VISIBLE);
		}
		// With no image address, a bundled head image is shown, which also clears any avatar from
		// a recycled row.
		if(!CommonUtils.isEmpty(bean.getCustomerImg())) {
			CommonUtils.setUserHeadImg(context, holder.userHeadView, bean.getCustomerImg());
		} else {
			holder.userHeadView.setImageResource(R.mipmap.general_comment_headimg);
		}
		return convertView;
	}

	/**
	 * Cached child views of one row, stored as the row's tag.
	 */
	static class FeedBackHolder{
		RoundImageView userHeadView;
		TextView userNameView;
		TextView contentView;
		TextView timeView;//时间
		TextView defaultReplyView;//默认的回复
		TextView replyContentView;//回复的内容
	}
}
