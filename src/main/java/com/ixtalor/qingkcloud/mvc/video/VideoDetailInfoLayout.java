/*
 * Builds the program detail panel shown with a playing video or audio program. It holds a comment
 * list headed by a VideoTopView and a related-program panel that lists other programs, either flat
 * or grouped by month. The host Activity pushes the current program, comment lists, comment counts
 * and errors in through the public methods. This view calls back into the host, cast to
 * BaseDetailActivity and, by programType, to LiveVideoDetailActivity or LiveAudioDetailActivity,
 * to refresh or page comments, reply or switch programs. Related programs come from a
 * ListDataSource created per request, and one shared callback tells month replies from program
 * replies by the request's "method" parameter.
 */
package com.ixtalor.qingkcloud.mvc.video;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.baseadpater.CommentListItemAdapter;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.commonview.typesView.ItemTypeScroolView;
import com.ixtalor.qingkcloud.general.listener.ToggleActionListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.liveaudio.LiveAudioDetailActivity;
import com.ixtalor.qingkcloud.mvc.livevideo.LiveVideoDetailActivity;
import com.ixtalor.qingkcloud.mvc.video.adapter.DemandRelativeListAdapter;
import com.ixtalor.qingkcloud.mvc.video.views.VideoTopView;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Listens for clicks only on the related panel's close button, and acts as the comment adapter's
 * delete callback so the count and comments can be refreshed after a deletion.
 */
