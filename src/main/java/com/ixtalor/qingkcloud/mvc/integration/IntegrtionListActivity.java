/*
 * Shows a channel-tabbed list. Channels come from IntegrtionListDataModel.getChannelParams and are
 * parsed as ProgramTypeBean, while item requests come from getListParams. Both are handed to
 * BaseListActivity.setChannelList with page type "convergeGroup".
 */
package com.ixtalor.qingkcloud.mvc.integration;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseListActivity;
import com.ixtalor.qingkcloud.mvc.integration.model.IntegrtionListDataModel;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 融媒服务列表
 */
public class IntegrtionListActivity extends BaseListActivity {



    @Override
    public void initData() {
        IntegrtionListDataModel instance = new IntegrtionListDataModel();
        ListParamsBean listParams = instance.getListParams();
        Type mType = new TypeToken<List<ProgramTypeBean>>() {
        }.getType();
        setChannelList(instance.getChannelParams(), mType, "convergeGroup", listParams);
    }
}
