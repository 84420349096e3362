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
        CircleMessageBean bean = getItem(position);
        // The user is hidden and the title is the floor, e.g. "5楼". The quote always shows, naming
        // the topic that was replied to.
        return MyTopicHolder.of(context, inflater, convertView).bind(bean, false, bean.getFloor() + "楼", "原话题：" + bean.getTopicTitle());
    }
}
