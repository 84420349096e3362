/*
 * Counts an ad click and then opens the ad's client URL. Each click first sends a fire-and-forget
 * statistics request through ListDataSource, whose callbacks only log. It then picks a destination
 * from the URL prefix: an "http" (any case) or "www" prefix opens CommonWebActivity with the URL
 * and page style "ad", and a "qk" prefix goes through RouteHelper.skip. Any other URL does nothing
 * after the count.
 */
package com.ixtalor.qingkcloud.mvc.homepage.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixtalor.qingkcloud.bean.TopAdItem;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * *****************************************************************************
 * 描述：广告点击事件
 * *******************************************************************************
 */
public class AdOnClickListener<T> implements View.OnClickListener {
    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    private String TAG = getClass().getSimpleName();
    private Context context;
    private TopAdItem topAdItem;

    public AdOnClickListener(Context context, TopAdItem topAdItem) {
        this.context = context;
        this.topAdItem = topAdItem;
    }

    @Override
    public void onClick(View v) {
        //统计请求
        addCount();
        // The count has already been sent at this point, so a click on an ad with an empty URL is
        // still counted.
        if (CommonUtils.isEmpty(topAdItem.getClientUrl())) return;
        if (topAdItem.getClientUrl().toLowerCase().startsWith("http") ||
                topAdItem.getClientUrl().startsWith("https") ||
                topAdItem.getClientUrl().startsWith("www")) {
            Intent intent = new Intent();
            intent.putExtra("url", topAdItem.getClientUrl());
            // The "ad" page style tells the web page it was opened from an ad.
            intent.putExtra("page_style", "ad");
            intent.setClass(context, CommonWebActivity.class);
            context.startActivity(intent);
        } else if (topAdItem.getClientUrl().startsWith("qk")) {
            RouteHelper.skip(context,topAdItem.getClientUrl());
        }

    }

    /**
     * ***************************************************************************
     * 描述：统计广告点击事件
     * ***************************************************************************
     */
    private void addCount() {
        PrintLog.printDebug(TAG, "添加广告统计数据");
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("model", "ad");
        paramsMap.put("method", "click");
        // Appending an empty string turns the id into its string form, whatever its type.
        paramsMap.put("adId", topAdItem.getAdvertisementId() + "");
        ListDataSource dateSource = new ListDataSource(context);
        // The request goes out asynchronously, so navigation below does not wait for it and a
        // failed count never blocks the click.
        dateSource.getMyData(paramsMap, new ResultCallback() {
            @Override
            public void retLoad(String retLoadString) {
            }

            @Override
            public void loadList(List loadList) {
            }

            @Override
            public void loadString(String loadString) {
                PrintLog.printDebug(TAG, "广告点击事件回调 " + loadString);
            }

            @Override
            public void systemError(Request request, String message, Exception ex) {
                // A failed count is logged and swallowed, and the user sees nothing.
                PrintLog.printDebug(TAG, "广告统计失败");
                ex.printStackTrace();
            }
        });
    }

    private void testAdrUrl() {
    }
}
