package com.ixtalor.qingkcloud.mvc.video.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;

/**
 * 播放器节目单弹框中不分组的往期节目列表（与按月分组列表的子项相同的样式）
 */
public class VideoPopupWindowAdapter extends IPullToRefreshListAdapter<VideoBean> {

    public VideoPopupWindowAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A cell is inflated only when there is no view to reuse. Its holder rides on the tag,
        // which the else branch reads back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.historylistcell, null);
            holder = new ViewHolder();
            holder.playTime = (TextView) convertView.findViewById(R.id.playtime);
            holder.title = (TextView) convertView.findViewById(R.id.videoname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VideoBean bean = getItem(position);
        holder.playTime.setText(bean.getPlayTime());
        holder.title.setText(bean.getVideoName());
        // The cell layout is shared with the grouped list; left alignment is set again on every
        // bind.
        holder.title.setGravity(Gravity.LEFT);
        return convertView;
    }

    static class ViewHolder {
        TextView playTime;
        TextView title;
    }
}
