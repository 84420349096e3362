/*
 * Category video list screen: initData reads the show type from the intent, builds a
 * ListParamsBean describing a video list request, then asks the base list activity to load
 * category channels with that bean attached. getDataList must run before getChannelList, because
 * the bean it creates is what getChannelList passes on; in the other order a null bean would be
 * sent.
 */
package com.ixtalor.qingkcloud.mvc.video;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseListActivity;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类视频列表
 */
public class CategoryVideoListActivity extends BaseListActivity {
    private static final String TAGS = "CategoryVideoListActivity";
    private ListParamsBean paramsBean;
    /**
     * "-1" means no channel filter; with this value getDataList leaves channelId out of the
     * request map.
     */
    private String channelId = "-1";
    private String modeType;
    @Override
    protected void onBeforeSetContentLayout() {
        // pageCode is assigned here so it is in place before the content layout is set.
        pageCode = "classifyvideo-list";
    }
    @Override
    protected String setTitle(){
        return "分类视频";
    }

    /**
     * 栏目频道初始化数据
     */
    @Override
    public void initData() {
        PrintLog.printError(TAGS, "进入分类视频列表页");
        modeType = getIntent().getStringExtra("showType");
        getDataList();
        getChannelList();
    }
    /**
     * 获取栏目列表
     *
     */
    private void getChannelList(){
        PrintLog.printError(TAGS, "加载频道分类列表数据");
        Map<String,String> reqParams = new HashMap<>();
        // Program type list request for items type 6, passed with a List of ProgramTypeBean type
        // and the "videoColumnList" key.
        reqParams.put("model", "programType");
        reqParams.put("method", "list");
        reqParams.put("itemsType", "6");
        setChannelList(reqParams,new TypeToken<List<ProgramTypeBean>>(){}.getType(),"videoColumnList",paramsBean);
    }

    /**
     * 栏目子项目列表
     */
    private void getDataList(){
        PrintLog.printError(TAGS,"分类视频获取数据开始  拼接请求参数");
        Map<String,String> reqParams = new HashMap<>();
        reqParams.put("model", "video");
        reqParams.put("method", "list");
        if(!"-1".equals(channelId)){
            reqParams.put("channelId", channelId);
        }
        Type typeToken = new TypeToken<List<VideoBean>>(){}.getType();
        List<String> keyList = new ArrayList<String>();
        keyList.add("firstName_videoName");
        keyList.add("thirdName_playTime");
        keyList.add("img_videoImg");
        // A new bean is created on each call, holding the VideoBean list type, show type, page
        // type, key list, request map and channel id.
        paramsBean = new ListParamsBean();
        paramsBean.setmType(typeToken);
        paramsBean.setModeType(modeType);
        paramsBean.setPageType("categoryVideo");
        paramsBean.setKeyList(keyList);
        paramsBean.setDataMap(reqParams);//参数
        paramsBean.setChannelId(channelId);
        paramsBean.setClazz(VideoBean.class);
    }
}
