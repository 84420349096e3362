/*
 * Shows a volunteer's total service duration in a tinted header above a paged list of service
 * records. initData reads the "serviceDuration" and "volId" extras, fills the header, then lets
 * the base class set up the list through getRcyAdapter. requestData loads pages from
 * CivilizPersonModel into bindStepData. Tapping a record opens the matching activity detail page
 * by its actId.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ServiceDurationBean;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.baseactivity.BasePagerActivity;
import com.ixtalor.qingkcloud.general.callback.BaseResultCallback;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.mvc.civilization.adapter.ServiceDurationAdapter;
import com.ixtalor.qingkcloud.mvc.civilization.model.CivilizPersonModel;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 服务时长明细页面
 */

public class ServiceDurationActivity extends BasePagerActivity<ServiceDurationBean> {
    @BindView(R.id.lly_head)
    RelativeLayout llyHead;


    /**
     * The default shown when the intent carries no duration or an empty one.
     */
    private String serviceDuration = "0.00";  //服务时长
    /**
     * Found in initView, which must run before initData writes the duration into it.
     */
    private TextView tvTime;  // 里面的时长显示
    private CivilizPersonModel personModel;

    private String volId="";   //志愿者编号

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_duration;
    }

    @RequiresApi(api = 21)
    @Override
    public void initView() {
        // Created here because requestData depends on it.
        personModel = new CivilizPersonModel(this);
        mCenterTitleView.setText("服务时长明细");
        baseSmartRefresh = (SmartRefreshLayout) findViewById(R.id.base_smart_refresh);
        baseRcy = (RecyclerView) findViewById(R.id.base_rcy);
        baseStatusView = (MultipleStatusView) findViewById(R.id.base_status_view);
        baseRcy.setBackgroundResource(R.drawable.shape_white_rect_4r);
        baseRcy.setElevation(SizeUtils.dp2px(1));
        // Replaces the list's layout params with full width and wrapped height, so the white card
        // ends after its last row. Any margins set in the layout file are dropped along with the
        // old params.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        baseRcy.setLayoutParams(layoutParams);
        tvTime = (TextView) findViewById(R.id.tv_time);
        // Tints the header background with the app's status colour from AppContext.
        CommonUtils.setBgTintDrawable(llyHead, AppContext.getInstance().getStatusColor());
    }

    @Override
    public void showEmptyView() {
        showEmptyView("暂无相关内容", 0);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public BaseQuickAdapter getRcyAdapter() {
        return new ServiceDurationAdapter(mDataList);
    }


    @Override
    public void initData() {
        String serviceDurationIntent = getIntent().getStringExtra("serviceDuration");
        volId=getIntent().getStringExtra("volId");
        // An empty extra keeps the "0.00" default instead of blanking the header.
        if (EmptyUtils.isNotEmpty(serviceDurationIntent)) {
            serviceDuration = serviceDurationIntent;
        }
        tvTime.setText(EmptyUtils.isEmpty(serviceDuration) ? "0" : serviceDuration);

        // Runs after the header is filled and before the click listener is attached, because the
        // adapter is checked only after this call.
        super.initData();

        if (mBaseAdapter != null) {
            mBaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    ServiceDurationBean serviceDurationBean = (ServiceDurationBean) adapter.getItem(position);
                    // getItem can give null for a position outside the data, so such taps are
                    // ignored.
                    if (serviceDurationBean != null) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("actId", serviceDurationBean.getActId());
                        RouteHelper.openComponent(mContext, "civilizationActDetail", params, true);
                    }
                }
            });
        }

    }

    @Override
    public void requestData() {
        // A failure replaces the list with the error view. A successful page goes to bindStepData
        // with the total count from getRequestConfig(), and the single-item callback is left
        // empty.
        personModel.requestServiceDurationList(!isRefresh, new BaseResultCallback<ServiceDurationBean>() {
            @Override
            public void handleError(int errcode, String msg) {
                showErrorViews();
            }

            @Override
            public void handleData(ServiceDurationBean data) {

            }

            @Override
            public void loadList(List dataList) {
                bindStepData(dataList, getRequestConfig().getTotalCount());
            }
        });
    }

}
