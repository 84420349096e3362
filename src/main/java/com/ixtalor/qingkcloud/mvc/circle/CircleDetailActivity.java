/*
 * Shows one circle: a header view with the circle's details, then a pull-to-refresh, load-more
 * list of its topics, under a top bar whose background fades in as the list scrolls. initData
 * starts two requests: getPageData fills currentItem and the header, and loadDatas builds
 * mDataSource, shows cached topics first and then asks for fresh ones through listCallBack.
 * currentItem decides whether the add-topic button may appear, and it also feeds the share action.
 * Each list result goes through setListDatas, which sets the adapter and tells XRefreshView
 * whether more pages remain. Returning with RESULT_OK from a topic screen refreshes the list after
 * a one-second delay.
 */
package com.ixtalor.qingkcloud.mvc.circle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CircleBean;
import com.ixtalor.qingkcloud.bean.Topic;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NavigaView;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.listener.ShowHideListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.circle.adapter.RecomAdapter;
import com.ixtalor.qingkcloud.mvc.circle.model.CheckPerModel;
import com.ixtalor.qingkcloud.mvc.circle.presenter.CircleDetailPresenter;
import com.ixtalor.qingkcloud.mvc.paike.JoinActivity;
import com.ixtalor.qingkcloud.mvc.player.ScreenUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * @description 圈子详情
 */
public class CircleDetailActivity extends BaseActivity {
    /**
     * Draws the topic rows, or a single empty-state row built by showNoContent.
     */
    private RecomAdapter adapter;
    /**
     * Added as the list's header view; its getTop() also gives the scroll distance used to fade
     * the top bar.
     */
    private CircleDetailPresenter topPresenter;


    @BindView(R.id.backPart)
    RelativeLayout topBackPart; //头部
    @BindView(R.id.xiaoxi_tiXing)
    ImageView xiaoXiTiXing;  //头部消息提醒图标
    @BindView(R.id.detail_share)
    ImageButton detailShare; //头部分享按钮
    @BindView(R.id.detail_nagiva)
    ImageButton detailNagiva; //头部导航按钮
    @BindView(R.id.detail_collectionPart)
    RelativeLayout detailCollectionPart;//右侧功能
    @BindView(R.id.detail_NagivaPart)
    RelativeLayout detailNagivaPart;//头部导航按钮父布局
    @BindView(R.id.detail_sharePart)
    RelativeLayout topSharePart;//分享按钮父布局

    @BindView(R.id.spaceLayout)
    LinearLayout spaceLayout;

    @BindView(R.id.cirDetail_imgDefault)
    RelativeLayout defaultImg;//默认的头部logo

    @BindView(R.id.pkDetail_xRefreshView)
    XRefreshView xRefreshView;

    @BindView(R.id.page_listView)
    ListView listView;


    @BindView(R.id.livevideo_detail_header)
    RelativeLayout cirDetailButtons; //背景透明渐变部分的父布局
    @BindView(R.id.leftTitleTextView)
    TextView titleTextView; //头部渐变的标题
    @BindView(R.id.cirDetail_addTopic)
    RelativeLayout cirDetailAddTopic; //添加话题按钮

    @BindView(R.id.backButton)
    ImageView backButton2;


    /**
     * 0 until a pull gesture sets it, 1 after a pull-to-refresh, 2 after a load-more; it is never
     * reset, so listCallBack's error branch follows the last gesture, and only a load with no
     * gesture yet reaches the full error layout.
     */
    private int refreshOrMore = 0; //检测是下拉刷新还是加载更多

    /**
     * Compared with headColor to choose dark text and icons when the configured header colour is
     * white.
     */
    private static final int WHITE_COLOR = Color.parseColor("#ffffff");
    private String circleId; //当前的圈子id
    private String appId; //当前的应用的id
    /**
     * Read from preferences in initView; it is the colour the top bar fades into while scrolling.
     */
    private int headColor; //头部的颜色值

