/*
 * Shows the user's membership in one organization, found by the orgId intent extra. initView reads
 * the id and the stored status color, then shows the loading view. initData creates
 * MyOrganizationModel with this activity as its callback and requests the info. The model answers
 * through onOrganizationInfo, which fills the header and chooses the state view from the join
 * status, and onDestroy detaches the model after the base teardown.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.MyOrganizationInfoBean;
import com.ixtalor.qingkcloud.bean.MyOrganizationListInfoBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.image.ImageLoaderProxy;
import com.ixtalor.qingkcloud.general.listener.OrganizationCallbacks;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.civilization.model.MyOrganizationModel;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;

import java.util.HashMap;
import java.util.List;

public class MyOrganizationInfoActivity extends BaseActivity implements OrganizationCallbacks.MyOrganizationCallBack {

    @BindView(R.id.rlInfo)
    RelativeLayout rlInfo;
    @BindView(R.id.ivOrganization)
    ImageView ivOrganization;
    @BindView(R.id.tvOrganizationName)
    TextView tvOrganizationName;
    @BindView(R.id.tvOrganizationType)
    TextView tvOrganizationType;
    @BindView(R.id.vsNotPass)
    ViewStub vsNotPass;
    @BindView(R.id.ivVerify)
    TextView ivVerify;
    @BindView(R.id.tvPass)
    TextView tvPass;
    /**
     * These two are bound by hand, not by annotation, because they live in the layout behind
     * vsNotPass and exist only after it is inflated.
     */
    TextView tvNotPassReason;
    TextView tvChooseOther;
    MyOrganizationModel model;
    int statusColor;
    /**
     * getStringExtra returns null when the intent carries no orgId, and that null replaces this
     * empty default.
     */
    String orgId = "";

    @Override
    protected String setTitle() {
        return "组织信息";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_organization_info;
    }

    @Override
    public void initView() {
        orgId = getIntent().getStringExtra("orgId");
        rlInfo.setOnClickListener(this);
        // A stored value of 0 is treated as no color and is checked before the choose-other link
        // is tinted.
        statusColor = SharedPreUtils.getPreIntInfo(mContext, "statusColor");
        baseStatusView = (MultipleStatusView) findViewById(R.id.base_status_view);
        showLoading();
    }

    @Override
    public void initData() {
        // The model has to exist before requestData is called, because requestData uses it at
        // once.
        model = new MyOrganizationModel(mContext, this);
        requestData();
    }

    @Override
    public void requestData() {
        super.requestData();
        model.getMyOrganizationInfo(orgId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlInfo:
                HashMap<String, String> map = new HashMap<>();
                map.put("orgId", orgId);
                RouteHelper.buildRouteUrl(MyOrganizationInfoActivity.this, "organizationInfo", map, true);
                break;
            // This case can only fire after a status-"3" response, because the choose-other view
            // gets its click listener only in that branch.
            case R.id.tvChooseOther:
                RouteHelper.buildRouteUrl(MyOrganizationInfoActivity.this, "organizationlist", null, true);
                break;
        }
    }

    @Override
    public void onOrganizationInfo(MyOrganizationInfoBean info) {
        // A null result shows the error view and leaves the header empty.
        if (info == null) {
            showErrorViews();
        } else {
            showContent();
            String orgImg = info.getOrgImg();
            String orgName = info.getOrgName();
            String orgType = info.getOrgType();
            String rank = info.getJoinRank();
            String statusCode = info.getJoinOrgStatus();
            String reason = info.getRejectReason();
            ImageLoaderProxy.instance.loadWithPlaceholderAndError(mContext, ivOrganization, orgImg, R.mipmap.qkz_default, R.mipmap.qkz_default);
            tvOrganizationName.setText(orgName);
            tvOrganizationType.setText(orgType);
            // Status "1" shows only ivVerify, and "2" shows the rank message; for example, rank
            // "12" gives 恭喜您是第12位成功加入的志愿者. "3" hides both views and inflates the rejection panel,
            // and any other code leaves both views as the layout set them.
            if ("1".equals(statusCode)) {
                ivVerify.setVisibility(View.VISIBLE);
                tvPass.setVisibility(View.GONE);
            } else if ("2".equals(statusCode)) {
                tvPass.setVisibility(View.VISIBLE);
                tvPass.setText("恭喜您是第" + rank + "位成功加入的志愿者");
                ivVerify.setVisibility(View.GONE);
            } else if ("3".equals(statusCode)) {
                ivVerify.setVisibility(View.GONE);
                tvPass.setVisibility(View.GONE);
                // inflate() replaces the stub with its layout and returns the root, a
                // RelativeLayout here, and the rejection views are looked up inside it.
                RelativeLayout layout = (RelativeLayout) vsNotPass.inflate();
                tvNotPassReason = (TextView) layout.findViewById(R.id.tvNotPassReason);
                tvChooseOther = (TextView) layout.findViewById(R.id.tvChooseOther);
                // When there is no reason, the reason line is hidden instead of showing the 原因：
                // prefix with nothing after it.
                if (!TextUtils.isEmpty(reason)) {
                    tvNotPassReason.setText("原因：" + reason);
                } else {
                    tvNotPassReason.setVisibility(View.GONE);
                }
                tvChooseOther.setOnClickListener(this);
                if (statusColor != 0) {
                    tvChooseOther.setTextColor(statusColor);
                }
            }
        }
    }

    @Override
    public void onOrganizationList(List<MyOrganizationListInfoBean> data, int index, String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.detach();
    }

}
