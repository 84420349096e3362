/*
 * Shows one organization's detail page: its profile, membership state and a short list of its
 * activities, plus a button for applying to join. It reads the organization id from the launching
 * intent, then asks the model for the details and for the first page of activities. Results arrive
 * through the callback methods. Those fill the views, keep the current join status in a field, and
 * trim the activity list to a two-item preview until "view all" is tapped. A layout listener waits
 * until the name text has been measured, then picks which stub of counters to inflate.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.OrganizationDetailBean;
import com.ixtalor.qingkcloud.bean.OrganizationInfoActivityBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.image.ImageLoaderProxy;
import com.ixtalor.qingkcloud.general.commonview.FolderTextView;
import com.ixtalor.qingkcloud.general.commonview.dialog.TipDialog;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.general.listener.OrganizationCallbacks;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.civilization.adapter.OrgInfoActivityListAdapter;
import com.ixtalor.qingkcloud.mvc.civilization.model.OrganizationInfoModel;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 组织详情
 */

public class OrganizationInfoActivity extends BaseActivity implements OrganizationCallbacks.OrganizationDetailCallBack {
    private static final String TAG = "orgInfo";
    private String orgId = "";
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.tvOrgName)
    TextView tvOrgName;
    @BindView(R.id.tvOrgType)
    TextView tvOrgType;
    @BindView(R.id.vsOrgInfoSingleNum)
    ViewStub vsOrgInfoSingleNum;
    @BindView(R.id.vsOrgInfoTwoNum)
    ViewStub vsOrgInfoTwoNum;
    @BindView(R.id.tvOrgInfo)
    FolderTextView tvOrgInfo;
    @BindView(R.id.tvOrgPeopleNum)
    TextView tvOrgPeopleNum;
    @BindView(R.id.tvEstablishTime)
    TextView tvEstablishTime;
    @BindView(R.id.tvContact)
    TextView tvContact;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvAll)
    TextView tvAll;
    /**
     * These two have no binding because they live inside whichever view stub is inflated later, so
     * they stay null until the layout listener runs.
     */
    TextView tvActivityNum;
    TextView tvServiceDuration;
    @BindView(R.id.btnJoin)
    Button btnJoin;
    /**
     * Theme color read from shared preferences; zero is treated as "not set" when the intro tail
     * color is chosen.
     */
    int statusColor;
    OrganizationInfoModel model;
    OrganizationDetailBean organizationDetail;
    /**
     * The adapter holds this same list instance, so it is always changed in place (clear, then
     * addAll) and never reassigned.
     */
    List<OrganizationInfoActivityBean> mDataList;
    //保留源数据
    List<OrganizationInfoActivityBean> tempList;
    OrgInfoActivityListAdapter activityListAdapter;
    private TipDialog tipDialog;
    //0（非会员）1（已申请，待审核）2（已加入，已通过） 3（未通过） 4（已清退）
    private String joinStatus = "0";

    @Override
    protected String setTitle() {
        return "组织详情";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_organization_info;
    }

    @Override
    public void initView() {
        // The status view must be assigned before showLoading, which relies on it.
        baseStatusView = (MultipleStatusView) findViewById(R.id.base_status_view);
        showLoading();
        statusColor = SharedPreUtils.getPreIntInfo(mContext, "statusColor");
        tvAll.setOnClickListener(this);
        tvAll.setTextColor(statusColor);
        btnJoin.setOnClickListener(this);
        CommonUtils.setThemeButtonViewBackground(this, btnJoin);
        // This replaces the empty default; if the extra is absent the field becomes null and both
        // requests get that null id.
        orgId = getIntent().getStringExtra("orgId");
        smartRefreshLayout.setOnLoadMoreListener(loadMoreListener);
        // Load-more stays off while only the two-item preview is shown; tapping "view all" turns
        // it on.
        smartRefreshLayout.setEnableLoadMore(false);
        //recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataList = new ArrayList<>();
        activityListAdapter = new OrgInfoActivityListAdapter(mDataList);
        recyclerView.setAdapter(activityListAdapter);
    }

    @Override
    public void initData() {
        model = new OrganizationInfoModel(mContext, this);
        requestData();

    }


    @Override
    public void requestData() {
        super.requestData();
        //获取组织详情
        model.getOrganizationInfo(orgId);
        //组织活动列表
        model.getOrgInfoActivityList(orgId, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnJoin:
                // Status "1", "3" and "4" only show a toast. Every other value, including "0" and
                // "-1", opens the confirm dialog. Status "2" never reaches here in practice,
                // because the button is hidden for it.
                if ("1".equals(joinStatus)) {
                    ToaskShow.showToast(mContext, "审核中，请等待", Toast.LENGTH_SHORT);
                } else if ("3".equals(joinStatus)) {
                    ToaskShow.showToast(mContext, "抱歉，申请未通过", Toast.LENGTH_SHORT);
                } else if ("4".equals(joinStatus)) {
                    ToaskShow.showToast(mContext, "您已被清除此组织", Toast.LENGTH_SHORT);
                } else {
                    showDialog();
                }
                break;
            case R.id.tvAll:
                // Expands the preview: the full first page kept in tempList replaces the two
                // visible items, and further pages can then be loaded by scrolling.
                tvAll.setVisibility(View.GONE);
                smartRefreshLayout.setEnableLoadMore(true);
                mDataList.clear();
                mDataList.addAll(tempList);
                activityListAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onOrganizationInfo(final OrganizationDetailBean organizationDetail) {
        if (organizationDetail != null) {
            this.organizationDetail = organizationDetail;
            ImageLoaderProxy.instance.loadRoundedWithPlaceholder(mContext, ivLogo, organizationDetail.getOrgImg(), R.mipmap.qkz_default,
                    R.mipmap.qkz_default, 4);
            tvOrgName.setText(organizationDetail.getOrgName());
            // The name's line count is only known after layout, so the choice of counter stub is
            // deferred to onGlobalLayoutListener.
            tvOrgName.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
            tvOrgType.setText(organizationDetail.getOrgType());
            if (TextUtils.isEmpty(organizationDetail.getOrgPersonNum())) {
                tvOrgPeopleNum.setText("成员：0" + "人");
            } else {
                tvOrgPeopleNum.setText("成员：" + organizationDetail.getOrgPersonNum() + "人");
            }

            tvContact.setText("联系方式：" + organizationDetail.getContactPerson() + "/" + organizationDetail.getContactInfo());
            tvEstablishTime.setText("成立时间：" + organizationDetail.getEstablishTm());
            // Kept in a field so onClick can decide between a toast and the join dialog. Values
            // not listed in the switch leave the button text unchanged.
            joinStatus = organizationDetail.getJoinOrgStatus();
            PrintLog.printDebug(TAG, "joinOrgStatus:" + joinStatus);
            switch (joinStatus) {
                case "-1":
                    break;
                case "0":
                    break;
                case "1":
                    btnJoin.setText("审核中");
                    break;
                case "2":
                    btnJoin.setVisibility(View.GONE);
                    break;
                case "3":
                    btnJoin.setText("未通过");
                    break;
                case "4":
                    btnJoin.setText("已清退");
                    break;
            }
            String orgIntro = organizationDetail.getOrgIntro();
            tvOrgInfo.setTextColor(getResources().getColor(R.color.circle_cusTime));
            tvOrgInfo.setHighlightColor(getResources().getColor(android.R.color.transparent));
            // The collapsed intro's tail text uses the theme color when one was stored, else the
            // default blue.
            if (statusColor != 0) {
                tvOrgInfo.setTailColor(statusColor);
            } else {
                tvOrgInfo.setTailColor(getResources().getColor(R.color.bar_blue));
            }
            tvOrgInfo.setText(orgIntro);
            showContent();
        } else {
            // A null detail means the request failed, so the page switches to the error state
            // instead of content.
            showErrorViews();
        }

    }

    @Override
    public void onOrganizationActivityList(List<OrganizationInfoActivityBean> orgInfoActivityList, int count, boolean isRefresh, String msg) {
        // A msg of "0" marks success. Any other value clears the list and reuses tvAll to show an
        // error text.
        if ("0".equals(msg)) {
            if (isRefresh) {
                PrintLog.printDebug(TAG, "刷新数据" + orgInfoActivityList.size());
                setList(orgInfoActivityList, count);
            } else {
                // A load-more result replaces the whole visible list instead of being appended, so
                // the model is expected to return every item loaded so far.
                mDataList.clear();
                mDataList.addAll(orgInfoActivityList);
                PrintLog.printDebug(TAG, "加载更多 orgInfoActivityList:" + orgInfoActivityList.size() + "  mDataList:" + mDataList.size());
            }

        } else {
            tvAll.setText("获取活动异常");
            mDataList.clear();
        }
        activityListAdapter.notifyDataSetChanged();
        // The click listener is set again on every result; this only swaps the same listener
        // instance back in.
        activityListAdapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void onJoinOrganization(String msg) {
        PrintLog.printDebug(TAG, "加入组织 status：" + msg);
        switch (msg) {
            case "100":
                ToaskShow.showToast(mContext, "申请成功，请等待审核", Toast.LENGTH_SHORT);
                btnJoin.setText("审核中");
                // Updating the field means later taps show the "under review" toast instead of
                // reopening the dialog.
                joinStatus = "1";
                break;
            case "201":
                // Code 201 sends the user to the login page and 202 to the volunteer edit page;
                // both close this screen. The map built for 202 is not passed to the route call.
                RouteHelper.buildRouteUrl(mContext, "loginPage", null, true);
                finish();
                break;
            case "202":
                HashMap<String, String> prams = new HashMap<>();
                prams.put("volunteerInfoRoute", "0");
                RouteHelper.buildRouteUrl(mContext, "volunteeredit", null, true);
                finish();
                break;
            case "203":
                ToaskShow.showToast(mContext, "您已被禁用，不可加入", Toast.LENGTH_SHORT);
                break;
            case "204":
                ToaskShow.showToast(mContext, "加入组织数量已超限，不可加入", Toast.LENGTH_SHORT);
                break;
            case "205":
                ToaskShow.showToast(mContext, "申请失败", Toast.LENGTH_SHORT);
                break;
            default:
                ToaskShow.showToast(mContext, "申请失败，请稍后重试", Toast.LENGTH_SHORT);
                break;
        }
    }

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            PrintLog.printDebug(TAG, "OnLoadMoreListener 加载更多");
            // The request is only started here. Its result comes back through
            // onOrganizationActivityList with isRefresh false, while the loading indicator is
            // closed right away.
            model.getOrgInfoActivityList(orgId, false);
            smartRefreshLayout.finishLoadMore();

        }
    };

    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            // The item is read from the adapter's own data, which is the same list as mDataList,
            // so position i matches what is on screen.
            OrganizationInfoActivityBean ad = (OrganizationInfoActivityBean) baseQuickAdapter.getData().get(i);
            if (ad != null) {
                HashMap<String, String> prams = new HashMap<>();
                prams.put("actId", ad.getActId());
                RouteHelper.buildRouteUrl(OrganizationInfoActivity.this, "civilizationActDetail", prams, true);
            }
        }
    };

    /**
     * Keeps the full first page in tempList and shows at most two items. For example, 5 items with
     * count 12 show the first 2 and the label "查看全部(12)"; 2 items show both and hide the label. An
     * empty or null page shows "暂无活动" and makes the label unclickable. With a null page, tempList
     * stays null, so the tap handler must never run in that state.
     */
    public void setList(List<OrganizationInfoActivityBean> orgInfoActivityList, int count) {
        tempList = orgInfoActivityList;
        if (tempList == null || tempList.isEmpty()) {
            tvAll.setVisibility(View.VISIBLE);
            tvAll.setText("暂无活动");
            tvAll.setClickable(false);
        } else {
            if (tempList.size() <= 2) {
                mDataList.clear();
                mDataList.addAll(tempList);
                tvAll.setVisibility(View.GONE);
            } else {
                mDataList.clear();
                mDataList.addAll(tempList.subList(0, 2));
                tvAll.setVisibility(View.VISIBLE);
                tvAll.setText("查看全部(" + count + ")");
            }
        }

    }

    public void showDialog() {
        // Any dialog still open is cancelled first, so at most one confirm dialog is on screen.
        // Confirming sends the join request, whose result code goes to onJoinOrganization.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.cancel();
        }
        tipDialog = new TipDialog.Builder().setConfirmText("确认").setContent("确认加入该组织吗？").setCallback(new TipDialog.DialogCallback() {
            @Override
            public void conifm(String content) {
                model.joinOrg(orgId);
            }

            @Override
            public void cancel(String content) {

            }
        }).bulid(OrganizationInfoActivity.this);
        tipDialog.show();
    }

    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (organizationDetail != null) {
                PrintLog.printDebug(TAG, "onPreDrawListener:" + tvOrgName.getText() + tvOrgName.getLineCount());
                int lineCount = tvOrgName.getLineCount();
                // A non-empty name with zero lines has not been laid out yet. Returning keeps the
                // listener attached so the check runs again on the next layout pass.
                if (!TextUtils.isEmpty(tvOrgName.getText().toString()) && lineCount == 0) {
                    return;
                }
                // The listener is removed before inflating, because a ViewStub can be inflated
                // only once; a second pass would fail on the removed stub.
                tvOrgName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayout layout;
                // A name that wraps onto two or more lines inflates vsOrgInfoSingleNum; a one-line
                // or empty name inflates vsOrgInfoTwoNum. Both layouts must contain tvActivityNum
                // and tvServiceDuration.
                if (lineCount > 1) {
                    layout = (LinearLayout) vsOrgInfoSingleNum.inflate();
                } else {
                    layout = (LinearLayout) vsOrgInfoTwoNum.inflate();
                }
                tvActivityNum = (TextView) layout.findViewById(R.id.tvActivityNum);
                tvServiceDuration = (TextView) layout.findViewById(R.id.tvServiceDuration);
                // Empty counts are shown as zero, e.g. "0场" and "0小时"; otherwise the raw server
                // string gets the unit appended.
                if (TextUtils.isEmpty(organizationDetail.getOrgActivityNum())) {
                    tvActivityNum.setText("0场");
                } else {
                    tvActivityNum.setText(organizationDetail.getOrgActivityNum() + "场");
                }
                if (TextUtils.isEmpty(organizationDetail.getOrgServiceDuration())) {
                    tvServiceDuration.setText("0小时");
                } else {
                    tvServiceDuration.setText(organizationDetail.getOrgServiceDuration() + "小时");
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the model from this screen so that late network results are not delivered to a
        // destroyed activity.
        model.detach();
    }
}
