/*
 * Header for the position-reply screen, showing a topic's circle, title, status, view count,
 * author and time. initView inflates and binds the layout and shows the user's stored head image
 * as a default. setDatas then fills everything from a Topic and keeps it for click handling.
 * Author name and image come from the Topic when present, otherwise from a value stored locally
 * under the topic id. Clicks open the circle detail page or the topic detail page.
 */
package com.ixtalor.qingkcloud.mvc.circle.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Topic;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.circle.PositionReplyActivity;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;

/**
 * 指定位置回复的topTitle部分
 *
 */

public class PositionReplyPresenter extends LinearLayout implements View.OnClickListener{
    private static final String TAG = "PositionReplyPresenter";

    private Context context;
    private LayoutInflater inflater;
    @BindView(R.id.position_circleTitlePart)
    RelativeLayout circleTitlePart;
    @BindView(R.id.position_circleImg)
    ImageView circleImg;
    @BindView(R.id.position_circleTitleView)
    TextView circleTitleView;
    @BindView(R.id.works_status)
    TextView statusView;
    @BindView(R.id.works_titleView)
    TextView titleView;
    @BindView(R.id.works_headImgView)
    RoundImageView headImgView;
    @BindView(R.id.author_nameView)
    TextView nameView;
    @BindView(R.id.works_timeView)
    TextView timeView;
    @BindView(R.id.positionTop_seeNum)
    TextView seeNum;//浏览数量

    @BindView(R.id.position_topic)
    TextView toTopic;

    /**
     * Set by setDatas and read by onClick, so clicks need setDatas to have run first.
     */
    private Topic currentTopic;

    public PositionReplyPresenter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    public PositionReplyPresenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    /**
     * Only the topic link gets its click listener here. The circle part gets one in setDatas, and
     * only for published topics.
     */
    private void initView() {
        inflater.inflate(R.layout.position_replytop, this);
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        //设置默认的头像
        String customerImg = SharedPreUtils.getPreStringInfo(context, "user_customerImg");
        CommonUtils.setUserHeadImg(context, headImgView, customerImg);
        toTopic.setOnClickListener(this);
    }

    /**
     * A "publish" status shows the circle header and hides the status label. "examineNo" shows
     * 未通过. Any other status, including null, shows 审核中 and hides the circle header.
     */
    public void setDatas(Topic topic) {
        currentTopic = topic;
        //状态处理
        if ("publish".equals(topic.getStatus())) {
            //显示圈子标题部分
            circleTitlePart.setVisibility(VISIBLE);
            //填充内容
            circleTitleView.setText(topic.getCircelName());
            // The circle image is loaded with a placeholder and an error image. RGB_565 uses two
            // bytes per pixel instead of four. With no image URL the launcher icon is shown.
            if (!CommonUtils.isEmpty(topic.getCircelImg())) {
                //加载图片
                Picasso.with(context).load(topic.getCircelImg()).placeholder(R.mipmap.paike_listdefault).error(R.mipmap.paike_listdefault).config(Bitmap.Config.RGB_565).into(circleImg);
            } else {
                circleImg.setImageResource(R.mipmap.ic_launcher);
            }
            circleTitlePart.setOnClickListener(this);
            statusView.setVisibility(GONE);
        } else {
            if ("examineNo".equals(topic.getStatus())) {
                statusView.setText("未通过");
            } else {
                statusView.setText("审核中");
            }
            statusView.setVisibility(VISIBLE);
            circleTitlePart.setVisibility(GONE);
        }
        titleView.setText(topic.getTopicTitle());
        seeNum.setText(topic.getVisitCount());

        //填充用户内容
        String name_head = SharedPreUtils.getPreStringInfo(context, topic.getTopicId());
        PrintLog.printDebug(TAG, "--name_head--" + name_head);
        // The local value has the form name&_&image. For "Tom&_&a.png" the name is Tom and the
        // image is a.png. For "Tom" or "Tom&_&" only the name is set, since trailing empty pieces
        // are dropped. With three or more pieces, only the first one is used.
        String localName = "";
        String localHeadImg = "";
        if (!CommonUtils.isEmpty(name_head)) {
            String[] split = name_head.split("&_&");
            if (split.length == 2) {
                localName = split[0];
                localHeadImg = split[1].trim();
            } else {
                localName = name_head.split("&_&")[0];
            }
            PrintLog.printDebug(TAG, "--localName--" + localName + " ===localHeadImg== " + localHeadImg);
        }
        // Name priority is the server name, then the locally stored name, then "用户" followed by
        // CommonUtils.randomNum(11).
        if (CommonUtils.isEmpty(topic.getCustomerName())) {
            if (!CommonUtils.isEmpty(name_head)) {
                nameView.setText(localName);
            } else {
                nameView.setText("用户" + CommonUtils.randomNum(11));
            }
        } else {
            nameView.setText(topic.getCustomerName());
        }
        // The server image is preferred. Otherwise the local image is used, which is an empty
        // string when nothing was stored.
        if (CommonUtils.isEmpty(topic.getCustomerImg())) {
            CommonUtils.setUserHeadImg(context, headImgView, localHeadImg);
        } else {
            CommonUtils.setUserHeadImg(context, headImgView, topic.getCustomerImg());
        }
        timeView.setText(topic.getCreateTime());
    }

    @Override
    public void onClick(View v) {
        // The topic link opens the topic detail page and then finishes the host, so the context
        // must be a PositionReplyActivity for that cast to succeed.
        switch (v.getId()) {
            case R.id.position_circleTitlePart://跳转到圈子详情页
                PrintLog.printDebug(TAG, "跳转到圈子详情页");
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("circleId", currentTopic.getCircelId());
                RouteHelper.buildRouteUrl(context, "circleDetailPage", params, true);
                break;
            case R.id.position_topic:
                PrintLog.printDebug(TAG, "查看话题 跳转到话题详情页");
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("topicId", currentTopic.getTopicId());
                RouteHelper.buildRouteUrl(context, "topicDetailPage", param, true);
                ((PositionReplyActivity)context).finish();
                break;
        }
    }
}
