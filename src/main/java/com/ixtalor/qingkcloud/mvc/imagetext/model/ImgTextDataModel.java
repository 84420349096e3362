/*
 * Builds the fixed request and display settings for a list fetched with model "modern" and method
 * "list" and parsed as LiveBroadBean items. Each call returns a new ListParamsBean, so nothing is
 * shared between calls.
 */
package com.ixtalor.qingkcloud.mvc.imagetext.model;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.LiveBroadBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*************************
 * 图文直播列表接口
 *************************/
public class ImgTextDataModel {
    public ListParamsBean getListParams(){
        HashMap<String,String> dataMap = new HashMap<>();
        dataMap.put("model", "modern");
        dataMap.put("method", "list");
        Type mType=new TypeToken<List<LiveBroadBean>>() {
        }.getType();
        // There are six keys, each joining a prefix and a field-like name with an underscore. They
        // go to ListParamsBean unchanged, and the code that reads keyList decides what they mean.
        List<String> keyList=new ArrayList<String>();
        keyList.add("firstName_modernTitle");
        keyList.add("secondName_modernStartTime");
        keyList.add("thirdName_modernEndTime");
        keyList.add("fourName_modernStatus");
        keyList.add("img_modernImg");
        keyList.add("type_type");
        ListParamsBean listParamsBean=new ListParamsBean();
        listParamsBean.setmType(mType);
        listParamsBean.setModeType("Default");
        listParamsBean.setPageType("newsPicList");
        listParamsBean.setKeyList(keyList);
        listParamsBean.setDataMap(dataMap);
        listParamsBean.setClazz(LiveBroadBean.class);
        return listParamsBean;
    }
}
