/*
 * Shows the user's tip-off reports in a pull-to-refresh list, and opens an entry's platform URL in
 * the in-app web route when it is tapped. initData builds a TipOffModel with this activity as its
 * callback. The model's results come back through loadList, which switches between the list and an
 * empty view, and its failures come back through systemError. The refresh listener and systemError
 * share refreshOrMore, so that an error can end whichever gesture is in progress.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ReportBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.mvc.personal.adapter.TipOffAdapter;
import com.ixtalor.qingkcloud.mvc.personal.model.TipOffModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 我的报料列表页面
 */
public class MyTipOffListActivity extends BaseActivity implements ResultCallback{

    @BindView(R.id.tipOff_rootView)
    RelativeLayout rootView;
    @BindView(R.id.recyclerview)
    ListView recyclerview;
    @BindView(R.id.tipOff_refreshView)
    XRefreshView xRefreshView;
    @BindView(R.id.tipOff_noContent)
    LinearLayout noContentView;
    private TipOffAdapter adapter;
    /**
     * Holds 0 while a pull-down refresh is pending and 1 while a load-more is pending; systemError
     * reads it to choose which XRefreshView error stop to call.
     */
    private int refreshOrMore = 0;
    private TipOffModel dataModel;

    @Override
    protected String setTitle() {
        return "我的报料";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_tip_off_list;
    }

    @Override
    public void initView() {
        CommonUtils.setXrefreshViewBasicProperty(xRefreshView,true,true);
        // Both callbacks dereference dataModel, which is assigned only in initData.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                refreshOrMore = 0;
                dataModel.refreshData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                refreshOrMore = 1;
                dataModel.loadMoreData();
            }
        });
        recyclerview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ReportBean bean = (ReportBean) adapterView.getItemAtPosition(i);
                HashMap<String,String> paramsMap = new HashMap<>();
                // If encoding fails, the exception is only printed and null is put as the url
                // parameter.
                String url = null;
                try {
                    // The address is encoded as UTF-8 so that all of it, including its own ? and &
                    // characters, travels as one parameter value.
                    url = URLEncoder.encode(bean.getPlatformUrl(),"utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                paramsMap.put("url",url);
                RouteHelper.buildRouteUrl(MyTipOffListActivity.this, "webView",paramsMap,true);
            }
        });
        adapter = new TipOffAdapter(this);
        recyclerview.setAdapter(adapter);
        // A transparent color (0) replaces the default row selector, so tapping a row shows no
        // highlight.
        recyclerview.setSelector(new ColorDrawable(0));
    }

    @Override
    public void initData() {
        dataModel = new TipOffModel(this, this);
        dataModel.loadListData();
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public void loadString(String result) {

    }
    @Override
    public void loadList(List result) {
        // The refresh is stopped before either branch, so the header resets even when the result
        // is null or empty.
        xRefreshView.stopRefresh();
        if(result!=null&&!result.isEmpty()){
            xRefreshView.setVisibility(View.VISIBLE);
            noContentView.setVisibility(View.GONE);
            // Paging ends once the list handed in covers the total count. With a total of 25, a
            // list of 20 keeps load-more open, while a list of 25 marks loading complete.
            if(result.size()>=dataModel.getTotalCount()){
                xRefreshView.setLoadComplete(true);
            }else{
                xRefreshView.stopLoadMore();
                xRefreshView.setLoadComplete(false);
            }
            // The adapter takes the list as given and then redraws every row.
            adapter.setResultList(result);
            adapter.notifyDataSetChanged();
        }else{
            noContentView.setVisibility(View.VISIBLE);
            xRefreshView.setVisibility(View.GONE);
        }
    }

    @Override
    public void retLoad(String flag) {

    }

    @Override
    public void systemError(Request request, String url,Exception e) {
        // If nothing is on screen yet, a full error view replaces the content, and its retry
        // reruns initData, which builds a new model and loads from the start. Otherwise the
        // existing rows stay and only the running refresh or load-more is stopped in its error
        // state.
        if(adapter!=null&&adapter.getCount()==0){
            CommonUtils.showErrorView(rootView, new RefreshListener() {
                @Override
                public void refresh() {
                    initData();
                }
            });
        }else{
            if (refreshOrMore ==0) {
                xRefreshView.netErrorStopRefresh();
            } else if(refreshOrMore ==1){
                xRefreshView.netErrorStopLoad();
            }
        }
    }
}
