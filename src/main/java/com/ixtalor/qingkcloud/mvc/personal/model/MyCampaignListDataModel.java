package com.ixtalor.qingkcloud.mvc.personal.model;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.Campaign;
import com.ixtalor.qingkcloud.bean.ListParamsBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCampaignListDataModel {

    public ListParamsBean getListParams() {
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("model", "activity");
        dataParams.put("method", "myList");
        final Type type = new TypeToken<List<Campaign>>() {}.getType();
        List<String> listkey = new ArrayList<>();
        listkey.add("firstName_title");
        listkey.add("secondName_status");
        listkey.add("thirdName_beginTime");
        listkey.add("fourName_endTime");
        listkey.add("img_flagImg");
        ListParamsBean paramsBean = new ListParamsBean();
        paramsBean.setmType(type);
        paramsBean.setModeType("Default");
        // 页面类型即路由名：BaseListActivity 据此开启长按删除
        paramsBean.setPageType("myCampaignListPage");
        paramsBean.setKeyList(listkey);
        paramsBean.setDataMap(dataParams);
        paramsBean.setClazz(Campaign.class);
        return paramsBean;
    }
}
