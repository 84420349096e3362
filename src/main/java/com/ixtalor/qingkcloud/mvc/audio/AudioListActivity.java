/*
 * Opens the audio-on-demand list screen: it sets the page code and title, then hands the base list
 * activity the channel request and the list request built by AudioListDataModel.
 */
package com.ixtalor.qingkcloud.mvc.audio;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseListActivity;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.audio.model.AudioListDataModel;

import java.lang.reflect.Type;
import java.util.List;

public class AudioListActivity extends BaseListActivity {

    private final static String TAGS = "AudioListActivity";


    @Override
    protected void onBeforeSetContentLayout() {
        pageCode = "audio-list";
    }

    @Override
    protected String setTitle() {
        return "广播点播";
    }

    @Override
    public void initData() {
        PrintLog.printError(TAGS,"广播点播列表页面");
        AudioListDataModel model = new AudioListDataModel();
        ListParamsBean paramsBean = model.getListParams();
        // The TypeToken captures the generic List<ProgramTypeBean> type, which a plain class
        // literal cannot express, so the channel list response can be parsed into that list.
        Type type=new TypeToken<List<ProgramTypeBean>>(){}.getType();
        super.setChannelList(model.getChannelParams(),type,"audioColumnList",paramsBean);
    }
}
