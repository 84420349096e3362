/*
 * Displays the volunteer's profile and opens the edit screen when the server allows changes. The
 * data is fetched again on every onResume through VolunteerRegisterModel, which answers through
 * onVolunteerInfo. That callback fills the views, keeps each raw value in a field and sets
 * canModify. The toolbar "修改" button then passes the kept values to the "volunteerModify" route,
 * so edits made there show up when this screen resumes.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.VolunteerInfoBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.listener.OrganizationCallbacks;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.civilization.model.VolunteerRegisterModel;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;
import com.ixtalor.qingkcloud.widget.round_view.NiceImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述 志愿者信息界面
 */

public class VolunteerInfoActivity extends BaseActivity implements OrganizationCallbacks.VolunteerCallBack {

    @BindView(R.id.ivHead)
    NiceImageView ivHead;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvIdCardNum)
    TextView tvIdCardNum;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.tvGender)
    TextView tvGender;
    @BindView(R.id.tvPolitical)
    TextView tvPolitical;

    /**
     * Created in initData with this activity as its callback. requestData and onDestroy both use
     * it.
     */
    VolunteerRegisterModel model;
    /**
     * True only when the last loaded modifyFlag was "0". It stays false until a successful load.
     */
    private boolean canModify = false;
    /**
     * Raw server values kept for the modify route. They are null until onVolunteerInfo has filled
     * them.
     */
    String volImg;
    String volPhone;
    String volName;
    String volIdCard;
    String volBirthday;
    String volGender;
    String volPolitical;
    String modifyFlag;

    @Override
    protected String setTitle() {
        return "志愿者信息";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volunteer_info;
    }

    @Override
    public void initView() {
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setText("修改");
        // The toolbar button reports to onClick, which matches it by R.id.toolbar_more.
        moreButton.setOnClickListener(this);
        baseStatusView = (MultipleStatusView) findViewById(R.id.base_status_view);
    }

    @Override
    public void initData() {
        model = new VolunteerRegisterModel(mContext, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first showing and the return from the modify
        // screen.
        requestData();
    }

    @Override
    public void requestData() {
        // Shows the loading view. The result comes back through onVolunteerInfo rather than as a
        // return value.
        super.requestData();
        showLoading();
        model.getVolunteerInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_more:  //点击了修改
                // Blocked with a toast until a load has set canModify. Otherwise every kept value
                // is sent, along with a fixed "volunteerInfoRoute" of "1".
                if (canModify) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("volunteerInfoRoute", "1");
                    params.put("volPhone", volPhone);
                    params.put("volName", volName);
                    params.put("volIdCard", volIdCard);
                    params.put("volBirthday", volBirthday);
                    params.put("volGender", volGender);
                    params.put("volPolitical", volPolitical);
                    params.put("modifyFlag", modifyFlag);
                    RouteHelper.openComponent(VolunteerInfoActivity.this, "volunteerModify", params, true);
                } else {
                    ToaskShow.showToast(mContext, "暂时不可修改信息哦", Toast.LENGTH_SHORT);
                }

                break;

        }
    }

    @Override
    public void onVolunteerInfo(boolean success, VolunteerInfoBean volunteerInfoBean) {
        if (!success) {
            showErrorViews();
        } else {
            // Content is shown even if the bean is null, which leaves the views as they were.
            showContent();
            if (volunteerInfoBean != null) {

                volImg = volunteerInfoBean.getVolImg();
                if (!TextUtils.isEmpty(volImg)) {
                    CommonUtils.setUserHeadImg(this, ivHead, volImg);
                }

                volPhone = volunteerInfoBean.getVolPhone();
                tvPhoneNumber.setText(volPhone);

                volName = volunteerInfoBean.getVolName();
                tvName.setText(volName);

                volIdCard = volunteerInfoBean.getVolIdCard();
                tvIdCardNum.setText(volIdCard);

                volBirthday = volunteerInfoBean.getVolBirthday();
                tvBirthday.setText(volBirthday);

                volGender = volunteerInfoBean.getVolGender();
                // "2" shows 女 and "1" shows 男. Any other code leaves the previous text in place.
                if ("2".equals(volunteerInfoBean.getVolGender())) {
                    tvGender.setText("女");
                } else if ("1".equals(volunteerInfoBean.getVolGender())) {
                    tvGender.setText("男");
                }

                volPolitical = volunteerInfoBean.getVolPolitical();
                try {
                    // An empty code, or one with no text in the model's political map, falls back
                    // to the entry under "5". The catch uses the same fallback if the lookup
                    // throws.
                    if (!TextUtils.isEmpty(volPolitical) && !TextUtils.isEmpty(model.getPoliticalMap().get(volPolitical))) {
                        tvPolitical.setText(model.getPoliticalMap().get(volPolitical));
                    } else {
                        tvPolitical.setText(model.getPoliticalMap().get("5"));
                    }
                } catch (Exception e) {
                    PrintLog.printDebug(TAG, "set VolPolitical error");
                    tvPolitical.setText(model.getPoliticalMap().get("5"));
                }

                modifyFlag = volunteerInfoBean.getModifyFlag();
                // Any flag other than "0", including null, disables editing.
                canModify = "0".equals(modifyFlag);
            }
        }
    }

    @Override
    public void onAddModify(boolean success, boolean needQueryUnread) {

    }

    @Override
    public void onIsVolunteer(boolean firstQuery, boolean needTransfer, String token) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy() to detach the model that was created in initData with
        // this activity as its callback.
        model.detach();
    }
}
