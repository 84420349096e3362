package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ixtalor.qingkcloud.general.commonview.pullToRefreshView.RefreshHeaderView;

/**
 * 首页下拉刷新的滚动容器：顶部是刷新提示，其下的 totalBarLayout 放首页所有的 bar。
 * 滚动到顶部时下拉超过一段距离松手，回调 OnRefreshListener.onRefresh。
 */
public class PullToRefreshScrollView extends ScrollView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private RefreshHeaderView headerView;
    //所有的bar都加载到这下面
    private LinearLayout totalBarLayout;
    private OnRefreshListener onRefreshListener;
    /**
     * -1 means no press is being tracked. It is set on ACTION_DOWN and reset after UP or CANCEL,
     * so a drag needs a recorded down before it can pull the header.
     */
    private float downY = -1;

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        headerView = new RefreshHeaderView(context);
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
            // Every down is recorded here because onTouchEvent never sees the down when a child
            // consumes it.
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !headerView.isRefreshing()
                && getScrollY() == 0 && downY >= 0 && ev.getY() - downY > headerView.pullDistance / 4) {
            // Take the gesture from the children only at the top, when not refreshing, after a
            // downward drag of more than a quarter of pullDistance. For example, a pullDistance of
            // 200 needs more than 50 px.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 只有在顶部向下拉时才接管手势，其余交给ScrollView滚动
        if (headerView.isRefreshing() || getScrollY() > 0 || downY < 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Dragging up from the top goes back to normal scrolling.
                if (ev.getY() - downY <= 0) {
                    return super.onTouchEvent(ev);
                }
                // pull gets the total offset from the down point, not the change since the last
                // move.
                headerView.pull(ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is handled like UP. Letting go past the full pullDistance refreshes; a
                // shorter pull only hides the header.
                if (ev.getY() - downY > headerView.pullDistance) {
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

    /**
     * The header starts before the listener runs, so a failure reported from inside onRefresh
     * still finds it refreshing and shows its tip.
     */
    private void refresh() {
        headerView.startRefresh();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    /**
     * 刷新完成
     */
    public void onRefreshComplete() {
        headerView.complete();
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
        if (!headerView.isRefreshing()) {
            return;
        }
        headerView.fail(tip);
    }
}
