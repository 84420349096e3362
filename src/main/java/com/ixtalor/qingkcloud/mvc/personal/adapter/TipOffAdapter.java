/*
 * Binds ReportBean entries into rows showing a time, a title and a status image. getView inflates
 * tip_off_list_items for new rows, finds the three views by id into a ViewHolder kept as the tag,
 * and scales the row once with AutoUtils. Recycled rows reuse the holder. The status image is
 * chosen from the bean's schedule string.
 */
package com.ixtalor.qingkcloud.mvc.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ReportBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.zhy.autolayout.utils.AutoUtils;

public class TipOffAdapter extends IPullToRefreshListAdapter<ReportBean> {
    private static final String TAG = "TipOffAdapter";
    public TipOffAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.tip_off_list_items, null);
            viewHolder = new ViewHolder();
            viewHolder.tipTimeView = (TextView) convertView.findViewById(R.id.tip_timeView);
            viewHolder.tipStatusImg = (ImageView) convertView.findViewById(R.id.tip_statusImg);
            viewHolder.tipTitleView = (TextView) convertView.findViewById(R.id.tip_titleView);
            convertView.setTag(viewHolder);
            // Scaling runs once, at inflation; recycled rows keep their scaled sizes.
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ReportBean reportBean = this.getItem(position);
        viewHolder.tipTimeView.setText(reportBean.getShowTime());
        viewHolder.tipTitleView.setText(reportBean.getTitle());
        /**
         * [0-待审核1-审核失败3审核中4-已审核]
         *
         */
        switch(reportBean.getSchedule()){
        	// A switch on a String compares case labels with equals. Only these four codes set a
        	// status image.
        	case "0":
        		viewHolder.tipStatusImg.setImageResource(R.mipmap.tag_wait_check);
        		break;
        	case "1":
        		viewHolder.tipStatusImg.setImageResource(R.mipmap.tag_refuse);
        		break;
        	case "3":
        		viewHolder.tipStatusImg.setImageResource(R.mipmap.tag_checking);
        		break;
        	case "4":
        		viewHolder.tipStatusImg.setImageResource(R.mipmap.tag_has_checked);
        		break;
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tip_timeView)
        TextView tipTimeView;//时间
        @BindView(R.id.tip_statusImg)
        ImageView tipStatusImg;//状态图片
        @BindView(R.id.tip_titleView)
        TextView tipTitleView;//标题
    }
}
