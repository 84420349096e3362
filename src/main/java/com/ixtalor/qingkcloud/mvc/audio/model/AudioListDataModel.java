/*
 * Builds request parameters for the audio screens. One map asks for the program-type list used as
 * channels. A ListParamsBean describes the audio column list request together with its display
 * keys, page type and Gson element type.
 */
package com.ixtalor.qingkcloud.mvc.audio.model;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.AudioBean;
import com.ixtalor.qingkcloud.bean.ListParamsBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AudioListDataModel {

    /**
     * The value "-1" stands for no channel: getListParams then leaves channelId out of the request
     * map, though setChannelId still receives "-1".
     */
    private String channelId = "-1";

    public AudioListDataModel(){
    }

    /**
     * 返回删选电台的栏目list的请求参数
     */
    public HashMap<String,String> getChannelParams(){
        HashMap<String,String> params = new HashMap<>();
        params.put("model","programType");
        params.put("method","list");
        params.put("itemsType","3");
        return params;
    }

    public ListParamsBean getListParams(){
        HashMap<String,String> params = new HashMap<>();
        params.put("model", "audio");
        params.put("method","columnList");
        if(!"-1".equals(channelId)){
            params.put("channelId",channelId);
        }
        List<String> keyList = new ArrayList<>();
        keyList.add("firstName_columnName");
        keyList.add("secondName_audioName");
        keyList.add("thirdName_playTime");
        keyList.add("img_audioImg");
        // The list type lets the response be parsed as List<AudioBean>, while setClazz supplies
        // the single-element class.
        Type type=new TypeToken<List<AudioBean>>(){}.getType();
        ListParamsBean bean = new ListParamsBean();
        bean.setmType(type);
        bean.setPageType("audioColumnList");
        bean.setKeyList(keyList);
        bean.setDataMap(params);
        bean.setChannelId(channelId);
        bean.setClazz(AudioBean.class);
        return bean;
    }
}
