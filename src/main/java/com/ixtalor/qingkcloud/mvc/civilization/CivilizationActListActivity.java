/*
 * Shows a paged, pull-to-refresh list of activities filtered by type, status and a recommended
 * flag. Intent extras seed the three filter values. initData loads the type options into
 * StautsDataHelper and then runs the base initialisation. requestData sends the current filters to
 * CivilizationActModel and binds each page through bindStepData. Tapping the type or status label
 * opens a popup; a choice updates that filter, pushes all three into the model and reloads from
 * the first page. Tapping an item opens its detail route by actId.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.RecommendCivilizationBean;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.baseactivity.BasePagerActivity;
import com.ixtalor.qingkcloud.general.callback.BaseResultCallback;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.helper.StatusViewHelper;
import com.ixtalor.qingkcloud.helper.StautsDataHelper;
import com.ixtalor.qingkcloud.mvc.civilization.model.CivilizationActModel;
import com.ixtalor.qingkcloud.mvc.homepage.adapter.CivilizationRecommendAdapter;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 功能描述：文明活动列表
 * <p>
 */
public class CivilizationActListActivity extends BasePagerActivity<RecommendCivilizationBean> {
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.iv_state)
    ImageView ivState;
    private StatusViewHelper statusViewHelper;
    private CivilizationActModel civilizationActModel;
    /**
     * Type and status filters sent with every request. "-1" and "0" are kept when the intent
     * carries no value, and a popup choice replaces them with the chosen key.
     */
    String paramType = "-1";
    String paramStatu = "0";
    /**
     * Stays "-1" unless the intent's "recommend" extra is exactly "true", in which case it becomes
     * "1". It also picks which of the two titles initView shows.
     */
    private String recommendFlag = "-1";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_civilization_act_list;
    }

    @Override
    public void initView() {
        // The extras are read first so that the title below sees the final recommendFlag.
        getIntentData();
        mCenterTitleView.setText(TextUtils.equals(recommendFlag, "1") ? "推荐活动" : "所有活动");
        // Fills the inherited status, refresh and list view fields from this layout by id.
        baseStatusView = (MultipleStatusView) findViewById(R.id.base_status_view);
        baseSmartRefresh = (SmartRefreshLayout) findViewById(R.id.base_smart_refresh);
        baseRcy = (RecyclerView) findViewById(R.id.base_rcy);
        tvType.setOnClickListener(this);
        tvState.setOnClickListener(this);
        civilizationActModel = new CivilizationActModel(mContext);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            String civilTpe = intent.getStringExtra("civiliz_type");
            String civilState = intent.getStringExtra("civiliz_state");
            if (EmptyUtils.isNotEmpty(civilTpe)) {
                paramType = civilTpe;
            }
            if (EmptyUtils.isNotEmpty(civilState)) {
                paramStatu = civilState;
            }
            String recommendData = intent.getStringExtra("recommend");
            // Any other value, including "false" or a missing extra, leaves recommendFlag at "-1".
            if (EmptyUtils.isNotEmpty(recommendData) && TextUtils.equals(recommendData, "true")) {
                recommendFlag = "1";
            }
        }

    }

    @Override
    public void showEmptyView() {
        showEmptyView("暂无相关内容", 0);
    }

    @Override
    public BaseQuickAdapter getRcyAdapter() {
        return new CivilizationRecommendAdapter(mDataList).setUiType(1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each time the activity comes back to the foreground, it reloads with the current filters
        // as a refresh.
        isRefresh = true;
        requestData();
    }

    @Override
    public void initData() {
        // The type options are requested before the base initialisation. Their list result is
        // stored in StautsDataHelper, and errors are ignored.
        requestTypeData();
        super.initData();

        // The item listener is only attached if mBaseAdapter exists at this point.
        if (mBaseAdapter != null) {
            mBaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    RecommendCivilizationBean item = (RecommendCivilizationBean)adapter.getItem(position);
                    // A position with no item is ignored; otherwise the item's actId is the only
                    // route parameter.
                    if (item != null) {
                        Map<String, String> data = new HashMap<>();
                        data.put("actId", item.getActId());
                        RouteHelper.buildRouteUrl(mContext, "civilizationActDetail", data, true);
                    }

                }
            });
        }
    }

    public void requestTypeData() {
        LogUtils.d(TAG, "requestTypeData() called");
        // "22" is passed unchanged as the first argument of the type-list request.
        civilizationActModel.requestProgrameTypeList("22", new BaseResultCallback() {
            @Override
            public void handleError(int code, String msg) {

            }

            @Override
            public void loadList(List bean) {
                StautsDataHelper.setActTypeList(bean);
            }

            @Override
            public void handleData(Object bean) {

            }
        });
    }

    @Override
    public void requestData() {
        // Sends recommendFlag, paramType, paramStatu and isRefresh. An error shows the no-network
        // view, and a list is bound with the total count taken from getRequestConfig().
        civilizationActModel.requestCivilzAllAct(recommendFlag, paramType, paramStatu, isRefresh, new BaseResultCallback() {
            @Override
            public void handleError(int code, String msg) {
                showNoNetWorkView();
            }

            @Override
            public void loadList(List bean) {
                bindStepData(bean, getRequestConfig().getTotalCount());
            }

            @Override
            public void handleData(Object bean) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_type:
                // Highlights the tapped label, resets the other one, then opens the popup for that
                // filter.
                showSelect(tvType, ivType, true);
                showSelect(tvState, ivState, false);
                showStautPop(tvType, StautsDataHelper.TYPE_CIVILIZATIOIN_TYPE);
                break;
            case R.id.tv_state:
                showSelect(tvState, ivState, true);
                showSelect(tvType, ivType, false);
                showStautPop(tvState, StautsDataHelper.TYPE_CIVILIZATIOIN_STATU);
                break;
        }
    }

    public void showStautPop(View view, final int type) {
        // A new helper is created on every tap and stored in the field, so onDestroy reaches only
        // the most recent one.
        statusViewHelper = new StatusViewHelper(this);
        statusViewHelper.showCivilizationStatusPop(view, type, new StatusViewHelper.ChooseStatusListener() {
            @Override
            public void getSelectStatusAndKey(String content, String key) {

                // The type argument decides which filter the chosen key replaces; the other filter
                // keeps its value.
                if (type == StautsDataHelper.TYPE_CIVILIZATIOIN_TYPE) {
                    paramType = key;
                    tvType.setText(content);
                } else if (type == StautsDataHelper.TYPE_CIVILIZATIOIN_STATU) {
                    paramStatu = key;
                    tvState.setText(content);
                }
                // A changed filter restarts at the default page and is flagged as a refresh.
                // changeCondition hands all three filters to the model before requestData runs.
                mIndexPage = DEFAULT_PAGE_INDE;
                isRefresh = true;
                civilizationActModel.changeCondition(recommendFlag, paramType, paramStatu);
                showLoadingDialog(true);
                requestData();
            }

            @Override
            public void dimiss() {
                // On dismissal both arrows return to the collapsed icon and both labels to the
                // navigation color, whichever one was open.
                ivState.setImageResource(R.mipmap.ic_zhankai);
                ivType.setImageResource(R.mipmap.ic_zhankai);

                tvState.setTextColor(mContext.getResources().getColor(R.color.nagviga_color));
                tvType.setTextColor(mContext.getResources().getColor(R.color.nagviga_color));

            }
        });
        statusViewHelper.showPopuView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // statusViewHelper is still null if no popup was ever opened.
        if (statusViewHelper != null) {
            statusViewHelper.destroy();
        }
    }


    private void showSelect(TextView tv, ImageView logo, boolean show) {
        if (show) {
            // The expanded arrow is set first so that the tint below applies to that drawable,
            // using the app's status color.
            logo.setImageResource(R.mipmap.ic_shouqi);
            tv.setTextColor(AppContext.getInstance().getStatusColor());
            logo.setImageDrawable(CommonUtils.tintDrawable(logo.getDrawable(), AppContext.getInstance().getStatusColor()));
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.nagviga_color));
            logo.setImageResource(R.mipmap.ic_zhankai);
        }
    }


}
