/*
 * Shows one paged ranking list, of organizations or of individual volunteers, inside a pager
 * fragment. The kind of list comes from the "rankType" argument set by newInstance and is read in
 * initData. initView builds the list card and the RankModel. requstData asks that model for the
 * list that matches the type and hands the rows to bindStepData with the total from
 * getRequestConfig(). Person rows are converted into RankActBean so that one RankListAdapter
 * renders both kinds, and only organization rows react to taps.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.RankActBean;
import com.ixtalor.qingkcloud.bean.VolRankBean;
import com.ixtalor.qingkcloud.general.basefragement.BasePagerFragment;
import com.ixtalor.qingkcloud.general.callback.BaseResultCallback;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.mvc.civilization.adapter.RankListAdapter;
import com.ixtalor.qingkcloud.mvc.civilization.model.RankModel;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 排行榜列表的Fragment
 */

public class RankListFragment extends BasePagerFragment<RankActBean> {


    public static final String TYPE_ORG = "org";  // 机构排行榜类型
    public static final String TYPE_PERSON = "person";  // 个人排行榜类型

    /**
     * Starts as TYPE_ORG but is replaced in initData with the "rankType" argument. The fragment
     * must be made through newInstance, because requstData, the click listener and getRcyAdapter
     * all call methods on this value.
     */
    public String type = TYPE_ORG;
    private boolean isMore;
    
    /**
     * Created in initView. requstData uses it, so no request may run before the view is set up.
     */
    private  RankModel rankModel;

    public static RankListFragment newInstance(String type) {
        RankListFragment fragment = new RankListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rankType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showEmptyView() {
        showEmptyView("暂无相关内容", 0);
    }

    @Override
    public void requstData() {
        Log.d(TAG, "requstData() called--isMore--" + isMore);
        if (type.equals(TYPE_ORG)) {
            // Organization rows already have the adapter's bean type, so they are bound as they
            // arrive. A failed request shows the no-network view.
            rankModel.requestOrgRankList(isRefresh, new BaseResultCallback() {
                @Override
                public void handleError(int errcode, String msg) {
                    showNoNetWorkView();
                }

                @Override
                public void handleData(Object data) {

                }

                @Override
                public void loadList(List dataList) {
                    bindStepData(dataList, getRequestConfig().getTotalCount());

                }
            });
        } else {
            // Volunteer rows are copied field by field into RankActBean: the image becomes the
            // logo, the name becomes the organization name, and the activity count and service
            // duration fill the organization counters, plus the show flag. No orgId is copied.
            rankModel.requestRankVolList(isRefresh, new BaseResultCallback<VolRankBean>() {
                @Override
                public void loadList(List dataList) {
                    List<RankActBean> rankActBeans = new ArrayList<>();

                    // A null or empty list skips the loop, so an empty list is bound rather than
                    // nothing.
                    if(EmptyUtils.isNotEmpty(dataList)){
                        for(VolRankBean bean:(List<VolRankBean>) dataList){
                            RankActBean rankActBean=new RankActBean();
                            rankActBean.setLogoUrl(bean.getVolImg());
                            rankActBean.setOrgActivityNum(bean.getVolActivityNum());
                            rankActBean.setOrgServiceDuration(bean.getVolServiceDuration());
                            rankActBean.setOrgName(bean.getVolName());
                            rankActBean.setShowFlag(bean.getShowFlag());
                            rankActBeans.add(rankActBean);
                        }
                    }
                    bindStepData(rankActBeans, getRequestConfig().getTotalCount());
                }

                @Override
                public void handleData(VolRankBean data) {

                }

                @Override
                public void handleError(int errcode, String msg) {
                    showNoNetWorkView();
                }
            });
        }
    }


    @Override
    public void initData() {
        // Read before super.initData(), so anything the base class calls during its own setup sees
        // the requested type rather than the default.
        type=getArguments().getString("rankType");
        super.initData();

        if (mBaseAdapter != null) {
            mBaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only organization rows open a page, passing their orgId. Taps on person rows
                    // do nothing.
                    if (type.equals(TYPE_ORG)) {   //跳转到机构主页
                        RankActBean actBean = (RankActBean) adapter.getItem(position);
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("orgId", actBean.getOrgId());
                        RouteHelper.openComponent(mContext, "organizationInfo", params, true);
                    }
                }
            });
        }
    }

    @Override
    protected void initView(View view) {
        baseSmartRefresh = (SmartRefreshLayout) view.findViewById(R.id.base_smart_refresh);
        baseRcy = (RecyclerView) view.findViewById(R.id.base_rcy);
        baseStatusView = (MultipleStatusView) view.findViewById(R.id.base_status_view);
        // Insets the list 15 dp on the left and right, 12 dp at the top and 15 dp at the bottom,
        // each converted to pixels for the screen density.
        CommonUtils.setMargins(baseRcy,SizeUtils.dp2px(15),SizeUtils.dp2px(12),
                SizeUtils.dp2px(15),SizeUtils.dp2px(15));
        baseRcy.setBackgroundResource(R.drawable.shape_white_rect_4r);
        baseRcy.setElevation(SizeUtils.dp2px(0.5f));
        ViewGroup.LayoutParams layoutParams = baseRcy.getLayoutParams();
        // The height wraps the rows, so the white rounded card ends after the last item instead of
        // filling the parent.
        layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        baseRcy.setLayoutParams(layoutParams);
        rankModel=new RankModel(mContext);

    }

    @Override
    public BaseQuickAdapter getRcyAdapter() {
        // Passes the current type to the adapter, so the type must be set before the adapter is
        // built.
        return new RankListAdapter(mDataList).setType(type);
    }


}
