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
        MyTopicHolder holder = MyTopicHolder.of(context, inflater, convertView);
        CircleMessageBean bean = getItem(position);
        holder.headImg.setVisibility(View.VISIBLE);
        holder.nameView.setVisibility(View.VISIBLE);
        CommonUtils.setUserHeadImg(context, holder.headImg, bean.getCustomerImg());
        holder.nameView.setText(bean.getCustomerName());
        holder.titleView.setText(bean.getFloor() + "楼");
        holder.setEmojiText(bean.getContent());
        holder.setImages(bean.getContentImg());
        // 被回复的内容，回复的是话题本身时显示话题标题
        String quote = CommonUtils.isEmpty(bean.getReplyContent()) ? bean.getTopicTitle() : bean.getReplyContent();
        holder.quoteView.setText("回复我的：" + quote);
        holder.quoteView.setVisibility(View.VISIBLE);
        holder.setCircleName(bean.getCircelName());
        holder.timeView.setText(bean.getCreateTime());
        return holder.root;
    }
}
