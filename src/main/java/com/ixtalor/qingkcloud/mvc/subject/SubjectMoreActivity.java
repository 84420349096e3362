/*
 * Lists the recommended subjects for a recommendation id taken from the intent, with the search
 * button hidden and the title taken from the intent or a default. getListParams builds the request
 * and parsing settings that setPageList uses.
 */
package com.ixtalor.qingkcloud.mvc.subject;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.RecommendContentBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseListActivity;
import com.ixtalor.qingkcloud.helper.CommonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 精彩专题查看更多列表
 */
public class SubjectMoreActivity extends BaseListActivity {


    @Override
    public void initData() {
        String recomId = getIntent().getStringExtra("recomId");
        String recomName = getIntent().getStringExtra("recomName");
        isNeedRefresh = true;
        serachButton.setVisibility(View.GONE);
        // A missing or empty name falls back to "精彩专题".
        recomName = CommonUtils.isEmpty(recomName) ? "精彩专题" : recomName;
        mCenterTitleView.setText(recomName);
        setPageList(new ArrayList(), getListParams(recomId));
    }

    /**
     * Puts model=subject, method=recomList and the recomId into the request map. If the intent had
     * no recomId extra, the map holds null for that key. The two key strings are passed to the
     * bean exactly as written.
     */
    public ListParamsBean getListParams(String recomId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("model", "subject");
        map.put("method", "recomList");
        map.put("recomId", recomId);
        // The anonymous TypeToken subclass keeps the List<RecommendContentBean> type argument at
        // runtime, so Gson can parse the response into that list type.
        Type mType = new TypeToken<List<RecommendContentBean>>() {
        }.getType();
        List<String> keyList = new ArrayList<>();
        keyList.add("firstName_programName");
        keyList.add("img_programImg");
        ListParamsBean listParamsBean = new ListParamsBean();
        listParamsBean.setmType(mType);
        listParamsBean.setModeType("Default");
        listParamsBean.setPageType("subjectMoreList");
        listParamsBean.setKeyList(keyList);
        listParamsBean.setDataMap(map);
        listParamsBean.setClazz(RecommendContentBean.class);
        return listParamsBean;
    }
}
