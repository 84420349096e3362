/*
 * Fragment form of the video list screen, loading the same channel list with the same model, type
 * token and key as VideoListActivity.
 */
package com.ixtalor.qingkcloud.mvc.video;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.general.basefragement.BaseListFragement;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.video.model.VideoListDataModel;

import java.util.List;

/**
 * 电视点播
 */
public class VideoListFragment extends BaseListFragement {
	private static final String TAGS = "LiveVideoListActivity";
	/**
	 * Holds the most recent instance built with the two-argument constructor. The no-argument
	 * constructor does not set it.
	 */
	public static VideoListFragment videoInstance;

	/**
	 * Android recreates fragments through a public no-argument constructor. The label and title
	 * view passed to the other constructor are lost on recreation, which is why that one carries
	 * the lint suppression.
	 */
	public VideoListFragment() {
	}
	@SuppressLint("ValidFragment")
	public VideoListFragment(String label, TextView tv_post_title) {
		super(label, tv_post_title);
		videoInstance = this;
	}
	@Override
	public void initData() {
		// Logged at error level, so the message shows even when debug output is filtered.
		PrintLog.printError(TAGS, "电视直播加载数据开始");
		VideoListDataModel model=new VideoListDataModel();
		ListParamsBean params=model.getListParams();
		setChannelList(model.getChannelParams(),new TypeToken<List<ProgramTypeBean>>(){}.getType(),"videoColumnList",params);
	}
}
