/*
 * Supplies two request parameter sets. getChannelParams asks for program types with itemsType "7".
 * getListParams asks for integration items, parsed as WebSite, in "Three" mode with page type
 * "convergeGroup".
 */
package com.ixtalor.qingkcloud.mvc.integration.model;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.WebSite;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IntegrtionListDataModel {
    /**
     * Nothing in this class changes this from "-1", so getListParams as shown never adds
     * programTypeId.
     */
    private String channelId = "-1";

    public ListParamsBean getListParams() {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("model", "integration");
        dataMap.put("method", "list");
        // Any value other than "-1" would be sent as programTypeId; "-1" sends the request without
        // that key.
        if (!"-1".equals(channelId)) {
            dataMap.put("programTypeId", channelId);
        }
        Type mType = new TypeToken<List<WebSite>>() {
        }.getType();
        List<String> keyList = new ArrayList<String>();
        keyList.add("img_itemPic");
        ListParamsBean listParamsBean = new ListParamsBean();
        listParamsBean.setmType(mType);
        listParamsBean.setModeType("Three");
        listParamsBean.setPageType("convergeGroup");
        listParamsBean.setKeyList(keyList);
        listParamsBean.setDataMap(dataMap);
        listParamsBean.setChannelId(channelId);
        listParamsBean.setClazz(WebSite.class);
        return listParamsBean;
    }

    public HashMap<String, String> getChannelParams() {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("model", "programType");
        dataMap.put("method", "list");
        dataMap.put("itemsType", "7");
        return dataMap;
    }
}
