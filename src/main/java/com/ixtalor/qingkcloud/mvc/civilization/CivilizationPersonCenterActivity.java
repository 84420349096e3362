/*
 * Shows a personal center: a header with the user's name, avatar, rank and service hours, and a
 * grid of entries that open other routes. initView tints the header with the app status color and
 * shows loading. initData requests the user record. Its callback stores the record and userType,
 * shows the content, then rebuilds the header and the grid for that type. Grid taps and the
 * service-hours label route by entry name. A result with request code 2003 repeats the request.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CiviPersonBean;
import com.ixtalor.qingkcloud.bean.CiviliPersonCenterBean;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.BaseResultCallback;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.general.commonview.supertext.SuperTextView;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.mvc.civilization.model.CivilizPersonModel;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;
import com.ixtalor.qingkcloud.widget.adapter.CommonAdapter;
import com.ixtalor.qingkcloud.widget.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 功能描述：文明积分个人中心
 * <p>
 */
public class CivilizationPersonCenterActivity extends BaseActivity {
    @BindView(R.id.riv_head)
    RoundImageView rivHead;
    @BindView(R.id.stv_name)
    SuperTextView stvName;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_service_duration)
    TextView tvServiceDuration;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.gv)
    GridView gv;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_flag)
    ImageView ivFlag;
    @BindView(R.id.multv)
    MultipleStatusView multv;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    private CivilizPersonModel personModel;
    /**
     * Types 1 and 2 are the two handled here. Type 1 gets a reduced header and three grid entries;
     * type 2 gets the full header and the whole configured list. Each response overwrites it.
     */
    private int userType = 1;

    /**
     * Sent as the volId or userId route parameter; it starts empty.
     */
    private String volId = "";
    private CommonAdapter<CiviliPersonCenterBean> centerCommonAdapter;
    /**
     * Backing list of the grid adapter. setGvData clears and refills this same list, so the
     * adapter never needs a new one.
     */
    List<CiviliPersonCenterBean> mDatas = new ArrayList<>();
    CiviPersonBean civiPersonBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_civilization_person_center;
    }

    @Override
    public void initView() {
        personModel = new CivilizPersonModel(this);
        // Hands multv to the inherited baseStatusView field before showLoading is called below.
        baseStatusView = multv;
        mCenterTitleView.setText("个人中心");
        int statusColor = AppContext.getInstance().getStatusColor();
        ivBg.setBackgroundColor(statusColor);
        CommonUtils.setBgTintDrawable(ivFlag, statusColor);
        tvServiceDuration.setTextColor(statusColor);
        tvServiceDuration.setOnClickListener(this);
        showLoading();
        // The grid stays empty until a response arrives, because mDatas is only filled in
        // setGvData.
        initGv();
    }

    private void initGv() {

        centerCommonAdapter = new CommonAdapter<CiviliPersonCenterBean>(this
                , R.layout.item_civiliaztion_person_center, mDatas) {
            @Override
            protected void convert(ViewHolder holder, CiviliPersonCenterBean civiliPersonCenterBean, int position) {
                holder.setText(R.id.tv_name, civiliPersonCenterBean.name);
                holder.setImageResource(R.id.iv_icon, civiliPersonCenterBean.icon);
                if (civiliPersonCenterBean.name.equals("志愿者信息")) {
                }
            }
        };
        gv.setAdapter(centerCommonAdapter);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routing is keyed on the entry's display name, so a configured name must match
                // one of these cases exactly or the tap does nothing.
                CiviliPersonCenterBean itemdata = mDatas.get(position);
                HashMap<String, String> map = new HashMap<String, String>();
                switch (itemdata.name) {
                    case "我的活动":
                        map.put("volId", volId);
                        RouteHelper.buildRouteUrl(mContext, "myActList", map, true);
                        break;
                    case "我的点单":
                        //下单记录
                        map.put("userId", volId);
                        // Order records and service records share one route, told apart by
                        // userType "1" or "2".
                        map.put("userType", "1");
                        RouteHelper.buildRouteUrl(mContext, "myOrderOrVolunteerList", map, true);
                        break;
                    case "我的服务":
                        //服务记录
                        map.put("userId", volId);
                        map.put("userType", "2");
                        RouteHelper.buildRouteUrl(mContext, "myOrderOrVolunteerList", map, true);
                        break;
                    case "马上点单":
                        //马上点单跳转
                        RouteHelper.buildRouteUrl(mContext, "citizenorderAdd", null, true);
                        break;

                    case "志愿者信息":
                        // map is still empty here, so this route and the next one get no
                        // parameters.
                        RouteHelper.buildRouteUrl(mContext, "volunteerInfo", map, true);
                        break;
                    case "我的组织":
                        RouteHelper.buildRouteUrl(mContext, "myOrganizationList", map, true);
                        break;
                    case "志愿者登记":
                        //志愿者登记
                        map.put("userId", volId);
                        map.put("volunteerInfoRoute", "0");
                        RouteHelper.buildRouteUrl(mContext, "volunteeredit", map, true);
                        break;

                }
            }
        });
    }
    @SuppressLint("ResourceType")
    private void setGvData() {
        // Text and icon arrays are read by index, so entry i of one must line up with entry i of
        // the other.
        String[] names = getResources().getStringArray(R.array.civiliz_person_center_text);
        TypedArray icons = getResources().obtainTypedArray(R.array.civiliz_person_center_image);
        mDatas.clear();
        // 组装数据
        if (userType == 1) {
            // Type 1 shows registration, the configured entry at index 3 (so the text array needs
            // at least four names) and order-now. Type 2 shows every configured entry. Any other
            // type leaves the grid empty.
            CiviliPersonCenterBean bean = null;
            bean = new CiviliPersonCenterBean();
            bean.name = "志愿者登记";
            bean.icon = R.mipmap.civi_y_volunteer;
            mDatas.add(bean);

            bean = new CiviliPersonCenterBean();
            bean.name = names[3];
            // If index 3 has no icon resource, the order-sheet icon is used instead.
            bean.icon = icons.getResourceId(3, R.mipmap.civi_oder_sheet);
            mDatas.add(bean);

            bean = new CiviliPersonCenterBean();
            bean.name = "马上点单";
            bean.icon = R.mipmap.civi_point_order;
            mDatas.add(bean);
        } else if (userType == 2) {
            for (int i = 0; i < names.length; i++) {
                CiviliPersonCenterBean temp = new CiviliPersonCenterBean();
                // Entries without an icon resource fall back to the point-order icon.
                temp.icon = icons.getResourceId(i, R.mipmap.civi_point_order);
                temp.name = names[i];
                mDatas.add(temp);
            }
        }
        // The TypedArray is released after its last read and before the adapter redraws.
        icons.recycle();
        // 刷新控件
        centerCommonAdapter.notifyDataSetChanged();
    }

    private void setHeadView() {
        // 根据用户类型来设置头像的数据
        Log.d(TAG, "setHeadView() called");
        // Type 1 hides the flag, rank and hours and moves the name to the right of the avatar,
        // centered vertically. Type 2 only makes those three views visible again.
        if (userType == 1) {
            ivFlag.setVisibility(View.GONE);
            tvRank.setVisibility(View.GONE);
            tvServiceDuration.setVisibility(View.GONE);
            RelativeLayout.LayoutParams selectedRuleParams = (RelativeLayout.LayoutParams) stvName.getLayoutParams();
            selectedRuleParams.removeRule(RelativeLayout.ALIGN_TOP);
            selectedRuleParams.addRule(RelativeLayout.RIGHT_OF, R.id.riv_head);
            selectedRuleParams.addRule(RelativeLayout.CENTER_VERTICAL);
            stvName.setLayoutParams(selectedRuleParams);
        } else if (userType == 2) {
            ivFlag.setVisibility(View.VISIBLE);
            tvRank.setVisibility(View.VISIBLE);
            tvServiceDuration.setVisibility(View.VISIBLE);
        }
        // Without a record every field shows a zero placeholder. With one, an empty service
        // duration is still shown as "0.0".
        if (civiPersonBean != null) {
            stvName.setText(civiPersonBean.getUserName());
            tvRank.setText("个人排名：" + "第 " + civiPersonBean.getMyRank());
            String serviceDuration = "0.0";
            if(EmptyUtils.isEmpty(civiPersonBean.getServiceDuration())){
                serviceDuration ="0.0";
            }else{
                serviceDuration = civiPersonBean.getServiceDuration();
            }
            tvServiceDuration.setText(serviceDuration + "小时");
            CommonUtils.setUserHeadImg(this, rivHead, civiPersonBean.getUserImg());
        } else {
            stvName.setText("");
            tvRank.setText("个人排名：" + "第" + 0);
            tvServiceDuration.setText(0.0 + "小时");
        }

    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        // The callback is given CiviPersonBean as its entity class, and handleData receives that
        // type. loadList does nothing for this request.
        personModel.requestCivilizMine(new BaseResultCallback<CiviPersonBean>() {
            @Override
            public void handleError(int code, String msg) {
                showNoNetWorkView();
            }

            @Override
            public void loadList(List bean) {

            }

            @Override
            public void handleData(CiviPersonBean bean) {
                civiPersonBean = bean;
                // userType must be set first, because both setHeadView and setGvData branch on it.
                // Content is shown before they rebuild the views.
                userType = bean.getUserType();
                showContent();
                setHeadView();
                setGvData();
            }
        }.setEntityClass(CiviPersonBean.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_service_duration:
                //服务记录
                HashMap<String, String> map = new HashMap<>();
                map.put("volId", volId);
                // Falls back to "0.00" when no record has loaded or its duration is empty.
                map.put("serviceDuration", civiPersonBean != null && EmptyUtils.isNotEmpty(civiPersonBean.getServiceDuration()) ? civiPersonBean.getServiceDuration() : "0.00");
                RouteHelper.buildRouteUrl(mContext, "serviceDuration", map, true);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2003 is the only request code that reloads the record and rebuilds both header and grid.
        if (requestCode == 2003) {
            requestData();
        }
    }
}
