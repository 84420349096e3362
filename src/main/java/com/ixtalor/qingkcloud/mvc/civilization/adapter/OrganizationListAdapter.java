/*
 * Shows organizations as rows with a rounded logo, the name and the type text, one row per
 * OrganizationBean.
 */
package com.ixtalor.qingkcloud.mvc.civilization.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.OrganizationBean;
import com.ixtalor.qingkcloud.general.image.ImageLoaderProxy;

import java.util.List;

public class OrganizationListAdapter extends BaseQuickAdapter<OrganizationBean,BaseViewHolder> {

    public OrganizationListAdapter(List<OrganizationBean> data) {
        super(R.layout.organization_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrganizationBean item) {
        ImageView ivLogo = helper.getView(R.id.ivLogo);
        // Rounded with a radius argument of 4. The default logo serves as both placeholder and
        // error image, so rows without a logo still show an image.
        ImageLoaderProxy.INSTANCE.loadRoundedWithPlaceholder(mContext,ivLogo,item.getOrgImg(),R.mipmap.qkz_default,R.mipmap.qkz_default,4);
        helper.setText(R.id.tvName,item.getOrgName());
        helper.setText(R.id.tvType,item.getOrgType());
    }
}
