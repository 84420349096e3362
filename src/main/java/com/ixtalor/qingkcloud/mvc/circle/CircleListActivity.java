/*
 * Shows the circle list screen. initView puts a loading view over parentLayout, titles the bar
 * from a stored preference or a fixed fallback, and hides the share and search buttons. initData
 * then creates a CircleListPresenter that reports back through this activity's DataLoadCallback
 * methods, and adds it as a view inside parentLayout. On a failed load one NetErrorLayout is
 * created and then reused, and its refresh asks the presenter to load again.
 */
package com.ixtalor.qingkcloud.mvc.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.circle.presenter.CircleListPresenter;

import java.util.List;

public class CircleListActivity extends BaseActivity implements DataLoadCallback {
    private static final String TAGS ="CircleListActivity";
    @BindView(R.id.activity_circle_list)RelativeLayout parentLayout;
    private CircleListPresenter presenter;
    private NetErrorLayout  errorLayout;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_list;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        PrintLog.printDebug(TAGS,"初始化圈子列表");
        showLoadingView(true, parentLayout);

        // The stored title wins; when CommonUtils.isEmpty reports it empty, the fixed title below
        // is used instead.
        String topBarTitle = SharedPreUtils.getPreStringInfo(this,"arbscbffdsfasoqaxcvudowoewvwecot_liveCircleName");
        if(!CommonUtils.isEmpty(topBarTitle)){
            mCenterTitleView.setText(topBarTitle);
        }else{
            mCenterTitleView.setText("生活圈");
        }

        //隐藏分享 搜索按钮
        shareButton.setVisibility(View.GONE);
        serachButton.setVisibility(View.GONE);

    }

    @Override
    public void initData() {
        presenter = new CircleListPresenter(this,null,this);
        presenter.loadListDatas();
        // The presenter is itself a view, so the loaded list appears by adding it to the same
        // parent as the loading and error layouts.
        parentLayout.addView(presenter);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void loadDataError(Boolean isRefresh) {
        PrintLog.printDebug(TAGS,"加载数据失败  显示错误页面");
        // The first failure builds and adds the error layout; later failures only make it visible
        // again and switch it to its error state, so the parent never holds two of them.
        if(errorLayout == null) {
            errorLayout = new NetErrorLayout(this, new RefreshListener() {
                @Override
                public void refresh() {
                    if (presenter != null) {
                        presenter.loadListDatas();
                    }
                }
            });
            parentLayout.addView(errorLayout);
        }else{
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setShowErrorView(true);
        }
    }

    @Override
    public void loadDataSuccess(List listDatas, int totalCount) {
        PrintLog.printDebug(TAGS,"加载数据成功---");

    }
}
