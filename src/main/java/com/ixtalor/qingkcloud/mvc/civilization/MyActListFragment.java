/*
 * Shows a paged list of the activities the user joined, filtered by one review state. newInstance
 * stores a tab label in the arguments, and initData turns that label into a status code before the
 * base class setup runs, then wires item taps to the activity detail route. requstData asks
 * CivilizationActModel for the current page and passes the rows and the total count to
 * bindStepData.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.MyActListBean;
import com.ixtalor.qingkcloud.general.basefragement.BasePagerFragment;
import com.ixtalor.qingkcloud.general.callback.BaseResultCallback;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.StautsDataHelper;
import com.ixtalor.qingkcloud.mvc.civilization.adapter.MyActListAdaper;
import com.ixtalor.qingkcloud.mvc.civilization.model.CivilizationActModel;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe 文明实践---我参与的活动列表
 */
public class MyActListFragment extends BasePagerFragment<MyActListBean> {

    /**
     * Holds the numeric status code as text; "-1" remains only if neither the arguments nor
     * setAuditStatus replace it.
     */
    private String auditStatus = "-1";
    private CivilizationActModel actModel;
    private boolean isChangeSoure;
    private String volId;

    @Override
    public BaseQuickAdapter getRcyAdapter() {
        // The adapter gets the status code as it is when the adapter is created, together with the
        // list that the base class fills.
        return new MyActListAdaper(mDataList).setAuditStatus(auditStatus);
    }

    public static MyActListFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("auditStatus", title);
        MyActListFragment fragment = new MyActListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public MyActListFragment setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
        // Resets paging to DEFAULT_PAGE_INDE so that the next load does not continue the old
        // filter's page count.
        setIndexPage(DEFAULT_PAGE_INDE);
        return this;
    }

    @Override
    protected void initView(View view) {
        actModel = new CivilizationActModel(mContext);
        baseSmartRefresh = (SmartRefreshLayout) view.findViewById(R.id.base_smart_refresh);
        baseRcy = (RecyclerView) view.findViewById(R.id.base_rcy);
        baseStatusView = (MultipleStatusView) view.findViewById(R.id.base_status_view);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The label, or "全部" when it is missing, is mapped to its code and prefixed with "" to
            // make a String. This runs before super.initData(), so anything that call triggers
            // sees the code instead of "-1".
            auditStatus = "" + StautsDataHelper.getAllJoinActStatus(bundle.getString("auditStatus","全部"));
        }
        super.initData();

        if (mBaseAdapter != null) {
            mBaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MyActListBean entity = (MyActListBean) adapter.getItem(position);
                    if (entity != null) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("actId", entity.getActId());
                        RouteHelper.buildRouteUrl(mContext, "civilizationActDetail", map, true);
                    }
                }
            });
        }
    }

    @Override
    public void requstData() {
        actModel.requestCivilzMyAct(auditStatus,isRefresh, new BaseResultCallback<MyActListBean>() {
            @Override
            public void handleError(int statusCode, String message) {
                // Every error, whatever its status code, shows the no-network view.
                showNoNetWorkView();
            }

            @Override
            public void handleData(MyActListBean data) {

            }

            @Override
            public void loadList(List list) {
                // Rows arrive through loadList, not handleData, which ignores its argument; the
                // total from getRequestConfig() is passed along with them.
                bindStepData(list, getRequestConfig().getTotalCount());
            }
        });
    }

    @Override
    public void showEmptyView() {
        showEmptyView("暂无相关内容", 0);
    }
}
