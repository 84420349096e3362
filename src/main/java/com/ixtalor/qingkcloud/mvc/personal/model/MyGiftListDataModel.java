package com.ixtalor.qingkcloud.mvc.personal.model;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.GiftBean;
import com.ixtalor.qingkcloud.bean.ListParamsBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Parameters for the gift list, requested as model "gift", method "list".
 */
public class MyGiftListDataModel {

    public ListParamsBean getListParams() {
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("model", "gift");
        dataParams.put("method", "list");
        // The type token and setClazz both name GiftBean. Change them together.
        final Type type = new TypeToken<List<GiftBean>>() {}.getType();
        List<String> listkey = new ArrayList<>();
        // These keys are read by the list code. Keep them in step with GiftBean's fields.
        listkey.add("firstName_giftName");
        listkey.add("secondName_createTime");
        listkey.add("img_giftImg");
        ListParamsBean paramsBean = new ListParamsBean();
        paramsBean.setmType(type);
        paramsBean.setModeType("Default");
        // 页面类型即路由名：BaseListActivity 据此开启长按删除
        paramsBean.setPageType("myGiftPage");
        paramsBean.setKeyList(listkey);
        paramsBean.setDataMap(dataParams);
        paramsBean.setClazz(GiftBean.class);
        return paramsBean;
    }
}
