/*
 * Sets up a list screen of websites. It sets the page code before the content layout is applied,
 * reads a display mode from the launching intent, and then hands a request description plus an
 * empty list to the base list activity through setPageList.
 */
package com.ixtalor.qingkcloud.mvc.website;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.WebSite;
import com.ixtalor.qingkcloud.general.baseactivity.BaseListActivity;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 常用网站
 */
public class WebSiteActivity extends BaseListActivity {

    private static final String TAG = "WebSiteActivity";
    private String modeType;

    @Override
    protected String setTitle() {
        return "常用网站";
    }

    @Override
    protected void onBeforeSetContentLayout() {
        pageCode = "recommend-list";
    }

    @Override
    public void initData() {
        PrintLog.printError(TAG, "常用网站列表页面");
        this.modeType = getIntent().getStringExtra("showType");
        // A missing or empty showType extra falls back to "Default".
        if (modeType == null || "".equals(modeType)) {
            modeType = "Default";
        }
        isNeedRefresh = true;
        getDataList();
    }

    private void getDataList() {
        PrintLog.printError(TAG, "获取广播列表数据，拼装请求参数");
        //这个是请求的参数
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("model", "webSite");
        dataMap.put("method", "list");
        List<String> keyList = new ArrayList<>();
        keyList.add("firstName_webSiteName");//名称
        keyList.add("img_webSiteImg");//图片

        // The anonymous TypeToken subclass captures the full generic type List<WebSite>, which a
        // plain class literal cannot carry.
        Type mType = new TypeToken<List<WebSite>>() {
        }.getType();
        ListParamsBean bean = new ListParamsBean();
        bean.setmType(mType);
        bean.setModeType("Default");
        bean.setPageType("webSite");
        bean.setKeyList(keyList);
        bean.setDataMap(dataMap);
        bean.setClazz(WebSite.class);

        // A fresh empty list goes in alongside the bean; the request parameters, keys, element
        // type and class all travel in the bean itself.
        List list = new ArrayList<WebSite>();
        setPageList(list, bean);
    }

}
