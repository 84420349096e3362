/*
 * Binds a user's visit history (CustomerVisit) into rows showing a program title, a type label, a
 * cover image and a platform name. getView caches six views in a VisitHistoryHolder. It maps the
 * program type string through an if-chain to a display label, and loads the cover with Picasso
 * when an address exists. It also swaps the last row's divider line for a bottom view.
 */
package com.ixtalor.qingkcloud.mvc.personal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CustomerVisit;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.squareup.picasso.Picasso;

public class VisitHistoryAdapter extends IPullToRefreshListAdapter<CustomerVisit>{
	/**
	 * Same Context that is passed to the base class, kept here for Picasso.
	 */
	private Context mContext;
	public VisitHistoryAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VisitHistoryHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.visti_history_layout, null);
			holder = new VisitHistoryHolder();
			holder.imgView   = (ImageView) convertView.findViewById(R.id.visit_history_imgView);
			holder.programNameView = (TextView) convertView.findViewById(R.id.visit_history_programName);
			holder.canalNameView	 = (TextView) convertView.findViewById(R.id.visit_history_canalNameView);
			holder.typeView	 = (TextView) convertView.findViewById(R.id.visit_history_typeView);
			holder.lineView = convertView.findViewById(R.id.visit_lineView);
			holder.bottomView = convertView.findViewById(R.id.visit_bottomView);
			convertView.setTag(holder);
		} else{
			holder = (VisitHistoryHolder) convertView.getTag();
		}
		
		CustomerVisit customerVisit = getItem(position);
		//标题
		holder.programNameView.setText(customerVisit.getProgramName());
		/**
		 * 目标类型(liveVideo:电视直播,video:电视点播,news:新闻咨询,liveAudio:广播直播, audio:广播点播,
		 * imageText:图文直播, categoryVideo:分类视频,lottery:抽奖,shake:摇一摇,vote:投票,
		 * signup:报名,mixLive:综合直播,modern:视频直播)
		 */
		if("liveVideo".equals(customerVisit.getProgramType())){
			holder.typeView.setText("电视直播");
		}else if("video".equals(customerVisit.getProgramType())){
			holder.typeView.setText("电视点播");
		}else if("news".equals(customerVisit.getProgramType())){
			holder.typeView.setText("新闻资讯");
		}else if("liveAudio".equals(customerVisit.getProgramType())){
			holder.typeView.setText("广播直播");
		}else if("categoryVideo".equals(customerVisit.getProgramType())){
			holder.typeView.setText("分类视频");
		} else if("modern".equals(customerVisit.getProgramType())){
			holder.typeView.setText("视频直播");
		} else if("lottery".equals(customerVisit.getProgramType())
				|| "egg".equals(customerVisit.getProgramType())
				|| "card".equals(customerVisit.getProgramType())
				|| "shake".equals(customerVisit.getProgramType())
				){
			holder.typeView.setText("抽奖");
		} else if("snap".equals(customerVisit.getProgramType())){
			holder.typeView.setText("拍客纷享");
		}else if("audio".equals(customerVisit.getProgramType())){
			holder.typeView.setText("广播点播");
		}else if("imageText".equals(customerVisit.getProgramType())){
			holder.typeView.setText("图文直播");
		}else if("subject".equals(customerVisit.getProgramType())){
			holder.typeView.setText("专题");
		} else if("answer".equals(customerVisit.getProgramType())){//答题抽奖
			holder.typeView.setText("答题抽奖");
		}else if("questions".equals(customerVisit.getProgramType())){//问卷
			holder.typeView.setText("问卷");
		}else if("vote".equals(customerVisit.getProgramType())){//投票
			holder.typeView.setText("投票");
		}else if("signup".equals(customerVisit.getProgramType())){//报名
			holder.typeView.setText("报名");
		}else if("mixLive".equals(customerVisit.getProgramType())){//综合直播
			holder.typeView.setText("综合直播");
		}
		// RGB_565 decodes at two bytes per pixel without alpha. A failed load shows
		// singlepicdefault, the same image used when the address is empty.
		if(!CommonUtils.isEmpty(customerVisit.getProgramImg())) {
			Picasso.with(mContext)
			.load(customerVisit.getProgramImg())
			.config(Bitmap.Config.RGB_565)
			.error(R.mipmap.singlepicdefault)
			.into(holder.imgView);
		} else {
			holder.imgView.setImageResource(R.mipmap.singlepicdefault);
		}
		holder.canalNameView.setText(customerVisit.getPlatformName());
		// Compares against the last index of viewList. For five items, position 4 hides the
		// divider and shows the bottom view, and positions 0 to 3 do the opposite. Both branches
		// set both views because rows are recycled.
		if(position == viewList.size() - 1) {
			holder.lineView.setVisibility(View.GONE);
			holder.bottomView.setVisibility(View.VISIBLE);
		} else {
			holder.lineView.setVisibility(View.VISIBLE);
			holder.bottomView.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * A non-static inner class, so each holder keeps a reference to its adapter.
	 */
	class VisitHistoryHolder{
		ImageView imgView;
		TextView programNameView;//标题
		TextView canalNameView;//平台名称
		TextView typeView;//类型
		View lineView;
		View bottomView;
	}
}
