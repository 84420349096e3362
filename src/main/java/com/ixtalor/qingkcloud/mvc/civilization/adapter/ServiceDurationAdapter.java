/*
 * Lists served activities with name, end time and service duration, one row per
 * ServiceDurationBean, with a divider under every row but the last.
 */
package com.ixtalor.qingkcloud.mvc.civilization.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ServiceDurationBean;

import java.util.List;

/**
 * 服务时长列表的适配器
 */
public class ServiceDurationAdapter extends BaseQuickAdapter<ServiceDurationBean, BaseViewHolder> {


    public ServiceDurationAdapter(@Nullable List<ServiceDurationBean> data) {
        super(R.layout.item_service_duration, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceDurationBean item) {
        helper.setText(R.id.tv_act_name, item.getActName());
        helper.setText(R.id.tv_create_time, item.getActEndTime());
        helper.setText(R.id.tv_time_num, item.getActServiceDuration());

        // setGone(id, true) shows the line. In a list of 3, only position 2 hides it.
        helper.setGone(R.id.bottom_line, helper.getLayoutPosition() != mData.size() - 1 ? true : false);

    }
}
