/*
 * Shows the TV on-demand list screen. It sets a page code and a title, then gives the base list
 * activity the channel request from VideoListDataModel. It also passes the Gson type for parsing
 * the "videoColumnList" entries into ProgramTypeBean objects.
 */
package com.ixtalor.qingkcloud.mvc.video;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseListActivity;
import com.ixtalor.qingkcloud.mvc.video.model.VideoListDataModel;

import java.util.List;

/**
 * 视频列表
 */
public class VideoListActivity extends BaseListActivity {
    @Override
    protected void onBeforeSetContentLayout() {
        // The base class calls this hook before the layout is set, so pageCode is ready when the
        // base builds the screen.
        pageCode = "video-list";
    }

    @Override
    protected String setTitle() {
        return "电视点播";
    }

    @Override
    public void initData() {
        VideoListDataModel model = new VideoListDataModel();
        ListParamsBean params = model.getListParams();
        // The anonymous TypeToken subclass keeps the generic List<ProgramTypeBean> type at
        // runtime, so Gson can build typed list elements.
        setChannelList(model.getChannelParams(), new TypeToken<List<ProgramTypeBean>>() {
        }.getType(), "videoColumnList", params);
    }
}
