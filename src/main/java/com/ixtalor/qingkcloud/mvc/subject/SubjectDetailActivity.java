/*
 * Shows one subject, fetched by the id passed in the intent, as either a picture layout or a
 * video-player layout, depending on the type field in the server response. initView sets up the
 * header, both pull-to-refresh views and the loading tip. initData calls getDetail, whose callback
 * parses the body, builds the intro and tab view, then builds one recommend bar per sub-group.
 * Each bar reports back through subejectGroupListLoadBack, and the two counters noContentBar and
 * loadSubjectNum are summed against the sub-group count to decide when to attach the recommend
 * list or a no-content placeholder and hide the loading tip. isPic steers every later add or
 * remove to the picture or video scroll container, and scrolling the picture view fades the header
 * colour in.
 */
package com.ixtalor.qingkcloud.mvc.subject;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Subject;
import com.ixtalor.qingkcloud.bean.SubjectSubGroup;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NavigaView;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.PlayVideoView;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.listener.ItemClickListener;
import com.ixtalor.qingkcloud.general.listener.ShowHideListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.FixAdjustPan;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.player.ScreenUtil;
import com.ixtalor.qingkcloud.mvc.subject.view.SubjectDesView;
import com.ixtalor.qingkcloud.mvc.subject.view.SubjectRecommendBar;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 专题详情；介绍+推荐节目布局
 */
