/*
 * Lists an organization's activities with name, rounded cover, introduction, and a status icon
 * picked from the activity's lifecycle label. The divider under the row at the last position of
 * the constructor's list is made invisible.
 */
package com.ixtalor.qingkcloud.mvc.civilization.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.OrganizationInfoActivityBean;
import com.ixtalor.qingkcloud.general.image.ImageLoaderProxy;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.util.List;

public class OrgInfoActivityListAdapter extends BaseQuickAdapter<OrganizationInfoActivityBean, BaseViewHolder> {

    /**
     * Keeps the list passed to the constructor, used only to find the last position.
     */
    List<OrganizationInfoActivityBean> data;

    public OrgInfoActivityListAdapter(List<OrganizationInfoActivityBean> data) {
        super(R.layout.org_info_activity_layout, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrganizationInfoActivityBean item) {
        helper.setText(R.id.tvActivityName, item.getActName());
        ImageView ivLogo = helper.getView(R.id.ivLogo);
        ImageLoaderProxy.INSTANCE.loadRoundedWithPlaceholder(mContext, ivLogo, item.getActImg(), R.mipmap.qkz_default, R.mipmap.qkz_default,4);
        helper.setText(R.id.tvActivityIntroduce, item.getActInfo());
        ImageView ivType = helper.getView(R.id.ivStatus);

        String act_lifecycle = item.getActLifecycle();

        //设置图片
        PrintLog.printDebug(TAG, "status:" + act_lifecycle);
        // Only the three lifecycle labels set an icon. Any other value, including null, leaves the
        // image the view showed before.
        if ("招募中".equals(act_lifecycle)) {
            ivType.setImageResource(R.mipmap.activity_recruitment);
        } else if ("已结束".equals(act_lifecycle)) {
            ivType.setImageResource(R.mipmap.activity_finish);
        } else if ("进行中".equals(act_lifecycle)) {
            ivType.setImageResource(R.mipmap.activity_ongoing);
        }

        // The null check covers an adapter built with a null list. In a list of 5, only layout
        // position 4 hides the divider.
        if(data!=null && helper.getLayoutPosition() == data.size() - 1){
            helper.getView(R.id.org_info_act_divider).setVisibility(View.INVISIBLE);
        }
    }
}
