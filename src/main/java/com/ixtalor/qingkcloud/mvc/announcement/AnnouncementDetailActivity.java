package com.ixtalor.qingkcloud.mvc.announcement;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Announcement;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 公告详情：按 ann_id 请求公告，显示标题、时间和内容
 */
public class AnnouncementDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_announcement_detail;
    }

    @Override
    protected String setTitle() {
        return "公告详情";
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "announcement");
        params.put("method", "detail");
        // The list page puts this id under "ann_id" in its route params; both keys must stay the
        // same. A missing extra gives null here.
        params.put("announcementId", getIntent().getStringExtra("ann_id"));
        new ListDataSource(this).request(params, new ResultCallback() {
            @Override
            public void loadString(String result) {
                // An empty body means no announcement came back, so the server's msg is shown as a
                // toast and the views are left as the layout has them.
                String results = GsonUtils.getNoteJsonString(result, "results");
                String body = GsonUtils.getNoteJsonString(results, "body");
                if (CommonUtils.isEmpty(body)) {
                    ToaskShow.showToast(AnnouncementDetailActivity.this, GsonUtils.getJsonString(results, "msg"), Toast.LENGTH_SHORT);
                    return;
                }
                // body holds one announcement object, not a list, so it is parsed straight into
                // Announcement.
                Announcement announcement = new Gson().fromJson(body, Announcement.class);
                ((TextView) findViewById(R.id.annDetail_title)).setText(announcement.getAnnouncementName());
                ((TextView) findViewById(R.id.annDetail_time)).setText(announcement.getCreateTime());
                ((TextView) findViewById(R.id.annDetail_content)).setText(announcement.getContent());
            }

            @Override
            public void loadList(List list) {
            }

            @Override
            public void systemError(Request request, String errorInfo, Exception e) {
                // Only a toast is shown on a network failure. The request is not retried, so the
                // page stays empty until it is reopened.
                ToaskShow.showToast(AnnouncementDetailActivity.this, "加载失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void retLoad(String code) {
            }
        });
    }
}
