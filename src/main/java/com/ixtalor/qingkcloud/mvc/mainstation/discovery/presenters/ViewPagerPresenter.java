/*
 * Builds one pager page: a non-scrolling grid of up to four discovery entries handed in by
 * HotFollowsPresenter. The list constructor stores the entries and page type, then inflates and
 * binds the layout and fills a HotFollowAdapter with them. Tapping an entry opens that app's main
 * page route with its id.
 */
package com.ixtalor.qingkcloud.mvc.mainstation.discovery.presenters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.DiscoverBean;
import com.ixtalor.qingkcloud.general.commonview.NoScrollGridView;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.mainstation.discovery.adapter.HotFollowAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Describe:发现页中大家都关注的内容页面,放在ViewPager中展示
 */

public class ViewPagerPresenter extends LinearLayout {
    private static final String TAG = "ViewPagerPresenter";
    @BindView(R.id.page_gridView)
    NoScrollGridView pageGridView;

    private Context context;
    private LayoutInflater inflater;
    private HotFollowAdapter adapter;
    /**
     * Set only by the list constructor; initView hands it to the adapter without copying it.
     */
    private List<DiscoverBean> dataList;
    private String pageType;

    public ViewPagerPresenter(Context context, List<DiscoverBean> dataList,String pageType) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dataList = dataList;
        // dataList and pageType must be set before initView, which passes both to the adapter.
        this.pageType = pageType;
        initView();
    }

    public ViewPagerPresenter(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    public ViewPagerPresenter(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        PrintLog.printDebug(TAG,"发现页面 大家都关注的===加载布局文件开始");
        inflater.inflate(R.layout.everypage_layout, this);
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        adapter = new HotFollowAdapter(context,pageType);
        PrintLog.printDebug(TAG,"----dataList-------" + dataList.size());
        adapter.setResultList(dataList);
        pageGridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        //去除GridView点击出现的选中背景
        pageGridView.setSelector(new ColorDrawable(0));
        pageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, so this cast holds as long as HotFollowAdapter
                // returns DiscoverBean items; the app id becomes the appInfoId route parameter.
                DiscoverBean bean = (DiscoverBean) parent.getItemAtPosition(position);
                HashMap<String,String > paramMap = new HashMap<>();
                paramMap.put("appInfoId",bean.getAppId());
                PrintLog.printDebug(TAG,"跳转到应用主页 id == " + bean.getAppId());
                RouteHelper.buildRouteUrl(context, "mainAppInfoPage", paramMap,true);
            }
        });
    }
}
