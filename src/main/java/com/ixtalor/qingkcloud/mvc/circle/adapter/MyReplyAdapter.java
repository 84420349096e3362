package com.ixtalor.qingkcloud.mvc.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixtalor.qingkcloud.bean.CircleMessageBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;

/**
 * 我的回复：回复内容、图片、楼层，以及所回复的话题
 */
public class MyReplyAdapter extends IPullToRefreshListAdapter<CircleMessageBean> {

    public MyReplyAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyTopicHolder holder = MyTopicHolder.of(context, inflater, convertView);
        CircleMessageBean bean = getItem(position);
        holder.headImg.setVisibility(View.GONE);
        holder.nameView.setVisibility(View.GONE);
        holder.titleView.setText(bean.getFloor() + "楼");
        holder.setEmojiText(bean.getContent());
        holder.setImages(bean.getContentImg());
        holder.quoteView.setText("原话题：" + bean.getTopicTitle());
        holder.quoteView.setVisibility(View.VISIBLE);
        holder.setCircleName(bean.getCircelName());
        holder.timeView.setText(bean.getCreateTime());
        return holder.root;
    }
}
