package com.ixtalor.qingkcloud.mvc.homepage.adapter;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.RecommendCivilizationBean;
import com.ixtalor.qingkcloud.general.image.ImageLoaderProxy;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.helper.StautsDataHelper;

import java.util.List;

/**
 * 文明实践活动列表（首页推荐、活动列表共用）
 * uiType 0：首页推荐块，行间由分割线隔开；1：活动列表页，每行为带边距的卡片
 */
public class CivilizationRecommendAdapter extends BaseQuickAdapter<RecommendCivilizationBean, BaseViewHolder> {

    private int uiType = 0;

    public CivilizationRecommendAdapter(@Nullable List<RecommendCivilizationBean> data) {
        super(R.layout.item_civilization_recommend, data);
    }

    public CivilizationRecommendAdapter setUiType(int uiType) {
        this.uiType = uiType;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendCivilizationBean item) {
        ImageView cover = helper.getView(R.id.iv_cover);
        ImageLoaderProxy.INSTANCE.loadRoundedWithPlaceholder(mContext, cover, item.getActImg(),
                R.mipmap.default_banner_top_round, R.mipmap.default_banner_top_round, 4);
        helper.setText(R.id.tv_title, item.getActName());
        helper.setText(R.id.tv_time, CommonUtils.getTimeDuration(item.getActBeginTime(), item.getActEndTime()));

        // 状态：列表返回状态码（1/2/3），也兼容直接返回文字
        String status = item.getActStatus();
        if (CommonUtils.isNumeric(status)) {
            status = StautsDataHelper.getCivilzActStatus(status);
        }
        int background;
        if ("进行中".equals(status)) {
            background = R.drawable.shape_jingxing_radiu;
        } else if ("已结束".equals(status)) {
            background = R.drawable.shape_finish_radiu;
        } else {
            background = R.drawable.shape_diagonal_radiu;
        }
        TextView statusView = helper.getView(R.id.tv_statu);
        statusView.setBackgroundResource(background);
        statusView.setText(status);

        // 报名人数：已报名/目标人数，已报名数着色
        String join = EmptyUtils.isEmpty(item.getActJoinNum()) ? "0" : item.getActJoinNum();
        String target = EmptyUtils.isEmpty(item.getActTargetNum()) ? "0" : item.getActTargetNum();
        SpannableStringBuilder num = new SpannableStringBuilder(join + "/" + target + "人");
        num.setSpan(new ForegroundColorSpan(Color.parseColor("#397FFF")), 0, join.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_person_num, num);

        if (uiType == 1) {
            CommonUtils.setMargins(helper.getView(R.id.lly_root), SizeUtils.dp2px(15), SizeUtils.dp2px(12), SizeUtils.dp2px(15),
                    helper.getLayoutPosition() == mData.size() - 1 ? SizeUtils.dp2px(12) : 0);
        }
    }
}
