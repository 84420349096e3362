package com.ixtalor.qingkcloud.mvc.circle.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Topic;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.general.commonview.NoScrollGridView;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 话题列表（推荐话题 recomTopicList、圈子详情 circleDetailPage、主站圈子 zhuzhancircle）
 * showNoContent 时列表只有一个空的 Topic，显示暂无内容的提示
 */
public class RecomAdapter extends IPullToRefreshListAdapter<Topic> {
    private static final String TAG = "RecomAdapter";
    private String pageFrom;
    private boolean showAddButton = false;
    private String noContentText;
    private String secondText;
    private boolean isZhuZhan = false;

    public RecomAdapter(Context context, String pageFrom) {
        super(context);
        this.pageFrom = pageFrom;
    }

    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }

    public void setNoContentText(String noContentText) {
        this.noContentText = noContentText;
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
    }

    /**
     * 主站的圈子：圈子名称只展示，不能点击进入圈子
     */
    public void setZhuZhan(boolean zhuZhan) {
        isZhuZhan = zhuZhan;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.recom_topic_item, null);
            holder = new TopicHolder();
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.recom_contentLayout);
            holder.headImg = (RoundImageView) convertView.findViewById(R.id.recom_headImg);
            holder.nameView = (TextView) convertView.findViewById(R.id.recom_nameView);
            holder.timeView = (TextView) convertView.findViewById(R.id.recom_timeView);
            holder.titleView = (TextView) convertView.findViewById(R.id.recom_titleView);
            holder.contentView = (TextView) convertView.findViewById(R.id.recom_contentView);
            holder.imgGridView = (NoScrollGridView) convertView.findViewById(R.id.recom_imgGridView);
            holder.circleName = (TextView) convertView.findViewById(R.id.recom_circleName);
            holder.seeNum = (TextView) convertView.findViewById(R.id.recom_seeNum);
            holder.zanNum = (TextView) convertView.findViewById(R.id.recom_zanNum);
            holder.zanWuLayout = (LinearLayout) convertView.findViewById(R.id.recom_zanWuLayout);
            holder.noContentView = (TextView) convertView.findViewById(R.id.recom_noContentText);
            holder.secondView = (TextView) convertView.findViewById(R.id.recom_secondText);
            holder.addButton = (TextView) convertView.findViewById(R.id.cirDetail_addTopic);
            convertView.setTag(holder);
        } else {
            holder = (TopicHolder) convertView.getTag();
        }
        AutoUtils.auto(convertView);
        /**暂无内容*/
        if (showNoContent) {
            if (!CommonUtils.isEmpty(noContentText)) {
                holder.noContentView.setText(noContentText);
            }
            if (!CommonUtils.isEmpty(secondText)) {
                holder.secondView.setText(secondText);
                holder.secondView.setVisibility(View.VISIBLE);
            } else {
                holder.secondView.setVisibility(View.GONE);
            }
            // 圈子详情页有发表权限时，暂无内容里也可以发表话题（由页面的 onClick 处理）
            if (showAddButton && context instanceof View.OnClickListener) {
                holder.addButton.setVisibility(View.VISIBLE);
                holder.addButton.setOnClickListener((View.OnClickListener) context);
            } else {
                holder.addButton.setVisibility(View.GONE);
            }
            holder.zanWuLayout.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.getScreenWidth(context), noContentViewHeight));
            holder.zanWuLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            return convertView;
        }
        holder.zanWuLayout.setVisibility(View.GONE);
        holder.contentLayout.setVisibility(View.VISIBLE);

        final Topic topic = getItem(position);
        CommonUtils.setUserHeadImg(context, holder.headImg, topic.getCustomerImg());
        holder.nameView.setText(topic.getCustomerName());
        holder.timeView.setText(topic.getCreateTime());
        holder.titleView.setText(topic.getTopicTitle());
        String contentText = topic.getContentText();
        // 网页话题（topicType 不是 customer）的内容是 HTML，列表里只显示其中的文字
        if (!CommonUtils.isEmpty(contentText) && !"customer".equals(topic.getTopicType())) {
            contentText = Html.fromHtml(contentText).toString().replace("\uFFFC", "").trim();
        }
        if (CommonUtils.isEmpty(contentText)) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            try {
                com.tb.emoji.EmojiUtil.setEmojiText(holder.contentView, contentText, context, contentText.length(), false);
            } catch (IOException e) {
                PrintLog.printDebug(TAG, e.getMessage());
            }
        }
        // 图片：逗号分隔的地址（可带 ?width=&height=），列表中最多显示三张，第三张上显示总张数
        String contentImg = topic.getContentImg();
        if (CommonUtils.isEmpty(contentImg)) {
            holder.imgGridView.setVisibility(View.GONE);
        } else {
            String[] imgs = contentImg.split(",");
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < imgs.length && i < 3; i++) {
                urls.add(imgs[i].split("\\?")[0]);
            }
            ImgGridAdapter imgAdapter = new ImgGridAdapter(context, "recomTopicList", imgs.length);
            imgAdapter.setResultList(urls);
            holder.imgGridView.setAdapter(imgAdapter);
            // 点击图片区域与点击整行一样进入话题详情
            holder.imgGridView.setClickable(false);
            holder.imgGridView.setEnabled(false);
            holder.imgGridView.setVisibility(View.VISIBLE);
        }
        // 圈子详情页里不再显示所在圈子
        if ("circleDetailPage".equals(pageFrom) || CommonUtils.isEmpty(topic.getCircelName())) {
            holder.circleName.setVisibility(View.GONE);
        } else {
            holder.circleName.setVisibility(View.VISIBLE);
            holder.circleName.setText(topic.getCircelName());
            if (isZhuZhan) {
                holder.circleName.setOnClickListener(null);
                holder.circleName.setClickable(false);
            } else {
                holder.circleName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("circleId", topic.getCircelId());
                        RouteHelper.buildRouteUrl(context, "circleDetailPage", params, true);
                    }
                });
            }
        }
        holder.seeNum.setText(CommonUtils.isEmpty(topic.getVisitCount()) ? "0" : topic.getVisitCount());
        holder.zanNum.setText(CommonUtils.isEmpty(topic.getPraiseCount()) ? "0" : topic.getPraiseCount());
        return convertView;
    }

    static class TopicHolder {
        LinearLayout contentLayout;
        RoundImageView headImg;
        TextView nameView, timeView, titleView, contentView;
        NoScrollGridView imgGridView;
        TextView circleName, seeNum, zanNum;
        LinearLayout zanWuLayout;
        TextView noContentView, secondView, addButton;
    }
}
