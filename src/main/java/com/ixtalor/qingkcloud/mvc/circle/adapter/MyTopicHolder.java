package com.ixtalor.qingkcloud.mvc.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CircleMessageBean;
import com.ixtalor.qingkcloud.general.commonview.NoScrollGridView;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的话题列表（我发布的、我的回复、回复我的）共用的一行：mytopic_list_item
 */
class MyTopicHolder {
    View root;
    RoundImageView headImg;
    TextView nameView, timeView, titleView, contentView, quoteView, circleName;
    NoScrollGridView imgGridView;
    private Context context;

    static MyTopicHolder of(Context context, LayoutInflater inflater, View convertView) {
        MyTopicHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mytopic_list_item, null);
            holder = new MyTopicHolder();
            holder.root = convertView;
            holder.context = context;
            holder.headImg = (RoundImageView) convertView.findViewById(R.id.mytopic_headImg);
            holder.nameView = (TextView) convertView.findViewById(R.id.mytopic_nameView);
            holder.timeView = (TextView) convertView.findViewById(R.id.mytopic_timeView);
            holder.titleView = (TextView) convertView.findViewById(R.id.mytopic_titleView);
            holder.contentView = (TextView) convertView.findViewById(R.id.mytopic_contentView);
            holder.quoteView = (TextView) convertView.findViewById(R.id.mytopic_quoteView);
            holder.circleName = (TextView) convertView.findViewById(R.id.mytopic_circleName);
            holder.imgGridView = (NoScrollGridView) convertView.findViewById(R.id.mytopic_imgGridView);
            convertView.setTag(holder);
        } else {
            holder = (MyTopicHolder) convertView.getTag();
        }
        AutoUtils.auto(convertView);
        return holder;
    }

    /**
     * 填充一行：showUser 时显示回复人头像和昵称，quote 为 null 时不显示引用的内容
     */
    View bind(CircleMessageBean bean, boolean showUser, String title, String quote) {
        headImg.setVisibility(showUser ? View.VISIBLE : View.GONE);
        nameView.setVisibility(showUser ? View.VISIBLE : View.GONE);
        if (showUser) {
            CommonUtils.setUserHeadImg(context, headImg, bean.getCustomerImg());
            nameView.setText(bean.getCustomerName());
        }
        titleView.setText(title);
        setEmojiText(bean.getContent());
        setImages(bean.getContentImg());
        if (quote == null) {
            quoteView.setVisibility(View.GONE);
        } else {
            quoteView.setText(quote);
            quoteView.setVisibility(View.VISIBLE);
        }
        setCircleName(bean.getCircelName());
        timeView.setText(bean.getCreateTime());
        return root;
    }

    private void setEmojiText(String text) {
        if (CommonUtils.isEmpty(text)) {
            contentView.setVisibility(View.GONE);
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        try {
            com.tb.emoji.EmojiUtil.setEmojiText(contentView, text, context, text.length(), false);
        } catch (IOException e) {
            PrintLog.printDebug("MyTopicHolder", e.getMessage());
        }
    }

    /**
     * 逗号分隔的图片地址（可带 ?width=&height=），最多显示三张
     */
    private void setImages(String contentImg) {
        if (CommonUtils.isEmpty(contentImg)) {
            imgGridView.setVisibility(View.GONE);
            return;
        }
        String[] imgs = contentImg.split(",");
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < imgs.length && i < 3; i++) {
            urls.add(imgs[i].split("\\?")[0]);
        }
        ImgGridAdapter adapter = new ImgGridAdapter(context, "myTopicListPage", imgs.length);
        adapter.setResultList(urls);
        imgGridView.setAdapter(adapter);
        imgGridView.setEnabled(false);
        imgGridView.setVisibility(View.VISIBLE);
    }

    private void setCircleName(String name) {
        if (CommonUtils.isEmpty(name)) {
            circleName.setVisibility(View.GONE);
        } else {
            circleName.setText(name);
            circleName.setVisibility(View.VISIBLE);
        }
    }
}
