package com.ixtalor.qingkcloud.mvc.personal.model;

import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.mvc.campaign.model.CampainListDataModel;

public class MyCampaignListDataModel {

    /**
     * 与活动列表同样的条目，只列出参加过的活动
     */
    public ListParamsBean getListParams() {
        // Columns, type and model come from the campaign list. Only the method changes to myList.
        ListParamsBean paramsBean = new CampainListDataModel().getListParams();
        paramsBean.getDataMap().put("method", "myList");
        // 页面类型即路由名：BaseListActivity 据此开启长按删除
        paramsBean.setPageType("myCampaignListPage");
        return paramsBean;
    }
}
