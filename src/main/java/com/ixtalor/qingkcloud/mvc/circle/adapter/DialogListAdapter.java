/*
 * Lists circle names as centered, single-line text rows for a pull-to-refresh list, reusing the
 * looked-up views through a view holder kept in each row's tag.
 */
package com.ixtalor.qingkcloud.mvc.circle.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CircleBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.zhy.autolayout.utils.AutoUtils;

public class DialogListAdapter extends IPullToRefreshListAdapter<CircleBean> {
    public DialogListAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DialogViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pure_text_layout, null);
            viewHolder = new DialogViewHolder();
            viewHolder.firstName = (TextView) convertView.findViewById(R.id.pure_text_firstName);
            viewHolder.lineView = convertView.findViewById(R.id.pure_text_lineView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DialogViewHolder) convertView.getTag();
        }
        // Gravity and divider visibility are set on every bind so that recycled rows always end up
        // centered with the divider line shown.
        AutoUtils.auto(convertView);
        viewHolder.firstName.setGravity(Gravity.CENTER);
        viewHolder.lineView.setVisibility(View.VISIBLE);

        // getItem comes from the base adapter, which holds the data list.
        CircleBean circleBean = getItem(position);
        viewHolder.firstName.setText(circleBean.getCircelName());
        return convertView;
    }

    static class DialogViewHolder {
        TextView firstName;
        View lineView;
    }

}