public class SubjectDetailActivity extends BaseDetailActivity implements XScrollView.OnScrollListener, ItemClickListener {
    @BindView(R.id.subject_pic_scroolView)
    XScrollView subjectPicScroolView;
    @BindView(R.id.subject_video_scroolView)
    XScrollView subjectVideoScroolView;
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.detail_nagiva)
    ImageButton detailNagivaButton;
    @BindView(R.id.detail_share)
    ImageButton detailShare;
    @BindView(R.id.headRelayout)
    RelativeLayout headRelayout;
    @BindView(R.id.leftTitleTextView)
    TextView leftTitleTextView;
    @BindView(R.id.linear_bar)
    View lineView;
    @BindView(R.id.scrool_pic_layout)
    LinearLayout scroolPicLayout;
    @BindView(R.id.scrool_video_layout)
    LinearLayout scroolVideoLayout;
    @BindView(R.id.loadedtip)
    RelativeLayout loadedtip;
    @BindView(R.id.subject_total_layout)
    RelativeLayout subjectTotalLayout;
    @BindView(R.id.subejct_pic_layout)
    RelativeLayout subejctPicLayout;
    @BindView(R.id.subejct_video_layout)
    LinearLayout subejctVideoLayout;
    @BindView(R.id.subject_imagefile)
    ImageView subjectImagefile;
    @BindView(R.id.detail_NagivaPart)
    RelativeLayout detailNagivaPart;
    @BindView(R.id.detail_sharePart)
    RelativeLayout detailSharePart;
    @BindView(R.id.detail_collectionPart)
    RelativeLayout detailCollectionPart;
    @BindView(R.id.subejct_xRefreshView)
    XRefreshView xRefreshView;
    @BindView(R.id.subejct_video_xRefreshView)
    XRefreshView subejctVideoXRefreshView;
    @BindView(R.id.livevideo_detail_header)
    RelativeLayout realHeader;
    @BindView(R.id.playVideoView)
    PlayVideoView playVideoView;
    @BindView(R.id.xiaoxi_tiXing)
    ImageView propView;
    @BindView(R.id.backPart)
    RelativeLayout pkSubjectTopBackPart;
    private String LOG_TAG = "SubjectDetailActivity";
    /**
     * Set true by either pull-to-refresh listener and cleared on load error, on an empty group
     * list, and one second after every group has reported; onItemClick ignores tab taps while it
     * is true.
     */
    private boolean isRefreshing = false;
    private String subjectId;//专题Id
    private SubjectDesView introInfo;
    private Subject subject;
    /**
     * Header colour read from shared preferences in initView; onScrollChanged fades its RGB in,
     * and a value equal to white switches the header icons to their dark variants.
     */
    private int headColor;
    /**
     * Replaced on every successful load from the body's "list" node; its size is the target that
     * loadSubjectNum plus noContentBar must reach.
     */
    private List<SubjectSubGroup> subjectSubGroupList;
    /**
     * Scroll distance in pixels (130 dp) over which the header goes from fully transparent to
     * fully opaque.
     */
    private int imageHeight;
    /**
     * True for "pic" subjects; set on each load before any layout is built, and picks which scroll
     * container and refresh view later code touches.
     */
    private boolean isPic = true;
    /**
     * Starts false and is set true by either pull-to-refresh listener; when true a load reuses
     * introInfo and stops the spinner instead of recording a visit.
     */
    private Boolean isRefresh = false;
    /**
     * Number of sub-groups that reported an empty list in the current load; reset to 0 on pull
     * refresh.
     */
    private int noContentBar = 0;
    /**
     * 1-based index of the bar being added in initRecommendLayout, used to detect the last group.
     */
    private int nowPostion = 0;
    /**
     * Number of sub-groups that finished loading with content; reset to 0 once all groups have
     * reported.
     */
    private int loadSubjectNum = 0;

    /**
     * Single vertical container reused across loads: its bars are rebuilt each load, and it is
     * attached to a scroll container only after every group has reported.
     */
    private LinearLayout recommendLinearLayout;
    /**
     * Placeholder shown in place of the recommend list; isEmpty records whether it is currently
     * attached.
     */
    private LinearLayout noContentLayout;
    private boolean isEmpty = false;

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    public void initView() {
        // FixAdjustPan is applied only on API level 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            FixAdjustPan.assistActivity(this);
        }
        // The loading tip stays up until addRecommendLayout, an empty group list or a load error
        // takes it down.
        loadedtip.setVisibility(View.VISIBLE);
        showLoadingView(true, loadedtip);
        headColor = SharedPreUtils.getPreIntInfo(this, "headerColor");
        subjectPicScroolView.setOnScrollListener(this);
        setStatusBar();
        setXrefreshView();
        pkSubjectTopBackPart.setVisibility(View.VISIBLE);
        detailNagivaPart.setVisibility(View.VISIBLE);
        detailSharePart.setVisibility(View.VISIBLE);
        detailCollectionPart.setVisibility(View.GONE);
        leftTitleTextView.setVisibility(View.GONE);
        imageHeight = CommonUtils.dip2px(this, 130);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Both containers are created once here and reused by every later load, so they must exist
        // before getDetail's callback runs.
        recommendLinearLayout = new LinearLayout(this);
        noContentLayout = new LinearLayout(this);
        // When offline at start, the spinner is hidden and a retry layout is put into loadedtip;
        // its retry calls onRefresh.
        if (!CommonUtils.isNetOk(this)) {
            showLoadingView(false);
            NetErrorLayout layout = new NetErrorLayout(this, new RefreshListener() {
                @Override
                public void refresh() {
                    onRefresh();
                }
            });
            loadedtip.addView(layout);
        }

    }

    @Override
    public void initData() {
        // The id comes from the "subjectId" intent extra; with no network nothing is requested,
        // leaving the error layout added by initView.
        subjectId = getIntent().getStringExtra("subjectId");
        if (CommonUtils.isNetOk(this)) {
            getDetail();

            //获取是否有新消息判断
            CommonUtils.isHasUnreadMessage(this, new ShowHideListener() {
                @Override
                public void onShow() {
                    // The unread-message marker is toggled on both the header and the player so
                    // both stay in step.
                    propView.setVisibility(View.VISIBLE);
                    playVideoView.showXiaoXiTiXing(View.VISIBLE);
                }

                @Override
                public void onHide() {
                    propView.setVisibility(View.GONE);
                    playVideoView.showXiaoXiTiXing(View.GONE);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playVideoView != null) {
            // The player is paused with true whenever the activity pauses, and resumed in
            // onResume.
            playVideoView.onPause(true);
        }
    }

    @Override
    public void removeLoadingView() {
        // These player callbacks are forwarded to playVideoView and do nothing when the view is
        // not bound.
        if (playVideoView != null) {
            playVideoView.removeLoadingView();
        }
    }

    @Override
    public void showWatchTime(String yunPlayRecord) {
        if (playVideoView != null) {
            playVideoView.showWatchTime(yunPlayRecord);
        }
    }

    @Override
    public void hiddenWatchTime() {
        if (playVideoView != null) {
            playVideoView.hiddenWatchTime();
        }
    }

    @Override
    public void onRefresh() {
        showLoadingView(true, loadedtip);
        isRefreshing = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getDetail();
            }
        }, 200);


        playVideoView.onRefresh();

    }

    @Override
    public void onNetError() {

        // Any exception thrown while hiding the spinner or notifying the player is logged rather
        // than propagated.
        try {
            showLoadingView(false);
            playVideoView.onNetError();
        } catch (Exception e) {
            PrintLog.printError(LOG_TAG, e.getMessage());
        }


    }

    @Override
    public void onReachErrorUrl() {
        if (playVideoView != null) {
            playVideoView.onReachErrorUrl();
        }
    }

    @Override
    public void activityOnKeyDown() {
        // Forwarded to the player without the null check used by the other forwarding methods.
        playVideoView.onKeyDown();

    }

    protected void setStatusBar() {
        // Header height 128 and top padding 40 are multiplied by AutoUtils' per-pixel height
        // factor, so both scale with screen height; the header is pinned to the parent top.
        LayoutParams params = new LayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, (int) (AutoUtils.getPercentHeight1px() * 128)));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        realHeader.setLayoutParams(params);
        realHeader.setBackgroundResource(R.drawable.player_header_bg);
        realHeader.setPadding(0, (int) (AutoUtils.getPercentHeight1px() * 40), 0, 0);
    }

    private void setXrefreshView() {
        // Both refresh views get the same setup: pull-to-refresh on, load-more and auto modes off,
        // the header held for 500 ms.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setPinnedTime(500);

        xRefreshView.setMoveForHorizontal(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e(LOG_TAG, "下拉刷新开始");
                // The flags are set before getDetail so its callback treats the result as a
                // refresh and the group counters start from zero.
                isRefresh = true;
                noContentBar = 0;
                isRefreshing = true;
                // Tab highlights are reset because the groups are rebuilt by the reload.
                setTabViewStyle();
                getDetail();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more is disabled above, so this listener only logs.
                Log.e(LOG_TAG, "加载更多事件开始");
            }
        });

        subejctVideoXRefreshView.setPullRefreshEnable(true);
        subejctVideoXRefreshView.setPullLoadEnable(false);
        subejctVideoXRefreshView.setAutoLoadMore(false);
        subejctVideoXRefreshView.setAutoRefresh(false);
        subejctVideoXRefreshView.setPinnedTime(500);

        subejctVideoXRefreshView.setMoveForHorizontal(false);
        subejctVideoXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e(LOG_TAG, "下拉刷新开始");
                isRefreshing = true;
                isRefresh = true;
                noContentBar = 0;
                setTabViewStyle();
                getDetail();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Log.e(LOG_TAG, "加载更多事件开始");
            }
        });
    }

    /**
     * 获取数据
     */
    private void getDetail() {
        // Request parameters select the subject detail method for the current subjectId.
        Map<String, String> map = new HashMap<>();
        map.put("model", "subject");
        map.put("method", "detail");
        map.put("subjectId", subjectId);
        ListDataSource dataSource = new ListDataSource<>(map, this);
        // The data source is tagged with the class's simple name.
        dataSource.setTag(getClass().getSimpleName());
        // Only systemError and loadString carry logic; loadList and retLoad are empty.
        dataSource.loadData(new ResultCallback() {
            @Override
            public void loadList(List list) {
            }

            @Override
            public void systemError(Request call, String urlStr, Exception e) {
                PrintLog.printError("LiveVideoBroadDetailActivity: ", "获取详情接口异常：" + e.getMessage());
                // On failure the spinner of the refresh view matching isPic is stopped, and a
                // retry layout that calls onRefresh is added to loadedtip.
                isRefreshing = false;
                showLoadingView(false);
                if (isPic) {
                    xRefreshView.netErrorStopRefresh();
                } else {
                    subejctVideoXRefreshView.netErrorStopRefresh();
                }

                NetErrorLayout layout = new NetErrorLayout(SubjectDetailActivity.this, new RefreshListener() {
                    @Override
                    public void refresh() {
                        onRefresh();
                    }
                });
                loadedtip.addView(layout);
            }

            @Override
            public void retLoad(String json) {
            }

            @Override
            public void loadString(String json) {
                // The subject is read from results.body; a null subject or a missing title falls
                // through to the no-content branch.
                String results = GsonUtils.getNoteJsonString(json, "results");
                String bodyStr = GsonUtils.getNoteJsonString(results, "body");
                subject = new Gson().fromJson(bodyStr, Subject.class);
                if (null != subject && null != subject.getSubjectTitle()) {
                    // Only the exact type "pic" selects the picture layout; any other value,
                    // including null, goes to the video layout.
                    if ("pic".equals(subject.getSubjectType())) {
                        isPic = true;
                        subejctVideoLayout.setVisibility(View.GONE);
                        subejctPicLayout.setVisibility(View.VISIBLE);
                        leftTitleTextView.setText(subject.getSubjectTitle());
                        //根据屏幕大小给图片赋高固定宽
                        int windowW = CommonUtils.getScreenWidth(SubjectDetailActivity.this);
                        // Width is the screen width and height is width / 2.13 truncated; for
                        // example a 1080 px screen gives 1080 / 2.13 = 507.04, so 507 px.
                        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(windowW, (int) (windowW / (2.13)));
                        subjectImagefile.setLayoutParams(l);

                        // The image is loaded only when a URL is present; placeholder and error
                        // share one drawable, and RGB_565 stores 2 bytes per pixel instead of
                        // ARGB_8888's 4.
                        if (!CommonUtils.isEmpty(subject.getSubjectImg())) {
                            Picasso.with(SubjectDetailActivity.this).load(subject.getSubjectImg()).placeholder(R.mipmap.pic_zhuanti).error(R.mipmap.pic_zhuanti).config(Bitmap.Config.RGB_565)
                                    .into(subjectImagefile);
                        }
                    } else {
                        isPic = false;
                        subejctVideoLayout.setVisibility(View.VISIBLE);
                        subejctPicLayout.setVisibility(View.GONE);

                        // For video subjects the player is initialised with the subject's video
                        // URL and program type "subject", and a separate share bean is set on it.
                        VideoBean videoBean = new VideoBean();
                        videoBean.setSDUrl(subject.getVideoUrl());
                        videoBean.setVideoId("11111");
                        videoBean.setProgramType("subject");
                        playVideoView.initData(videoBean);
                        if (!CommonUtils.isEmpty(subject.getSubjectImg())) {
                            playVideoView.setVideoViewBackground(subject.getSubjectImg());
                        }
                        //分享
                        setShareData(subject);
                    }
                    // Groups are parsed from the body's "list" node; a null or empty result is
                    // handled by initRecommendLayout.
                    String listStr = GsonUtils.getNoteJsonString(bodyStr, "list");
                    subjectSubGroupList = GsonUtils.parserJsonToArrayBeans(listStr, SubjectSubGroup.class);
                    //tab切换
                    initIntroLayout();

                    // On a refresh only the visible refresh view's spinner is stopped; on a first
                    // load the loading tip stays up and a visit is recorded with the current epoch
                    // milliseconds as a decimal string.
                    if (isRefresh) {
                        if (isPic) {
                            xRefreshView.stopRefresh();
                        } else {
                            subejctVideoXRefreshView.stopRefresh();
                        }
                    } else {
                        showLoadingView(true, loadedtip);
                        loadedtip.setVisibility(View.VISIBLE);
                        CommonUtils.addVisitHistory(SubjectDetailActivity.this, subjectId, subject.getSubjectTitle(), "subject", subject.getSubjectImg(), Calendar.getInstance().getTime().getTime() + "");

                    }
                    // Called after the intro view is added, so the recommend list attached later
                    // by addRecommendLayout sits below it.
                    initRecommendLayout();

                } else {
                    // With no subject or title, a retry layout carrying the no-content text is
                    // shown and the share area is hidden.
                    NetErrorLayout layout = new NetErrorLayout(SubjectDetailActivity.this, new RefreshListener() {
                        @Override
                        public void refresh() {
                            onRefresh();
                        }
                    });
                    layout.setErrorTips(getResources().getString(R.string.nocontent_zixun));
                    loadedtip.addView(layout);
                    detailSharePart.setVisibility(View.GONE);
                    loadedtip.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    public void setShareData(Subject subject) {
        // Share bean for video subjects: type and program type "modern", an empty collect id, and
        // the subject's id, title, video image and platform URL.
        VideoBean videoBean = new VideoBean();
        videoBean.setVideoName(subject.getSubjectTitle());
        videoBean.setVideoId(subject.getSubjectId());
        videoBean.setType("modern");
        videoBean.setFlagImg(subject.getVideoImg());
        videoBean.setPlatformUrl(subject.getPlatformUrl());
        videoBean.setProgramType("modern");
        videoBean.setIsUsedImg(subject.getIsUsedImg());
        videoBean.setCollectId("");
        playVideoView.setShareBean(videoBean);
    }

    private void initIntroLayout() {
        // On a refresh with an existing intro view only its title, description and tabs are
        // updated in place; otherwise a new SubjectDesView and a 5 dp grey spacer are appended to
        // the container chosen by isPic. This activity is passed in as the tab click listener, so
        // tab taps arrive in onItemClick.
        if (isRefresh && introInfo != null) {
            introInfo.setIntroAndTab(subject.getSubjectTitle(), subject.getDescription(), subjectSubGroupList, this);
        } else {
            introInfo = new SubjectDesView(this);
            introInfo.setIntroAndTab(subject.getSubjectTitle(), subject.getDescription(), subjectSubGroupList, this);
            LinearLayout view = new LinearLayout(this);
            view.setBackgroundColor(Color.parseColor("#efeff4"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.height = CommonUtils.dip2px(this, 5);
            if (isPic) {
                scroolPicLayout.addView(introInfo);
                scroolPicLayout.addView(view, params);
            } else {
                scroolVideoLayout.addView(introInfo);
                scroolVideoLayout.addView(view, params);
            }


        }
    }


    private void initRecommendLayout() {
        // Bars are rebuilt from scratch and each gets the shared subejectGroupListLoadBack. A 50
        // dp white view follows the last bar; for example 3 groups give bars at positions 1, 2 and
        // 3, the spacer after the third, and 4 children.
        nowPostion = 0;
        recommendLinearLayout.setOrientation(LinearLayout.VERTICAL);
        if (subjectSubGroupList != null && subjectSubGroupList.size() > 0) {
            recommendLinearLayout.removeAllViews();
            for (SubjectSubGroup sub : subjectSubGroupList) {
                nowPostion++;
                final SubjectRecommendBar bar = new SubjectRecommendBar(this, sub, subejectGroupListLoadBack);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                recommendLinearLayout.addView(bar, params);

                // nowPostion equals the list size only on the last group.
                if (nowPostion == subjectSubGroupList.size()) {
                    PrintLog.printError(LOG_TAG, "sub:" + sub.getRecomTitle());
                    View imageView = new View(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 50));
                    imageView.setLayoutParams(layoutParams);
                    imageView.setBackgroundColor(Color.WHITE);
                    recommendLinearLayout.addView(imageView);
                }

            }
        } else {
            // With no groups, no bar will ever report back, so the loading tip is hidden, the
            // placeholder is shown and isRefreshing is cleared here.
            showLoadingView(false, loadedtip);
            loadedtip.setVisibility(View.GONE);
            setNoContentEmptyLayout();
            isRefreshing = false;
        }

    }

    /**
     * Each bar calls exactly one of these methods once its list loads. If all groups are empty the
     * placeholder replaces the list; otherwise addRecommendLayout checks whether the total has
     * been reached. For example, with 3 groups, 1 empty report and 2 complete reports make 1 + 2 =
     * 3 and the list is attached; with 3 empty reports noContentBar hits 3 and the placeholder is
     * shown.
     */
    SubejectGroupListLoadBack subejectGroupListLoadBack = new SubejectGroupListLoadBack() {
        @Override
        public void LoadEmptyGroupList() {
            noContentBar++;
            if (noContentBar == subjectSubGroupList.size()) {
                setNoContentEmptyLayout();
                showLoadingView(false, loadedtip);
                loadedtip.setVisibility(View.GONE);
            } else {
                addRecommendLayout();
            }
        }

        @Override
        public void LoadGroupCompelete() {
            loadSubjectNum++;
            addRecommendLayout();
        }
    };

    private void addRecommendLayout() {
        // Nothing happens until every group has reported, empty or complete.
        if (loadSubjectNum + noContentBar == subjectSubGroupList.size()) {//全部加载完
            PrintLog.printError(LOG_TAG, "loadedtip消除");
            // A placeholder from an earlier empty state is removed before the list goes in.
            if (isEmpty) {
                if (isPic) {
                    scroolPicLayout.removeView(noContentLayout);
                } else {
                    scroolVideoLayout.removeView(noContentLayout);
                }
            }
            // The list is attached on a first load, after a placeholder, or whenever it has no
            // parent; on a plain refresh it is already attached and its bars were rebuilt in
            // place.
            if (!isRefresh || isEmpty || recommendLinearLayout.getParent() == null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (isPic) {
                    scroolPicLayout.addView(recommendLinearLayout, params);
                } else {
                    scroolVideoLayout.addView(recommendLinearLayout, params);
                }
            }
            isEmpty = false;
            showLoadingView(false, loadedtip);
            loadedtip.setVisibility(View.GONE);
            // The counter is cleared for the next load, and tab taps are re-enabled only after a
            // one-second delay.
            loadSubjectNum = 0;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isRefreshing = false;
                }
            }, 1000);
        }
    }

    private void setNoContentEmptyLayout() {
        // The recommend list is detached from whichever container holds it before the placeholder
        // is shown.
        if (recommendLinearLayout.getParent() != null) {
            ((ViewGroup) recommendLinearLayout.getParent()).removeView(recommendLinearLayout);
        }
        // The placeholder is built and attached only while isEmpty is false, so repeated calls do
        // not add it twice. It is 300 dp tall and screen-wide, with an 80 dp icon 100 dp from its
        // top and centred text 10 dp below the icon.
        if (!isEmpty) {
            noContentLayout.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.height = CommonUtils.dip2px(this, 300);
            params.width = CommonUtils.getScreenWidth(this);
            noContentLayout.setLayoutParams(params);
            RelativeLayout relativeLayout = new RelativeLayout(this);
            LayoutParams rLp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            rLp.addRule(RelativeLayout.CENTER_VERTICAL);
            relativeLayout.setLayoutParams(rLp);
            noContentLayout.addView(relativeLayout);

            ImageView mImageView = new ImageView(this);
            // A generated id lets the text be placed BELOW the icon in the RelativeLayout.
            mImageView.setId(View.generateViewId());
            LayoutParams pp = new LayoutParams(CommonUtils.dip2px(this, 80), CommonUtils.dip2px(this, 80));
            pp.topMargin = CommonUtils.dip2px(this, 100);
            mImageView.setImageResource(R.mipmap.nocontent);
            pp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mImageView.setLayoutParams(pp);

            TextView mTextView = new TextView(this);
            mTextView.setText("暂无内容");
            mTextView.setTextSize(14);
            mTextView.setTextColor(Color.parseColor("#bcbcc4"));

            LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.BELOW, mImageView.getId());
            lp.topMargin = CommonUtils.dip2px(this, 10);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setLayoutParams(lp);

            relativeLayout.addView(mImageView);
            relativeLayout.addView(mTextView);
            isEmpty = true;
            if (isPic) {
                scroolPicLayout.addView(noContentLayout);
            } else {
                scroolVideoLayout.addView(noContentLayout);
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this bind runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // Whenever the system bars become visible (flag value 0), the full-screen mode is applied
        // again through onWindowFocusChanged(true).
        this.pageCode = "subject-info";
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                            onWindowFocusChanged(true);
                        }
                    }
                });
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.subject_detail;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playVideoView != null) {
            playVideoView.onResume();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On gaining focus, landscape and portrait each get their own full-screen setup from
        // ScreenUtil.
        if (hasFocus) {
            if (ScreenUtil.isLandScape(this)) {
                ScreenUtil.setLandFllScreen(this);
            } else {
                ScreenUtil.setFllScreen(this);
            }
        }
    }

    @Override
    public void onScroll(int i) {
        if (xRefreshView != null && xRefreshView.mHeaderView != null && View.GONE == xRefreshView.mHeaderView.getVisibility()) {

        }
    }


    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        int ctype = Color.WHITE;
        // Buttons and text default to white; a white header switches the text colour to black.
        int buttoncolor = headColor;
        if (Color.parseColor("#ffffff") == headColor) {
            ctype = Color.BLACK;
            buttoncolor = R.color.black_more_half;
        }//返回   搜索  收藏   下载 分享按钮颜色

        int[] rgb = colorToArgb(headColor);

        int[] rgbshu = colorToArgb(buttoncolor);

        int[] rgbFont = colorToArgb(ctype);

        // At the top the header returns to its drawable background and light icons, with no title
        // and no divider.
        if (y <= 0) {
            leftTitleTextView.setVisibility(View.GONE);
            backButton.setBackgroundResource(R.mipmap.general_back);
            detailShare.setBackgroundResource(R.mipmap.bt_dsxq_share);
            detailNagivaButton.setBackgroundResource(R.mipmap.bt_top_caidan1);
            realHeader.setBackgroundResource(R.drawable.player_header_bg);
            lineView.setVisibility(View.GONE);
        } else if ((y > 0) && (y <= imageHeight)) {
            // Inside the fade band alpha = 255 * y / imageHeight; for example imageHeight 390 and
            // y 195 give a scale of 0.5, alpha 127.5, which the int cast makes 127.
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            setGradualColor((int) (alpha), rgb);
        } else {
            // Past the band the header is fully opaque and the title is shown; a white header gets
            // dark icons, a dark title and a divider line, and any other colour gets light icons
            // and white text.
            leftTitleTextView.setVisibility(View.VISIBLE);
            pkSubjectTopBackPart.setBackgroundColor(Color.TRANSPARENT);

            detailSharePart.setBackgroundColor(Color.TRANSPARENT);
            detailNagivaPart.setBackgroundColor(Color.TRANSPARENT);
            if (Color.parseColor("#ffffff") == headColor) {
                backButton.setBackgroundResource(R.mipmap.general_back2);
                detailShare.setBackgroundResource(R.mipmap.bt_dsxq_share2);
                detailNagivaButton.setBackgroundResource(R.mipmap.bt_top_caidan2);
                leftTitleTextView.setTextColor(getResources().getColor(R.color.headwhitefontcolor));
                lineView.setVisibility(View.VISIBLE);
            } else {
                backButton.setBackgroundResource(R.mipmap.general_back);
                detailShare.setBackgroundResource(R.mipmap.bt_dsxq_share);
                detailNagivaButton.setBackgroundResource(R.mipmap.bt_top_caidan1);
                leftTitleTextView.setTextColor(getResources().getColor(R.color.white));
                lineView.setVisibility(View.GONE);
            }
            setGradualColor(255, rgb);
        }
    }

    private int[] colorToArgb(int color) {

        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        int[] rgb = {r, g, b};
        return new int[]{r, g, b};
    }

    private void setGradualColor(int alpha, int[] rgbArray) {
        // Combines the given alpha with the stored RGB to form the header background.
        realHeader.setBackgroundColor(Color.argb(alpha, rgbArray[0], rgbArray[1], rgbArray[2]));
    }

    /**
     * 分享
     */
    @OnClick(R.id.detail_share)
    public void onShare() {
        PrintLog.printError("SubjectDetailActivity:", "点击了分享");
        // Sharing does nothing until a subject has loaded.
        if (subject == null) {
            return;
        }

        String shareImageUrl = "";

        // The share image stays empty unless isUsedImg is "1"; picture subjects then use the cover
        // image and video subjects use the video image.
        if ("1".equals(subject.getIsUsedImg())) {
            if ("1".equals(subject.getIsUsedImg())) {
                if ("pic".equals(subject.getSubjectType())) { // pic的专题用的是封面图  video专题用的是宣传片的封面图
                    shareImageUrl = subject.getSubjectImg();
                } else {
                    shareImageUrl = subject.getVideoImg();
                }
            }
        }

        String shareContent = subject.getShareContent();
        // When the subject has no share text, a default sentence is built around the subject
        // title.
        if (CommonUtils.isEmpty(shareContent)) {
            shareContent = "我在#示例频道#看《" + subject.getSubjectTitle() + "》";
        }
        shareAction(SubjectDetailActivity.this, subjectTotalLayout, subject.getSubjectTitle(), shareContent, shareImageUrl,
                subject.getPlatformUrl(), "modern");
    }

    /**
     * @desc:导航栏
     */
    @OnClick(R.id.detail_nagiva)
    public void onNagiva() {
        // Opens the navigation dialog in the NobackDialog style.
        NavigaView.getInstance(SubjectDetailActivity.this, R.style.NobackDialog).showDialog();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PrintLog.printError(LOG_TAG, "---执行 ：onConfigurationChanged ");
        // The player is told about the configuration change before the superclass handles it.
        playVideoView.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * tab条点击事件
     */
    @Override
    public void onItemClick(View view, final int position) {
        // Taps are ignored while isRefreshing. Otherwise all tabs are reset, the tapped one is
        // highlighted, and the bar whose group title equals the tab text is found. An empty bar
        // gives a toast; a non-empty one is scrolled so its top lands 66 dp below the screen top.
        // For example, a bar at screen y 900 with 66 dp equal to 198 px scrolls by 702 px. The
        // scroll is posted so the bar's position is read on a later message-queue pass.
        if (!isRefreshing) {
            TextView button = (TextView) view;
            if (!CommonUtils.checkIsNull(this, button, "")) {
                setTabViewStyle();
                CommonUtils.setThemeButtonViewBackground(this, button);
                button.setTextColor(Color.WHITE);
                for (int i = 0; i < recommendLinearLayout.getChildCount(); i++) {
                    String text = button.getText().toString();
                    PrintLog.printDebug(LOG_TAG, "-----text  ---" + text);
                    View barview = recommendLinearLayout.getChildAt(i);
                    if (barview instanceof SubjectRecommendBar) {
                        final SubjectRecommendBar bar = (SubjectRecommendBar) barview;
                        if (text.equals(bar.getSubjectSubGroup().getRecomTitle())) {
                            if (bar.getAdapter().getCount() == 0) {
                                ToaskShow.showToast(SubjectDetailActivity.this, "该分组下暂无内容", 0);
                            } else {
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        int location[] = new int[2];
                                        bar.getLocationOnScreen(location);
                                        if (isPic) {
                                            subjectPicScroolView.smoothScrollBy(0, (location[1] - CommonUtils.dip2px(SubjectDetailActivity.this, 66)));
                                        } else {
                                            subjectVideoScroolView.smoothScrollBy(0, (location[1] - CommonUtils.dip2px(SubjectDetailActivity.this, 66)));
                                        }
                                    }
                                });

                            }
                            // Only the first bar with a matching title is used.
                            break;
                        }
                    }
                }
            }

        }
    }

    private void setTabViewStyle() {
        // Does nothing before the intro view exists, for example on a pull refresh that starts
        // before the first load finishes.
        if (introInfo == null) {
            return;
        }
        int viewNumber = introInfo.getTabView().getViewList().size();
        for (int i = 0; i < viewNumber; i++) {
            TextView tabButton = (TextView) introInfo.getTabView().getViewList().get(i);
            // Each tab gets the stored statusColor as its text colour and a background of that
            // colour passed through colorChangeAlpha with 20.
            int color = SharedPreUtils.getPreIntInfo(this, "statusColor");
            tabButton.setTextColor(color);
            CommonUtils.setThemeButtonViewBackground(tabButton, CommonUtils.colorChangeAlpha(color, 20));
        }
    }

}
