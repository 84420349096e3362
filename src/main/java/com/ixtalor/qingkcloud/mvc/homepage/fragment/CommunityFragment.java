/*
 * Shows the recommended-circle page: a header bar whose text and icon colors follow a stored
 * header color, plus a RecomListPresenter view that holds the list. The root view is inflated only
 * once and then reused. initView builds the presenter on that first inflation. initData runs on
 * every onCreateView and either shows the presenter's existing data after a cache check or starts
 * a load. The fragment is the presenter's DataLoadCallback, so a failed load reaches
 * loadDataError, which adds a retry layout whose refresh clears the presenter's data flag and
 * reruns initData. refreshAdView separately fetches the component info that the share button
 * needs.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CompenInfo;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.basefragement.BaseFragment;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.circle.model.ComponentModel;
import com.ixtalor.qingkcloud.mvc.circle.presenter.RecomListPresenter;

import java.util.List;

/**
 * 圈子首页（推荐圈子）
 */

public class CommunityFragment extends BaseFragment implements View.OnClickListener, DataLoadCallback {
    // 圈子top部分
    private RelativeLayout recomTitlePart;
    private ImageButton recomCircleSearch, recomCircleShare;
    private TextView recomTitleView;
    private BaseActivity mActivity;
    /**
     * Static handle to the live instance; set in onCreateView and cleared in onDetach, so it is
     * null between a detach and the next view creation.
     */
    public static CommunityFragment inStance;
    private ViewGroup root;
    /**
     * Created once in initView and added as a child view; every data path below goes through it.
     */
    private RecomListPresenter recomListPresenter;
    private RelativeLayout circleRecomPage;
    /**
     * Stays null until refreshAdView's lookup succeeds, and while it is null a tap on the share
     * button does nothing.
     */
    private CompenInfo compenInfo;
    private static final String TAGS = "CommunityFragment";
    /**
     * Read only when the presenter is built in initView, so changing it later does not affect an
     * existing presenter.
     */
    private String compentId;   // 栏目ID

    public CommunityFragment() {
    }

    /**
     * When the system recreates a fragment it calls the no-argument constructor, so an id given
     * here is lost on recreation unless setCompentId is called again.
     */
    @SuppressLint("ValidFragment")
    public CommunityFragment(String compentId) {
        this.compentId = compentId;
    }

    @Override
    public void onAttach(Activity activity) {
        // Throws ClassCastException if the host is not a BaseActivity; later calls use mActivity
        // for loading views, dialogs, routing and sharing.
        mActivity = (BaseActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = (ViewGroup) inflater.inflate(R.layout.fragment_community, container, false);
            initView();
        } else {
            // A reused root may still be attached to its previous container; removeAllViews clears
            // every child of that parent, not only root, so that root can be returned again.
            if (root.getParent() != null) {
                ((ViewGroup) root.getParent()).removeAllViews();
            }
        }
        // Runs on every view creation. It either reuses the data the presenter already holds or
        // starts a fresh load. The instance is kept so HomePageActivity reuses it.
        initData();
        inStance = this;
        return root;
    }