public class VideoDetailInfoLayout extends RelativeLayout implements View.OnClickListener,
        CommentListItemAdapter.OnDeleteClickListener {

    private static final String TAG = "VideoDetailInfoLayout";
    /**
     * Footer shown for an empty comment list; it is non-null exactly while attached, so hasNoData
     * adds it once and setCommentlistData removes it.
     */
    private View footView;
    private LayoutInflater inflater;
    private Context myContext;
    private DemandRelativeListAdapter demandRelativeAdapter;
    private CommentListItemAdapter commentAdapter;
    @BindView(R.id.demandlistView)
    ListView demandlistview;
    @BindView(R.id.loadedtip)
    RelativeLayout loadedtip;
    @BindView(R.id.months)
    ItemTypeScroolView months;
    @BindView(R.id.videoComment_xRefreshView)
    XRefreshView xRefreshView;
    @BindView(R.id.videoRelative_xrefreshview)
    XRefreshView relativeXrefreshview;
    @BindView(R.id.programCloseButton)
    LinearLayout closeButton;
    @BindView(R.id.demand_relativeLayout)
    RelativeLayout demandRelativeLayout;
    @BindView(R.id.videoComment_listView)
    public ListView commentListView;

    /**
     * Index in the month strip of the entry whose monthTime equals nowMonthTime; it keeps its
     * previous value (0 at first) when no month matches.
     */
    private int selectNum = 0;
    private VideoBean currentVideo;//当前正在播放的视频信息
    private String programType;//当前视频的播放类型

    private String channelId;

    private String programID;
    private String columnId;
    /**
     * Id of the program last switched to, which loadAnotherVieo compares to ignore a tap on it;
     * "-1" before any switch, and setCurProgramID overwrites it.
     */
    private String nowPosition = "-1";
    /**
     * Set true by the related list's pull-to-refresh and load-more listeners; systemError clears
     * whichever is set, while loadList clears only isLoadMore.
     */
    private Boolean isRefresh = false;
    private Boolean isLoadMore = false;
    /**
     * Which comment request is in flight: 0 for none or a first load, 1 for pull-to-refresh, 2 for
     * load more; loadCommentError reads it and switching programs resets it to 0.
     */
    private int refreshCommentOrMore = 0;
    private VideoTopView topView;
    private String showPV;
    private String showQkmall;//是否显示商品
    private NetErrorLayout netErrorLayout;

    public String getHttpTag() {
        return httpTag;
    }

    public void setHttpTag(String httpTag) {
        this.httpTag = httpTag;
    }

    /**
     * Passed to each ListDataSource that dataSourceRequest creates, so it must be set before
     * loading to reach those requests.
     */
    private String httpTag;

    /**
     * Reaches the related list's adapter only at the next setCurProgramID, which passes it on and
     * redraws.
     */
    public void setShowPV(String showPV) {
        this.showPV = showPV;
    }

    public void setShowQkmall(String showQkmall) {
        this.showQkmall = showQkmall;
    }

    /**
     * This constructor and the next leave programType, programID, columnId and channelId null, so
     * the adapters and VideoTopView start without them.
     */
    public VideoDetailInfoLayout(Context context) {
        super(context);
        this.myContext = context;
        inflater = LayoutInflater.from(myContext);
        initView();
    }

    public VideoDetailInfoLayout(Context myContext, AttributeSet attrs) {
        super(myContext, attrs);
        this.myContext = myContext;
        inflater = LayoutInflater.from(myContext);
        initView();
    }

    /**
     * Marks the id as current in the related list and stores it as nowPosition, so tapping that
     * program again in the list does nothing.
     */
    public void setCurProgramID(String curProgramID) {
        programID = curProgramID;
        demandRelativeAdapter.setProgramID(programID);
        demandRelativeAdapter.setShowPV(showPV);
        demandRelativeAdapter.notifyDataSetChanged();
        nowPosition = programID;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    /**
     * Pushes the new program into the header and reloads goods and recent programs; if the related
     * panel is open but its program list has not loaded, starts that load.
     */
    public void setCurrentVideo(VideoBean curentVideo) {
        PrintLog.printDebug(TAG, "SHE设置当前播放的节目内容");
        this.currentVideo = curentVideo;
        if (null != topView) {
            topView.setCurrentVideo(currentVideo);
            topView.setCurrentVideoDetails();
            // Overrides any value given to setShowQkmall, so loadGoodsList below follows this
            // program's own flag.
            showQkmall = currentVideo.getContainsQkMall();
            loadGoodsList();
            topView.refreshRecentProgram();
        }
        if (!isGetMonthData && demandRelativeLayout.getVisibility() == VISIBLE) {
            showMoreList();
        }
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setNowMonthTime(String monthTime) {
        this.nowMonthTime = monthTime;
    }

    /**
     * Shared by every constructor and run after their fields are set, so the adapters and
     * VideoTopView get the programType and ids known then; later changes must be pushed into them
     * by the setters.
     */
    private void initView() {
        inflater.inflate(com.ixtalor.qingkcloud.R.layout.demand_detail_layout, this);
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        // Shows the loading tip over the related panel until a related-list reply hides it; the
        // cast requires the host Context to be a BaseDetailActivity.
        loadedtip.setVisibility(View.VISIBLE);
        ((BaseDetailActivity) myContext).showLoadingView(true, loadedtip);
        // Replaced by each loaded result; related item clicks index into it.
        programList = new ArrayList<VideoBean>();
        demandRelativeAdapter = new DemandRelativeListAdapter(myContext);
        demandlistview.setAdapter(demandRelativeAdapter);
        demandRelativeAdapter.setProgramType(programType);
        demandRelativeAdapter.setProgramID(programID);
        demandRelativeAdapter.setShowPV(showPV);
        setXrefreshView();
        //设置顶部视图的响应事件
        topView = new VideoTopView(myContext, currentVideo, programType, this);
        // The header view becomes row 0 of the comment list, so it scrolls together with the
        // comments.
        commentListView.addHeaderView(topView);
        commentAdapter = new CommentListItemAdapter(myContext);
        commentListView.setAdapter(commentAdapter);
        commentAdapter.setOnDeleteClickListener(this);
        closeButton.setOnClickListener(this);

    }

    /**
     * For video and categoryVideo only, sets the static LiveVideoDetailActivity.isGetRecent flag
     * and fires loadCompeleteBack.onStart(); for any other type it does nothing.
     */
    public void hasLoadRecentProgram() {

        if ("video".equals(programType) || "categoryVideo".equals(programType)) {
            LiveVideoDetailActivity.isGetRecent = true;
            if (null != loadCompeleteBack) {
                loadCompeleteBack.onStart();
            }
        }
    }

    public void jumpToListPosition() {
        if (null != topView) {
            topView.go2ListPosition();
        }
    }

    /**
     * Goods are fetched only when showQkmall is "1", the type is video or categoryVideo and a
     * current program exists.
     */
    public void loadGoodsList() {
        if ("1".equals(showQkmall) && ("video".equals(programType)
                || "categoryVideo".equals(programType))) {
            if (null != currentVideo) {
                topView.getGoodsList();
            }
        }
    }

    /**
     * Clears the comments, shows the no-content footer and marks loading complete so load more
     * stops; the footer is inflated and added only once.
     */
    public void hasNoData() {
        commentAdapter.setHasData(false);
        if (null == footView) {
            footView = LayoutInflater.from(myContext).inflate(
                    com.ixtalor.qingkcloud.R.layout.comment_nocontent, null);
            commentListView.addFooterView(footView);
        }
        commentAdapter.setResultList(new ArrayList<CommentBean>());
        commentAdapter.notifyDataSetChanged();
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        xRefreshView.setLoadComplete(true);
    }

    /**
     * Takes the whole comment list and the total; load more is turned off once the list holds
     * maxSize or more, e.g. 20 of 20 marks complete while 10 of 20 keeps it on. A null result
     * keeps it on.
     */
    public void setCommentlistData(List<CommentBean> result, int maxSize) {
        PrintLog.printDebug(TAG, "重新设置数据  获取最新的数据列表");
        // Removes the no-content footer first so it does not stay under real comments.
        if (null != footView) {
            commentListView.removeFooterView(footView);
            footView = null;
        }
        commentAdapter.setResultList(result);
        commentAdapter.notifyDataSetChanged();
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        if (null != result && result.size() >= maxSize) {
            xRefreshView.setLoadComplete(true);
        } else {
            xRefreshView.setLoadComplete(false);
        }
    }

    public void setCommentNum(String commentNum) {
        if (null != topView) {
            topView.setCommentNum(commentNum);
        }
    }

    /**
     * Any programType other than video or categoryVideo is treated as audio, so the host must then
     * be a LiveAudioDetailActivity or the cast fails.
     */
    public void addReply() {
        if (("video".equals(programType) || "categoryVideo".equals(programType))) {
            ((LiveVideoDetailActivity) myContext).replayAction(null);
        } else {
            ((LiveAudioDetailActivity) myContext).replayAction(null);
        }
    }

    /**
     * Month preselected in the strip and loaded first in grouped mode; set it through
     * setNowMonthTime before loadData runs.
     */
    private String nowMonthTime;
    /**
     * 设置下拉加载更多和过来刷新
     */
    private void setXrefreshView() {
        // Related list: pull-to-refresh reloads and load more fetches the next page through
        // whichever ListDataSource dataSourceRequest created last.
        CommonUtils.setXrefreshViewBasicProperty(relativeXrefreshview, true);
        relativeXrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                PrintLog.printError(TAG, "获取相关节目");
                isRefresh = true;
                mDataSource.refresh(myLoadListCallBack);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                PrintLog.printError(TAG, "onLoadMore==相关节目 获取更多===");
                isLoadMore = true;
                mDataSource.loadMore(myLoadListCallBack);
            }
        });

        demandlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Offline taps only show a toast and never switch programs.
                if (!CommonUtils.isNetOk(myContext)) {
                    ToaskShow.showToast(myContext, getResources().getString(R.string.brodcast_fail), 1);
                    return;
                }
                // Drops a second tap that comes too soon, so one gesture cannot start two program
                // loads.
                if (CommonUtils.isFastClick()) {
                    PrintLog.printDebug(TAG, "======loadAnotherVieo====点击太快了==");
                    return;
                }

                // position maps straight into programList because the related list has no header
                // views.
                VideoBean videoBean = programList.get(position);
                String vid = videoBean.getVideoId();
                // Audio entries have no video id, so the audio id becomes the switch key; e.g. an
                // empty videoId with audioId "a1" passes "a1".
                vid = CommonUtils.isEmpty(vid) ? videoBean.getAudioId() : vid;
                loadAnotherVieo(videoBean, vid);
            }
        });

        // Comment list: refresh and load more are delegated to the host activity chosen by
        // programType, and refreshCommentOrMore records which one for loadCommentError.
        CommonUtils.setXrefreshViewBasicProperty(xRefreshView, true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                PrintLog.printDebug(TAG,"下拉刷新推荐列表内容");
                refreshCommentOrMore = 1;
                if (("video".equals(programType) || "categoryVideo".equals(programType))) {
                    ((LiveVideoDetailActivity) myContext).refreshCommentData();
                } else {
                    ((LiveAudioDetailActivity) myContext).refreshCommentData();
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                PrintLog.printError(TAG, "onLoadMore==加载更多评论=");
                refreshCommentOrMore = 2;
                if (("video".equals(programType) || "categoryVideo".equals(programType))) {
                    ((LiveVideoDetailActivity) myContext).loadMoreComment();
                } else {
                    ((LiveAudioDetailActivity) myContext).loadMoreComment();
                }
            }
        });
    }

    /**
     * Stops only the spinner of the gesture that failed; with no gesture in flight
     * (refreshCommentOrMore 0) or no refresh view it shows the network error layout instead.
     */
    public void loadCommentError() {
        if (null != xRefreshView) {
            if (refreshCommentOrMore == 1) {
                xRefreshView.netErrorStopRefresh();
            } else if (refreshCommentOrMore == 2) {
                xRefreshView.netErrorStopLoad();
            } else {
                showErrorLayout(false);
            }
        } else {
            showErrorLayout(false);
        }
    }

    /**
     * Creates the error overlay once and afterwards only makes it visible again; its retry calls
     * the host's onRefresh.
     */
    public void showErrorLayout(Boolean isNodata) {
        if (null == netErrorLayout) {
            netErrorLayout = new NetErrorLayout(myContext, new RefreshListener() {
                @Override
                public void refresh() {
                    ((BaseDetailActivity) myContext).onRefresh();
                }
            });
            addView(netErrorLayout);
        } else {
            netErrorLayout.setVisibility(View.VISIBLE);
        }
        // The no-content text replaces the network tip when isNodata is true or the current
        // program has an empty video id.
        if (isNodata || (null != currentVideo && CommonUtils.isEmpty(currentVideo.getVideoId()))) {
            netErrorLayout.setErrorTips(myContext.getResources().getString(
                    R.string.nocontent_video));
            netErrorLayout.hiddLoadImg();
        }
        ((BaseDetailActivity) myContext).onNetError();
    }

    //切换视频
    public void loadAnotherVieo(VideoBean nextVideo, String position) {
        // Copies the list image into the flag image and stamps the current programType onto the
        // bean before the host loads it.
        nextVideo.setFlagImg(nextVideo.getVideoImg());
        nextVideo.setProgramType(programType);
        PrintLog.printDebug(TAG, " nowPosition " + nowPosition + "=== \n position " + position);
        // position here is a program id, not a list index, so tapping the program already switched
        // to returns early.
        if (nowPosition.equals(position)) {
            return;
        }
        // Switches only when neither the video id nor the audio id equals programID, with an empty
        // id or a null programID counting as no match; e.g. programID "42" skips a bean with
        // videoId "42" but switches to one with "43".
        if ((CommonUtils.isEmpty(nextVideo.getVideoId()) || null == programID || !programID.equals(nextVideo.getVideoId()))
                && (CommonUtils.isEmpty(nextVideo.getAudioId()) || null == programID || !programID.equals(nextVideo.getAudioId()))) {
            if ("audio".equals(programType)) {
                nextVideo.setAudioId(nextVideo.getAudioId());
            }
            PrintLog.printDebug(TAG, "--------");
            // programID is left unchanged here; only the constructors and setCurProgramID set it.
            nowPosition = position;
            this.currentVideo = nextVideo;
            //跟新VideoTopView中节目信息
            if (null != topView) {
                topView.setCurrentVideo(currentVideo);
                topView.setCurrentVideoDetails();
            }
            // Resets the comment gesture so a failed first comment load for the new program shows
            // the error layout.
            refreshCommentOrMore = 0;
            ((BaseDetailActivity) myContext).loadSelectedVideo(nextVideo);
        }
    }

    private List<VideoBean> programList;
    /**
     * Recreated by every dataSourceRequest; the pull listeners and loadList always use the most
     * recent one.
     */
    private ListDataSource mDataSource;
    /**
     * One callback for every related-list request, whether it asks for months or for programs.
     */
    private ResultCallback<VideoBean> myLoadListCallBack = new ResultCallback<VideoBean>() {
        @Override
        public void systemError(Request request, String message, Exception e) {
            PrintLog.printError(TAG, message + e.getMessage());
            // The loading tip is hidden whichever of the three failure cases occurs.
            loadedtip.setVisibility(View.GONE);
            ((BaseDetailActivity) myContext).showLoadingView(false);
            // isRefresh and isLoadMore separate a pull-to-refresh or load-more failure, which only
            // stops the header or footer, from a first-load failure, which adds a new error overlay
            // each time.
            if (isRefresh) {
                relativeXrefreshview.netErrorStopRefresh();
                isRefresh = false;
            } else if (isLoadMore) {
                relativeXrefreshview.netErrorStopLoad();
                isLoadMore = false;
            } else {
                NetErrorLayout loadErrorLayout = new NetErrorLayout(myContext, new RefreshListener() {

                    @Override
                    public void refresh() {
                        ((BaseDetailActivity) myContext).onRefresh();
                    }
                });
                addView(loadErrorLayout);
                ((BaseDetailActivity) myContext).onNetError();
            }
        }

        // Messages from the data source appear as a centered toast, which needs the host to be a
        // BaseActivity as well.
        @Override
        public void retLoad(String msg) {
            ((BaseActivity) myContext).showToast(msg, com.ixtalor.qingkcloud.R.mipmap.ic_launcher, Gravity.CENTER);
        }

        @Override
        public void loadString(String str) {

        }

        @Override
        public void loadList(final List<VideoBean> list) {
            // Any reply ends a load-more gesture.
            isLoadMore = false;
            // A null list or any method other than monthList is handled as a program list; only a
            // non-null monthList reply fills the month strip.
            if (null == list || list.size() < 0 || null == mDataSource.getParams().get("method")
                    || !"monthList".equals(mDataSource.getParams().get("method"))) {
                loadedtip.setVisibility(View.GONE);
                ((BaseDetailActivity) myContext).showLoadingView(false);
                // 初始化List
                relativeXrefreshview.stopLoadMore();
                relativeXrefreshview.stopRefresh();
                // programList is replaced at once, before the posted adapter update, so item
                // clicks already see the new list.
                programList = list;
                ((BaseDetailActivity) myContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // loadList runs with the full list. setLoadComplete(true) is used once
                        // it holds every item of the total.
                        if (null != list && list.size() >= mDataSource.getTotalCount()) {
                            relativeXrefreshview.setLoadComplete(true);
                        } else {
                            relativeXrefreshview.setLoadComplete(false);
                        }
                        demandRelativeAdapter.setResultList(list);
                        demandRelativeAdapter.notifyDataSetChanged();
                    }
                });
                // Marks the related program list as loaded so showMoreList and setCurrentVideo
                // stop starting new loads.
                isGetMonthData = true;
            } else {
                // Each bean contributes only its monthTime label; e.g. labels A, B, C with
                // nowMonthTime B set selectNum to 1.
                List<String> list1 = new ArrayList<String>();
                int i = 0;
                for (VideoBean v : list) {
                    list1.add(v.getMonthTime());
                    if (v.getMonthTime().equals(nowMonthTime)) {
                        selectNum = i;
                    }
                    i++;
                }
                months.initData(list1, "#ffffff");
                final List<String> list2 = list1;
                // Tapping a month shows the loading tip, highlights that month and requests its
                // programs.
                months.getQxsxGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long arg3) {
                        loadedtip.setVisibility(View.VISIBLE);
                        ((BaseDetailActivity) myContext).showLoadingView(true, loadedtip);
                        months.refreshView(position);
                        getProgramListByMonth(list2.get(position));
                    }
                });
                // Highlights the preselected month and loads nowMonthTime's programs, whose reply
                // comes back through loadList as a program list.
                months.refreshView(selectNum);
                getProgramListByMonth(nowMonthTime);
            }
        }
    };
    /**
     * False until a program list, not only months, has been shown; setCurrentVideo and
     * showMoreList start a load while it is false.
     */
    private boolean isGetMonthData = false;

    /**
     * isGrouping "0" hides the month strip and loads one flat list; any other value, null
     * included, loads months first. Both wait 200 ms on a Handler bound to the calling thread's
     * Looper.
     */
    public void loadData(String isGrouping) {
        if ("0".equals(isGrouping)) {
            months.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getProgramList();
                }
            }, 200);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getMonthsList();
                }
            }, 200);
        }
    }

    /**
     * 功能描述：用于分组数据  获取月份数据，用于填充月份数据
     */
    private void getMonthsList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", programType);
        params.put("method", "monthList");
        params.put("columnId", columnId);
        dataSourceRequest(params);
    }

    /**
     * Loads one month's programs; audio uses monthAudioList and every other type monthVideoList.
     */
    private void getProgramListByMonth(String monthTime) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", programType);
        if ("audio".equals(programType))
            params.put("method", "monthAudioList");
        else
            params.put("method", "monthVideoList");
        params.put("columnId", columnId);
        params.put("monthTime", monthTime);
        dataSourceRequest(params);
    }

    /**
     * 功能描述：直接获取该频道下所有数据，无分组
     */
    private void getProgramList() {
        Map<String, String> params = new HashMap<String, String>();
        // categoryVideo is listed by channel under the video model, every other type by column
        // under its own model.
        if ("categoryVideo".equals(programType)) {
            params.put("model", "video");
            params.put("channelId", channelId);
        } else {
            params.put("model", programType);
            params.put("columnId", columnId);
        }
        params.put("method", "list");
        dataSourceRequest(params);
    }

    /**
     * 功能描述：请求数据
     */
    private void dataSourceRequest(Map<String, String> params) {
        // Gson type that lets the data source parse a JSON array into List<VideoBean>.
        Type mTypeOfT = new TypeToken<List<VideoBean>>() {
        }.getType();
        String baseUrl;
        Boolean loadCache;
        // baseUrl is the string concatenation of model, method, monthTime and the columnId field,
        // so a missing monthTime adds "null"; e.g. "video", "list", no monthTime and columnId "7"
        // give "videolistnull7". Month lists are never cached, program lists are.
        if ("monthList".equals(params.get("method"))) {
            baseUrl = params.get("model") + params.get("method") + columnId;
            loadCache = false;
        } else {
            baseUrl = params.get("model") + params.get("method") + params.get("monthTime") + columnId;
            loadCache = true;
        }
        mDataSource = new ListDataSource<VideoBean>(baseUrl, true, loadCache, params, myContext,
                VideoBean.class, mTypeOfT);
        mDataSource.setHttpTag(httpTag);
        // With no data already held by the new source, the first page is requested through
        // loadMore; otherwise held data is used first.
        if (mDataSource.getDataList().isEmpty()) {
            mDataSource.loadMore(myLoadListCallBack);
        } else {
            programList = mDataSource.getDataList();
            if ("monthList".equals(params.get("method"))) {
                // Online, months are refreshed and handled by loadList; offline, the held months
                // fill the strip directly, the same way loadList's month branch does.
                if (CommonUtils.isNetOk(myContext)) {//有网络 获取网络上最新的数据
                    mDataSource.refresh(myLoadListCallBack);
                } else {//无网络 从本地获取月份数据
                    List<String> list1 = new ArrayList<String>();
                    int i = 0;
                    for (VideoBean v : programList) {
                        list1.add(v.getMonthTime());
                        if (v.getMonthTime().equals(nowMonthTime)) {
                            selectNum = i;
                        }
                        i++;
                    }
                    months.initData(list1, "#ffffff");
                    final List<String> list2 = list1;
                    months.getQxsxGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long arg3) {
                            loadedtip.setVisibility(View.VISIBLE);
                            ((BaseDetailActivity) myContext).showLoadingView(true, loadedtip);
                            months.refreshView(position);
                            // This offline click handler also clears programList before requesting
                            // the month, which the online handler in loadList does not.
                            programList = new ArrayList<VideoBean>();
                            getProgramListByMonth(list2.get(position));
                        }
                    });
                    months.refreshView(selectNum);
                    getProgramListByMonth(nowMonthTime);
                }
            } else {
                // Held program data is shown at once and then refreshed, so loadList later
                // replaces it with the newer reply.
                loadedtip.setVisibility(View.GONE);
                ((BaseDetailActivity) myContext).showLoadingView(false);
                demandRelativeAdapter.setResultList(mDataSource.getDataList());
                demandRelativeAdapter.notifyDataSetChanged();
                isGetMonthData = true;
                mDataSource.refresh(myLoadListCallBack);
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Closing the related panel brings the comment list back.
        if (com.ixtalor.qingkcloud.R.id.programCloseButton == view.getId()) {
            demandRelativeLayout.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the comment list for the related panel and starts its load on first open; currentVideo
     * must be set, since its isGrouping picks flat or grouped mode.
     */
    public void showMoreList() {
        if (!isGetMonthData) {
            loadedtip.setVisibility(View.VISIBLE);
            ((BaseDetailActivity) myContext).showLoadingView(true, loadedtip);
            loadData(currentVideo.getIsGrouping());
        }
        demandRelativeLayout.setVisibility(View.VISIBLE);
        xRefreshView.setVisibility(View.GONE);
    }

    /**
     * The new count is the size of the adapter's viewList, and comments reload from the host after
     * one second; types other than video, categoryVideo and audio skip the reload.
     */
    @Override
    public void onItemClick(int position) {
        PrintLog.printDebug(TAG, "删除一条评论");
        setCommentNum(Integer.toString(commentAdapter.viewList.size()));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (("video".equals(programType) || "categoryVideo".equals(programType))) {
                    ((LiveVideoDetailActivity) myContext).refreshCommentData();
                } else if ("audio".equals(programType)) {
                    ((LiveAudioDetailActivity) myContext).refreshCommentData();
                }
            }
        }, 1000);

    }

    private ToggleActionListener loadCompeleteBack;

    /**
     * Ids are read from the bean before initView so the adapters and header receive them; with a
     * null bean they stay null, and programID takes the video id even for audio.
     */
    public VideoDetailInfoLayout(Context context, VideoBean curentVideo, String programType,
                                 ToggleActionListener loadCompeleteBack) {
        super(context);
        this.myContext = context;
        if (null != curentVideo) {
            this.currentVideo = curentVideo;
            this.columnId = currentVideo.getColumnId();
            this.channelId = currentVideo.getChannelId();
            this.programID = currentVideo.getVideoId();
        }
        this.programType = programType;
        this.loadCompeleteBack = loadCompeleteBack;
        inflater = LayoutInflater.from(myContext);
        initView();
    }

    /**
     * Builds the panel from bare ids; currentVideo stays null until setCurrentVideo, so
     * showMoreList must not run before it.
     */
    public VideoDetailInfoLayout(Context myContext, String programID, String programType, String columnId, String channelId,
                                 ToggleActionListener loadCompeleteBack) {
        super(myContext);
        this.myContext = myContext;
        this.programID = programID;
        this.programType = programType;
        this.columnId = columnId;
        this.channelId = channelId;
        this.loadCompeleteBack = loadCompeleteBack;
        inflater = LayoutInflater.from(myContext);
        initView();
    }


}
