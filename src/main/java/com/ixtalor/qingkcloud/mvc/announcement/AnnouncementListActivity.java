package com.ixtalor.qingkcloud.mvc.announcement;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Announcement;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.mvc.announcement.adapter.AnnAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 公告列表：分页加载，点击打开公告详情
 */
public class AnnouncementListActivity extends BaseActivity {

    private ListView listView;
    private XRefreshView xRefreshView;
    private AnnAdapter adapter;
    private ListDataSource<Announcement> dataSource;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_announcement_list;
    }

    @Override
    protected String setTitle() {
        return "公告";
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.annList_listView);
        xRefreshView = (XRefreshView) findViewById(R.id.annList_xRefreshView);
        CommonUtils.setXrefreshViewBasicProperty(xRefreshView, true);
        // These handlers reach dataSource lazily. It is created in initData, so a pull before
        // initData has run would hit null.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                dataSource.refresh(callBack);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                dataSource.loadMore(callBack);
            }
        });
        adapter = new AnnAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> params = new HashMap<>();
                // This key must match the getStringExtra("ann_id") call in
                // AnnouncementDetailActivity.
                params.put("ann_id", adapter.getItem(position).getAnnouncementId());
                RouteHelper.buildRouteUrl(AnnouncementListActivity.this, "announcementDetail", params, true);
            }
        });
    }

    @Override
    public void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "announcement");
        params.put("method", "list");
        Type type = new TypeToken<List<Announcement>>() {
        }.getType();
        // The second argument is the cache flag, as in CircleListModel. Here it is false, so no
        // cached list is shown before the network result.
        dataSource = new ListDataSource<>("announcementList", false, true, params, this, Announcement.class, type);
        // The first page is fetched with loadMore rather than refresh.
        dataSource.loadMore(callBack);
    }

    private final ResultCallback<Announcement> callBack = new ResultCallback<Announcement>() {
        @Override
        public void loadList(List<Announcement> list) {
            // 已加载到总数时最后一行显示“没有更多了”，不再上拉加载
            boolean more = list.size() < dataSource.getTotalCount();
            adapter.setIsHaveMore(more);
            adapter.setResultList(list);
            xRefreshView.stopRefresh();
            xRefreshView.stopLoadMore();
            // Once everything is loaded, load-more is switched off, so further pulls send no
            // requests.
            xRefreshView.setLoadComplete(!more);
        }

        @Override
        public void systemError(Request request, String errorInfo, Exception e) {
            // Both indicators are stopped because the failure may come from either a refresh or a
            // load-more. The list already shown is kept.
            xRefreshView.netErrorStopRefresh();
            xRefreshView.netErrorStopLoad();
        }

        @Override
        public void retLoad(String code) {
        }

        @Override
        public void loadString(String jsonData) {
        }
    };
}
