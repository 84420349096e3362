/*
 * Hosts two tabbed pages, posts and replies, each a presenter view inside a ViewPager, and loads
 * each page's data the first time it is shown. Choosing a page, by swiping or by tapping a tab
 * label, sets currentTab and runs initData. initData restyles the tabs and then either starts the
 * first load or hands over to the presenter's cache check. Both presenters report back through
 * loadDataSuccess and loadDataError, which switch between the loading view, the pager and an error
 * layout created on first need.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.baseactivity.ViewPageAdapter;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.circle.presenter.MyPostPresenter;
import com.ixtalor.qingkcloud.mvc.circle.presenter.MyReplyPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的话题列表
 */
public class MyTopicListActivity extends BaseActivity implements DataLoadCallback{
    private static final String TAGS = "MyTopicListActivity";

    @BindView(R.id.myPostTab)
    TextView postTab;
    @BindView(R.id.myPostSelect)
    View postSelectView;
    @BindView(R.id.myReplyTab)
    TextView replyTab;
    @BindView(R.id.reply_tabSelect)
    View replySelectView;
    @BindView(R.id.myTopic_viewPager)
    ViewPager viewPager;
    @BindView(R.id.activity_my_topic_list)
    RelativeLayout parentLayout ;
    /**
     * Created on the first load error and added to parentLayout once; later errors only make it
     * visible again.
     */
    private NetErrorLayout errorLayout;
    /**
     * 0 is the posts page and 1 the replies page, matching the order in which the presenters are
     * added to the pager.
     */
    private int currentTab = 0;
    private MyPostPresenter postPresenter;
    private MyReplyPresenter replyPresenter;
    /**
     * Color of the selected tab's underline and label text.
     */
    private int statusColor;

    @Override
    protected boolean hasBackButton() {
        return true;
    }
    @Override
    protected String setTitle() {
        return "我的话题";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_topic_list;
    }

    @Override
    public void initView() {
        // The loading view covers the screen until a presenter reports back.
        showLoadingView(true,parentLayout);
        serachButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        // Each presenter is itself a View, so it serves both as a pager page and as the data
        // source that calls back into this activity.
        postPresenter = new MyPostPresenter(this);
        postPresenter.setDataListener(this);
        replyPresenter = new MyReplyPresenter(this);
        replyPresenter.setDataListener(this);
        //添加入集合
        List<View> viewList = new ArrayList<View>();
        viewList.add(postPresenter);
        viewList.add(replyPresenter);
        //绑定adapter
        ViewPageAdapter adapter = new ViewPageAdapter(viewList);
        viewPager.setAdapter(adapter);
        //获取 viewpageView滑动事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                // Swiping to a page therefore triggers its first load, or a cache check if it was
                // loaded before.
                initData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        statusColor = SharedPreUtils.getPreIntInfo(this, "statusColor");
        // A stored value of 0 counts as unset and falls back to the resource color, so a saved
        // fully transparent color is never used.
        if(statusColor==0){
            statusColor = ContextCompat.getColor(this,R.color.common_sort_text_sel);
        }
        postSelectView.setBackgroundColor(statusColor);
        replySelectView.setBackgroundColor(statusColor);
        postTab.setTextColor(statusColor);
        // Both tab labels route their taps to this activity's onClick.
        postTab.setOnClickListener(this);
        replyTab.setOnClickListener(this);
    }

    @Override
    public void initData(){
        PrintLog.printDebug(TAGS, "==加载列表数据开始=currentTab ="+currentTab);
        changeTabStyle();
        if(currentTab == 0){
            // Only the first visit to a page shows the loading view and requests data; later
            // visits go to the presenter's cache check.
            if(!postPresenter.isHadLoadData()){
                showLoadingView(true,parentLayout);
                postPresenter.loadPostData();
            }else{
                postPresenter.checkDataOutCache();
            }
        }else{
            if(!replyPresenter.isHasLoadData()){
                showLoadingView(true,parentLayout);
                replyPresenter.loadReplyData();
            }else{
                replyPresenter.checkDataCacheOut();
            }
        }
    }

    private void changeTabStyle(){
        if(currentTab == 0){//显示我发布的
            postSelectView.setVisibility(View.VISIBLE);
            replySelectView.setVisibility(View.GONE);
            postTab.setTextColor(statusColor);
            // The unselected tab's text uses a fixed dark grey.
            replyTab.setTextColor(Color.parseColor("#333333"));
        }else{//显示我回复的
            postSelectView.setVisibility(View.GONE);
            replySelectView.setVisibility(View.VISIBLE);
            replyTab.setTextColor(statusColor);
            postTab.setTextColor(Color.parseColor("#333333"));
        }
        // Makes the pager visible again after loadDataError hid it, so a retry through initData
        // brings the pages back.
        viewPager.setVisibility(View.VISIBLE);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.myPostTab:
                PrintLog.printDebug(TAGS, "点击我发布的按钮");
                currentTab = 0;
                // When the page actually changes, onPageSelected runs initData for the chosen tab;
                // the changeTabStyle call below restyles the labels directly in any case.
                viewPager.setCurrentItem(currentTab);
                break;
            case R.id.myReplyTab:
                PrintLog.printDebug(TAGS, "点击我回复的按钮");
                currentTab = 1;
                viewPager.setCurrentItem(currentTab);
                break;
            default:
                break;
        }
        changeTabStyle();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields to this activity's layout once super.onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public void loadDataError(Boolean isEmpty) {
        PrintLog.printDebug(TAGS, "--列表加载数据失败---");
        if(errorLayout==null){
            errorLayout = new NetErrorLayout(this, new RefreshListener() {
                @Override
                public void refresh() {
                    // The loading view is shown only when the network is up, but initData runs
                    // either way, and its changeTabStyle call makes the pager visible again.
                    if(CommonUtils.isNetOk(MyTopicListActivity.this)){//有网络，显示loading
                        showLoadingView(true,parentLayout);
                    }
                    initData();
                }
            });
            parentLayout.addView(errorLayout);
        }else{
            errorLayout.setVisibility(View.VISIBLE);
        }
        // Hides the loading view and the pager so that only the error layout remains.
        showLoadingView(false);
        viewPager.setVisibility(View.GONE);
        errorLayout.setShowErrorView(true);

    }
    @Override
    public void loadDataSuccess(List dataList, int dataCount) {
        PrintLog.printDebug(TAGS, "--列表加载数据成功---");
        // Only the loading view is hidden here; the pager pages show the data themselves.
        showLoadingView(false);
    }
}
