/*
 * Shows one component's program categories in a grid, then opens a pager of news for whichever
 * category is tapped; the back key steps back out of that pager. initData prepares the refresh
 * view and adapter, registers this fragment as the ProgramDataListener, builds the news request
 * parameters and requests the channel list. setProgramData receives the CompenInfo, picks the
 * grid's column count and loads categories from a cached ListDataSource. Any cached list is shown
 * first and then refreshed. Every load result goes through loadCallBack. channelId, dataMap and
 * paramsBean are shared by the request setup, the item click handler and the back key, with
 * channelId "-1" meaning no category is selected.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.CompenInfo;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.NewsBlogBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.basefragement.BaseListFragement;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.newsblog.adapter.ProgramAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 新聞靈蓋分欄目的 首頁 列表   画廊
 */
public class NewsBlogListFragment extends BaseListFragement implements BaseListFragement.ProgramDataListener{


    private static final String TAGS = "NewsBlogListActivity" ;
    private ListDataSource<ProgramTypeBean> mDataSource;
    private ProgramAdapter adapter;
    private CompenInfo compenInfo;
    /**
     * Static reference assigned in the two-argument constructor, so it points at the most recently
     * constructed instance.
     */
    public static NewsBlogListFragment newsInstance;
    /**
     * The sentinel "-1" means no category is selected; in that case getDataList omits
     * programTypeId and the back key does not leave the pager.
     */
    private String channelId ="-1";
    private ListParamsBean paramsBean;
    private List<ProgramTypeBean> dataList = new ArrayList<ProgramTypeBean>();
    /**
     * Decides whether a failed request adds the network error layout: it is false until a cache is
     * found or a load succeeds.
     */
    private boolean hasProgramCache = false; // 是否有缓存
    /**
     * Reused request map: getDataList fills it once, and each grid click overwrites its
     * programTypeId entry.
     */
    private HashMap<String,String> dataMap = new HashMap<>();
    private String componentId;
    private TextView mCenterTitleView;

    public NewsBlogListFragment(){

    }

    @SuppressLint("ValidFragment")
    public NewsBlogListFragment(String compenId, TextView centerTitleView){
        super(compenId,centerTitleView);
        this.componentId = compenId;
        this.mCenterTitleView = centerTitleView;
        PrintLog.printDebug(TAGS,"------创建NewsBlogListFragment----");
        newsInstance = this;
    }

    /**
     * 1 初始化
     * 2 获取数据 --请求成功 刷新 或者加载更多，数据对象转换成 model
     * 3 refresh  OR loadMore
     * 4 刷新UI
     */
    @Override
    public void initData() {
        PrintLog.printError(TAGS,"新闻资讯列表页面");
        // Order matters: setXrefreshViewBasic creates the adapter that setProgramData later
        // configures, and getDataList builds the paramsBean that getChannelList passes on.
        setXrefreshViewBasic();
        setProgramInteface(this);
        getDataList();
    }


    /**
     * 获取频道分类列表数据
     */
    private void getChannelList() {
        PrintLog.printError(TAGS,"获取频道分类列表数据");
        HashMap<String, String> map = new HashMap<>();
        map.put("model", "programType");
        map.put("method", "list");
        map.put("itemsType", "4");
        // paramsBean is passed here, so getChannelList must run after getDataList has assigned it;
        // getDataList calls it as its last step.
        setChannelList(map, new TypeToken<List<ProgramTypeBean>>(){}.getType(),
                "newsList", paramsBean);
    }



    /**
     * 获取要显示的数据
     */
    private void getDataList() {
        PrintLog.printError(TAGS,"获取新闻资讯列表数据，拼装请求参数");
        //组织参数
        dataMap.put("model","news");
        dataMap.put("method","list");
        // The componentId key is added only when the id is non-empty.
        if(!CommonUtils.isEmpty(componentId)){
            dataMap.put("componentId",componentId);
        }
        if(!"-1".equals(channelId)){
            dataMap.put("programTypeId",channelId);
        }

        // Keys handed to paramsBean as its key list, paired with NewsBlogBean as the target class.
        List<String> programKeys = new ArrayList<String>();
        programKeys.add("firstName_newsTitle");
        programKeys.add("thirdName_createTime");
        programKeys.add("img_icon");
        Type dataListType = new TypeToken<List<NewsBlogBean>>(){}.getType();
        paramsBean = new ListParamsBean();
        paramsBean.setmType(dataListType);
        paramsBean.setPageType("newsList");
        paramsBean.setKeyList(programKeys);
        paramsBean.setDataMap(dataMap);
        paramsBean.setChannelId(channelId);
        paramsBean.setClazz(NewsBlogBean.class);
        getChannelList();
    }


