/*
 * Builds the tabbed detail screen of a live broadcast: a ViewPager of child pages (program list,
 * comments, introduction, playback, mall), a tab strip above it, and a bottom bar with share, like
 * and comment entry. initPageInfo must run after construction; it picks the page set from the page
 * type, creates the children, wires tabs and page-change events and loads the first page.
 * Selecting a page stops the program and comment timers, restyles the tabs and lazily loads that
 * page's data. setCurrentBroadBean supplies the broadcast used by the introduction page and by
 * sharing, and several actions cast the context to LiveVideoBroadDetailActivity to call back into
 * it.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.presenter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.LiveBroadBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.baseactivity.ViewPageAdapter;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.commonview.supertext.SuperTextView;
import com.ixtalor.qingkcloud.general.listener.CheckTabListener;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.livebroadcast.LiveVideoBroadDetailActivity;
import com.ixtalor.qingkcloud.mvc.livebroadcast.view.LikeAnimationView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:直播详情Presenter
 */
public class LiveBroDetailPresenter extends RelativeLayout implements View.OnClickListener, CheckTabListener, DataLoadCallback {

    @BindView(R.id.tab_zhibo)
    SuperTextView tabZhibo;

    @BindView(R.id.tab_chat)
    SuperTextView tabChat;

    @BindView(R.id.tab_introduce)
    SuperTextView tabIntroduce;

    @BindView(R.id.tab_playBack)
    SuperTextView tabPlayBack;

    @BindView(R.id.tab_sell)
    SuperTextView tabSell;

    @BindView(R.id.bt_share)
    ImageView btShare;

    @BindView(R.id.bt_like)
    LikeAnimationView btLike;

    @BindView(R.id.comment_content_textview)
    TextView commentTextview;

    @BindView(R.id.liveBro_viewPager)
    ViewPager viewPager;

    @BindView(R.id.liveBro_bottomChatView)
    RelativeLayout bottomChatView;

    @BindView(R.id.detail_likeNum)
    SuperTextView detailLikeNum;

    @BindView(R.id.liveBroDei_rootLayout)
    RelativeLayout rootLayout;

    private Context context;

    /**
     * Broadcast id passed to every child page created in initPageInfo.
     */
    private String liveBroadId;

    /**
     * Pages in ViewPager order, which the tab indices and timer positions rely on. Mixed live:
     * program, comments, introduction, playback. Otherwise: comments, introduction, playback,
     * mall. isShowTab can remove the playback or mall page.
     */
    private List<View> viewList;
    private ViewPageAdapter viewPageAdapter;
    private LiveProgramPresenter liveProgramPresenter;
    private LiveBroadIntroCommentPresent commentPresent;

    private PlayBackPresenter playBackPresenter;

    private MallPresenter mallPresenter;

    /**
     * Created on the first showErrorLayout call and reused after that.
     */
    private NetErrorLayout errorLayout;

    private DesPresenter desPresenter;

