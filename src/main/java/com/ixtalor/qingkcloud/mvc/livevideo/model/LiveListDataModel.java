/*
 * Builds the request settings for the live program list page. The list request carries a fixed
 * model, method and sign flag, plus the mapping from local display keys to LiveProgramBean fields.
 * A separate map requests the program type channel list.
 */
package com.ixtalor.qingkcloud.mvc.livevideo.model;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.LiveProgramBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：电视直播、电台直播的list页，加载数据源
 */
public class LiveListDataModel {
    /**
     * "-1" means no channel filter. The programType parameter is only sent for other values, and
     * the same value is copied into the params.
     */
    private String channelId = "-1";
    public ListParamsBean getListParams() {
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("model", "liveVideo");
        dataMap.put("method", "list");

         dataMap.put("sign", "true");

        if (!"-1".equals(channelId)) {
            dataMap.put("programType", channelId);
        }
        Type mType = new TypeToken<List<LiveProgramBean>>() {
        }.getType();
        //列表展示字段，格式：本地map对应字段名_实体类字段名
        List<String> keyList = new ArrayList<>();
        // For example, "firstName_liveVideoName" shows the entity field liveVideoName under the
        // local key firstName.
        keyList.add("firstName_liveVideoName");
        keyList.add("secondName_nowBroadcast");
        keyList.add("thirdName_nextBroadcast");
        keyList.add("img_flagImg");
        keyList.add("showBroadCast_isShow");
        keyList.add("programType_programType");
        ListParamsBean params = new ListParamsBean();
        params.setmType(mType);
        params.setPageType("liveList");
        params.setKeyList(keyList);
        params.setDataMap(dataMap);
        params.setChannelId(channelId);
        params.setClazz(LiveProgramBean.class);
        return params;
    }

    public HashMap<String, String> getChannelParams() {
        HashMap<String, String> channelParams = new HashMap<>();
        channelParams.put("model", "programType");
        channelParams.put("method", "list");
        // Requests program types with itemsType "1", the channels shown above the live list.
        channelParams.put("itemsType", "1");

        new TypeToken<List<ProgramTypeBean>>() {
        }.getType();
        return channelParams;
    }
}