    /**
     * Request code for both topic detail and topic publishing; onActivityResult refreshes the list
     * on RESULT_OK for it.
     */
    public static final int CIRCLE_TO_TOPIC = 5; //跳转到话题详情页

    private static final String TAGS = "CircleDetailActivity";
    /**
     * Created in loadDatas, so it stays null until initData has run; onActivityResult checks for
     * null before using it.
     */
    private ListDataSource mDataSource;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views; until this runs those fields are
        // null.
        ButterKnife.bind(this);
    }

    @Override
    protected void onBeforeSetContentLayout() {
        pageCode = "circle-info";
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_detail;
    }


    @Override
    public void initView() {
        // The loading view stays in spaceLayout until getPageData succeeds or loadDataError
        // replaces it.
        showLoadingView(true, spaceLayout);
        setStatusBar();
        headColor = SharedPreUtils.getPreIntInfo(this, "headerColor");

        String cirName = SharedPreUtils.getPreStringInfo(this, "arbscbffdsfasoqaxcvudowoewvwecot_liveCircleName"); //圈子名词标题文案

        topBackPart.setVisibility(View.VISIBLE);
        detailNagivaPart.setVisibility(View.VISIBLE);
        // The right-hand area is hidden, and the share part only becomes visible once circle
        // details arrive.
        detailCollectionPart.setVisibility(View.GONE);

        /**
         * 如果设置为白色，改变标题的颜色
         */
        if (WHITE_COLOR == headColor) {
            titleTextView.setTextColor(getResources().getColor(R.color.headwhitefontcolor));
        } else {
            titleTextView.setTextColor(Color.WHITE);
        }
        titleTextView.setVisibility(View.VISIBLE);
        if (CommonUtils.isEmpty(cirName)) {
            titleTextView.setText("生活圈");
        } else {
            titleTextView.setText(cirName);
        }


        // Both ids come from the launching intent; circleId keys the requests and the topic cache,
        // and appId is only sent when it is non-empty.
        circleId = getIntent().getStringExtra("circleId");
        appId = getIntent().getStringExtra("appId");

        CommonUtils.setThemeCheckViewBackground(this,cirDetailAddTopic);
        cirDetailAddTopic.setOnClickListener(this);

        CommonUtils.setXrefreshViewBasicProperty(xRefreshView, true);
        topPresenter = new CircleDetailPresenter(this);
        // The header must be added before setAdapter, or a plain ListView will not accept it on
        // older platforms.
        listView.addHeaderView(topPresenter);


        adapter = new RecomAdapter(this, "circleDetailPage");
        listView.setAdapter(adapter);


        //返回按钮
        topBackPart.setOnClickListener(this);
        detailShare.setOnClickListener(this);
        detailNagiva.setOnClickListener(this);

        setListViewListener();

        // When the system bars come back (visibility flags 0), full screen is applied again
        // through onWindowFocusChanged(true).
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (visibility == 0) {
                    PrintLog.printDebug(TAG, "---监听状态栏的改变------");
                    onWindowFocusChanged(true);
                }
            }
        });

    }


    //重新设置状态栏的高度
    protected void setStatusBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //根布局添加偏移
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (128f * AutoUtils
                            .getPercentHeight1px()));
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            cirDetailButtons.setLayoutParams(params);
            cirDetailButtons.setBackgroundResource(R.drawable.player_header_bg);
            cirDetailButtons.setPadding(0, (int) (40f * AutoUtils.getPercentHeight1px()), 0, 0);
        }
    }

    /**
     * Wires the pull-to-refresh, item click and scroll listeners; mDataSource must exist before a
     * pull gesture, which holds once initData has run.
     */
    private void setListViewListener() {
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                /**
                 * 下拉刷新
                 */
                PrintLog.printDebug(TAGS, "下拉刷新推荐列表内容");
                //获取推荐数据
                refreshOrMore = 1;
                mDataSource.refresh(listCallBack);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                /**
                 * 加载更多
                 */
                PrintLog.printDebug(TAGS, "加载推荐更多内容");
                refreshOrMore = 2;
                mDataSource.loadMore(listCallBack);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrintLog.printDebug(TAGS, "点击跳转到话题详情页");
                // The header view has no data object, so a click on it yields null and is skipped,
                // as is the placeholder row from showNoContent, whose topic id is empty.
                Topic currentItem = (Topic) parent.getItemAtPosition(position);
                if (currentItem != null && !CommonUtils.isEmpty(currentItem.getTopicId())) {
                    Intent intent = new Intent(CircleDetailActivity.this, TopicDetailActivity.class);
                    intent.putExtra("topicId", currentItem.getTopicId());
                    intent.putExtra("page_from", "circleDetailPage");
                    // Opened for a result so that coming back with RESULT_OK refreshes the topics.
                    startActivityForResult(intent, CIRCLE_TO_TOPIC);
                }
            }
        });

        /**
         * 判断滚动时 头部的透明渐变
         */
        xRefreshView.setOnAbsListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The add-topic button is hidden while a finger drags the list and is shown again
                // (if allowed) when scrolling stops; flinging leaves both as they are.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE: //空闲状态
                        showAddTopicButton();
                        isScrolling = false;
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL: //触摸后滚动

                        cirDetailAddTopic.setVisibility(View.GONE);
                        isScrolling = true;
                        break;
                    case SCROLL_STATE_FLING: //滚动状态


                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The header's top goes negative as it scrolls up, so its absolute value is the
                // distance scrolled, which drives the bar's fade.
                onScrollChanged(Math.abs(topPresenter.getTop()));
                if (isScrolling){
                    cirDetailAddTopic.setVisibility(View.GONE);
                }else {
                    showAddTopicButton();
                }
                // At the very first or last row the button is shown even mid-scroll, so it can be
                // reached at the ends of the list.
                if(view.getLastVisiblePosition() == view.getCount()-1 ||
                        view.getFirstVisiblePosition() == 0){
                    showAddTopicButton();
                }
            }
        });
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ScreenUtil.setFllScreen(this);
        }
    }


    /**
     * Set by onScrollStateChanged and read in onScroll to keep the add-topic button hidden during
     * a drag.
     */
    private boolean isScrolling = false; //是否滚动

    /**
     * 显示添加话题的按钮
     */
    private void showAddTopicButton() {
        if (null != currentItem && "1".equals(currentItem.getCustomerPublish())) {
            cirDetailAddTopic.setVisibility(View.VISIBLE);
        } else {
            cirDetailAddTopic.setVisibility(View.GONE);
        }
    }


    /**
     * 判断渐变标题和状态栏
     *
     * @param scrollY
     */
    public void onScrollChanged(int scrollY) {
        int startColor = headColor;
        if (WHITE_COLOR == headColor) {
            startColor = R.color.black_more_half;
        }
        int[] start_color = CommonUtils.colorToArgb(headColor);
        int[] end_color = CommonUtils.colorToArgb(startColor);
        // Zero or less means the header is at its resting place, so the bar image is restored and
        // the icons use their top style.
        if (scrollY <= 0) { //为起始位置，不能透明
            setImgButton(true);
            showAddTopicButton();
            cirDetailButtons.setBackgroundResource(R.drawable.player_header_bg);
        } else if (scrollY > 0 && scrollY <= 286f * AutoUtils.getPercentHeight1px()) { //比较平滑
            float scale = (float) scrollY / (286f * AutoUtils.getPercentHeight1px());
            float alpha = (255 * scale);
            setGradualColor((int) alpha, start_color, end_color);

        } else {
            setImgButton(false);
            setGradualColor(255, start_color, end_color);
        }
    }


    /**
     * isTop selects the white icons; the dark icon set and dark title are used only for a white
     * header after scrolling past the fade range.
     */
    private void setImgButton(boolean isTop) {
        if (WHITE_COLOR == headColor && !isTop) {
            backButton2.setBackgroundResource(R.mipmap.general_back2);
            detailShare.setBackgroundResource(R.mipmap.bt_dsxq_share2);
            detailNagiva.setBackgroundResource(R.mipmap.bt_top_caidan2);
            titleTextView.setTextColor(getResources().getColor(R.color.headwhitefontcolor));
        } else {
            backButton2.setBackgroundResource(R.mipmap.general_back);
            detailShare.setBackgroundResource(R.mipmap.bt_dsxq_share);
            detailNagiva.setBackgroundResource(R.mipmap.bt_top_caidan1);
            titleTextView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * The bar colour is start_color's RGB with the given alpha, 0 to 255.
     */
    private void setGradualColor(int alpha, int[] start_color, int[] end_color) {
        cirDetailButtons.setBackgroundColor(Color.argb(alpha, start_color[0], start_color[1], start_color[2]));
    }

    @Override
    public void initData() {

        // Both requests start together; either can finish first, since they update different
        // views.
        getPageData();
        loadDatas();
    }

    // 访问详请数据
    private void getPageData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "circel");
        params.put("method", "detail");
        if (!CommonUtils.isEmpty(appId)) {
            params.put("appid", appId);
        }
        params.put("circelId", circleId);
        ListDataSource detailData = new ListDataSource<>(params, this);
        detailData.load(new ResultCallback() {
            @Override
            public void loadString(String result) {
                String res = GsonUtils.getNoteJsonString(result, "results");
                String content = GsonUtils.getNoteJsonString(res, "body");
                Gson gson = new Gson();
                CircleBean data = gson.fromJson(content, CircleBean.class);
                // A missing body or empty circle id counts as no content: the default logo shows
                // and the error layout uses the empty-content text, not the network one.
                if (data == null || CommonUtils.isEmpty(data.getCircelId())) {
                    defaultImg.setVisibility(View.VISIBLE);

                    loadDataError(false);

                } else {
                    // Stored before anything else so later clicks, scroll handling and
                    // showNoContent can read the publish flag, name and share data.
                    currentItem = data;
                    topSharePart.setVisibility(View.VISIBLE);
                    topPresenter.setCircleMessage(currentItem);
                    defaultImg.setVisibility(View.GONE);
                    if ("1".equals(currentItem.getCustomerPublish())) { //是否可以发布
                        cirDetailAddTopic.setVisibility(View.VISIBLE);
                    } else {
                        cirDetailAddTopic.setVisibility(View.GONE);
                    }
                    spaceLayout.setVisibility(View.GONE);
                    xRefreshView.setVisibility(View.VISIBLE);
                    showLoadingView(false);
                }

            }

            @Override
            public void systemError(Request request, String errorMsg, Exception e) {
                loadDataError(true);
            }

            @Override
            public void loadList(List t) {
            }

            @Override
            public void retLoad(String errorNo) {
            }
        });
    }

    /**
     * The cache key combines "topiclist" with circleId, so each circle keeps its own cached
     * topics.
     */
    private void loadDatas() {
        PrintLog.printDebug(TAGS, "加载话题列表的数据");
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "topic");
        params.put("method", "list");
        if (!CommonUtils.isEmpty(appId)) {
            params.put("appid", appId);
        }
        params.put("circelId", circleId);
        Type type=new TypeToken<List<Topic>>() {
        }.getType();
        mDataSource = new ListDataSource<Topic>("topiclist" + circleId, true, true, params,
                this,Topic.class,type);
        // The code expects getCache to return a list, empty when nothing is cached.
        List<Topic> allDatas = mDataSource.getCache();
        if (!allDatas.isEmpty()) {
            PrintLog.printDebug(TAGS, "展示缓存信息");
            // Cached topics show at once and a refresh then replaces them; with no cache the first
            // page is fetched through loadMore.
            setListDatas(allDatas);
            mDataSource.refresh(listCallBack);
        } else {
            PrintLog.printDebug(TAGS, "没有缓存数据，加载更多数据");
            mDataSource.loadMore(listCallBack);
        }
    }

    /**
     * Shared by the first load, pull gestures and the delayed refresh in onActivityResult, so
     * which error branch runs depends on refreshOrMore.
     */
    private ResultCallback<Topic> listCallBack = new ResultCallback<Topic>() {
        @Override
        public void loadString(String result) {
        }

        @Override
        public void systemError(Request request, String errorMsg, Exception e) {
            if (refreshOrMore == 1) {
                xRefreshView.netErrorStopRefresh();
            } else if (refreshOrMore == 2) {
                xRefreshView.netErrorStopLoad();
            } else {
                loadDataError(true);
            }
        }

        @Override
        public void loadList(List<Topic> t) {
            // Ends any refresh animation before the new list is shown.
            xRefreshView.stopRefresh();
            setListDatas(t);
        }

        @Override
        public void retLoad(String errorNo) {
        }
    };

    private CircleBean currentItem; //当前圈子

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backPart:
                finish();
                break;
            case R.id.cirDetail_addTopic: //添加话题

                // Publishing goes ahead only when skipLoginPage returns false; the permission
                // check for "topic" then opens JoinActivity through allowPermisson.
                if(!CommonUtils.skipLoginPage(this)){
                    PrintLog.printDebug(TAGS, "圈子详情页发布话题 ===");
                    CheckPerModel model = new CheckPerModel(this, new CheckPerModel.PermissonListener() {
                        @Override
                        public void allowPermisson() {
                            Intent intent = new Intent(CircleDetailActivity.this, JoinActivity.class);
                            intent.putExtra("circleId", circleId);
                            intent.putExtra("circleName", currentItem.getCircelName());
                            intent.putExtra("page_from", "circleDetailPage");
                            startActivityForResult(intent, CIRCLE_TO_TOPIC);
                        }
                    });
                    // A loading view is shown in spaceLayout while the permission check runs.
                    showPostLoadingView(true, spaceLayout);
                    model.checkPermissons("topic");
                }
                break;

            case R.id.detail_share: //分享

                String shareContent = "我在#星河视听#参加《" + currentItem.getCircelName() + "》话题讨论";
                // The circle image is used as the share cover only when its used-image flag is
                // "1"; otherwise an empty cover is passed.
                String cover = "1".equals(currentItem.getIsUsedImg()) ? currentItem.getCircelImg() : "";
                shareAction(this, spaceLayout, currentItem.getCircelName() + "_星河视听",
                        currentItem.getCircleDescription(), cover, currentItem.getPlatformUrl(), "circleDetailPage", shareContent);
                break;
            case R.id.detail_nagiva: //导航
                NavigaView nagivaDialog = new NavigaView(this, R.style.NobackDialog);
                nagivaDialog.showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Puts one empty Topic in the adapter so it has a single row on which to draw the empty-state
     * view; topicCount picks the wording and the row height.
     */
    private void showNoContent(int topicCount) {
        List<Topic> list = new ArrayList<>();
        Topic topic=new Topic();
        list.add(topic);
        adapter.setResultList(list);
        adapter.setShowNoContent(true);
        //根据状态，显示发表的按钮
        if (null != currentItem && "1".equals(currentItem.getCustomerPublish())) {
            cirDetailAddTopic.setVisibility(View.VISIBLE);
            adapter.setShowAddButton(true);
        } else {
            cirDetailAddTopic.setVisibility(View.GONE);
            adapter.setShowAddButton(false);

        }

        // The only caller here passes 0, which selects the no-topics-yet wording.
        if (topicCount > 0) { //如果请求回来的数据为0，则说明什么都没有，如果大于0，则说明无更多按钮
            adapter.setNoContentText("暂无更多话题");
            adapter.setSecondText("快来发表吧");
        } else {
            adapter.setNoContentText("暂无话题");
            adapter.setSecondText("快来发表第一条吧");
        }
        // Fills the screen below the header: with a 1920px screen, a unit of 1px and topicCount 0
        // the row gets 1920 - 500 = 1420px.
        int noContentViewHeight = (int) (CommonUtils.getScreenHeight(this) -
                AutoUtils.getPercentHeight1px() * (topicCount * 80 + 500));
        adapter.setNoContentViewHeight(noContentViewHeight);
        adapter.notifyDataSetChanged();

        // Load-more is marked complete, since there is nothing more to fetch for an empty circle.
        xRefreshView.setLoadComplete(true);
        disablePull();
        xRefreshView.setBackgroundColor(Color.parseColor("#fafafa"));
    }

    private void disablePull() {
    }

    /**
     * A non-empty list goes to both the header and the adapter; load-more stays enabled only while
     * fewer topics are shown than the source's total count, so 20 of 45 keeps it on and 45 of 45
     * marks it complete.
     */
    private void setListDatas(List<Topic> t) {
        xRefreshView.setBackgroundColor(Color.WHITE);
        if (!t.isEmpty()) {
            adapter.setShowNoContent(false);
            topPresenter.setRecomData(t);
            adapter.setResultList(t);
            adapter.notifyDataSetChanged();
            if (t.size() < mDataSource.getTotalCount()) {
                xRefreshView.stopLoadMore();
                xRefreshView.setLoadComplete(false);
            } else {
                xRefreshView.setLoadComplete(true);
            }
        } else {
            // An empty result switches to the empty-state row rather than an empty list.
            showNoContent(0);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled at all; other request codes with RESULT_OK go to the
        // superclass.
        if (RESULT_OK == resultCode) {
            if (CircleDetailActivity.CIRCLE_TO_TOPIC == requestCode && null != mDataSource) { //跳转到话题详情
                // 延时一秒后刷新列表
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PrintLog.printDebug(TAGS, "延时一秒刷新数据");
                        mDataSource.refresh(listCallBack);
                    }
                }, 1000);

            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //检测有没有未读消息
        checkHasUnreadMessage();
    }

    /**
     * 检测有没有未读消息
     */
    private void checkHasUnreadMessage() {
        CommonUtils.isHasUnreadMessage(this, new ShowHideListener() {
            @Override
            public void onShow() {
                xiaoXiTiXing.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHide() {
                xiaoXiTiXing.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 加载出问题 --- 网络问题
     */
    private void loadDataError(Boolean isNetError) {
        PrintLog.printDebug(TAGS, "==加载数据出现异常==");
        try {
            NetErrorLayout errorLayout = new NetErrorLayout(this, new RefreshListener() {
                @Override
                public void refresh() {
                    // The loading view is shown again only with a working connection, but the
                    // retry calls initData, which always restarts both requests.
                    if(CommonUtils.isNetOk(CircleDetailActivity.this)){
                        showLoadingView(true, spaceLayout);
                    }
                    initData();
                }
            });
            //如果不是网络异常，则将默认图片换成数据为空
            if (!isNetError) {
                errorLayout.setErrorTips(getResources().getString(R.string.nocontent_zixun));
            }
            cirDetailAddTopic.setVisibility(View.GONE); //将发表的按钮隐藏
            spaceLayout.addView(errorLayout);
            spaceLayout.setVisibility(View.VISIBLE);

            xRefreshView.setLoadComplete(true);
            disablePull();
            showLoadingView(false);
        } catch (Exception e) {
            // A failure while building the error view is only logged, leaving the screen as it
            // was.
            PrintLog.printDebug(TAGS, "errorInfo:" + e);
        }
    }

}
