package com.ixtalor.qingkcloud.mvc.livebroadcast.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 直播互动（聊天）列表适配器
 */
public class ChatAdapter extends IPullToRefreshListAdapter<CommentBean> {

    public ChatAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder holder;
        // A holder is created only when a row is inflated. Recycled rows reuse the tagged holder,
        // so the layout must keep these four ids.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chat_item, parent, false);
            holder = new ChatViewHolder();
            holder.headImg = (ImageView) convertView.findViewById(R.id.chat_headImg);
            holder.name = (TextView) convertView.findViewById(R.id.chat_name);
            holder.time = (TextView) convertView.findViewById(R.id.chat_time);
            holder.content = (TextView) convertView.findViewById(R.id.chat_content);
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }
        // autoSize runs on every bind, including recycled rows.
        AutoUtils.autoSize(convertView);
        CommentBean comment = getItem(position);
        // Every field is set on each bind so a recycled row never shows the previous comment.
        CommonUtils.setUserHeadImg(context, holder.headImg, comment.getCustomerImg());
        holder.name.setText(comment.getCustomerName());
        holder.time.setText(comment.getCreateTime());
        holder.content.setText(comment.getContent());
        return convertView;
    }

    static class ChatViewHolder {
        ImageView headImg;
        TextView name;
        TextView time;
        TextView content;
    }
}
