package com.ixtalor.qingkcloud.mvc.subject.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.RecommendBar;
import com.ixtalor.qingkcloud.bean.RecommendContentBean;
import com.ixtalor.qingkcloud.bean.SubjectSubGroup;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NoScrollGridView;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.homepage.presenter.RecommendContentTitlePresenter;
import com.ixtalor.qingkcloud.mvc.homepage.view.RecommendItemLayout;
import com.ixtalor.qingkcloud.mvc.subject.SubejectGroupListLoadBack;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 专题详情中的一个内容分组：标题栏（"更多"进入分组的全部内容）和分组内容的前几项。
 * 加载结束后通过 SubejectGroupListLoadBack 回调一次（有内容或无内容）。
 */
public class SubjectRecommendBar extends LinearLayout {
    private static final String TAG = "SubjectRecommendBar";
    /**
     * Also sets the page size: 2 columns × 2 = 4 items, so the first page fills two rows.
     */
    private static final int NUM_COLUMNS = 2;
    private Context context;
    private SubjectSubGroup subjectSubGroup;
    private SubejectGroupListLoadBack loadBack;
    private GroupAdapter adapter;

    /**
     * Loading starts in the constructor. subjectSubGroup must be non-null, and loadBack too, since
     * every load outcome calls it.
     */
    public SubjectRecommendBar(Context context, SubjectSubGroup subjectSubGroup, SubejectGroupListLoadBack loadBack) {
        super(context);
        this.context = context;
        this.subjectSubGroup = subjectSubGroup;
        this.loadBack = loadBack;
        setOrientation(VERTICAL);
        // Must run before loadGroupList so the adapter exists when the result arrives.
        initView();
        loadGroupList();
    }

    private void initView() {
        //标题栏：专题分组类型，"更多"以 recomId 打开分组列表
        RecommendBar recommendBar = new RecommendBar();
        recommendBar.setTitle(subjectSubGroup.getRecomTitle());
        recommendBar.setRecommendType("subject_detail");
        RecommendContentTitlePresenter titlePresenter = new RecommendContentTitlePresenter(context);
        titlePresenter.setData(recommendBar, subjectSubGroup.getRecomId());
        addView(titlePresenter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        NoScrollGridView gridView = new NoScrollGridView(context);
        gridView.setNumColumns(NUM_COLUMNS);
        int space = CommonUtils.dip2px(context, 8);
        gridView.setHorizontalSpacing(space);
        gridView.setVerticalSpacing(space);
        // Padding is 8dp on the sides and bottom and none on top, so the grid follows the title
        // bar directly.
        gridView.setPadding(space, 0, space, space);
        adapter = new GroupAdapter(context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The clicked RecommendContentBean opens as a subjectMoreList page; an
                    // encoding failure is only logged and the tap does nothing.
                    CommonUtils.changeToPage(context, parent.getItemAtPosition(position), "subjectMoreList");
                } catch (UnsupportedEncodingException e) {
                    PrintLog.printError(TAG, e.getMessage());
                }
            }
        });
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 获取分组内容（第一页）
     */
    private void loadGroupList() {
        Map<String, String> params = new HashMap<>();
        params.put("model", "subject");
        params.put("method", "recomList");
        params.put("recomId", subjectSubGroup.getRecomId());
        Type type = new TypeToken<List<RecommendContentBean>>() {
        }.getType();
        // The first argument is built per group from model, method and recomId, e.g. recomId "12"
        // gives "subjectrecomList12".
        ListDataSource<RecommendContentBean> dataSource = new ListDataSource<>(
                params.get("model") + params.get("method") + subjectSubGroup.getRecomId(), false, true,
                params, context, RecommendContentBean.class, type);
        dataSource.setPageSize(NUM_COLUMNS * 2);
        dataSource.refresh(new ResultCallback<RecommendContentBean>() {
            @Override
            public void loadList(List<RecommendContentBean> list) {
                // A null or empty list hides the whole bar, title included, and reports the group
                // as empty.
                if (list == null || list.isEmpty()) {
                    setVisibility(GONE);
                    loadBack.LoadEmptyGroupList();
                } else {
                    // The data is set before notifying, so the grid redraws with the new list.
                    adapter.setResultList(list);
                    adapter.notifyDataSetChanged();
                    setVisibility(VISIBLE);
                    loadBack.LoadGroupCompelete();
                }
            }

            @Override
            public void systemError(Request request, String errorInfo, Exception e) {
                // A failure is reported the same way as an empty group, so loadBack gets exactly
                // one call either way.
                PrintLog.printError(TAG, "获取分组内容失败 " + errorInfo);
                setVisibility(GONE);
                loadBack.LoadEmptyGroupList();
            }

            @Override
            public void retLoad(String code) {
            }

            @Override
            public void loadString(String result) {
            }
        });
    }

    public SubjectSubGroup getSubjectSubGroup() {
        return subjectSubGroup;
    }

    public GroupAdapter getAdapter() {
        return adapter;
    }

    /**
     * 分组内容的网格适配器，每项为一个推荐内容卡片
     */
    public static class GroupAdapter extends IPullToRefreshListAdapter<RecommendContentBean> {

        GroupAdapter(Context context) {
            super(context);
        }

        @Override
        public long getItemId(int position) {
            // The position is the id; ids are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused; every call builds a new card sized for NUM_COLUMNS.
            return new RecommendItemLayout(context, getItem(position), "newsList", NUM_COLUMNS);
        }
    }
}
