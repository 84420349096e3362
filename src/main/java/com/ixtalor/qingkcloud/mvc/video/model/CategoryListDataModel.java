package com.ixtalor.qingkcloud.mvc.video.model;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.VideoBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分类视频列表数据model（与 CategoryVideoListActivity 的请求相同）
 */
public class CategoryListDataModel {

    private String channelId = "-1";//频道Id，"-1"表示不按频道筛选

    /**
     * 栏目参数
     */
    public HashMap<String, String> getChannelParams() {
        // A new map is built on each call, so callers may add to it freely.
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "programType");
        params.put("method", "list");
        params.put("itemsType", "6");
        return params;
    }

    /**
     * 获取参数
     */
    public ListParamsBean getListParams() {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("model", "video");
        dataMap.put("method", "list");
        // "-1" means no channel filter, so channelId is left out of the request. The bean still
        // receives "-1" through setChannelId.
        if (!"-1".equals(channelId)) {
            dataMap.put("channelId", channelId);
        }
        // The anonymous TypeToken subclass keeps the element type List<VideoBean>, which erasure
        // would drop from a plain class literal.
        Type type = new TypeToken<List<VideoBean>>() {
        }.getType();
        List<String> keyList = new ArrayList<>();
        keyList.add("firstName_videoName");
        keyList.add("thirdName_playTime");
        keyList.add("img_videoImg");
        ListParamsBean paramsBean = new ListParamsBean();
        paramsBean.setmType(type);
        paramsBean.setPageType("categoryVideo");
        paramsBean.setKeyList(keyList);
        paramsBean.setDataMap(dataMap);
        paramsBean.setChannelId(channelId);
        paramsBean.setClazz(VideoBean.class);
        return paramsBean;
    }
}
