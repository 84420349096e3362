/*
 * Sets up the live TV program list screen as a fragment whose loading and display are left to
 * BaseListFragement. On initData it builds the channel and list request parameters from
 * LiveListDataModel and hands them to the base class.
 */
package com.ixtalor.qingkcloud.mvc.livevideo;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.general.basefragement.BaseListFragement;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.livevideo.model.LiveListDataModel;

import java.util.List;

/**
* @ClassName:    LiveVideoListFragement 
* @Description:直播视频/节目列表展现
 */
public class LiveVideoListFragement extends BaseListFragement {
    private static final String TAGS = "LiveVideoListActivity";
    /**
     * Only the two-argument constructor assigns this, so it holds the most recently built instance
     * created that way.
     */
    public static LiveVideoListFragement liveInstance;

    /**
     * Leaves liveInstance unchanged.
     */
    public LiveVideoListFragement() {
    }

    @SuppressLint("ValidFragment")
    public LiveVideoListFragement(String componentId, TextView view) {
        super(componentId, view);
        PrintLog.printDebug(TAGS, "-----componentId----" + componentId);
        liveInstance = this;
    }

    @Override
    public void initData() {
        PrintLog.printError(TAGS, "电视直播加载数据开始");
        LiveListDataModel mListM = new LiveListDataModel();
        ListParamsBean mListData = mListM.getListParams();
        // The base class receives the channel request map, the element type for parsing channel
        // data as ProgramTypeBean, the page key "liveList" and the list request settings.
        setChannelList(mListM.getChannelParams(), new TypeToken<List<ProgramTypeBean>>() {
                }.getType(), "liveList",
                mListData);
    }
}
