/*
 * Lists the organizations the user has applied to join, each row showing its name, logo and a
 * label for the join status.
 */
package com.ixtalor.qingkcloud.mvc.civilization.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.MyOrganizationListInfoBean;
import com.ixtalor.qingkcloud.general.image.ImageLoaderProxy;

import java.util.List;

public class MyOrganizationListAdapter extends BaseQuickAdapter<MyOrganizationListInfoBean,BaseViewHolder> {

    public MyOrganizationListAdapter(List<MyOrganizationListInfoBean> data) {
        super(R.layout.my_organization_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrganizationListInfoBean item) {
        helper.setText(R.id.tvOrganizationName,item.getOrgName());
        ImageView ivLogo = helper.getView(R.id.ivLogo);
        // The placeholder and error image are the same default logo, so a missing or failed URL
        // shows it.
        ImageLoaderProxy.INSTANCE.loadWithPlaceholderAndError(mContext,ivLogo,item.getOrgImg(),R.mipmap.qkz_default,R.mipmap.qkz_default);
        String status = item.getJoinOrgStatus();
        // Codes "1", "2" and "3" map to under review, approved and rejected. Any other value
        // leaves tvStatus with the text the recycled row last had.
        if("1".equals(status)) {
            helper.setText(R.id.tvStatus,"审核中");
        }else if("2".equals(status)) {
            helper.setText(R.id.tvStatus,"已通过");
        }else if("3".equals(status)) {
            helper.setText(R.id.tvStatus,"未通过");
        }
    }
}
