package com.ixtalor.qingkcloud.mvc.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixtalor.qingkcloud.bean.CircleMessageBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;

/**
 * 回复我的：回复人、回复内容，以及被回复的我的内容
 */
public class MyMessageAdapter extends IPullToRefreshListAdapter<CircleMessageBean> {

    public MyMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircleMessageBean bean = getItem(position);
        // 被回复的内容，回复的是话题本身时显示话题标题
        String quote = CommonUtils.isEmpty(bean.getReplyContent()) ? bean.getTopicTitle() : bean.getReplyContent();
        // The replier is shown, and the title is the floor, so floor 3 reads "3楼". quote is never
        // null here, so the quote line always shows.
        return MyTopicHolder.of(context, inflater, convertView).bind(bean, true, bean.getFloor() + "楼", "回复我的：" + quote);
    }
}
