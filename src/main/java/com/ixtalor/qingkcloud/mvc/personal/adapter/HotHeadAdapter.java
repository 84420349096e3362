/*
 * Shows selectable head images (ImgBean), drawn from bundled drawable ids, and tracks one current
 * selection. The selected flag lives on each bean, and currentCheck points at the bean holding it,
 * so the selection survives view recycling. The first bound bean whose id matches hotImgId becomes
 * selected. Tapping any image moves the flag to that bean and calls notifyDataSetChanged, so every
 * visible row redraws its check mark and background.
 */
package com.ixtalor.qingkcloud.mvc.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ImgBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.zhy.autolayout.utils.AutoUtils;

public class HotHeadAdapter extends IPullToRefreshListAdapter<ImgBean> {
	/**
	 * Id of the image that starts out selected. It is set to "-1" after its first match or the first
	 * tap so later binds cannot select it again.
	 */
	private String hotImgId;
	/**
	 * Bean currently flagged as selected. It is null until the initial id matches or an image is
	 * tapped; the click handler replaces it.
	 */
	public ImgBean currentCheck;

	/**
	 * hotImgId must be non-null, since getView calls equals on it.
	 */
	public HotHeadAdapter(Context context,String hotImgId) {
		super(context);
		this.hotImgId = hotImgId;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotHeadHolder holder;
		if(convertView == null) {
			holder = new HotHeadHolder();
			convertView = inflater.inflate(R.layout.hot_head_layout, null);
			holder.headImgView = (ImageView) convertView.findViewById(R.id.hot_headImg);
			holder.checkView   = (ImageView) convertView.findViewById(R.id.hotHead_checkView);
			holder.headBgView  = (RelativeLayout) convertView.findViewById(R.id.hot_headBg);
			convertView.setTag(holder);
			// Scaling runs only when a row is first inflated, not on recycled rows.
			AutoUtils.autoSize(convertView);
		} else {
			holder = (HotHeadHolder) convertView.getTag();
		}

		final ImgBean imgBean = getItem(position);

		// Cell edge in pixels: screen width minus 100 and 135, split four ways with integer
		// division. On a 1080-pixel-wide screen, (1080 - 235) / 4 = 211.
		int with = (CommonUtils.getScreenWidth(context) - 100 -135)/4;
		PrintLog.printDebug("hotimgAdapter", "---圈的大小--"+with);
		ViewGroup.LayoutParams layoutP = holder.headImgView.getLayoutParams();
		// The image edge is 124/150 of the cell edge, multiplying first so the integer division
		// loses less. For example, 211 * 124 / 150 = 174, so a 174 square image sits inside a 211
		// square background.
		layoutP.width = with*124/150;
		layoutP.height = layoutP.width;
		PrintLog.printDebug("hotimgAdapter", "---tupian 大小--"+layoutP.width);

		holder.headImgView.setLayoutParams(layoutP);


		ViewGroup.LayoutParams headLayoutP = holder.headBgView.getLayoutParams();
		headLayoutP.width = with;
		headLayoutP.height = with;
		holder.headBgView.setLayoutParams(headLayoutP);

		// If getImage_id() returns null, equals returns false and nothing is selected here.
		if(hotImgId.equals(imgBean.getImage_id())) {
			imgBean.setSelected(true);
			currentCheck = imgBean;
			hotImgId = "-1";
		}
		
		// Both branches set the check image, background and visibility, so a recycled row never
		// keeps the previous row's state.
		if(imgBean.isSelected()) {
			holder.checkView.setImageDrawable(context.getResources().getDrawable(R.mipmap.zt_paike_checked));
			CommonUtils.setThemeCheckViewBackground(context, holder.checkView);
			CommonUtils.setThemeLayoutViewBackground(context, holder.headBgView, -1, with);
			holder.checkView.setVisibility(View.VISIBLE);
		} else {
			holder.checkView.setImageResource(R.mipmap.bt_paike__unchecked);
			CommonUtils.setThemeLayoutViewBackground(context, holder.headBgView, 0, with);
			holder.checkView.setVisibility(View.GONE);
		}
		
		holder.headImgView.setImageResource(imgBean.getDrawableId());
		
		// A new listener is attached on every bind and captures this row's bean, so a recycled
		// view always acts on its current item.
		holder.headImgView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Clearing the old bean first leaves the selected flag on a single bean;
					// without it, both beans would draw as checked after the refresh.
					if(currentCheck != null) {
						currentCheck.setSelected(false);
					} 
					currentCheck = imgBean;
					currentCheck.setSelected(true);
					hotImgId = "-1";
					notifyDataSetChanged();
				}
			});
		return convertView;
	}
	
	/**
	 * Cached child views of one cell, stored as the cell's tag.
	 */
	static class HotHeadHolder{
		ImageView headImgView;
		ImageView checkView;
		RelativeLayout headBgView;
	}
}
