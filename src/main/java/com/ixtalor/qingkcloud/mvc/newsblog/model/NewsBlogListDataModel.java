/*
 * Builds request parameters for two lists: a plain map for the program-type list, and a
 * ListParamsBean for the video column list. The bean also carries the Gson target type, the result
 * class, the page type and the key strings.
 */
package com.ixtalor.qingkcloud.mvc.newsblog.model;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.VideoBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @类名称：NewsBlogListDataModel
 * @类描述：数据model
 */
public class NewsBlogListDataModel {

    /**
     * The value "-1" means no channel filter; any other value is sent as channelId.
     */
    private String channelId="-1";//频道Id
    /**
     * 栏目参数
     */
    public HashMap<String, String> getChannelParams() {
        // Each call returns a new map, so a caller can add entries without changing what later
        // calls return.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("model", "programType");
        paramsMap.put("method", "list");
        paramsMap.put("itemsType", "2");
        return paramsMap;
    }

    /**
     * 获取参数
     */
    public ListParamsBean getListParams() {
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("model", "video");
        dataMap.put("method", "columnList");
        // 频道
        if (!"-1".equals(channelId)) {
            dataMap.put("channelId", channelId);
        }
        // The anonymous TypeToken subclass keeps the generic argument, so Gson can turn a JSON
        // array into List<VideoBean> instead of raw maps.
        Type type = new TypeToken<List<VideoBean>>() {
        }.getType();

        List<String> keyList = new ArrayList<String>();
        keyList.add("firstName_columnName");
        keyList.add("secondName_videoName");
        keyList.add("thirdName_playTime");
        keyList.add("img_videoImg");
        ListParamsBean paramsBean = new ListParamsBean();
        paramsBean.setmType(type);
        paramsBean.setPageType("videoColumnList");
        paramsBean.setKeyList(keyList);
        paramsBean.setDataMap(dataMap);
        paramsBean.setChannelId(channelId);
        paramsBean.setClazz(VideoBean.class);
        return paramsBean;
    }
}
