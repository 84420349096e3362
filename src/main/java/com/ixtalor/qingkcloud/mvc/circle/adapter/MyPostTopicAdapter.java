package com.ixtalor.qingkcloud.mvc.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixtalor.qingkcloud.bean.CircleMessageBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;

/**
 * 我发布的话题：标题、内容、图片、所在圈子、时间
 */
public class MyPostTopicAdapter extends IPullToRefreshListAdapter<CircleMessageBean> {

    public MyPostTopicAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircleMessageBean bean = getItem(position);
        // Both the user and the quote line are hidden, since these are the user's own topics. The
        // title is the topic title.
        return MyTopicHolder.of(context, inflater, convertView).bind(bean, false, bean.getTopicTitle(), null);
    }
}