    public LiveBroDetailPresenter(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.livebro_detaillayout, this);
        ButterKnife.bind(this);
        // Makes the pager fill the height between the tab strip and the bottom chat bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.liveBro_bottomChatView);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.liveBro_tabs);
        viewPager.setLayoutParams(layoutParams);
        setBottomMargin();
    }


    public void setBottomMargin() {
        // When this height is above zero, the chat bar gets a fixed height of 96 design pixels
        // scaled by AutoUtils and a bottom margin of that height. For example, 120 gives a margin
        // of 120. With zero, the XML layout is kept.
        int bottomStatusHeight = CommonUtils.getBottomStatusHeight(context);
        if (bottomStatusHeight > 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (AutoUtils.getPercentHeight1px() * 96));
            layoutParams.bottomMargin = bottomStatusHeight;
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            bottomChatView.setClipChildren(false);
            bottomChatView.setLayoutParams(layoutParams);
        }
    }


    public LiveBroDetailPresenter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LiveBroDetailPresenter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public LiveBroadIntroCommentPresent getCommentPresent() {
        return commentPresent;
    }

    public void initPageInfo(String liveBroadId, String pageType) {
        this.liveBroadId = liveBroadId;
        // "mixLive" gives the mixed page with the program list first; any other value, null
        // included, gives the video page, which hides the program tab and puts the mall page last.
        if ("mixLive".equals(pageType)) {
            isVideoPage = false;
        } else {
            isVideoPage = true;
        }
        viewList = new ArrayList<>();
        if (!isVideoPage) {
            liveProgramPresenter = new LiveProgramPresenter(context, this.liveBroadId, this);
            viewList.add(liveProgramPresenter);
            tabZhibo.setVisibility(VISIBLE);

        } else {
            tabZhibo.setVisibility(GONE);
            // The mall page is created here but added to viewList only after playback, so it stays
            // the last page.
            mallPresenter = new MallPresenter(context, this.liveBroadId, this);
        }
        commentPresent = new LiveBroadIntroCommentPresent(context, "mixLive", this.liveBroadId);
        viewList.add(commentPresent);
        desPresenter = new DesPresenter(context);
        viewList.add(desPresenter);
        playBackPresenter = new PlayBackPresenter(context, this.liveBroadId, this, this);
        viewList.add(playBackPresenter);
        // Playback, and below it mall, load at once rather than on selection; this presenter is
        // passed to them as listener.
        playBackPresenter.loadListData();
        if (isVideoPage) {
            viewList.add(mallPresenter);
            mallPresenter.loadListData();
        }
        viewPageAdapter = new ViewPageAdapter(context);
        viewPager.setAdapter(viewPageAdapter);
        viewPageAdapter.setViewList(viewList);
        viewPageAdapter.notifyDataSetChanged();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages load only through this callback or the direct load at the end of
                // initPageInfo, because the first page shown on setup is not reported as a
                // selection.
                loadPageData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabZhibo.setOnClickListener(this);
        tabChat.setOnClickListener(this);
        tabIntroduce.setOnClickListener(this);
        tabPlayBack.setOnClickListener(this);
        tabSell.setOnClickListener(this);
        btShare.setOnClickListener(this);
        btLike.setOnClickListener(this);
        commentTextview.setOnClickListener(this);
        // Loads the first page and highlights its tab directly: comments for the video page, the
        // program list for the mixed page.
        if (isVideoPage) {
            commentPresent.loadListData();
            changeTabStyle(tabChat);
        } else {
            liveProgramPresenter.loadListData();
            changeTabStyle(tabZhibo);
        }
    }

    public void changeTab() {
        int position = viewPager.getCurrentItem();
        View currentView = viewList.get(position);
        PrintLog.printDebug("LiveBroDetailPresenter", "-position--");
        // On the comment page the list refreshes after a one second delay. Otherwise the pager
        // jumps to comments (index 0 for video, 1 for mixed), and the delayed refresh runs only if
        // comments were loaded before, since a first load is started by loadPageData on selection.
        // Handler uses the calling thread's Looper, so call this on the main thread.
        if (currentView instanceof LiveBroadIntroCommentPresent) {
            /**延迟一秒后刷新评论列表**/
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    commentPresent.refreshListData();
                }
            }, 1000);
        } else {
            PrintLog.printDebug("LiveBroDetailPresenter", "-ZHIzh执行该方法--");
            if (isVideoPage) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(1);
            }
            if (commentPresent.isHasLoadData()) {
                /**延迟一秒后刷新评论列表**/
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        commentPresent.refreshListData();
                    }
                }, 1000);
            }
        }
    }

    public void refreshCommentData() {
        int position = viewPager.getCurrentItem();
        View currentView = viewList.get(position);
        PrintLog.printDebug("LiveBroDetailPresenter", "-position--");
        // Refreshes comments at once, but only while the comment page is current.
        if (currentView instanceof LiveBroadIntroCommentPresent) {
            commentPresent.refreshListData();
        }
    }


    /**
     * 加载页面数据
     *
     * @param position
     */
    private void loadPageData(int position) {
        // Any value other than 1 or 2 stops both timers. The selected page's timer is restarted
        // below, so at most that page's timer keeps running.
        stopTimerTasks(3);
        View currentView = viewList.get(position);
        if (currentView instanceof LiveProgramPresenter) {
            changeTabStyle(tabZhibo);
            liveProgramPresenter.startTimeTask();
        } else if (currentView instanceof LiveBroadIntroCommentPresent) {
            changeTabStyle(tabChat);
            if (!commentPresent.isHasLoadData()) {
                commentPresent.loadListData();
            }
            commentPresent.startTimerTask();
        } else if (currentView instanceof DesPresenter) {
            changeTabStyle(tabIntroduce);
            // The introduction is filled once, and only after setCurrentBroadBean has supplied a
            // broadcast; until then, each selection retries it.
            if (!desPresenter.isHasSetData() && currentBroadBean != null) {
                desPresenter.setContent(currentBroadBean.getDetailContent(), currentBroadBean.getModernTitle());
            }
        } else if (currentView instanceof PlayBackPresenter) {
            changeTabStyle(tabPlayBack);
            // Playback reloads only without a cache, while comments and mall load only once.
            if (!playBackPresenter.isHasCache()) {
                playBackPresenter.loadListData();
            }
        } else if (currentView instanceof MallPresenter) {
            changeTabStyle(tabSell);
            if (!mallPresenter.isHasLoadData()) {
                mallPresenter.loadListData();
            }
        }
    }

    /**
     * 停止定时器：1 节目单，2 评论，其他值两者都停止
     */
    public void stopTimerTasks(int timerType) {
        // The null checks allow calls before initPageInfo, or in the video page, where no program
        // presenter exists.
        if (timerType == 1) {
            if (liveProgramPresenter != null) {
                liveProgramPresenter.cancelTimeTask();
            }
        } else if (timerType == 2) {
            if (commentPresent != null) {
                commentPresent.stopTimerTask();
            }
        } else {
            if (liveProgramPresenter != null) {
                liveProgramPresenter.cancelTimeTask();
            }
            if (commentPresent != null) {
                commentPresent.stopTimerTask();
            }
        }
    }

    /**
     * 改变tab样式
     *
     * @param targetTab
     */
    private void changeTabStyle(SuperTextView targetTab) {
        // Resets tabs to the normal color, 32 scaled pixels, regular weight and a hidden second
        // drawable, then highlights the target. Playback and sell are reset only while visible.
        tabZhibo.setShowState2(false);
        tabZhibo.setTextColor(getResources().getColor(R.color.livebro_tab_normal));
        tabZhibo.getPaint().setFakeBoldText(false);
        tabZhibo.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidth1px() * 32);
        tabChat.setShowState2(false);
        tabChat.setTextColor(getResources().getColor(R.color.livebro_tab_normal));
        tabChat.getPaint().setFakeBoldText(false);
        tabChat.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidth1px() * 32);
        tabIntroduce.setShowState2(false);
        tabIntroduce.setTextColor(getResources().getColor(R.color.livebro_tab_normal));
        tabIntroduce.getPaint().setFakeBoldText(false);
        tabIntroduce.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidth1px() * 32);
        if (tabPlayBack.getVisibility() == VISIBLE) {
            tabPlayBack.setShowState2(false);
            tabPlayBack.setTextColor(getResources().getColor(R.color.livebro_tab_normal));
            tabPlayBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidth1px() * 32);
            tabPlayBack.getPaint().setFakeBoldText(false);
        }
        if (tabSell.getVisibility() == VISIBLE) {
            tabSell.setShowState2(false);
            tabSell.setTextColor(getResources().getColor(R.color.livebro_tab_normal));
            tabSell.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidth1px() * 32);
            tabSell.getPaint().setFakeBoldText(false);
        }
        setThemeColor(targetTab);
    }

    /**
     * 恢复定时器
     */
    public void startTimeTasks() {
        // Positions follow viewList order. In the video page, 0 is comments; in the mixed page, 0
        // is the program list and 1 is comments. Other pages have no timer. initPageInfo must have
        // run, since the presenters are used without null checks.
        int currentTab = viewPager.getCurrentItem();
        if (isVideoPage) {
            if (currentTab == 0) {
                commentPresent.startTimerTask();
            }
        } else {
            if (currentTab == 0) {
                liveProgramPresenter.startTimeTask();
            } else if (currentTab == 1) {
                commentPresent.startTimerTask();
            }
        }
    }


    /**
     * Both DataLoadCallback methods do nothing here.
     */
    @Override
    public void loadDataError(Boolean showLoading) {

    }

    /**
     * True for any pageType other than "mixLive"; set in initPageInfo and read by the tab mapping,
     * the timers and changeTab.
     */
    private boolean isVideoPage;

    @Override
    public void loadDataSuccess(List data, int currentPage) {

    }

    @Override
    public void isShowTab(boolean isShow, String tabName) {
        // Showing a tab only makes it visible; for playback, the activity is also asked to show
        // its next button when there is more than one item. Hiding also removes the page from
        // viewList and notifies the adapter, so later pages move down one position.
        if (TAB_PLAYBACK.equals(tabName)) {
            if (isShow) {
                tabPlayBack.setVisibility(VISIBLE);
                if (playBackPresenter.getTotalCount() > 1) {
                    ((LiveVideoBroadDetailActivity) context).setShowNextButton();
                }
            } else {
                tabPlayBack.setVisibility(GONE);
                viewList.remove(playBackPresenter);
                viewPageAdapter.notifyDataSetChanged();
            }
        } else if (TAB_MALLSELL.equals(tabName)) {
            if (isShow) {
                tabSell.setVisibility(VISIBLE);
            } else {
                tabSell.setVisibility(GONE);
                viewList.remove(mallPresenter);
                viewPageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Tab names isShowTab matches; any other name is ignored.
     */
    public static final String TAB_PLAYBACK = "tab_playback";
    public static final String TAB_MALLSELL = "tab_mallSell";

    @Override
    public void onClick(View v) {
        // The pager indices differ by one between modes because the mixed page has the program
        // list in front; for example, introduce is 2 when mixed and 1 for video. Only the chat tab
        // is highlighted at once; the others are restyled by loadPageData when the page changes.
        switch (v.getId()) {
            case R.id.tab_zhibo:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_chat:
                setThemeColor(tabChat);
                viewPager.setCurrentItem(!isVideoPage?1:0);
                break;
            case R.id.tab_introduce:
                viewPager.setCurrentItem(!isVideoPage?2:1);
                break;
            case R.id.tab_playBack:
                viewPager.setCurrentItem(!isVideoPage?3:2);
                break;
            case R.id.tab_sell:
                viewPager.setCurrentItem(!isVideoPage?4:3);
                break;
            case R.id.bt_share:
                if (currentBroadBean != null) {
                    // The small image is shared only when getIsUsedImg is "1"; otherwise an empty
                    // string is passed.
                    String shareImage = "1".equals(currentBroadBean.getIsUsedImg()) ? currentBroadBean.getSmallImg() : "";
                    ((BaseActivity) context).shareAction(context, null, currentBroadBean.getModernTitle(), currentBroadBean.getShareContent(), shareImage, currentBroadBean.getPlatformUrl(), "modern");
                }
                break;
            case R.id.bt_like:
                // Plays the like animation and asks the activity to add a like; the count shown
                // changes only through setCurrentBroadBean.
                btLike.start();
                ((LiveVideoBroadDetailActivity)context).addLike();
                break;
            case R.id.comment_content_textview:
                // The reply action opens only when skipLoginPage returns false.
                if (!CommonUtils.skipLoginPage(context)) {
                    ((LiveVideoBroadDetailActivity) context).replayAction(null);
                }
                break;
        }
    }

    private void setThemeColor(SuperTextView bView) {
        // Selected style: select color, 40 scaled pixels instead of 32, bold, and the second
        // drawable shown and tinted with the int saved under "statusColor". getDrawable2 must be a
        // GradientDrawable, or the cast throws ClassCastException.
        bView.setTextColor(getResources().getColor(R.color.livebro_tab_select));
        bView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidth1px() * 40);
        bView.getPaint().setFakeBoldText(true);
        bView.setShowState2(true);
        GradientDrawable drawable = (GradientDrawable) bView.getDrawable2();
        int statusColor = SharedPreUtils.getPreIntInfo(context, "statusColor");
        drawable.setColor(statusColor);
    }


    /**
     * Broadcast shown here; null until setCurrentBroadBean, and until then share and the
     * introduction page do nothing.
     */
    private LiveBroadBean currentBroadBean;

    public void setCurrentBroadBean(LiveBroadBean currentBroadBean) {
        // Must not be null, because its like count is read and formatted with numFormat right
        // away.
        this.currentBroadBean = currentBroadBean;
        /**设置点赞数**/
        detailLikeNum.setText(CommonUtils.numFormat(currentBroadBean.getPraiseNum()));
    }


    /**
     * 显示错误页面
     */
    public void showErrorLayout() {
        showErrorLayout(true);
    }

    public void showErrorLayout(boolean isShow) {
        // The first call creates the layout, whose refresh asks the activity to reload, and adds
        // it to rootLayout. Later calls show it again and turn on its error view. A false isShow
        // only swaps in the alternate tip text; it never hides the layout.
        if (errorLayout == null) {
            errorLayout = new NetErrorLayout(context, new RefreshListener() {
                @Override
                public void refresh() {
                    ((LiveVideoBroadDetailActivity) context).reloadData();
                }
            });
            if (!isShow) {
                errorLayout.setErrorTips("哎呀，您的页面走丢啦");
            }
            rootLayout.addView(errorLayout);
        } else {
            if (!isShow) {
                errorLayout.setErrorTips("哎呀，您的页面走丢啦");
            }
            errorLayout.setVisibility(VISIBLE);
            errorLayout.setShowErrorView(true);
        }
    }

    public void refreshPlayBackSelect(String liveBroadId) {
        // Does nothing until initPageInfo has created the playback page.
        if (playBackPresenter != null) {
            playBackPresenter.changeSelectItem(liveBroadId);
        }
    }
}
