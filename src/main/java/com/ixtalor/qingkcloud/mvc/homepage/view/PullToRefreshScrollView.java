package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 首页下拉刷新的滚动容器：顶部是刷新提示，其下的 totalBarLayout 放首页所有的 bar。
 * 滚动到顶部时下拉超过一段距离松手，回调 OnRefreshListener.onRefresh。
 */
public class PullToRefreshScrollView extends ScrollView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;

    private TextView headerView;
    //所有的bar都加载到这下面
    private LinearLayout totalBarLayout;
    private OnRefreshListener onRefreshListener;
    private int refreshState = STATE_IDLE;
    private float downY = -1;
    private final int pullDistance;

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(Color.parseColor("#999999"));
        headerView.setHeight(pullDistance);
        headerView.setVisibility(GONE);
        content.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        totalBarLayout = new LinearLayout(context);
        totalBarLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(totalBarLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public LinearLayout getTotalBarLayout() {
        return totalBarLayout;
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && refreshState == STATE_IDLE
                && getScrollY() == 0 && downY >= 0 && ev.getY() - downY > pullDistance / 4) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 只有在顶部向下拉时才接管手势，其余交给ScrollView滚动
        if (refreshState != STATE_IDLE || getScrollY() > 0 || downY < 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY <= 0) {
                    return super.onTouchEvent(ev);
                }
                headerView.setVisibility(VISIBLE);
                headerView.setText(ev.getY() - downY > pullDistance ? "松开刷新" : "下拉刷新");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (ev.getY() - downY > pullDistance) {
                    refresh();
                } else {
                    headerView.setVisibility(GONE);
                }
                downY = -1;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void refresh() {
        refreshState = STATE_REFRESHING;
        headerView.setVisibility(VISIBLE);
        headerView.setText("正在刷新...");
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    /**
     * 刷新完成
     */
    public void onRefreshComplete() {
        refreshState = STATE_IDLE;
        headerView.setVisibility(GONE);
    }

    /**
     * 刷新失败（接口返回错误）
     */
    public void onRefreshNetError() {
        showResult("刷新失败，请稍后重试");
    }

    /**
     * 没有网络
     */
    public void onRefreshNoNet() {
        showResult("网络不可用，请检查网络");
    }

    private void showResult(String tip) {
        // 不在刷新中时没有提示可显示
        if (refreshState != STATE_REFRESHING) {
            return;
        }
        refreshState = STATE_IDLE;
        headerView.setText(tip);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshState == STATE_IDLE) {
                    headerView.setVisibility(GONE);
                }
            }
        }, 1000);
    }
}
