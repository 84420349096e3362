/*
 * Sets pageCode before the layout is built, then gives the base list activity a parameter bean:
 * the request map (model snap, method list), two display keys, the element type and an empty
 * starting list. It then calls getCompenInfo.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.Snap;
import com.ixtalor.qingkcloud.general.baseactivity.BaseListActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 拍客活动
 */
public class PaiKeListActivity extends BaseListActivity {

    private static final String TAG = "PaiKeListActivity";
    private ListParamsBean paramsBean;

    @Override
    protected String setTitle() {
        return "纷享活动";
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // Set in this hook so pageCode already holds its value before the content layout is
        // created.
        pageCode = "photograph-list";
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        Log.e(TAG,"获取拍客列表数据,拼装请求参数开始");
        HashMap<String, String> map = new HashMap<>();
        map.put("model","snap");
        map.put("method","list");
        List<String> list = new ArrayList<>();
        list.add("firstName_snapTitle");
        list.add("secondName_snapImg");
        // TypeToken captures List<Snap> as a generic Type, which Snap.class alone cannot express,
        // so Gson can build a typed list from the reply.
        Type type = new TypeToken<List<Snap>>(){}.getType();
        paramsBean = new ListParamsBean();
        paramsBean.setmType(type);
        paramsBean.setModeType(null);
        paramsBean.setPageType("snapListPage");
        paramsBean.setKeyList(list);
        paramsBean.setDataMap(map);
        paramsBean.setClazz(Snap.class);
        // The raw ArrayList here is what the @SuppressWarnings("unchecked") above covers.
        setPageList(new ArrayList(), paramsBean);

        getCompenInfo();

    }


}
