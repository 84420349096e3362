/*
 * Shows the detail screen of one work and its comments. initData requests the work detail through
 * ListDataSource, and loadString unwraps the JSON into a WorksBean and fills the header presenter.
 * Only when the status is publish does it ask the comment model to load comments. The model
 * answers through the IComment callbacks, which update the adapter, the no-comment footer, the
 * count badge and the refresh view. The success path uses commentModel, commentAdapter and
 * topPresenter, which initView creates, so initView has to run before any detail response arrives.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.bean.WorksBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.baseadpater.CommentListItemAdapter;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.listener.ShowHideListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.FixAdjustPan;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.paike.model.WorkCommentModel;
import com.ixtalor.qingkcloud.mvc.paike.presenter.WorksDetailTopPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Implements IComment so the comment model can report load, post and network-error results back
 * into this screen.
 */
public class WorkDetailActivity extends BaseDetailActivity implements WorkCommentModel.IComment{

    private final static String TAG="WorkDetailActivity....";
    @BindView(R.id.workDetails_scrollViewLayout)
    XRefreshView xRefreshView;      //顶部滚动视图对象
    @BindView(R.id.workDetail_layout)
    RelativeLayout workLayout;
    @BindView(R.id.workComment_listView)
    ListView workCommentListView;       //评论列表视图
    /**
     * Static, so the static addComment can reach it. It is set to this screen's own model on every
     * initView and onResume, so it points at the model of the screen in front.
     */
    private static WorkCommentModel model;  //评论Model处理类
    /**
     * Every instance method here uses this field for loading, paging, refreshing and the count
     * after a delete, unlike the static field, which another screen can overwrite.
     */
    private WorkCommentModel commentModel;  //本页面的评论Model
    private WorksDetailTopPresenter topPresenter;       //详情头文件
    private WorksBean worksBean;        //作品bean文件
    /**
     * Non-null exactly while the no-comment footer is attached, so the add and remove paths check
     * it to avoid attaching twice or removing a detached view.
     */
    private View footView;
    private String workId;
    @BindView(R.id.work_bottomComment)
    RelativeLayout bottomCommentPart;
    @BindView(R.id.comment_shareView)
    ImageView commentShareView;
    @BindView(R.id.comment_totalCountView)
    TextView commentTotalCountView;
    private CommentListItemAdapter commentAdapter;
    @BindView(R.id.comment_content_textview)
    TextView commentContentTextview;
    @BindView(R.id.comment_commitPart)
    RelativeLayout commentPart;

    /**
     * 获取页面布局文件
     * @return
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_detail;
    }

    /**
     * 是否有导航按钮
     * @return
     */
    @Override
    protected boolean hasNavigaButton() {
        return true;
    }

    /**
     * 设置页面编码
     */
    @Override
    protected void onBeforeSetContentLayout() {
        pageCode="photograph-works-info";
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // initData is re-entered from pull-to-refresh and from the error page's retry, and each
        // time it reloads the whole detail, not only the comments.
        workId = getIntent().getStringExtra("worksId");
        PrintLog.printError(TAG,"snapId:"+getIntent().getStringExtra("snapId"));
        //显示加载页面
        showLoadingView(true,workLayout);
        //获取数据
        getDetails();
    }

    /**
     * 获取详情数据
     */
    private void getDetails() {
        // The request is described entirely by these key/value pairs; loadString handles the
        // response, while loadList and retLoad do nothing.
        Map<String ,String > map = new HashMap<>();
        map.put("model", "snap");
        map.put("method", "worksDetail");
        map.put("worksId", workId);
        map.put("statusType", "1");
        new ListDataSource<WorksBean>(map, this).load(new ResultCallback() {

            @Override
            public void loadList(List list) {

            }

            @Override
            public void systemError(Request request, String errorMsg, Exception e) {
                PrintLog.printDebug(TAG,"-----请求出现异常 -----");
                // false means the error page shows without the no-content tip, because this path
                // is a request failure rather than empty data.
                showErrorPage(false);
            }

            @Override
            public void retLoad(String result) {

            }
            @Override
            public void loadString(String data) {
                showLoadingView(false);
                PrintLog.printDebug(TAG,"---请求数据成功 ----");
                // Unwraps the response in two steps, first by results and then by body, before
                // parsing it into WorksBean.
                data = GsonUtils.getNoteJsonString(data, "results");
                data= GsonUtils.getNoteJsonString(data, "body");
                worksBean = new Gson().fromJson(data,WorksBean.class);
                //不为空，
                if (worksBean != null && !CommonUtils.isEmpty(worksBean.getWorksId())) {
                    // When opened from myCampaignListPage, the bean is flagged to show the snap
                    // title and the toolbar title is cleared; otherwise the generic detail title
                    // is shown.
                    if ("myCampaignListPage".equals(getIntent().getStringExtra("from_page"))) {
                        worksBean.setShowSnapTitle(true);
                        mCenterTitleView.setText("");
                    } else {
                        mCenterTitleView.setText("作品详情");
                    }
                    //发布状态
                    if ("publish".equals(worksBean.getStatus())) {
                        // Only published works enable pull and paging and show the comment bar;
                        // loading comments then ends in hasDataListener or noDataListener.
                        xRefreshView.setPullRefreshEnable(true);
                        xRefreshView.setPullLoadEnable(true);
                        //加载评论数据
                        commentModel.loadCommentData();
                        bottomCommentPart.setVisibility(View.VISIBLE);
                    } else {        //非发布状态
                        // Unpublished: refresh and paging are stopped and marked complete, the
                        // comment bar is hidden, any footer is detached and the list is emptied,
                        // so comments from an earlier load don't stay visible.
                        xRefreshView.setLoadComplete(true);
                        xRefreshView.stopRefresh();
                        xRefreshView.stopLoadMore();
                        bottomCommentPart.setVisibility(View.GONE);
                        if (footView != null) {
                            workCommentListView.removeFooterView(footView);
                            footView = null;
                        }
                        commentAdapter.setResultList(new ArrayList<CommentBean>());
                        commentAdapter.notifyDataSetChanged();
                    }
                    // The header is filled in both the published and unpublished branches.
                    topPresenter.setData(worksBean);
                } else {
                    showErrorPage(true);       //显示失败页面
                }
            }
        });
    }

