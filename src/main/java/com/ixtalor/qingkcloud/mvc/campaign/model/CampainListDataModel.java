/*
 * Builds the query settings for the campaign list. It sets the request map (model=activity,
 * method=list), the Gson type used to parse the response as a list of Campaign, the display keys,
 * the mode and page type names, and Campaign as the item class. Each call returns a new bean with
 * new collections.
 */
package com.ixtalor.qingkcloud.mvc.campaign.model;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.Campaign;
import com.ixtalor.qingkcloud.bean.ListParamsBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CampainListDataModel {

    public ListParamsBean getListParams(){
        HashMap<String,String> dataPamras=new HashMap<>();
        dataPamras.put("model","activity");
        dataPamras.put("method","list");
        // The anonymous TypeToken subclass keeps the generic type List<Campaign>, which
        // Campaign.class alone cannot express.
        final Type type = new TypeToken<List<Campaign>>() {}.getType();
        List<String> listkey = new ArrayList<>();
        // Each key is two names joined by an underscore, here firstName and title.
        listkey.add("firstName_title");
        listkey.add("secondName_status");
        listkey.add("thirdName_beginTime");
        listkey.add("fourName_endTime");
        listkey.add("img_flagImg");
        ListParamsBean paramsBean = new ListParamsBean();
        paramsBean.setmType(type);
        paramsBean.setModeType("Default");
        paramsBean.setPageType("announceAreaList");
        paramsBean.setKeyList(listkey);
        paramsBean.setDataMap(dataPamras);
        paramsBean.setClazz(Campaign.class);
        return  paramsBean;
    }
}
