package com.ixtalor.qingkcloud.general.commonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CircleBean;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.general.listener.ItemClickListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.mvc.circle.adapter.HotCircleAdapter;
import com.ixtalor.qingkcloud.mvc.circle.model.CircleListModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推荐话题列表的头部：广告图 + 横向滑动的热门圈子（组件下的圈子列表）
 */
public class TopicTopView extends LinearLayout {

    private Context context;
    private ImageView adView;
    private RecyclerView circleView;
    private HotCircleAdapter circleAdapter;
    private CircleListModel circleModel;
    private DataLoadCallback errorListener;
    private List<CircleBean> circleList = new ArrayList<>();

    public TopicTopView(Context context, String compId, DataLoadCallback errorListener) {
        super(context);
        this.context = context;
        this.errorListener = errorListener;
        setOrientation(VERTICAL);
        initView();
        // Loading starts in the constructor, so initView must run first: the success callback uses
        // circleAdapter and circleView.
        circleModel = new CircleListModel(context, new DataLoadCallback() {
            @Override
            public void loadDataSuccess(List jsonList, int opType) {
                // A null list becomes an empty one, so isHasHoteCircle and the click bounds check
                // never see null. The strip stays hidden while there are no circles.
                circleList = jsonList == null ? new ArrayList<CircleBean>() : (List<CircleBean>) jsonList;
                circleAdapter.setDataList(circleList);
                circleAdapter.notifyDataSetChanged();
                circleView.setVisibility(circleList.isEmpty() ? GONE : VISIBLE);
            }

            @Override
            public void loadDataError(Boolean hasData) {
                // Errors reach the outer listener only while no circles are shown. After a list
                // has loaded, a failed refresh keeps that list and reports nothing.
                if (TopicTopView.this.errorListener != null && circleList.isEmpty()) {
                    TopicTopView.this.errorListener.loadDataError(hasData);
                }
            }
        });
        circleModel.loadListData(compId, true);
    }

    private void initView() {
        adView = new ImageView(context);
        adView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.setVisibility(GONE);
        // Ad height follows screen width at about 1:2.13. For example, a 1080 px wide screen gives
        // 507 px.
        addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (CommonUtils.getScreenWidth(context) / 2.13)));

        circleView = new RecyclerView(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        circleView.setLayoutManager(manager);
        circleAdapter = new HotCircleAdapter(context);
        circleAdapter.setMyItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View currentView, int pos) {
                // Ignores a click whose position is outside the current list, such as one arriving
                // after circleList was replaced by a shorter list.
                if (pos < 0 || pos >= circleList.size()) {
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("circleId", circleList.get(pos).getCircelId());
                RouteHelper.buildRouteUrl(context, "circleDetailPage", params, true);
            }
        });
        circleView.setAdapter(circleAdapter);
        // Hidden until a load returns at least one circle.
        circleView.setVisibility(GONE);
        addView(circleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 显示广告图，地址为空时隐藏
     */
    public void addAdView(String imgUrl) {
        if (CommonUtils.isEmpty(imgUrl)) {
            adView.setVisibility(GONE);
            return;
        }
        adView.setVisibility(VISIBLE);
        Picasso.with(context).load(imgUrl).placeholder(R.mipmap.indexad_bg).error(R.mipmap.indexad_bg)
                .config(Bitmap.Config.RGB_565).into(adView);
    }

    /**
     * 是否有热门圈子
     */
    public boolean isHasHoteCircle() {
        return !circleList.isEmpty();
    }

    /**
     * 刷新圈子列表
     */
    public void refreshListData() {
        circleModel.refreshData();
    }
}