    /**
     * 显示加载失败页面
     */
    private void showErrorPage(boolean isShowDataErrorTips) {
        NetErrorLayout view = new NetErrorLayout(WorkDetailActivity.this, new RefreshListener() {
            @Override
            public void refresh() {
                // The network check only decides whether to show the loading overlay; initData
                // runs either way.
                if (CommonUtils.isNetOk(WorkDetailActivity.this))
                    showLoadingView(true,workLayout);
                initData();
            }
        });
        if (isShowDataErrorTips) {
            view.setErrorTips(getResources().getString(R.string.nocontent_zixun));
        }
        workLayout.addView(view);
        showLoadingView(false);
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        super.initView();
        //显示对话框加载页面
        showLoadingDialog(true);

        //SDK版本为19、20时修正软键盘弹出时的布局调整
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT&&Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
            FixAdjustPan.assistActivity(this);
        }
        serachButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        //设置刷新视图
        setXrefreshView();
        //作品ID
        workId = getIntent().getStringExtra("worksId");
        //详情头文件初始化
        topPresenter=new WorksDetailTopPresenter(this);
        //评论视图
        workCommentListView.addHeaderView(topPresenter,null,false);
        commentAdapter = new CommentListItemAdapter(this);
        workCommentListView.setAdapter(commentAdapter);
        commentAdapter.setOnDeleteClickListener(new CommentListItemAdapter.OnDeleteClickListener() {
            @Override
            public void onItemClick(int position) {
                // Delete callback: an empty viewList means no comments remain; otherwise the badge
                // shows totalCount minus one, capped as 999+, e.g. totalCount 1000 shows 999 and
                // 1001 shows 999+.
                if (commentAdapter.viewList.size()==0){
                    noDataListener();
                }else {
                    if ((commentModel.totalCount - 1) > 999) {
                        commentTotalCountView.setText("999+");
                    } else {
                        commentTotalCountView.setText(Integer.toString((commentModel.totalCount - 1)));
                    }
                    commentTotalCountView.setVisibility(View.VISIBLE);
                }
            }
        });
        //作品评论类型为"works"
        model=commentModel=new WorkCommentModel(this,workId,"works");
        //给model接口赋值
        model.setCommentInterface(this);
        //设置点击事件
        commentShareView.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        commentContentTextview.setOnClickListener(this);
        commentPart.setOnClickListener(this);
    }

    /**
     * 设置刷新视图
     */
    private void setXrefreshView() {
        //设置刷新对象
        CommonUtils.setXrefreshViewBasicProperty(xRefreshView,true);
        // Pull-down reloads the whole detail through initData, while pull-up pages comments
        // through the model.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){

            @Override
            public void onRefresh() {
                super.onRefresh();
                Log.e(TAG,"触发下拉刷新事件  下拉刷新开始");
                initData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Log.e(TAG,"加载更多事件开始");
                loadMoreData();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化注解控件
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        model = commentModel;
        // Shows or hides the unread-message marker depending on the result of the unread check.
        CommonUtils.isHasUnreadMessage(this, new ShowHideListener() {
            @Override
            public void onShow() {
                xiaoXiView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHide() {
                xiaoXiView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 控件点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.comment_shareView:        //分享事件
                if (worksBean!=null){
                    // The share image is used only when isUsedImg is "1"; otherwise an empty image
                    // URL is passed.
                    String desc = "《"+worksBean.getTitle()+"》这是我的拍客作品，赶快来支持我吧！";
                    String imgUrl = "";
                        if ("1".equals(worksBean.getIsUsedImg())) {//使用图标
                            imgUrl = worksBean.getWorksImg();
                        }
                    shareAction(this,workLayout,worksBean.getTitle(),desc,imgUrl,worksBean.getPlatformUrl(),"worksDetailPage");//分享
                }
                break;
            case R.id.comment_commitPart:       //评论区域点击事件,移动到评论列表
                // Scrolls the list by the header's bottom edge so the comments come into view; if
                // that is 0, it falls back to 70% of the screen height, e.g. a 1920px screen gives
                // 1344px, animated over 1000 ms.
                int distance = topPresenter.getBottom();
                if (distance == 0) {
                    distance = (int) (CommonUtils.getScreenHeight(this) * 0.7);
                }
                workCommentListView.smoothScrollBy(distance, 1000);
                break;
            case R.id.comment_content_textview:     //点击后显示评论输入
                // The comment input opens only when skipLoginPage returns false, and it opens with
                // no comment bean.
                if (!CommonUtils.skipLoginPage(this)){
                    replayAction(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 回复动态实现父类方法
     * @param bean      评论内容
     */
    @Override
    public void replayAction(CommentBean bean) {
        PrintLog.printDebug("WorkDetailActivity:","点击了回复。");
        // Lays the input bar over the work layout through the base class, with the header
        // presenter passed along.
        super.addViewOnKeyBoard(this,workLayout,bean,null,topPresenter);
    }

    /**
     * 系统按键返回
     */
    @Override
    public void activityOnKeyDown() {
        finish();
    }

    @Override
    public void noDataListener() {      //没有数据回调方法
        // Marks the adapter empty, attaches the footer only once, ends any refresh or paging, and
        // hides the count badge.
        commentAdapter.setHasData(false);
        if (footView==null){
            footView= LayoutInflater.from(this).inflate(R.layout.comment_nocontent,null);
            workCommentListView.addFooterView(footView);
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        xRefreshView.setLoadComplete(true);
        commentTotalCountView.setVisibility(View.GONE);
    }

    @Override
    public void hasDataListener(List<CommentBean> beanList,int totalCount) {        //含有数据的回调方法
        PrintLog.printDebug(TAG,"count :"+commentAdapter.getCount());
        // The badge caps at 999+, e.g. 999 shows 999 and 1000 shows 999+.
        if (totalCount > 999) {
            commentTotalCountView.setText("999+");
        } else {
            commentTotalCountView.setText(Integer.toString(totalCount));
        }
        commentTotalCountView.setVisibility(View.VISIBLE);
        commentAdapter.setHasData(true);
        // Data has arrived, so a footer left by an earlier empty result is removed.
        if (footView!=null) {
            workCommentListView.removeFooterView(footView);
            footView = null;
        }
        commentAdapter.setResultList(beanList);
        commentAdapter.notifyDataSetChanged();
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        // Paging stays open until the loaded list reaches totalCount, e.g. 20 of 35 keeps
        // load-more on and 35 of 35 marks it complete; a null list also keeps it open.
        if (beanList!=null&&beanList.size()>=totalCount){
            xRefreshView.setLoadComplete(true);
        }else {
            xRefreshView.setLoadComplete(false);
        }

    }

    @Override
    public void commitDataListenwe() {     //添加评论数据完成之后的回调方法
        PrintLog.printDebug(TAG,"添加评论 ");
        //刷新界面
        PrintLog.printDebug(TAG,"开始刷新数据  ");
        // The Handler posts to the current thread's looper, and refreshData runs after a 1000 ms
        // delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        }, 1000);
    }

    @Override
    public void updateCommentText() {       //更新评论内容

    }

    @Override
    public void addCommentListener() {      //添加评论事件

    }

    @Override
    public void netErrorListener() {        //网络异常回调方法
        if (xRefreshView!=null){
            // Without a network the refresh view's network-error stop variants are used; otherwise
            // it is a plain stop of refresh and paging.
            if(!CommonUtils.isNetOk(this)) {
                xRefreshView.netErrorStopRefresh();
                xRefreshView.netErrorStopLoad();
            }else {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        }
    }

    public void loadMoreData(){     //加载更多数据
        commentModel.loadMoreData();
    }

    public void refreshData(){      //刷新数据
        commentModel.refreshData();
    }

    /**
     * Posts through the static model, which belongs to the screen most recently initialised or
     * resumed; the view argument is passed straight to postCommentData.
     */
    public static void addComment(String textContent,String commentId,String userCommentId,WorkCommentModel.IComment view){
        model.postCommentData(textContent, commentId, userCommentId, view);
    }
}
