package com.ixtalor.qingkcloud.mvc.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Topic;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;

/**
 * 首页话题推荐：每行一个话题标题和它所在的圈子
 */
public class IndexTopicAdapter extends IPullToRefreshListAdapter<Topic> {

    public IndexTopicAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.index_topic_item, parent, false);
        }
        Topic topic = getItem(position);
        ((TextView) convertView.findViewById(R.id.indexTopic_title)).setText(topic.getTopicTitle());
        ((TextView) convertView.findViewById(R.id.indexTopic_circleName)).setText(topic.getCircelName());
        return convertView;
    }
}
