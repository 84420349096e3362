/*
 * A list screen for live TV channels built on BaseListActivity. It sets a page code before the
 * layout is created. On data load it builds request parameters from LiveListDataModel and gives
 * the base class the channel parameters, a Gson type token for a list of ProgramTypeBean, and the
 * "liveList" key.
 */
package com.ixtalor.qingkcloud.mvc.livevideo;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseListActivity;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.livevideo.model.LiveListDataModel;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 电视直播列表页
 */
public class LiveVideoListActivity extends BaseListActivity{
    private static final String TAGS="LiveVideoListActivity";
    private String modeType;

    @Override
    protected void onBeforeSetContentLayout() {
        pageCode="medialive-list";
    }

    @Override
    public void initData() {
        PrintLog.printError(TAGS,"电视直播加载数据开始");
        modeType=getIntent().getStringExtra("showType");
        PrintLog.printError(TAGS,"获取当前列表样式："+modeType);
        LiveListDataModel model=new LiveListDataModel();
        ListParamsBean params=model.getListParams();
        // The anonymous TypeToken subclass keeps the generic element type that erasure would
        // otherwise drop, so Gson can build ProgramTypeBean items.
        Type type = new TypeToken<List<ProgramTypeBean>>() {}.getType();
        setChannelList(model.getChannelParams(),type,"liveList",params);
    }
}
