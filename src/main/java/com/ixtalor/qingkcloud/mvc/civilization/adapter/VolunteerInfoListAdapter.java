/*
 * Feeds a ListView with volunteer records. When no row is recycled, getView inflates
 * items_volunteer_info and caches its four text views in a ViewHolder stored as the row's tag. It
 * then fills name, phone, ID card and political status from the VolunteerInfoBean at that
 * position. The constructor keeps the caller's list itself rather than a copy, so later changes to
 * that list appear when the ListView redraws.
 */
package com.ixtalor.qingkcloud.mvc.civilization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.VolunteerInfoBean;

import java.util.ArrayList;
import java.util.List;

public class VolunteerInfoListAdapter extends BaseAdapter {

	/**
	 * The constructor always replaces this empty list with the caller's list, which may be null.
	 */
	private List<VolunteerInfoBean> data = new ArrayList<VolunteerInfoBean>();
	private Context context;

	public VolunteerInfoListAdapter(Context context, List<VolunteerInfoBean> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when it moves within the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already carries its ViewHolder as its tag, so the layout is inflated and
		// findViewById is called only for new rows, not on every scroll.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.items_volunteer_info, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// When the list is null or empty, the row is returned as it is, without filling its views.
		if (data != null && data.size() != 0) {
			VolunteerInfoBean volunteerInfoBean = data.get(position);
			holder.nameView.setText(volunteerInfoBean.getVolName());
			holder.phoneView.setText(volunteerInfoBean.getVolPhone());
			holder.cardIdView.setText(volunteerInfoBean.getVolIdCard());
			String political = "";
			// Political status arrives as a code from "1" to "5"; any other code leaves the field
			// blank. A null code is treated as empty and also leaves the field blank.
			switch (volunteerInfoBean.getVolPolitical() == null ? "" : volunteerInfoBean.getVolPolitical()) {
			    case "1":
			    	political = "中共党员";
			    	break;
			    case "2":
			    	political = "共青团员";
			    	break;
			    case "3":
			    	political = "群众";
			    	break;
			    case "4":
			    	political = "民主党派";
			    	break;
			    case "5":
			    	political = "其他";
			    	break;
			}
			holder.politicalView.setText(political);
		}
		return convertView;
	}

	/**
	 * Holds the four view lookups made once per inflated row, so that binding a row only has to
	 * set text.
	 */
	static class ViewHolder {
		//名字
		private TextView nameView;
		//电话
		private TextView phoneView;
		//身份证
		private TextView cardIdView;
		//政治面貌
		private TextView politicalView;

		ViewHolder(View view) {
			nameView = (TextView) view.findViewById(R.id.name_tv);
			phoneView = (TextView) view.findViewById(R.id.phone_tv);
			cardIdView = (TextView) view.findViewById(R.id.cardid_tv);
			politicalView = (TextView) view.findViewById(R.id.political_tv);
		}
	}
}
