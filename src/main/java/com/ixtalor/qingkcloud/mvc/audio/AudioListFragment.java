/*
 * Fragment form of the audio list: it builds the same channel and list requests as
 * AudioListActivity and passes them to the base list fragment.
 */
package com.ixtalor.qingkcloud.mvc.audio;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.general.basefragement.BaseListFragement;
import com.ixtalor.qingkcloud.mvc.audio.model.AudioListDataModel;

import java.lang.reflect.Type;
import java.util.List;

public class AudioListFragment extends BaseListFragement{

    private final static String TAGS = "LiveVideoListActivity";
    public AudioListFragment() {
        super();
    }

    /**
     * The lint suppression covers this argument-taking constructor; when the system recreates a
     * fragment it calls the no-argument constructor, so these values are not supplied then.
     */
    @SuppressLint("ValidFragment")
    public AudioListFragment(String itemCode, TextView rightTextView) {
        super(itemCode, rightTextView);
    }

    @Override
    public void initData() {
        AudioListDataModel model = new AudioListDataModel();
        ListParamsBean paramsBean = model.getListParams();
        Type type=new TypeToken<List<ProgramTypeBean>>(){}.getType();
        super.setChannelList(model.getChannelParams(),type,"audioColumnList",paramsBean);
    }
}
