/*
 * Binds a user's activity entries to list rows: cover image, activity status badge, a title
 * prefixed with the audit status, an audit reason, and per-row margins. convert turns a numeric
 * activity status into its label through StautsDataHelper, then chooses the badge background from
 * that label. It also maps the audit status to the text shown in the title brackets.
 */
package com.ixtalor.qingkcloud.mvc.civilization.adapter;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.MyActListBean;
import com.ixtalor.qingkcloud.general.image.ImageLoaderProxy;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.StautsDataHelper;
import com.ixtalor.qingkcloud.widget.round_view.NiceImageView;

import java.util.List;

/**
 * 我的活动列表的适配器
 */
public class MyActListAdaper extends BaseQuickAdapter<MyActListBean, BaseViewHolder> {

    private String auditStatus="招募中";

    public MyActListAdaper(@Nullable List<MyActListBean> data) {
        super(R.layout.item_my_act_list, data);
    }

    /**
     * Stores the value and returns this adapter, so the call can be chained after construction.
     */
    public MyActListAdaper setAuditStatus(String auditStatus){
        this.auditStatus=auditStatus;

        return MyActListAdaper.this;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyActListBean item) {
        NiceImageView v = helper.getView(R.id.iv_cover);
        ImageLoaderProxy.INSTANCE.loadRoundedWithPlaceholder(mContext,v,item.getActImg(), R.mipmap.default_banner_top_round, R.mipmap.default_banner_top_round,4);
        //设置状态
        String status=item.getActStatus();
        // Only numeric codes are translated; a status that already arrives as a label is shown as
        // is.
        if(CommonUtils.isNumeric(status)){
            status=StautsDataHelper.getCivilzActStatus(item.getActStatus());
        }

        int drawabl;

        if("招募中".equals(status)){
            drawabl= R.drawable.shape_diagonal_radiu;
        }else if("进行中".equals(status)){
            drawabl= R.drawable.shape_jingxing_radiu;
        }else if("已结束".equals(status)){
            drawabl= R.drawable.shape_finish_radiu;
        }else{
            // Any label other than the three known ones gets the same background as "招募中".
            drawabl= R.drawable.shape_diagonal_radiu;
        }

        TextView statusView=helper.getView(R.id.tv_statu);
        statusView.setBackground(mContext.getResources().getDrawable(drawabl));
        statusView.setText(status);
        //设置状态
        String statusStr=StautsDataHelper.getJoinActStatusStr(item.getAuditStatus());

        // For example, an audit label A and activity name N give "【A】N".
        helper.setText(R.id.tv_title,"【"+statusStr+"】"+item.getActName());

        helper.setText(R.id.tv_reason,"原因:"+item.getAuditReason());
        // The reason text is always filled in but is shown only when the audit label is "未通过".
        // setGone(id, true) makes a view visible, and false makes it GONE.
        if("未通过".equals(statusStr)){
            helper.setGone(R.id.tv_reason,true);
        }else{
            helper.setGone(R.id.tv_reason,false);
        }

        LinearLayout lllyRoot=(LinearLayout)helper.getView(R.id.lly_root);
        // The last row gets a 13dp bottom margin and every other row gets none. All rows get 15dp
        // on the other three sides.
        if(helper.getLayoutPosition() == mData.size() - 1){
            CommonUtils.setMargins(lllyRoot, SizeUtils.dp2px(15), SizeUtils.dp2px(15), SizeUtils.dp2px(15), SizeUtils.dp2px(13));
        }else{
            CommonUtils.setMargins(lllyRoot, SizeUtils.dp2px(15), SizeUtils.dp2px(15), SizeUtils.dp2px(15), 0);
        }

    }
}
