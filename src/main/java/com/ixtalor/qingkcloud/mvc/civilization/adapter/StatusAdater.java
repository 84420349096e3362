/*
 * Binds each StatusBean to a single-line label in a BaseQuickAdapter row, showing its name and
 * colouring it by selection: a selected item takes the app-wide status colour from AppContext, and
 * any other item takes the fixed nagviga_color resource.
 */
package com.ixtalor.qingkcloud.mvc.civilization.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.StatusBean;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;

import java.util.List;

/**
 * <p>Title:活动状态适配器 </p>
 *
 */
public class StatusAdater  extends BaseQuickAdapter<StatusBean,BaseViewHolder> {


    public StatusAdater(int layoutResId, @Nullable List<StatusBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StatusBean item) {
        TextView Statu = (TextView) helper.getView(R.id.tv_statu);
        Statu.setText(item.getName());
        Statu.setSingleLine(true);

        // The colour is read again on every bind, so a change to the app-wide status colour
        // appears on the next redraw of each row.
        int statusColor = AppContext.getInstance().getStatusColor();

        if(item.isSelected()){
            Statu.setTextColor(statusColor);
        }else {
            Statu.setTextColor(mContext.getResources().getColor(R.color.nagviga_color));
        }
    }
}
