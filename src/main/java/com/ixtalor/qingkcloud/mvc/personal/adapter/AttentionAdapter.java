/*
 * Binds followed items (AppBean) into rows of a pull-to-refresh list, each row showing an icon, a
 * name and a description. getView either reuses the AttentionHolder stored as a recycled row's tag
 * or inflates attention_list_layout and caches its three child views in a new holder. It then
 * fills them from the bean at that position. Picasso loads the icon asynchronously when the bean
 * has an image address; otherwise a bundled launcher icon is set.
 */
package com.ixtalor.qingkcloud.mvc.personal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.AppBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.transform.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

public class AttentionAdapter extends IPullToRefreshListAdapter<AppBean>  {
	public AttentionAdapter(Context context) {
		super(context);
	}


	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AttentionHolder holder;
		// The list hands back views for reuse, and the holder kept as the tag spares repeated
		// findViewById calls. Because of this reuse, every view written below must be set on every
		// bind.
		if(convertView == null) {
			holder = new AttentionHolder();
			convertView = inflater.inflate(R.layout.attention_list_layout, null);
			holder.appIconView = (ImageView) convertView.findViewById(R.id.attention_appIconView);
			holder.appNameView = (TextView) convertView.findViewById(R.id.attention_appName);
			holder.desView	   = (TextView) convertView.findViewById(R.id.attrntion_desView);
			convertView.setTag(holder);
		} else {
			holder = (AttentionHolder) convertView.getTag();
		}
		
		// Scaling runs on every bind, on fresh and recycled rows alike.
		AutoUtils.autoSize(convertView);

		AppBean bean = getItem(position);
		holder.desView.setText(bean.getFollowDes());
		holder.appNameView.setText(bean.getFollowName());
		// Target edge in pixels is 90 times the factor from AutoUtils.getPercentWidth1px(), cast
		// down to an int. With a factor of 1.5 the result is 135, so the image is resized and
		// center-cropped to 135 by 135 before its corners are rounded.
		int with = (int) (90 * AutoUtils.getPercentWidth1px());
		if(!CommonUtils.isEmpty(bean.getFollowImg())) {
			// The same default image serves as placeholder while loading and as the error image.
			// RGB_565 stores two bytes per pixel and has no alpha channel.
			Picasso.with(context)
				.load(bean.getFollowImg())
				.placeholder(R.mipmap.paike_listdefault)
				.error(R.mipmap.paike_listdefault)
				.config(Bitmap.Config.RGB_565)
				.resize(with, with)
				.centerCrop()
				.transform(new RoundedCornersTransformation(10, 0))
				.into(holder.appIconView);
		} else{
			// Setting a resource here also replaces any icon left over from a recycled row.
			holder.appIconView.setImageResource(R.mipmap.ic_launcher);
		}
		
		return convertView;
	}

	/**
	 * Cached child views of one row, stored as that row's tag.
	 */
	static class AttentionHolder{
		public ImageView appIconView;
		public TextView appNameView;
		public TextView desView;
	}
}
