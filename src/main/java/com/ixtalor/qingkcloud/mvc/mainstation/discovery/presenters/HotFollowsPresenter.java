/*
 * Shows the discovery block of apps many users follow as a swipeable pager with four apps per
 * page, a dot indicator and a "more" link. Each constructor inflates and binds the layout, then
 * starts loading from a ListDataSource: cached results are shown at once and then refreshed,
 * otherwise a fresh load runs. Either way the list callback rebuilds the pages through
 * createPageView. That method caps the list at 16 items, sizes the pager, builds one
 * ViewPagerPresenter per page and recreates the dots. With no items it hides the whole block and
 * reports that through isShowHeader; system errors go to an optional DataLoadCallback.
 */
package com.ixtalor.qingkcloud.mvc.mainstation.discovery.presenters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.DiscoverBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.ViewPageAdapter;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * Describe:发现页面---大家都关注的轻快号
 */

public class HotFollowsPresenter extends LinearLayout implements View.OnClickListener{
    private static final String TAG = "HotFollowsPresenter";
    @BindView(R.id.content_more)
    TextView contentMore;
    @BindView(R.id.mainViewPager)
    ViewPager viewPager;
    @BindView(R.id.disPre_dot_container)
    LinearLayout dotContainer;

    @BindView(R.id.recommend_tips)
    View recommendTips;

    private ViewPageAdapter viewPageAdapter;
    /**
     * Pages currently in the pager; cleared and refilled by each createPageView call that has
     * data.
     */
    private List<View> viewList = new ArrayList<View>();
    /**
     * One dot per page, replaced whole by showIndicator and read by changeIndicator.
     */
    private List<View> dotList;

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * True before any data arrives; after each rebuild it is false if the list was empty and true
     * otherwise.
     */
    private boolean showHeader = true;
    /**
     * Optional; it is told only about system errors and may stay null.
     */
    private DataLoadCallback loadDataListener;

    /**
     * Set only by the two-argument constructor and handed to every page; the attribute
     * constructors leave it null.
     */
    private String pageType;//页面类型