    /**
     * 设置列表数据，并请求，设置相关UI
     * @param mCompenInfo
     */
    @Override
    public void setProgramData(CompenInfo mCompenInfo) {
        //需要把compenInfo 赋值给 自己成员变量
        compenInfo = mCompenInfo;
        //1 根据祖组件的样式 设置 数据显示上的规则  if this..  elseIf ...
        if("Double".equals(mCompenInfo.getChannelStyle())){
            // The vertical spacing is 25 units scaled by AutoUtils' per-pixel height factor. Style
            // values other than Double, Three or ImgText leave the grid's column count and spacing
            // unchanged.
            programGridView.setNumColumns(2);
            programGridView.setVerticalSpacing((int) (25* AutoUtils.getPercentHeight1px()));
            adapter.setNumClomns(2);
        }else if("Three".equals(mCompenInfo.getChannelStyle())){
            programGridView.setNumColumns(3);
            programGridView.setVerticalSpacing((int) (25* AutoUtils.getPercentHeight1px()));
            adapter.setNumClomns(3);
        }else if ("ImgText".equals(mCompenInfo.getChannelStyle())){
            programGridView.setNumColumns(1);
            adapter.setNumClomns(1);
        }
        //2 请求数据，并且加载数据  先判断是否是第一次进来，确定是显示缓存数据，还是刷新数据
        HashMap<String, String> map = new HashMap<>();
        map.put("model", "programType");
        map.put("method", "list");
        map.put("itemsType", "4");
        map.put("componentId",componentId);
        Type dataType = new TypeToken<List<ProgramTypeBean>>(){}.getType();
        // The cache key joins model, method, a fixed tag, itemsType and componentId; for example
        // componentId "12" gives "programTypelistnewsProgramList412", so each component has its
        // own cache.
        mDataSource = new ListDataSource<>(
                map.get("model") + map.get("method") + "newsProgramList" + map.get("itemsType")+componentId, true, true,
                map, mActivity, ProgramTypeBean.class, dataType);
        //第一次进来 本地无缓存
        if (mDataSource.getCachedList() == null || mDataSource.getCachedList().isEmpty()) {
            hasProgramCache = false;
            //如果没有缓存
            mDataSource.loadMore(loadCallBack);
        } else {
            hasProgramCache = true;
            // The cached list is displayed immediately; the refresh below replaces it when
            // loadCallBack receives fresh data.
            dataList = mDataSource.getCachedList();
            //如果有缓存则显示缓存 有缓存，校验缓存是否为空集合。 不为空，展示列表，并且刷新 ， 为空则暂无数据
            if (dataList.isEmpty()) {
                programZanWuLayout.setVisibility(View.VISIBLE);
                programXRefreshView.setVisibility(View.GONE);
            } else {
                programZanWuLayout.setVisibility(View.GONE);
                programXRefreshView.setVisibility(View.VISIBLE);
                //把数据刷上去
                adapter.setResultList(dataList);
                adapter.notifyDataSetChanged();
                // For example, 20 cached rows of 45 total keep load-more enabled, while 45 of 45
                // marks loading as complete.
                if (dataList.size() < mDataSource.getTotalCount()) {
                    programXRefreshView.setLoadComplete(false);
                } else {
                    programXRefreshView.setLoadComplete(true);
                }
                mActivity.showLoadingView(false, baseListLayout);
            }
            //刷新
            mDataSource.refresh(loadCallBack);
        }
    }


