package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AdapterViewFlipper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.Announcement;
import com.ixtalor.qingkcloud.bean.AnnouncementBar;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.listener.IndexViewListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 首页公告滚动条：左侧“公告”，右侧逐条向上滚动公告标题，点击打开公告详情。
 * 公告来自 announcement/list，先显示缓存；没有公告时回调 onAnnScrollBarReady(this, true, ..)，首页据此移除本条。
 */
public class IndexAnnScrollTextViewBar extends LinearLayout {
    private static final String TAG = "IndexAnnScrollTextViewBar";
    //滚动间隔
    private static final int FLIP_INTERVAL = 3000;

    private Context ctx;
    private IndexViewListener homePageCompeleteBack;
    private Boolean isRequestData;
    private AdapterViewFlipper flipper;
    private AnnouncementAdapter adapter;
    private ListDataSource<Announcement> mDataSource;

    public IndexAnnScrollTextViewBar(Context context, AnnouncementBar announcementBar, IndexViewListener homePageCompeleteBack, Boolean isRequestData) {
        super(context);
        this.ctx = context;
        this.homePageCompeleteBack = homePageCompeleteBack;
        this.isRequestData = isRequestData;
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = CommonUtils.dip2px(ctx, 10);
        setPadding(padding, 0, padding, 0);
        TextView titleView = new TextView(ctx);
        titleView.setText("公告");
        titleView.setTextSize(14);
        titleView.setTextColor(Color.parseColor("#e84c3d"));
        titleView.setPadding(0, 0, padding, 0);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        flipper = new AdapterViewFlipper(ctx);
        flipper.setFlipInterval(FLIP_INTERVAL);
        adapter = new AnnouncementAdapter(ctx);
        flipper.setAdapter(adapter);
        addView(flipper, new LayoutParams(0, CommonUtils.dip2px(ctx, 40), 1));
        getAnnList();
    }

    /**
     * 网络可用且需要请求时先显示缓存再请求，否则只显示缓存
     */
    private void getAnnList() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("model", "announcement");
        param.put("method", "list");
        Type type = new TypeToken<List<Announcement>>() {
        }.getType();
        mDataSource = new ListDataSource<Announcement>(param.get("model") + param.get("method") + "indexAnnBar", true, false, param, ctx, Announcement.class, type);
        List<Announcement> list = mDataSource.getCacheList();
        if (CommonUtils.isNetOk(ctx) && isRequestData) {
            if (list != null && !list.isEmpty()) {
                setAnnList(list);
            }
            mDataSource.requestList(callBackListener);
        } else {
            setAnnList(list);
        }
    }

    private void setAnnList(List<Announcement> list) {
        if (list == null || list.isEmpty()) {
            homePageCompeleteBack.onAnnScrollBarReady(this, true, isRequestData);
            return;
        }
        homePageCompeleteBack.onAnnScrollBarReady(this, false, isRequestData);
        flipper.stopFlipping();
        adapter.setAnnouncements(list);
        adapter.notifyDataSetChanged();
        // 只有一条公告时不滚动
        if (list.size() > 1) {
            flipper.startFlipping();
        }
    }

    private ResultCallback<Announcement> callBackListener = new ResultCallback<Announcement>() {
        @Override
        public void loadList(List<Announcement> list) {
            setAnnList(list);
        }

        @Override
        public void systemError(Request request, String msg, Exception e) {
            PrintLog.printError(TAG, "获取公告失败：" + msg);
            homePageCompeleteBack.onInitialized();
        }

        @Override
        public void retLoad(String code) {
        }

        @Override
        public void loadString(String json) {
        }
    };

    /**
     * 重新请求公告列表
     */
    public void refreshData() {
        mDataSource.refresh(callBackListener);
    }
}
