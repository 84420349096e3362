/*
 * Shows a pull-to-refresh recommendation page inside a HomePageActivity, built from two server
 * lists loaded through ListDataSource: recommended shops and recommended goods. Each source first
 * draws any cached list and then loads from the network into its callback. Goods are split by
 * their type field into up to three QkMallPresenter sections, while shops get one presenter kept
 * at the top of the content layout. Two shared counters link the callbacks: errorNum swaps in a
 * retry layout once both loads fail, and recomNum shows the empty notice once both return empty,
 * so every reload resets both first.
 */
package com.ixtalor.qingkcloud.mvc.mainstation.goods;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.QKGoods;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.basefragement.BaseFragment;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.mainstation.goods.presenter.QkMallPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class RecomGoodsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds the fragment whose view was created most recently, assigned at the end of
     * onCreateView.
     */
    public static RecomGoodsFragment instance;
    /**
     * Inflated once and reused when the view is recreated, so the bound views and existing
     * presenters are kept while the fragment instance lives.
     */
    private ViewGroup root;
    private HomePageActivity mActivity;
    private static final String TAB_TAG = "RecomGoodsFragment";

    @BindView(R.id.goods_contentLayout)
    LinearLayout cntentLayout;
    @BindView(R.id.goods_xRefreshview)
    XRefreshView xRefreshview;
    @BindView(R.id.errorLayout)
    LinearLayout errorLayout;
    @BindView(R.id.activity_goods_list)
    RelativeLayout parentLayout;
    @BindView(R.id.goods_statusView)
    View statusView;
    @BindView(R.id.dis_backButton)
    ImageView backButton;
    @BindView(R.id.dis_searchButton)
    ImageView searchButton;
    @BindView(R.id.goods_headTitle)
    RelativeLayout headTitleView;
    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.goods_noContent)
    LinearLayout goodsNoContent;

    private ListDataSource<QKGoods> shopSource;//推荐商店数据源
    private ListDataSource<QKGoods> goodsSource;//商品数据源
    private QkMallPresenter killPresenter,recPresenter,selPresenter,recomShopPresenter;
    /**
     * Failed loads since the last reset; reaching 2 (shop and goods both failing) replaces the
     * content with the retry layout.
     */
    private int errorNum = 0;//错误次数
    /**
     * Sources that have not yet returned an empty list; each empty result subtracts one, so 2
     * becomes 1 and then 0, and only at 0 does the no-content notice show.
     */
    private int recomNum = 2;//推荐页面个数

    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host to be a HomePageActivity; any other host throws
        // ClassCastException here.
        this.mActivity = (HomePageActivity) activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and initView is run only the first time; later calls reuse root
        // and first detach it from its old parent, because a view that still has a parent cannot
        // be added to a new one.
        if (root == null) {
            root = (ViewGroup) inflater.inflate(R.layout.activity_goods_list, container, false);
            ButterKnife.bind(this, root);
            initView();
        } else {
            if (root.getParent() != null) {
                ((ViewGroup) root.getParent()).removeAllViews();
            }
        }
        // Every view creation starts a fresh load with new data sources, so the counters are reset
        // first or earlier failures and empty results would carry over.
        errorNum = 0;
        recomNum = 2;
        initData();
        instance = this;
        ButterKnife.bind(this, root);
        return root;
    }

    private void initView() {
        PrintLog.printDebug(TAB_TAG,"推荐购物页面布局文件加载开始");
        //设置刷新效果与基本配置
        CommonUtils.setXrefreshViewBasicProperty(xRefreshview,false);
        //刷新加载事件监听
        xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                PrintLog.printDebug(TAB_TAG,"下拉刷新页面数据");
                // A pull-to-refresh reloads both sources, so failures and empty results are counted
                // from the start again.
                errorNum = 0;
                recomNum = 2;
                shopSource.loadData(recomShopCallBack);
                goodsSource.loadData(goodsCallBack);
            }
        });
        setStatusView();
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    /**
     * On KitKat and later the spacer view is made visible, sized to the status-bar height and
     * painted with the theme background.
     */
    private void setStatusView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            statusView.setVisibility(View.VISIBLE);
            int statusHeight = CommonUtils.getStatusBarHeight(mActivity);
            PrintLog.printDebug(TAB_TAG,"=="+"statusHeight"+"==" + statusHeight);
            ViewGroup.LayoutParams mParams = statusView.getLayoutParams();
            mParams.height = statusHeight;
            statusView.setLayoutParams(mParams);
            statusView.setVisibility(View.VISIBLE);
            //主题色背景
            CommonUtils.setThemeBackground(mActivity,statusView);
        }
        //设置头部标题栏
        int headerColor = SharedPreUtils.getPreIntInfo(mActivity,"headerColor");
        CommonUtils.setBackgroundInHeadColor(mActivity,headTitleView);//设置头部颜色使用
        // Only an exact white header colour from preferences switches the back and search icons
        // and the title to dark variants so they stay visible; any other colour keeps the original
        // look.
        if(headerColor==Color.WHITE){
            backButton.setImageResource(R.mipmap.general_back2);
            searchButton.setImageResource(R.mipmap.bt_top_search2);
            titleView.setTextColor(Color.BLACK);
        }
    }

    /**
     * Shops are requested before goods, but the replies can come back in either order; the shop
     * presenter is inserted at index 0 so it still comes first.
     */
    private void initData() {
        loadShopData();//加载商店数据
        loadGoodsData();//加载商品数据
    }
    /**
     * 加载商品页面数据
     */
    private void loadGoodsData() {
        Map<String, Object> params = new HashMap<>();
        params.put("model", "goodsRecomQingk");
        params.put("method", "list");
        Type goodsType = new TypeToken<List<QKGoods>>() {}.getType();
        // A new data source is built on every call, so each reload replaces the previous one;
        // cached items are drawn at once and the network result then redraws them through
        // goodsCallBack.
        goodsSource = new ListDataSource<>("goodsRecomQingk_list", true, false, params, mActivity, QKGoods.class, goodsType);
        if(!goodsSource.getCachedList().isEmpty()) setGoodsList(goodsSource.getCachedList());
        goodsSource.loadData(goodsCallBack);
    }

    //商品数据回调
    private ResultCallback<QKGoods> goodsCallBack = new ResultCallback<QKGoods>() {
        @Override
        public void loadList(List<QKGoods> result) {
            // An empty goods list uses up one of the two empty sources; the notice appears only
            // once the shop list has also come back empty.
            if(!result.isEmpty()){ //数据有无信息
                setGoodsList(result);
            }else{
                recomNum--;
                showNoContentView();
            }
        }
        @Override
        public void loadString(String result) {

        }

        @Override
        public void retLoad(String result) {

        }

        @Override
        public void systemError(Request request, String message, Exception e) {
            PrintLog.printDebug(TAB_TAG,"加载推荐商品失败 显示error");
            // Each failing source adds one; showErrorView acts only when the count equals 2.
            errorNum++;
            showErrorView();
        }
    };
    /**
     * Splits goods by type: "0" goes to the selection list, "1" to the recommended list, and any
     * other value, null included, to killList. For example types 0, 2, 1, 0 give two selection
     * items, one recommended and one in killList. A presenter is created and appended only the
     * first time its group has items; after that it is only refreshed, and a group that comes back
     * empty keeps its old presenter and data.
     */
    private void setGoodsList(List<QKGoods> result){
        List<QKGoods> selList = new ArrayList<>();
        List<QKGoods> recList = new ArrayList<>();
        List<QKGoods> killList = new ArrayList<>();
        if(!result.isEmpty()){
            int listSize = result.size();
            for(int i=0;i<listSize;i++){
                String type = result.get(i).getType();
                if("0".equals(type)){
                    selList.add(result.get(i));
                }else if("1".equals(type)){
                    recList.add(result.get(i));
                }else{
                    killList.add(result.get(i));
                }
            }
            // Sections are appended in kill, rec, sel order on one load, but a section first
            // created on a later load is appended after the ones already present.
            if(!killList.isEmpty()){
                if(killPresenter==null){
                    killPresenter = new QkMallPresenter(mActivity,"2",killList);
                    cntentLayout.addView(killPresenter);
                }
                killPresenter.refreshData(killList);
            }
            if(!recList.isEmpty()){
                if(recPresenter==null){
                    recPresenter = new QkMallPresenter(mActivity,"1",recList);
                    cntentLayout.addView(recPresenter);
                }
                recPresenter.refreshData(recList);
            }
            if(!selList.isEmpty()){
                if(selPresenter==null){
                    selPresenter = new QkMallPresenter(mActivity,"0",selList);
                    cntentLayout.addView(selPresenter);

                }
                selPresenter.refreshData(selList);
            }
        }
        // Any goods result that reaches here ends the pull-to-refresh animation and hides the
        // empty notice.
        xRefreshview.stopRefresh();
        goodsNoContent.setVisibility(View.GONE);
    }

    /**
     * 加载商店数据来源
     */
    private void loadShopData() {
        PrintLog.printDebug(TAB_TAG,"推荐的商铺");
        Map<String, Object> params = new HashMap<>();
        params.put("model", "shopRecom");
        params.put("method", "platshoplist");
        Type goodsType = new TypeToken<List<QKGoods>>() {}.getType();
        //加载数据
        shopSource = new ListDataSource<>("shopRecom_platshoplist", true, false, params, mActivity, QKGoods.class, goodsType);
        // As with goods, the cached shop list is shown before the network reply arrives.
        if(!shopSource.getCachedList().isEmpty()) setRecomShopList(shopSource.getCachedList());
        shopSource.loadData(recomShopCallBack);

    }

    //数据回调
    private ResultCallback<QKGoods> recomShopCallBack = new ResultCallback<QKGoods>() {
        @Override
        public void loadList(List<QKGoods> result) {
            PrintLog.printDebug(TAB_TAG,"获取推荐商铺数据成功");

            // An empty shop list hides the activity's loading view here, because setRecomShopList,
            // which normally hides it, is not reached.
            if(!result.isEmpty()){ //数据有无信息
                setRecomShopList(result);
            }else{
                recomNum--;
                showNoContentView();
                mActivity.showLoadingView(false);
            }
        }
        @Override
        public void systemError(Request request, String message, Exception e) {
            PrintLog.printDebug(TAB_TAG,"加载推荐商铺失败 显示error");
            errorNum++;
            showErrorView();
        }
        @Override
        public void loadString(String result) {
        }

        @Override
        public void retLoad(String result) {
        }
    };


    /**
     * 显示重加载界面
     */
    private void showErrorView() {
        // Only the second failure builds the retry layout; after one failure the other source's
        // content stays. Removing all content and nulling every presenter makes the next
        // successful load create and add fresh sections instead of refreshing removed ones.
        if(errorNum==2){
            NetErrorLayout errorView = new NetErrorLayout(mActivity, new RefreshListener() {
                @Override
                public void refresh() {
                    // Retry shows the loading overlay over parentLayout, hides the error layout
                    // and reloads both sources from scratch with reset counters.
                    mActivity.showLoadingView(true,parentLayout);
                    errorLayout.setVisibility(View.GONE);
                    errorNum = 0;
                    recomNum = 2;
                    initData();
                }
            });
            cntentLayout.removeAllViews();
            killPresenter = null;
            recPresenter = null;
            recomShopPresenter = null;
            selPresenter = null;
            errorLayout.removeAllViews();
            errorLayout.addView(errorView);
            errorLayout.setVisibility(View.VISIBLE);
        }
        // The loading view is hidden after every failure, whether or not the retry layout was
        // shown.
        mActivity.showLoadingView(false);
    }
    /**
     * 设置推荐商店
     * @param result
     */
    private void setRecomShopList(List<QKGoods> result) {
        // Added at index 0 so the shop section stays ahead of the goods sections, whichever reply
        // arrived first.
        if(recomShopPresenter==null){
            recomShopPresenter = new QkMallPresenter(mActivity,"goodsTab",result);
            cntentLayout.addView(recomShopPresenter,0);
        }
        recomShopPresenter.refreshData(result);
        xRefreshview.stopRefresh();
        goodsNoContent.setVisibility(View.GONE);
        mActivity.showLoadingView(false);
    }

    private void showNoContentView(){
        // Shown only when both sources have reported empty (recomNum 0); a later non-empty result
        // hides it again through setGoodsList or setRecomShopList.
        if(recomNum<1){
            goodsNoContent.setVisibility(View.VISIBLE);
        }else{
            goodsNoContent.setVisibility(View.GONE);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Only the search button is routed here; its click opens the "searchList" component.
        switch (v.getId()) {
            case R.id.dis_searchButton://搜索
                RouteHelper.openComponent(mActivity, "searchList", null, true);
                break;
        }

    }


}