    public HotFollowsPresenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
        initData();
    }

    public HotFollowsPresenter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
        initData();
    }

    /**
     * Constructor for building in code; it stores the page type before initView and initData run,
     * so pages built from cached data already receive it.
     */
    public HotFollowsPresenter(Context context, String pageType) {
        super(context);
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.pageType = pageType;
        initView();
        initData();
    }

    private void initView() {
        PrintLog.printDebug(TAG,"----发现页面 大家都关注的 轻快号 viewpager加载布局文件---");
        mInflater.inflate(R.layout.discovery_top_layout, this);
        ButterKnife.bind(this);
        AutoUtils.auto(this);

        contentMore.setOnClickListener(this);
        CommonUtils.setThemeBackground(mContext, recommendTips);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // onPageScrolled reports the leftmost visible page while dragging, so the
                // highlighted dot moves with the swipe instead of waiting for the page to settle.
                changeIndicator(i);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initData() {
        PrintLog.printDebug(TAG,"----加载大家都关注的轻快号 开始----");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("model", "zhuzhanapp");
        params.put("method", "concern");
        Type type = new TypeToken<List<DiscoverBean>>()
        {
        }.getType();
        ListDataSource dataSource = new ListDataSource("discover_concern",true,false,params,mContext,DiscoverBean.class,type);
        // 有缓存时先展示缓存再刷新,否则直接加载
        if(!dataSource.getCachedList().isEmpty()){
            // Cached items are drawn at once, then refreshData reports through the same callback,
            // which rebuilds the pages a second time.
            createPageView(dataSource.getCachedList());
            dataSource.refreshData(listCallBack);
        }else{
            dataSource.loadData(listCallBack);
        }
    }

    /**
     * Repeats the whole load with a new data source, including showing any cached list again
     * first.
     */
    public void refreshDataList() {
        initData();
    }

    //数据的回调接口
    private ResultCallback listCallBack =new ResultCallback(){

        @Override
        public void loadList(List list) {
            PrintLog.printDebug(TAG,"加载大家都关注的app成功");
            createPageView(list);
        }

        @Override
        public void retLoad(String retStr) {

        }

        @Override
        public void systemError(Request request, String info, Exception e) {
            // Only systemError is passed on, always with true, and only when a listener is set;
            // retLoad and loadString results are ignored.
            if(null!=loadDataListener)
                loadDataListener.loadDataError(true);
        }

        @Override
        public void loadString(String str) {

        }
    };

    /**
     *  创建分页视图,无数据时隐藏
     */
    private void createPageView(List resultList) {
        int maxItems = 16;//最多的推荐数为16
        /**首先根据数据的大小确定分页数量*/
        int dataSize = resultList.size();
        int pageCount;
        if (dataSize > maxItems) {
            pageCount = maxItems;
            resultList = resultList.subList(0,maxItems);
        } else {
            pageCount = dataSize;
        }
        // Example: 20 items are cut to the first 16, giving 16/4 = 4 pages. 10 items give 10/4 = 2
        // full pages plus one more for the remaining 2, so 3 pages holding 4, 4 and 2 items.
        int pageSize = pageCount/4;
        if (pageCount % 4 != 0) //+1  如果多余,就新增一页
            pageSize += 1;

        // With no data the whole block is hidden and showHeader becomes false; data shows it again
        // and sets showHeader back to true.
        if (pageSize == 0 || resultList.isEmpty()) {
            setVisibility(GONE);
            showHeader = false;
        } else {
            setVisibility(VISIBLE);
            showHeader = true;
            // Before a rebuild the old adapter gets the emptied list and is notified, so the
            // previous pages leave the pager; a new adapter is created further down.
            if (!viewList.isEmpty()) {
                viewList.clear();
                viewPageAdapter.setViewList(viewList);
                viewPageAdapter.notifyDataSetChanged();
            }
            /**这里计算后最后确定ViewPager的高度*/
            int gridHeight = (int) ((int) ((CommonUtils.getScreenWidth(mContext) - (AutoUtils.getPercentWidth1px() * 250)) / 4) + (AutoUtils.getPercentHeight1px() * 72));

            // The pager height is a quarter of the screen width left after 250 scaled width units,
            // plus 72 scaled height units. Example: a 1080 screen width with both factors 1 gives
            // (1080 - 250) / 4 = 207, plus 72 = 279. The pager is placed below the top part.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, gridHeight);
            lp.addRule(RelativeLayout.BELOW, R.id.disPre_topPart);
            viewPager.setLayoutParams(lp);

            //设置原来底部dot指示器的高度参数
            int oldLayoutHeight = (int) (178 * AutoUtils.getPercentHeight1px());
            // The bottom part gets a height of 178 scaled height units and is anchored below the
            // pager.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    oldLayoutHeight);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.mainViewPager);
            findViewById(R.id.disHead_bottomPart).setLayoutParams(layoutParams);

            /**分页*/
            for (int i = 0; i < pageSize; i++) {
                // Page i covers indexes i*4 up to (i+1)*4, cut at the list size on the last page;
                // subList returns views of the result list, not copies.
                int end = (i + 1)* 4;//每页4条数据
                if (end > resultList.size())
                    end = resultList.size();
                List temList = resultList.subList(i*4, end);
                PrintLog.printDebug(TAG, "==temList====" + temList.size());
                ViewPagerPresenter pagePresenter = new ViewPagerPresenter(mContext, temList,pageType);
                pagePresenter.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                viewList.add(pagePresenter);
            }

            // The dots are rebuilt with the first one selected, matching the new adapter, which
            // starts at page 0.
            showIndicator(pageSize,0);
            PrintLog.printDebug(TAG,"=当前推荐的APP页数：==" + viewList.size());
            viewPageAdapter = new ViewPageAdapter(mContext);
            viewPager.setAdapter(viewPageAdapter);
            viewPageAdapter.setViewList(viewList);
            viewPageAdapter.notifyDataSetChanged();
        }
    }

    /***
     * 显示圆点指示器
     * @param count
     */
    public void showIndicator(int count,int currentIndex) {
        // Old dots are removed first, so repeated calls do not stack indicators; each dot is
        // inflated from its own layout, and the inner dot view is kept for recolouring.
        dotContainer.removeAllViews();

        dotList = new ArrayList<View>();

        for (int i = 0; i < count; i++) {
            View rootView = mInflater.inflate(R.layout.ads_dot, null);
            View view = rootView.findViewById(R.id.ads_view_dot);
            dotList.add(view);
            if (currentIndex == i) {
                // The selected background is tinted with the integer stored under "statusColor";
                // the cast requires that background to be a GradientDrawable.
                view.setBackgroundResource(R.drawable.dot_selected);
                //设置主题色
                int themeColor = SharedPreUtils.getPreIntInfo(mContext, "statusColor");
                GradientDrawable drawable = (GradientDrawable) view.getBackground();
                drawable.setColor(themeColor);
            }
            dotContainer.addView(rootView);
        }
        dotContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 改变圆点指示器切换
     * @param positon
     */
    public void changeIndicator(int positon){
        // Every dot is reset to unselected, then the dot at the given position is selected and
        // tinted; a position past the last dot leaves them all unselected.
        for (int i = 0; i < dotList.size(); i++) {
            View view = dotList.get(i);
            view.setBackgroundResource(R.drawable.dot_unselected);
        }
        if (positon <= dotList.size()-1) {
            View view = dotList.get(positon);
            view.setBackgroundResource(R.drawable.dot_selected);
            //设置主题色
            int themeColor = SharedPreUtils.getPreIntInfo(mContext, "statusColor");
            GradientDrawable drawable = (GradientDrawable) view.getBackground();
            drawable.setColor(themeColor);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.content_more == v.getId()) {
            PrintLog.printDebug(TAG,"跳转到更多轻快号页面");
            // Opens the route for the full list with no parameters.
            RouteHelper.buildRouteUrl(mContext, "mainSiteNavigationList",null,true);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns error reporting off.
     */
    public void setLoadDataListener(DataLoadCallback loadDataListener) {
        this.loadDataListener = loadDataListener;
    }

    /**
     * Tells the owner whether the last rebuild left the block visible.
     */
    public boolean isShowHeader() {
        return showHeader;
    }
}