    /**
     * 当本地有缓存则优先显示缓存数据，但需要请求服务器更新缓存，不管有没有刷上去，最终还是要保持新显示出来的数据
     * 请求变化的 回调
     */
    private ResultCallback loadCallBack = new ResultCallback<ProgramTypeBean>() {
        @Override
        public void loadList(List<ProgramTypeBean> resultList) {
            // The empty placeholder appears only when the list is empty and the total count is 0;
            // an empty list with a nonzero total takes the else branch.
            if(resultList.isEmpty() && mDataSource.getTotalCount() == 0){
                programZanWuLayout.setVisibility(View.VISIBLE);
                programXRefreshView.setVisibility(View.GONE);
            }else{
                //1隐藏暂无数据的占位layout，显示列表
                programZanWuLayout.setVisibility(View.GONE);
                programXRefreshView.setVisibility(View.VISIBLE);
                //2 设置数据
                dataList = resultList;
                adapter.setResultList(resultList);
                //3 刷新
                adapter.notifyDataSetChanged();
                //4 结束加载更多等标识
                programXRefreshView.stopRefresh();
                // For example, 20 of 45 rows ends the load-more spinner and allows more pages,
                // while 40 of 40 marks loading as complete.
                if(resultList.size()<mDataSource.getTotalCount()){
                    programXRefreshView.stopLoadMore();
                    programXRefreshView.setLoadComplete(false);
                }else{
                    //已经加载全部
                    programXRefreshView.setLoadComplete(true);
                }
                //一个标识是否有缓存
                hasProgramCache = true;
            }
            // The loading view is hidden in both branches.
            mActivity.showLoadingView(false, baseListLayout);
        }
        @Override
        public void systemError(Request request, String msg, Exception e) {
            mActivity.showLoadingView(false, baseListLayout);
            programXRefreshView.stopRefresh();
            programXRefreshView.stopLoadMore();
            //显示网络稍后重试  点击重新请求加载
            if (!hasProgramCache) {
                NetErrorLayout netErrorLayout = new NetErrorLayout(mActivity,
                        new RefreshListener() {
                            @Override
                            public void refresh() {
                                setProgramData(compenInfo);
                            }
                        });
                if (baseListLayout != null) {
                    baseListLayout.addView(netErrorLayout);
                }
            }
        }
        @Override
        public void retLoad(String s) {
        }
        @Override
        public void loadString(String sb) {

        }
    };


    /**
     * 初始化界面
     */
    private void setXrefreshViewBasic() {
        //1 设置基本属性
        programXRefreshView.setPullRefreshEnable(true);
        programXRefreshView.setPullLoadEnable(true);
        programXRefreshView.setAutoLoadMore(false);
        programXRefreshView.setAutoRefresh(false);
        programXRefreshView.setPinnedTime(500);
        programXRefreshView.setMoveForHorizontal(false);
        programXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                Log.e(TAGS, "触发下拉刷新事件  下拉刷新开始");
                // Without network, the pull is ended with netErrorStopRefresh and no request is
                // sent; load-more below follows the same pattern.
                if (!CommonUtils.isNetOk(mActivity)){
                    programXRefreshView.netErrorStopRefresh();
                }else{
                    mDataSource.refresh(loadCallBack);
                }
            }
            @Override
            public void onLoadMore(boolean isSilence) {
                Log.e(TAGS, "加载更多事件开始");
                if (!CommonUtils.isNetOk(mActivity)){
                    programXRefreshView.netErrorStopLoad();
                }else{
                    mDataSource.loadMore(loadCallBack);
                }
            }
        });
        //2 设置适配器
        adapter = new ProgramAdapter(mActivity);
        programGridView.setAdapter(adapter);
        programGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        programGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows come from the adapter's result list, so each item is cast to
                // ProgramTypeBean.
                ProgramTypeBean typeBean = (ProgramTypeBean) parent.getItemAtPosition(position);
                // The selected id is written to channelId, paramsBean and dataMap, so the
                // following page requests are filtered by this category.
                channelId = typeBean.getProgramTypeId();
                paramsBean.setChannelId(channelId);
                adView = compenInfo.getShowAdbar();
                dataMap.put("programTypeId",channelId);
                //通过控制中间控件 切换不同的显示 布局
                programXRefreshView.setVisibility(View.GONE);
                programZanWuLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                mCenterTitleView.setText(typeBean.getItemsName());
                // When the tapped item's name is the literal "全部", shareTitle keeps its previous
                // value.
                if (!"全部".equals(typeBean.getItemsName())) {
                    shareTitle = typeBean.getItemsName() + "_" + compenInfo.getComponentName() + "_示例电视台";
                }
                //把list集合中的数据清空  viewPager 需要加载的 fragmentList 传 空集合  需要去加载数据了 重新请求数据
                setPageList(new ArrayList(), paramsBean);
            }
        });
    }

    /***
     * 返回键：从画廊切回列表，或收起频道分类，或回到首页
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A fast repeated press is consumed and returns true, so the key does nothing.
        if (CommonUtils.isFastClick())
            return true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回键
                // First the back key leaves the category pager and resets channelId to "-1".
                // Otherwise it collapses the channel grid if that grid is visible, and only then
                // returns to the home page.
                if(!dataList.isEmpty() && !"-1".equals(channelId)){
                    //切换显示图片list界面--而不是 画廊界面
                    programXRefreshView.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                    channelId = "-1";
                    mCenterTitleView.setText(compenInfo.getComponentName());
                    shareTitle = compenInfo.getComponentName() + "_示例电视台";
                }else if(channelGridviewPart.getVisibility() == View.VISIBLE){
                    hideChannelGridView();
                }else{
                    mActivity.switchIndexShouYe();
                }
                break;
            default:
                // Other keys are delegated to the base class, which decides their return value.
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

}