    private void initView() {
        PrintLog.printDebug(TAGS, "圈子推荐页");
        circleRecomPage = (RelativeLayout) root.findViewById(R.id.circle_recomPage);
        // Shows the loading view over the page until the first load finishes.
        mActivity.showLoadingView(true, circleRecomPage);
        recomTitlePart = (RelativeLayout) root.findViewById(R.id.recom_titlePart);
        recomTitleView = (TextView) root.findViewById(R.id.recom_titleView);
        recomCircleSearch = (ImageButton) root.findViewById(R.id.recomCircle_search);
        recomCircleShare = (ImageButton) root.findViewById(R.id.recomCircle_share);
        CommonUtils.setBackgroundInHeadColor(mActivity, recomTitlePart);
        // -1 is the int value of Color.WHITE (0xFFFFFFFF), so a white header gets black text and
        // the alternate icon resources, while any other value gets white text.
        if (SharedPreUtils.getPreIntInfo(mActivity, "headerColor") == -1) {
            recomTitleView.setTextColor(Color.BLACK);
            recomCircleSearch.setBackgroundResource(R.mipmap.bt_top_search2);
            recomCircleShare.setBackgroundResource(R.mipmap.bt_dsxq_share2);
        } else {
            recomTitleView.setTextColor(Color.WHITE);
            recomCircleSearch.setBackgroundResource(R.mipmap.bt_top_search);
            recomCircleShare.setBackgroundResource(R.mipmap.bt_dsxq_share);
        }
        // The fragment passes itself as the callback, so a failed load reaches loadDataError
        // below.
        recomListPresenter = new RecomListPresenter(mActivity, compentId, "", this);
        LinearLayout topicListLayout = (LinearLayout) root.findViewById(R.id.recom_topicListLayout);
        // The presenter is itself a view and is placed under the topic list layout.
        topicListLayout.addView(recomListPresenter);
        recomCircleSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到搜索页面
                RouteHelper.buildRouteUrl(mActivity, "searchList", null, true);
            }
        });
        recomCircleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // compenInfo is set only by refreshAdView, so until that succeeds a tap here does
                // nothing.
                if (null != compenInfo) {
                    // 分享
                    mActivity.shareAction(mActivity, null, compenInfo.getComponentName() + "_样例频道", "更多精彩，尽在样例频道!", null, compenInfo.getPlatformUrl(), "liveCircle");
                }
            }
        });
    }

    // 刷新广告页数据
    public void refreshAdView(String compentId) {
        // Logs with TAG from the base class, not with TAGS.
        PrintLog.printDebug(TAG, "---刷新adview的数据---" + compentId);
        // Null until initView has run.
        if (recomListPresenter != null) {
            recomListPresenter.refreshAdView(compentId);    // 刷新广告栏的子项数据
        }
        // Fetches the component info for the id. On success the first list element is kept as
        // compenInfo and the share button is shown. Errors are ignored, which leaves the previous
        // compenInfo and button state unchanged.
        new ComponentModel(mActivity, new DataLoadCallback() {
            @Override
            public void loadDataSuccess(List list, int type) {
                compenInfo = (CompenInfo) list.get(0);
                if (null != recomCircleShare) {
                    recomCircleShare.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void loadDataError(Boolean isHideToas) {

            }
        }).getCompenInfo(compentId);
    }

    /**
     * Precondition: initView has already run, since recomListPresenter is used here without a null
     * check.
     */
    private void initData() {
        // 子列表
        if (recomListPresenter.isHasData()) {
            recomListPresenter.setVisibility(View.VISIBLE);
            // Existing data is shown at once, and checkCacheOut decides whether it is still fresh.
            recomListPresenter.checkCacheOut();     // 缓存信息是否过期
        } else {
            // With no data, the loading view is shown again and a load starts; a failure comes
            // back through loadDataError.
            mActivity.showLoadingView(true, circleRecomPage);
            recomListPresenter.loadListDatas();
        }
    }

    /**
     * GONE takes the header out of the layout instead of only hiding it.
     */
    public void showPageTitltView(boolean isShow) {
        if (isShow) {
            recomTitlePart.setVisibility(View.VISIBLE);
        } else {
            recomTitlePart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the static handle so it does not point at a detached fragment.
        inStance = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {}

    @Override
    public void loadDataSuccess(List listData, int type) {
    }

    @Override
    public void loadDataError(Boolean isHideToas) {
        PrintLog.printDebug(TAGS, "加载数据失败   显示失败页面");
        // Hides any loading dialog before the error layout is shown.
        mActivity.showLoadingDialog(false);   // 隐藏弹框
        NetErrorLayout netErrorLayout = new NetErrorLayout(mActivity, new RefreshListener() {
            @Override
            public void refresh() {
                // The loading view is shown again only when the network is up, but the reload
                // below runs either way.
                if (CommonUtils.isNetOk(mActivity)) {
                    mActivity.showLoadingView(true, circleRecomPage);
                }
                if (recomListPresenter != null) {
                    // Clearing the flag sends initData down its loadListDatas branch instead of
                    // only checking the cache.
                    recomListPresenter.setHasData(false);
                }
                initData();
            }
        });
        // Each failure adds another error layout to the page.
        circleRecomPage.addView(netErrorLayout);  // 将异常页面添加进去
    }

    public void resetFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PrintLog.printDebug(TAGS, "==刷新该标签页面下的数据=");
        // Uses the same reset as the retry path and forces a fresh load; requestCode, resultCode
        // and data are not examined.
        if (recomListPresenter != null) {
            recomListPresenter.setHasData(false);
        }
        initData();
    }

    @Override
    public void onDestroy() {
        PrintLog.printDebug(TAGS, "===onDestroy===");
        super.onDestroy();
    }

    public void setCompentId(String compentId) {
        // Takes effect only for a presenter created afterwards in initView.
        this.compentId = compentId;
    }
}
