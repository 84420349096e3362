/*
 * Shows a full-screen dialog of programmes for a player screen, in one of three forms: today's
 * live broadcast schedule, a flat pull-to-refresh list of past episodes, or past episodes grouped
 * by month in an expandable list. The live schedule is fetched directly with an HTTP GET. Past
 * episodes go through dataSourceRequest, which builds a ListDataSource per request, shows any
 * cached list at once and then refreshes or loads from the network. Replies come back through
 * boundCallBack into the shared myLoadListCallBack, which routes them by the request's "method"
 * parameter into groupList, dataMap or the flat adapter. Choosing an episode dismisses the dialog
 * and hands the bean to the hosting BaseDetailActivity. requestVideoProgramList must run before
 * any month or list request, because it sets programType, columnId, video and the adapters those
 * requests use.
 */
package com.ixtalor.qingkcloud.mvc.video;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.BroadcastProgramRealation;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.pullToRefreshView.PullToRefreshListView;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.ixtalor.qingkcloud.general.okhttp.callback.OkHttpResponseCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.player.ScreenUtil;
import com.ixtalor.qingkcloud.mvc.video.adapter.VideoPopupWindowAdapter;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class ProgramListPopupWindow extends Dialog {
    private static final String TAG = "ProgramListPopupWindow";

    private Context mContext;
    /**
     * Set by show(View, boolean) after its first run; that method only shows and sizes the window
     * while this is false.
     */
    private boolean isShowing = false;
    private View mRoot;
    private ListView liveProgramListView;
    /**
     * Holds the live schedule; each parsed reply replaces the list and is handed to the adapter
     * again.
     */
    private List<BroadcastProgramRealation> programListData = new ArrayList<BroadcastProgramRealation>();

    private PullToRefreshListView programListView;

    private ExpandableListView expandableListView;

    private VideoBean video;
    private List<VideoBean> videoBeanList;
    private List<VideoBean> groupList;
    /**
     * Maps a month string (a monthTime value) to that month's episodes; an absent key means the
     * month is not loaded yet, which the adapter uses both to request it and to report zero
     * children.
     */
    private Map<String, List<VideoBean>> dataMap = new HashMap<String, List<VideoBean>>();
    private VideoPopupWindowAdapter videoPopupWindowAdapter;
    private MonthGroupAdapter videoAdapter;
    /**
     * Video id of what is playing; a tapped episode with the same videoId is ignored.
     */
    private String programId = "-1";

    /**
     * Group and child indices of the last episode chosen in the month view, -1 until one is
     * chosen; a tap on the same indices is ignored.
     */
    private int gPosition = -1, cPosition = -1;

    /**
     * The most recently created data source; myLoadListCallBack reads its parameters to route a
     * reply, so it must point at the request whose reply is being handled.
     */
    private ListDataSource mDataSource;
    private int selectNum = 0; //父节点的位置
    private String columnId;
    private String channelId;
    private String programType;

    /**
     * Shared by every ListDataSource this dialog creates. It reads the "method" parameter of the
     * current mDataSource to decide where a result goes. Requests from dataSourceRequest reach it
     * through boundCallBack, which sets mDataSource to the issuing data source while routing.
     */
    private ResultCallback<VideoBean> myLoadListCallBack = new ResultCallback<VideoBean>() {

        @Override
        public void loadList(List<VideoBean> data) {
            // Month list branch: store the months as groups, redraw, then find the first month
            // equal to the playing video's monthTime and request its episodes. For example, months
            // A, B, C with the video in B request B and set selectNum to 1. If no month matches,
            // no episodes are requested. Unlike the cache path, no group is expanded here.
            if (data != null && data.size() >= 0 && mDataSource.getParameter().get("method") != null
                    && "monthList".equals(mDataSource.getParameter().get("method"))) {   //所有月份获取
                groupList = data;
                videoAdapter.notifyDataSetChanged();
                int position = 0;
                for (VideoBean month : groupList) {
                    if (month.getMonthTime().equals(video.getMonthTime())) {
                        getProgramListByMonth(groupList.get(position).getMonthTime());
                        selectNum = position;
                        break;
                    }
                    position++;
                }
            } else {//每个月份节目列表获取
                // "monthVideoList" and "monthAudioList" results go to the month groups. The
                // flat-list branch uses programListView and videoPopupWindowAdapter, which are only
                // set up for non-grouped columns.
                if ("monthVideoList".equals(mDataSource.getParameter().get("method"))
                        || "monthAudioList".equals(mDataSource.getParameter().get("method"))) {
                    // Keyed by the request's monthTime parameter, which must be the same string
                    // the adapter later reads from groupList for that group.
                    dataMap.put(mDataSource.getParameter().get("monthTime").toString(), data);
                    videoAdapter.notifyDataSetChanged();
                } else {
                    // Flat list: end the pull indicators, then replace the whole list;
                    // videoBeanList is what item clicks index into, so it is kept in step with the
                    // adapter.
                    programListView.RefreshComplete();
                    programListView.notifyDidMore();
                    videoBeanList = data;
                    videoPopupWindowAdapter.setResultList(data);
                    videoPopupWindowAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void loadString(String result) {

        }

        @Override
        public void systemError(Request request, String message, Exception e) {
            PrintLog.printError(TAG, message + e.getMessage());
        }

        @Override
        public void retLoad(String result) {
        }
    };

    /**
     * The layout is inflated in the constructor, so the request methods can find views before the
     * dialog is shown.
     */
    public ProgramListPopupWindow(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        mContext = context;
        initWindow();
    }

    private void initWindow() {
        // Inflated with no parent; the window size is set later in show instead.
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.porgram_list, null);
        this.setContentView(mRoot);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Fills the schedule for one live channel. The adapter is first bound to the current
     * programListData so something shows at once, then a GET for today's schedule replaces it.
     */
    public void requestLiveProgramList(String liveVideoID, final String category) {
        liveProgramListView = (ListView) mRoot.findViewById(R.id.program_listview);
        RelativeLayout program_intro = (RelativeLayout) mRoot.findViewById(R.id.player_program_intro);
        CommonUtils.setThemeBackground(mContext, program_intro);
        liveProgramListView.setVisibility(View.VISIBLE);
        final BroadcastProgramListAdapter adapter = new BroadcastProgramListAdapter(mContext);
        adapter.setResultList(programListData);
        liveProgramListView.setAdapter(adapter);
        // Schedule entries are not clickable; any earlier listener is cleared.
        liveProgramListView.setOnItemClickListener(null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", "liveVideo");
        params.put("method", "broadcast");
        params.put("liveVideoId", liveVideoID);
        params.put("programType", category);
        Date nowDate = new Date();
        // dayTime is today's date on the device clock, formatted yyyy-MM-dd with the default
        // locale and time zone.
        params.put("dayTime", new SimpleDateFormat("yyyy-MM-dd").format(nowDate));
        OkHttpUtils.get().params(params).build().execute(new OkHttpResponseCallback() {
            @Override
            public void onResponse(Object response) {
                parseResponse((String) response);
            }

            @Override
            public void onError(Call request, Exception e) {
                PrintLog.printError("LiveVideoDetailActivity:", "-----" + e.getMessage());
                // On a failed request the list is hidden and the empty view shown.
                liveProgramListView.setVisibility(View.GONE);
                mRoot.findViewById(R.id.liveVideoBroadcastEmpty).setVisibility(View.VISIBLE);
            }

            public void parseResponse(String result) {
                // Any parsed reply hides the "no programme" container; an empty or unparsable list
                // shows liveVideoBroadcastEmpty instead.
                mRoot.findViewById(R.id.no_program_list_container).setVisibility(View.GONE);
                String listStr = GsonUtils.getNoteJsonString(result, "results");
                // The episode array is the "list" field inside the "results" node of the reply.
                programListData = GsonUtils.parserJsonToArrayBeans(listStr, "list", BroadcastProgramRealation.class);
                if (programListData != null && !programListData.isEmpty()) {
                    liveProgramListView.setVisibility(View.VISIBLE);
                    adapter.setResultList(programListData);
                    adapter.notifyDataSetChanged();
                } else {
                    liveProgramListView.setVisibility(View.GONE);
                    mRoot.findViewById(R.id.liveVideoBroadcastEmpty).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Stores the arguments later requests read, then picks the view from video.getIsGrouping().
     * Only the exact value "0" gives the flat list; null or any other value gives the month view.
     */
    public void requestVideoProgramList(String programId, String columnId, VideoBean video, String programType) {
        ProgramListPopupWindow.this.programType = programType;
        this.programId = programId;
        this.columnId = columnId;
        this.video = video;
        channelId = video.getChannelId();
        expandableListView = (ExpandableListView) mRoot.findViewById(R.id.expandableListView1);
        programListView = (PullToRefreshListView) mRoot.findViewById(R.id.program_relative_listview);
        programListView.setVisibility(View.VISIBLE);
        RelativeLayout program_intro = (RelativeLayout) mRoot.findViewById(R.id.player_program_intro);
        CommonUtils.setThemeBackground(mContext, program_intro);
        TextView programIntro = (TextView) mRoot.findViewById(R.id.player_program_introtextView);
        programIntro.setText("往期节目");
        if (null != video.getIsGrouping() && video.getIsGrouping().equals("0")) {//不是按月分组的栏目
            expandableListView.setVisibility(View.GONE);
            videoPopupWindowAdapter = new VideoPopupWindowAdapter(mContext);
            programListView.getListView().setAdapter(videoPopupWindowAdapter);
            programListView.setOnPullDownListener(new PullToRefreshListView.OnPullDownListener() {
                //刷新
                @Override
                public void onRefresh() {
                    // Pull-down and load-more act on mDataSource with the shared callback
                    // directly; in flat mode mDataSource is the "list" source created by
                    // getProgramList.
                    mDataSource.refreshList(myLoadListCallBack);
                }

                //加载更多
                @Override
                public void onMore() {
                    mDataSource.loadMoreList(myLoadListCallBack);
                }
            });
            // Requested after the pull listener is set, so the reply finds programListView and
            // videoPopupWindowAdapter ready.
            getProgramList();
            programListView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, View onView, final int position, long id) {
                    if (!CommonUtils.isNetOk(mContext)) {
                        ToaskShow.showToast(mContext, "网络连接已断开", 0);
                    } else {
                        // Click positions are one ahead of videoBeanList: position 1 maps to the
                        // first episode.
                        VideoBean bean = videoBeanList.get(position - 1);
                        // Tapping the playing episode does nothing; otherwise the dialog closes
                        // and the host activity loads the bean, which needs the context to be a
                        // BaseDetailActivity or the cast throws ClassCastException.
                        if (!bean.getVideoId().equals(ProgramListPopupWindow.this.programId)) {
                            dismiss();
                            //换视频源
                            ((BaseDetailActivity) mContext).loadSelectedVideo(bean);
                        }
                    }

                }
            });
        } else {
            videoAdapter = new MonthGroupAdapter(mContext);
            expandableListView.setVisibility(View.VISIBLE);
            expandableListView.setAdapter(videoAdapter);
            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    if (!CommonUtils.isNetOk(mContext)) {
                        ToaskShow.showToast(mContext, "网络连接已断开", 0);
                    } else {
                        // The child index points into the list stored in dataMap under that
                        // group's monthTime.
                        VideoBean bean = dataMap.get(groupList.get(groupPosition).getMonthTime()).get(childPosition);
                        // Skips a tap on the same indices as the last choice or on the playing
                        // video; the new indices are stored before the dialog closes.
                        if (!(gPosition == groupPosition && cPosition == childPosition) && !ProgramListPopupWindow.this.programId.equals(bean.getVideoId())) {
                            gPosition = groupPosition;
                            cPosition = childPosition;
                            dismiss();
                            //换视频源
                            ((BaseDetailActivity) mContext).loadSelectedVideo(bean);
                        }
                    }
                    return false;
                }
            });

            // The default arrow and dividers are removed; getGroupView draws its own expand icon.
            expandableListView.setGroupIndicator(null);
            expandableListView.setDivider(null);
            // Starts the chain: the month list reply requests the playing video's month, and other
            // months load as their groups are drawn.
            getMonthsList();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // In landscape the bars are hidden each time the dialog starts; portrait leaves them as
        // they are.
        boolean landScape = ScreenUtil.isLandScape(mContext);
        if (landScape)
            hideNavBar();
    }

    /**
     * 隐藏底部导航栏
     */
    private void hideNavBar() {
        Window window = this.getWindow();

        // IMMERSIVE keeps the bars hidden until the user swipes from an edge, and the LAYOUT flags
        // let the content use the area the navigation bar leaves.
        int flag = View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 保持内容区域稳定，防止弹窗冲掉导航栏
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN // 全屏
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // 隐藏导航栏
        // FLAG_FULLSCREEN on the dialog's own window hides the status bar for it.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(flag);

    }

    /**
     * Shows the dialog, then pins its window to the bottom right, 340 dp wide and full height.
     * This only happens on the first call, because isShowing is never cleared here.
     */
    public void show(View parent, final boolean b) {
        if (!isShowing) {
            show();
            Window window = getWindow();
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;

            lp.width = CommonUtils.dip2px(mContext, 340.0F);
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            isShowing = true;
        }
    }

    /**
     * Groups are the entries of groupList and children are the lists in dataMap under each group's
     * monthTime. It reads these fields directly, so each replacement is followed by
     * notifyDataSetChanged.
     */
    private class MonthGroupAdapter extends BaseExpandableListAdapter {
        Context context;

        public MonthGroupAdapter(Context con) {
            context = con;
        }

        @Override
        public View getGroupView(int arg0, boolean isExpand, View convertView, ViewGroup arg3) {
            // Rows are inflated only when there is no recycled view.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.historylistexpand, null);
            }
            TextView historyTextView = (TextView) convertView.findViewById(R.id.month);
            historyTextView.setText(groupList.get(arg0).getMonthTime());
            PrintLog.printDebug(TAG, "month:" + groupList.get(arg0).getMonthTime());
            ImageView imageView = (ImageView) convertView.findViewById(R.id.expandicon);
            // A collapsed group whose month is not in dataMap requests it while being drawn, so
            // months load as they scroll into view; the request repeats on each redraw until the
            // reply fills dataMap.
            if (isExpand) {
                imageView.setImageResource(R.mipmap.iconcollapsibletrue);
            } else {
                imageView.setImageResource(R.mipmap.iconcollapsiblefalse);
                if (dataMap.get(groupList.get(arg0).getMonthTime()) == null) {
                    getProgramListByMonth(groupList.get(arg0).getMonthTime());
                }
            }

            return convertView;
        }

        @Override
        public long getGroupId(int arg0) {
            // Ids are plain positions, matching hasStableIds returning false.
            return arg0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupList != null ? groupList.get(groupPosition) : null;
        }

        @Override
        public int getGroupCount() {
            return groupList != null ? groupList.size() : 0;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // getChildrenCount reports 0 for a month with no list, so children are not asked for
            // in that case.
            if (dataMap.get(groupList.get(groupPosition).getMonthTime()) == null) {
                return convertView;
            }
            VideoBean bean = dataMap.get(groupList.get(groupPosition).getMonthTime()).get(childPosition);
            Log.e(TAG, bean.getVideoName() + ":::" + bean.getPlayTime());
            ViewHolder _videoViewHolder = null;
            // New rows cache their two text views in the tag; recycled rows reuse them.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.historylistcell, null);
                _videoViewHolder = new ViewHolder();
                _videoViewHolder.playTime = (TextView) convertView.findViewById(R.id.playtime);
                _videoViewHolder.title = (TextView) convertView.findViewById(R.id.videoname);
                convertView.setTag(_videoViewHolder);
            } else {
                _videoViewHolder = (ViewHolder) convertView.getTag();
            }
            if (bean != null) {
                _videoViewHolder.playTime.setText(bean.getPlayTime());
                _videoViewHolder.title.setText(bean.getVideoName());
            }
            // Alignment is set for new and recycled rows alike.
            _videoViewHolder.title.setGravity(Gravity.LEFT);

            return convertView;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return dataMap != null && groupList != null ? dataMap.get(groupList.get(groupPosition).getMonthTime()).get(childPosition) : null;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // 该月节目尚未加载完成时没有子项
            List<VideoBean> monthList = dataMap.get(groupList.get(groupPosition).getMonthTime());
            return monthList != null ? monthList.size() : 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for onChildClick to fire.
            return true;
        }

    }

    /**
     * 请求栏目的所有月份
     */
    private void getMonthsList() {
        // Requests the column's months under programType as the model; the reply becomes
        // groupList.
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", programType);
        params.put("method", "monthList");
        params.put("columnId", columnId);
        dataSourceRequest(params);
    }

    /**
     * 请求每个月所有节目
     */
    private void getProgramListByMonth(String month) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", programType);
        // "audio" uses monthAudioList and any other type uses monthVideoList; both replies are
        // routed into dataMap.
        if ("audio".equals(programType)) {
            params.put("method", "monthAudioList");
        } else {
            params.put("method", "monthVideoList");
        }
        params.put("columnId", columnId);
        params.put("monthTime", month);
        dataSourceRequest(params);
    }

    /**
     * 请求节目列表
     */
    private void getProgramList() {
        Map<String, String> params = new HashMap<String, String>();
        // "categoryVideo" lists by channel under model "video"; any other type lists by column
        // with programType as the model.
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

    public final class ViewHolder {
        TextView playTime;
        TextView title;
    }

    private void dataSourceRequest(Map<String, String> parameter) {
        Type listType = new TypeToken<List<VideoBean>>() {
        }.getType();
        // Key is model, method and column for "list" and "monthList", with monthTime added for
        // month episode requests, so each month gets its own key; e.g. model "video", method
        // "monthVideoList", month M and column C give "videomonthVideoListMC".
        String dataSourceKey = "list".equals(parameter.get("method")) ? parameter.get("model") + parameter.get("method") + columnId :
                "monthList".equals(parameter.get("method")) ? parameter.get("model") + parameter.get("method") + columnId :
                        parameter.get("model") + parameter.get("method") + parameter.get("monthTime") + columnId;
        // Each call replaces mDataSource. The local copy keeps this request's source, because the
        // month loop below can call getProgramListByMonth, which creates a newer mDataSource
        // before the expiry check runs.
        mDataSource = new ListDataSource(dataSourceKey, true, false, parameter, mContext, VideoBean.class, listType);
        ListDataSource dataSource = mDataSource;
        //如果本地有缓存数据 先显示缓存
        if (!mDataSource.getCacheList().isEmpty()) {
            // Cached months are handled like a network reply, except that the matching group is
            // also expanded here.
            if ("monthList".equals(parameter.get("method"))) {   //所有月份获取
                groupList = mDataSource.getCacheList();
                videoAdapter.notifyDataSetChanged();
                int position = 0;
                for (VideoBean month : groupList) {
                    if (month.getMonthTime().equals(video.getMonthTime())) {
                        getProgramListByMonth(video.getMonthTime());
                        selectNum = position;
                        expandableListView.expandGroup(selectNum);
                        break;
                    }
                    position++;
                }
            } else {//每个月份节目列表获取
                // Cached episode lists go to the same places as network replies.
                List<VideoBean> videoList = mDataSource.getCacheList();
                if ("monthVideoList".equals(parameter.get("method")) || "monthAudioList".equals(parameter.get("method"))) {
                    dataMap.put(parameter.get("monthTime"), videoList);
                    videoAdapter.notifyDataSetChanged();
                } else {
                    programListView.RefreshComplete();
                    programListView.notifyDidMore();
                    videoBeanList = videoList;
                    videoPopupWindowAdapter.setResultList(videoList);
                    videoPopupWindowAdapter.notifyDataSetChanged();
                }
            }
            // Cached data is refreshed only when expired; fresh cache makes no network call.
            if (dataSource.isExpired()) {
                PrintLog.printError("mDataSource:", "我过期了 我要重新刷新一下");
                dataSource.refreshList(boundCallBack(dataSource));
            }
        } else {
            // With nothing cached, loadMoreList fetches the first page.
            dataSource.loadMoreList(boundCallBack(dataSource));
        }
    }

    /**
     * Delivers a reply with mDataSource set to the data source that issued it, so the shared
     * callback routes by that request's parameters.
     */
    private ResultCallback<VideoBean> boundCallBack(final ListDataSource dataSource) {
        return new ResultCallback<VideoBean>() {
            @Override
            public void loadList(List<VideoBean> data) {
                // mDataSource is swapped to the issuing source only while routing, then restored,
                // so a late reply does not redirect later pull-to-refresh calls. If routing
                // created a newer source (e.g. the month list reply starting a month request), the
                // restore is skipped and that newer source stays current.
                ListDataSource current = mDataSource;
                mDataSource = dataSource;
                myLoadListCallBack.loadList(data);
                if (mDataSource == dataSource) {
                    mDataSource = current;
                }
            }

            @Override
            public void loadString(String result) {
                // The other calls are forwarded without swapping; the shared callback's versions
                // do not read mDataSource.
                myLoadListCallBack.loadString(result);
            }

            @Override
            public void systemError(Request request, String message, Exception e) {
                myLoadListCallBack.systemError(request, message, e);
            }

            @Override
            public void retLoad(String result) {
                myLoadListCallBack.retLoad(result);
            }
        };
    }

}
