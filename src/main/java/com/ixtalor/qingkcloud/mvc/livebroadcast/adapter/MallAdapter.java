/*
 * Binds goods into list rows, reusing views through a MallViewHolder tag. Each row shows the
 * picture through Picasso with rounded corners, the title, the current price prefixed with "¥",
 * and the normal price struck through when present.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.QKGoods;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.transform.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 商城商品的数据适配器
 * 
 */
public class MallAdapter extends IPullToRefreshListAdapter<QKGoods> {

	public MallAdapter(Context context) {
		super(context);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MallViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.livebro_mall_layout, null);
			holder = new MallViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.mall_img);
			holder.title = (TextView) convertView.findViewById(R.id.mall_title);
			holder.nowPrice = (TextView) convertView.findViewById(R.id.mall_nowPrice);
			holder.oldPrice = (TextView) convertView.findViewById(R.id.mall_oldPrice);
			convertView.setTag(holder);
		} else {
			holder = (MallViewHolder) convertView.getTag();
		}
		AutoUtils.autoSize(convertView);
		QKGoods goods = getItem(position);
		// With no picture URL, the default resource still goes through Picasso with the same
		// transform. A recycled ImageView is therefore replaced, instead of keeping the previous
		// item's image.
		if (!CommonUtils.isEmpty(goods.getQkmallPic())) {
			Picasso.with(context)
					.load(goods.getQkmallPic())
					.placeholder(R.mipmap.qkz_default)
					.error(R.mipmap.qkz_default)
					.transform(new RoundedCornersTransformation(16, 0))
					.into(holder.img);
		} else {
			Picasso.with(context)
					.load(R.mipmap.qkz_default)
					.placeholder(R.mipmap.qkz_default)
					.error(R.mipmap.qkz_default)
					.transform(
							new RoundedCornersTransformation(16, 0))
					.into(holder.img);
		}
		holder.title.setText(goods.getQkmallTitle());
		holder.nowPrice.setText("¥" + goods.getQkmallPrice());
		if (!CommonUtils.isEmpty(goods.getQkmallNormalPrice())) {
			holder.oldPrice.setText("¥" + goods.getQkmallNormalPrice());
			// setFlags replaces the paint's flags with strike-through alone. It runs on every bind
			// because the view may be recycled.
			holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.oldPrice.setVisibility(View.VISIBLE);
		} else {
			// Hiding the old price when it is empty stops a recycled row from showing the previous
			// item's price.
			holder.oldPrice.setVisibility(View.GONE);
		}
		return convertView;
	}



	/**
	 * Child views of one goods row, stored in the row's tag.
	 */
	static class MallViewHolder {
		ImageView img;
		TextView title;
		TextView nowPrice;
		TextView oldPrice;
	}

}
