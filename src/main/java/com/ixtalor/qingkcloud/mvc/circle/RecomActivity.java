/*
 * Hosts a community fragment that shows one component's curated content, and wires the share
 * button to that component's details. initView reads componentId from the intent, starts a
 * ComponentModel request that answers through loadDataSuccess or loadDataError, and hands the same
 * id to the fragment declared in the layout. The isShare flag links a share click to the activity
 * result that follows it.
 */
package com.ixtalor.qingkcloud.mvc.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CompenInfo;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.circle.model.ComponentModel;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.CommunityFragment;

import java.util.List;

/**
 * ItemDescribe:-生活圈-精品内容--组件
 */
public class RecomActivity extends BaseActivity implements DataLoadCallback {

    @BindView(R.id.recom_layout)
    RelativeLayout recomLayout;
    private static final String TAGS = "RecomActivity";
    private boolean isShare = false;
    private CommunityFragment fragment;
    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        pageCode = "circle-index";
    }

    @Override
    protected String setTitle() {
        // The title comes from the intent, falling back to "生活圈" when empty. Either value is also
        // stored in shared preferences under a fixed key.
        String title = getIntent().getStringExtra("targetName");
        if(CommonUtils.isEmpty(title)){
            title = "生活圈";
        }
        SharedPreUtils.setStringToPre(this, "arbscbffdsfasoqaxcvudowoewvwecot_liveCircleName", title);
        return title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_circle_layout;
    }

    @Override
    public void initView() {
        showLoadingView(true, recomLayout);
        serachButton.setVisibility(View.VISIBLE);
        userInfoButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.VISIBLE);

        moreButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        feedBackButton.setVisibility(View.GONE);

        String componentId = getIntent().getStringExtra("componentId");
        ComponentModel componentModel = new ComponentModel(this,this);
        componentModel.getCompenInfo(componentId);

        // The fragment is declared in the layout and looked up by id. It gets the component id
        // before its ad view is refreshed and its own title bar is hidden.
        fragment = (CommunityFragment) getFragmentManager().findFragmentById(R.id.myRecomFragement);
        fragment.setCompentId(componentId);
        fragment.refreshAdView(componentId);
        fragment.showPageTitltView(false);
        //隐藏推荐组件标题
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PrintLog.printDebug(TAGS,"刷新列表数据");
        // Results that are not RESULT_OK are dropped entirely, including for the fragment's codes.
        if (Activity.RESULT_OK == resultCode) {
            // Codes 6 and 5 belong to the fragment and are forwarded to it unchanged.
            if (requestCode == 6||requestCode == 5) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }else{
                // The base handler runs only after a share click, and only when data is present
                // and not marked as coming from "loginPage". isShare is reset only in that case.
                if (isShare) {
                    if (data != null) {
                        if (!"loginPage".equals(data.getStringExtra("pageFrom"))) {
                            super.onActivityResult(requestCode, resultCode, data);
                            isShare = false;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void loadDataError(Boolean isTgjDatas) {
        // Without component data nothing can be shared, so the share button is hidden.
        shareButton.setVisibility(View.GONE);
    }

    @Override
    public void loadDataSuccess(List datas, int total) {
        // Only the first item is used, cast to CompenInfo. Its name and platform URL fill the
        // share title and link when the button is clicked.
        final CompenInfo compenInfo = (CompenInfo) datas.get(0);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(compenInfo != null){
                    isShare = true;
                    shareAction(RecomActivity.this, null, compenInfo.getComponentName()+"_示例频道", "更多精彩，尽在示例频道!", null, compenInfo.getPlatformUrl(),"liveCircle");
                }
            }
        });
    }

}
