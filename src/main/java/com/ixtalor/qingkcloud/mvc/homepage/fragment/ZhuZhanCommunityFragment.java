/*
 * Shows a hot-circle page by placing a CirCleListView inside hotCircleLayout. The root view and
 * the list are created only on the first onCreateView, and later calls reuse them after detaching
 * the root from its old parent. A static instance field, set on view creation and cleared on
 * detach, lets newInstance hand back the live fragment. On a load error, a retry layout is added
 * whose refresh asks the list view to load again.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.basefragement.BaseFragment;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.homepage.view.zhuzhan.CirCleListView;

import java.util.List;

/**
 * 圈子首页（推荐圈子）
 */

public class ZhuZhanCommunityFragment extends BaseFragment implements View.OnClickListener, DataLoadCallback {

    private RelativeLayout hotCircleLayout;
    private CirCleListView cirCleListView;
    private BaseActivity mActivity;
    public static ZhuZhanCommunityFragment inStance;
    private ViewGroup root;
    private int statusColor;

    /**
     * Returns the current instance while one is set, otherwise a fresh fragment; two calls made
     * before any view exists each get a new object.
     */
    public static ZhuZhanCommunityFragment newInstance() {
        return inStance != null ? inStance : new ZhuZhanCommunityFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        mActivity = (BaseActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = (ViewGroup) inflater.inflate(R.layout.index_zhucircle, container, false);
            initView();
            initData();
        } else {
            // Clears every child of the old parent so that root can be attached again.
            if (root.getParent() != null) {
                ((ViewGroup) root.getParent()).removeAllViews();
            }
        }
        // TAG is set after initView has run, so initView's first log line still uses TAG's earlier
        // value.
        TAG = "CommunityFragment";
        inStance = this;
        // Binds Butter Knife-annotated fields on every view creation, including when root is
        // reused.
        ButterKnife.bind(this, root);
        return root;
    }

    private void initView() {
        PrintLog.printDebug(TAG, "圈子推荐页");
        hotCircleLayout = (RelativeLayout) root.findViewById(R.id.hotCircleLayout);
        // A stored 0 counts as unset and is replaced by the common_sort_text_sel color.
        statusColor = SharedPreUtils.getPreIntInfo(mActivity, "statusColor");
        if(statusColor==0)
            statusColor=mActivity.getResources().getColor(R.color.common_sort_text_sel);
    }

    /**
     * Creates a CirCleListView and adds it to hotCircleLayout. This runs once, when the root is
     * first inflated.
     */
    private void initData() {
        cirCleListView = new CirCleListView(mActivity);
        hotCircleLayout.addView(cirCleListView);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the static handle so that newInstance builds a new fragment after a detach.
        inStance = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // No ids are handled, so every click returns at once.
        switch (v.getId()) {
            default:
                return;
        }
    }

    @Override
    public void loadDataSuccess(List listData, int type) {
        PrintLog.printDebug(TAG, "loadDataSuccess");
    }

    @Override
    public void loadDataError(Boolean isHideToas) {
        PrintLog.printDebug(TAG, "加载数据失败   显示失败页面");
        mActivity.showLoadingDialog(false);   // 隐藏弹框
        NetErrorLayout netErrorLayout = new NetErrorLayout(mActivity, new RefreshListener() {
            @Override
            public void refresh() {
                // cirCleListView exists here because initData ran on the first inflation.
                cirCleListView.loadDatas();
            }
        });
        // The error layout is added over the list area.
        hotCircleLayout.addView(netErrorLayout);  // 将异常页面添加进去
    }


    @Override
    public void onDestroy() {
        PrintLog.printDebug(TAG, "===onDestroy===");
        super.onDestroy();
    }
}
