package com.ixtalor.qingkcloud.mvc.paike.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.WorksBean;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.mvc.circle.BigImageActivity;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 作品详情的头部：作者、时间、标题、审核状态、描述和图片（点击看大图）
 */
public class WorksDetailTopPresenter extends LinearLayout {
    private Context context;
    private RoundImageView headImgView;
    private TextView nameView, timeView, titleView, statusView, contentView, snapTitleView, loveNumView;
    private LinearLayout imgLayout;

    public WorksDetailTopPresenter(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.works_detail_toplayout, this);
        AutoUtils.auto(this);
        headImgView = (RoundImageView) findViewById(R.id.works_headImgView);
        nameView = (TextView) findViewById(R.id.author_nameView);
        timeView = (TextView) findViewById(R.id.works_timeView);
        titleView = (TextView) findViewById(R.id.works_titleView);
        statusView = (TextView) findViewById(R.id.works_status);
        contentView = (TextView) findViewById(R.id.works_contentView);
        snapTitleView = (TextView) findViewById(R.id.works_snapTitle);
        loveNumView = (TextView) findViewById(R.id.work_loveNum);
        imgLayout = (LinearLayout) findViewById(R.id.works_imgViews);
    }

    public void setData(WorksBean works) {
        CommonUtils.setUserHeadImg(context, headImgView, works.getHeadImg());
        nameView.setText(works.getCustomerName());
        timeView.setText(works.getCreateTime());
        titleView.setText(works.getTitle());
        contentView.setText(works.getContent());
        // An empty like count shows "0" rather than a blank.
        loveNumView.setText(CommonUtils.isEmpty(works.getLikeNum()) ? "0" : works.getLikeNum());
        // 从我的活动进入时显示所属的活动
        if (works.isShowSnapTitle() && !CommonUtils.isEmpty(works.getSnapTitle())) {
            snapTitleView.setText("#" + works.getSnapTitle() + "#");
            snapTitleView.setVisibility(VISIBLE);
        } else {
            snapTitleView.setVisibility(GONE);
        }
        // Only "publish" hides the badge. "examineNo" shows 未通过, and any other status, including
        // null, shows 审核中.
        if ("publish".equals(works.getStatus())) {
            statusView.setVisibility(GONE);
        } else {
            statusView.setText("examineNo".equals(works.getStatus()) ? "未通过" : "审核中");
            statusView.setVisibility(VISIBLE);
        }
        // 图片：逗号分隔的地址，可带 ?width=&height=
        imgLayout.removeAllViews();
        final String worksImg = works.getWorksImg();
        // The old image views are already removed, so an empty image string leaves no images from
        // a previous work.
        if (CommonUtils.isEmpty(worksImg)) {
            return;
        }
        String[] imgs = worksImg.split(",");
        // Each image is the screen width minus 60 AutoUtils-scaled units. Its height comes from
        // the bitmap through adjustViewBounds.
        int width = CommonUtils.getScreenWidth(context) - (int) (AutoUtils.getPercentWidth1px() * 60);
        for (int i = 0; i < imgs.length; i++) {
            ImageView imgView = new ImageView(context);
            LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
            params.bottomMargin = (int) (AutoUtils.getPercentHeight1px() * 24);
            imgView.setLayoutParams(params);
            imgView.setAdjustViewBounds(true);
            // The query is stripped before loading, so "a.jpg?width=1&height=2" loads "a.jpg".
            // RGB_565 drops alpha to use less memory per pixel.
            Picasso.with(context).load(imgs[i].split("\\?")[0]).placeholder(R.mipmap.paike_listdefault)
                    .error(R.mipmap.paike_listdefault).config(Bitmap.Config.RGB_565).into(imgView);
            // Each listener keeps its own index. The big-image page gets the whole comma string
            // plus that index as text.
            final int index = i;
            imgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BigImageActivity.class);
                    intent.putExtra("imgurl", worksImg);
                    intent.putExtra("currentNum", Integer.toString(index));
                    context.startActivity(intent);
                }
            });
            imgLayout.addView(imgView);
        }
    }
}
