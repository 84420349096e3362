/*
 * Shows one activity's details and handles signing up for it. The activity id comes from the
 * launching intent. `requestDetail` fetches the details, saves the bean and its `orgId`, and then
 * `initDetailView` fills the views and decides whether the sign-up button stays usable. Tapping
 * sign-up sets `uiType` to 8 and asks for confirmation. Confirming calls `requestEnroll`, and its
 * error codes can lead to a profile-editing route or, through `uiType` 7, to a second dialog that
 * routes to the organization page. Details are fetched again on resume, on restart and on activity
 * result 2002.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CivilizedActDetailBean;
import com.ixtalor.qingkcloud.bean.Customer;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.BaseResultCallback;
import com.ixtalor.qingkcloud.general.commonview.dialog.TipDialog;
import com.ixtalor.qingkcloud.general.commonview.supertext.SuperTextView;
import com.ixtalor.qingkcloud.general.image.ImageLoaderProxy;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.helper.StautsDataHelper;
import com.ixtalor.qingkcloud.helper.ToastUtils;
import com.ixtalor.qingkcloud.mvc.civilization.model.CivilizationActModel;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Click handling comes through the base class's `onClick`, which is why the sign-up view is given
 * `this` as its listener.
 */
public class CivilizationActDetailActivity extends BaseActivity  {

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_orgian_name)
    TextView tvOrgianName;
    @BindView(R.id.tv_person_num)
    TextView tvPersonNum;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_enroll)
    SuperTextView tvEnroll;
    /**
     * Theme color from `AppContext`, applied to the sign-up button when it is set up.
     */
    private int statusColor;

    /**
     * At most one confirmation dialog is kept here, so a showing one can be cancelled before a new
     * one replaces it and closed in `onDestroy`.
     */
    private TipDialog tipDialog;
    /**
     * `orgId` stays empty until a detail response arrives. A sign-up sent before then carries the
     * empty string.
     */
    String actId="";
    String orgId="";
    //7没有加入任何组织，8确认报名
    private int uiType;
    /**
     * Null until the first successful detail response, and `initDetailView` does nothing while it
     * is null.
     */
    CivilizedActDetailBean detailBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_civilization_act_detail;
    }

    private CivilizationActModel actModel;
    @Override
    public void onClick(View v) {
        // The sign-up button is the only view registered with this listener, so its id is the only
        // case.
        switch (v.getId()) {
            case R.id.tv_enroll:// 立即报名
                uiType = 8;
                showDialog("是否确认报名本次活动", "确认");
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        requestData();
    }

    @Override
    public void initView() {
        // `getStringExtra` returns null when the extra is absent, and that null replaces the empty
        // default in `actId`.
        Intent intent=getIntent();
        if(intent!=null){
            this.actId=intent.getStringExtra("actId");
        }
        mCenterTitleView.setText("活动详情");
        tvEnroll.setOnClickListener(this);

        //UI样式初始化
        statusColor = AppContext.getInstance().getStatusColor();
        tvEnroll.setSolid(statusColor);
        baseStatusView = (MultipleStatusView) findViewById(R.id.multv);

        actModel=new CivilizationActModel(mContext);
        // Called here while `detailBean` is still null, so it sets nothing yet. The real fill
        // happens after the detail request succeeds.
        initDetailView();
    }

    /**
     * Every text field falls back to "无" when its value is empty. The button logic at the end only
     * disables the button; when none of its branches matches, the button keeps its current state.
     */
    private void initDetailView() {
        if(detailBean!=null){
            ImageLoaderProxy.INSTANCE.loadRoundedWithPlaceholder(this,
                    ivCover, detailBean.getActImg(), R.mipmap.pic_quanzi_default,
                    R.mipmap.pic_quanzi_default,0);
            tvTitle.setText(EmptyUtils.isEmpty(detailBean.getActName())?"无":detailBean.getActName());
            tvOrgianName.setText(EmptyUtils.isEmpty(detailBean.getOrgName())?"无":detailBean.getOrgName());
            // Missing counts become "0". For example, a joined count of "12" and a target of "30"
            // give "12/30人". `indexOf("/")` returns 2, so characters 0–1, the joined count, are
            // colored blue.
            String joinPersoneNum=(EmptyUtils.isEmpty(detailBean.getActJoinNum()))?"0":detailBean.getActJoinNum();
            String targerPersoneNum=(EmptyUtils.isEmpty(detailBean.getActTargetNum()))?"0":detailBean.getActTargetNum();
            String numText=joinPersoneNum+"/"+targerPersoneNum+"人";
            SpannableStringBuilder sString=new SpannableStringBuilder();
            sString.append(numText);
            int num=numText.indexOf("/");
            sString.setSpan(new ForegroundColorSpan(Color.parseColor("#397FFF")), 0, num, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvPersonNum.setText(sString);
            tvType.setText(EmptyUtils.isEmpty(detailBean.getActType())?"无":detailBean.getActType());
            String time= CommonUtils.getTimeDuration(detailBean.getActBeginTime(),detailBean.getActEndTime());
            tvTime.setText(time);

            tvAddress.setText(EmptyUtils.isEmpty(detailBean.getActAddress())?"无":detailBean.getActAddress());
            String person=EmptyUtils.isEmpty(detailBean.getActContactPerson())?"无":detailBean.getActContactPerson();
            String phone=EmptyUtils.isEmpty(detailBean.getActContactInfo())?"无":detailBean.getActContactInfo();
            String personText=person+"   "+phone;
            tvPhone.setText(personText);

            tvContent.setText(EmptyUtils.isEmpty(detailBean.getActContent())?"无":detailBean.getActContent());
            tvRule.setText(EmptyUtils.isEmpty(detailBean.getActReq())?"无":detailBean.getActReq());

            if(detailBean!=null){
                // Any join status other than "-1" disables the button, and its label comes from
                // `StautsDataHelper` for that status.
                if(!TextUtils.equals(detailBean.getJoinActStatus(),"-1")){
                    setEnableSubmitBtn(false, StautsDataHelper.getJoinActStatusText(detailBean.getJoinActStatus()));
                }else{
                    // The count and status strings are compared exactly here. A null value simply
                    // does not match.
                    boolean isFull=TextUtils.equals(detailBean.getActJoinNum(),detailBean.getActTargetNum());//人数是否满了
                    boolean actStatusCanJoin="招募中".equals(detailBean.getActStatus());//活动状态是否可参加
                    boolean actStatusDoing="进行中".equals(detailBean.getActStatus());
                    boolean actStatausEnd="已结束".equals(detailBean.getActStatus());
                    // The checks run in order: a full activity that is still recruiting, then one
                    // in progress, then one that has ended. A full activity with any other status
                    // is caught only by the later checks.
                    if(isFull&&actStatusCanJoin){
                        setEnableSubmitBtn(false,"人员满额，报名已截止");
                    }else if(actStatusDoing){
                        setEnableSubmitBtn(false, "活动进行中");
                    }else if(actStatausEnd){
                        setEnableSubmitBtn(false, "活动已结束");
                    }
                }
            }
        }
    }

    @Override
    public void initData() {
        // The loading view shown here is replaced by `showContent` on success or by the no-network
        // view on failure.
        showLoading();
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }

    @Override
    public void requestData() {
       requestDetail();
    }

    /**
     * Uses the `orgId` saved by the last successful detail request together with the `actId` from
     * the intent.
     */
    public void requestEnroll() {
        /**
         * 申请错误码
         * 202	用户信息不完善
         * 204	请先加入组织才能报名活动
         * 205	申请先加入该组织
         * 206	上面以外的错误
         */
        actModel.requestEnroll(orgId, actId, new BaseResultCallback<Object>() {
            @Override
            public void handleData(Object data) {
                ToastUtils.showShort("报名成功，等待审核中");
                // After a successful sign-up the button is disabled and labelled as pending
                // review, without fetching the details again.
                setEnableSubmitBtn(false, "审核中");
            }

            @Override
            public void handleError(int statusCode, String errorMsg) {
                Customer customer = AppContext.getInstance().getCustomer();
                // 202 opens the volunteer-edit route for the current customer's id, with
                // `volunteerInfoRoute` set to "0".
                if (statusCode == 202) {
                    Map<String, String> param = new HashMap<>();
                    param.put("userId", customer.getCustomerId());
                    param.put("volunteerInfoRoute", "0");
                    RouteHelper.buildRouteUrl(mContext, "volunteeredit", param, true);
                } else if(statusCode == 203){
                    // 203 disables the button and shows the server's message as its label.
                    setEnableSubmitBtn(false, errorMsg);
                } else if(statusCode == 204 || statusCode== 205){
                    // `uiType` must be set before `showDialog`, because the confirm callback reads
                    // it only when the user taps confirm.
                    uiType = 7;
                    showDialog("请先加入组织，才能报名参与活动","前往加入");
                }else if(statusCode == 206){
                    ToastUtils.showShort("申请失败");
                }
            }

            @Override
            public void loadList(List list) {}
        }.setEntityClass(Object.class)
                .setShowErrorToast(false));
    }

    /**
     * Disabled buttons turn grey (#9A9A9A). Enabled ones take the theme color read from
     * `AppContext` at the time of the call.
     */
    public void setEnableSubmitBtn(boolean enable,String str) {
        tvEnroll.setText(str);
        if (enable) {
            tvEnroll.setSolid(AppContext.getInstance().getStatusColor());
            tvEnroll.setEnabled(true);
        } else {
            tvEnroll.setSolid(Color.parseColor("#9A9A9A"));
            tvEnroll.setEnabled(false);
        }
    }

    /**
     * On success the content view is shown and `orgId` is refreshed before the views are filled.
     * Any error code leads to the same no-network view.
     */
    private void requestDetail() {
        actModel.requestDetail(actId, new BaseResultCallback<CivilizedActDetailBean>() {
            @Override
            public void handleData(CivilizedActDetailBean data) {
                showContent();
                detailBean=data;
                orgId=detailBean.getOrgId();
                initDetailView();
            }

            @Override
            public void handleError(int errCode, String msg) {
                LogUtils.d(TAG, "loadFail() called with: errorCode = [" + errCode + "], errorMsg = [" + msg + "]");
                showNoNetWorkView();
            }

            @Override
            public void loadList(List list) {}
        }.setEntityClass(CivilizedActDetailBean.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2002 triggers a fetch again. Other results are passed to the base
        // class and otherwise ignored.
        if (requestCode == 2002)
            requestDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing before the activity goes away keeps its window
        // from outliving the activity.
        if(tipDialog!=null&&tipDialog.isShowing()){
            tipDialog.dismiss();
        }
    }

    public void showDialog(String content, String confirm) {
        // A showing dialog is cancelled first, so taps repeated quickly never stack dialogs.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.cancel();
        }
        tipDialog = new TipDialog.Builder()
                .setConfirmText(confirm)
                .setContent(content)
                .setCallback(new TipDialog.DialogCallback() {
                    @Override
                    public void conifm(String text) {
                        LogUtils.d(TAG, "conifm: --uiType---" + uiType);
                        // 7 routes to the organization page with the activity's `orgId`; 8 sends
                        // the sign-up request. Any other value makes confirm do nothing.
                        if(uiType==7){
                            HashMap<String,String> map=new HashMap<>();
                            map.put("orgId", "" + detailBean.getOrgId());
                            RouteHelper.buildRouteUrl(mContext, "organizationInfo", map,true);
                        }else if(uiType == 8){
                            requestEnroll();
                        }
                    }
                    @Override
                    public void cancel(String text) {}
                }).bulid(this);
        tipDialog.show();
    }
}
