package com.ixtalor.qingkcloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.ErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 多状态视图：内容（布局中的子控件）、加载中、空、出错、无网络，同一时间只显示一种。
 * 出错/无网络视图中的重新加载按钮会调用 setOnRetryClickListener 设置的监听。
 */
public class MultipleStatusView extends RelativeLayout {

    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_NO_NETWORK = 4;

    /**
     * Children present when inflation finished; only these count as content.
     */
    private final List<View> contentViews = new ArrayList<>();
    private View loadingView;
    private View emptyView;
    private View errorView;
    private View noNetworkView;
    private int viewStatus = STATUS_CONTENT;
    private OnClickListener onRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * onFinishInflate runs only after XML inflation. A view built in code records no content, so
     * showContent then hides every child.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    private LayoutParams matchParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Each status view is created once, added at full size and reused by later calls.
     */
    public void showLoading() {
        if (loadingView == null) {
            RelativeLayout layout = new RelativeLayout(getContext());
            ProgressBar progressBar = new ProgressBar(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            layout.addView(progressBar, params);
            loadingView = layout;
            addView(loadingView, matchParams());
        }
        show(STATUS_LOADING, loadingView);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = inflate(getContext(), R.layout.empty_view_layout, null);
            addView(emptyView, matchParams());
        }
        show(STATUS_EMPTY, emptyView);
    }

    /**
     * Replaces the current empty view. The same rule holds for the error and no-network overloads:
     * the new view is first detached from any parent, because addView rejects a view that already
     * has one.
     */
    public void showEmpty(View view, ViewGroup.LayoutParams params) {
        emptyView = replace(emptyView, view, params);
        show(STATUS_EMPTY, emptyView);
    }

    public void showError() {
        if (errorView == null) {
            errorView = retryView();
            addView(errorView, matchParams());
        }
        show(STATUS_ERROR, errorView);
    }

    public void showError(View view, ViewGroup.LayoutParams params) {
        errorView = replace(errorView, view, params);
        show(STATUS_ERROR, errorView);
    }

    /**
     * Error and no-network each get their own instance of the same retry layout.
     */
    public void showNoNetwork() {
        if (noNetworkView == null) {
            noNetworkView = retryView();
            addView(noNetworkView, matchParams());
        }
        show(STATUS_NO_NETWORK, noNetworkView);
    }

    public void showNoNetwork(View view, ViewGroup.LayoutParams params) {
        noNetworkView = replace(noNetworkView, view, params);
        show(STATUS_NO_NETWORK, noNetworkView);
    }

    public void showContent() {
        viewStatus = STATUS_CONTENT;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Status views are never in contentViews, so this hides all of them.
            child.setVisibility(contentViews.contains(child) ? VISIBLE : GONE);
        }
    }

    private View retryView() {
        View view = inflate(getContext(), R.layout.error_view, null);
        ErrorLayout errorLayout = (ErrorLayout) view.findViewById(R.id.netlv);
        errorLayout.setRefreshListener(new RefreshListener() {
            @Override
            public void refresh() {
                // The listener is read at click time, so one set after the view exists still takes
                // effect. With none set, retry does nothing.
                if (onRetryClickListener != null) {
                    onRetryClickListener.onClick(MultipleStatusView.this);
                }
            }
        });
        return view;
    }

    private View replace(View old, View view, ViewGroup.LayoutParams params) {
        if (old != null) {
            removeView(old);
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, params);
        return view;
    }

    /**
     * Hides every other child, content included, so only one state is visible at a time.
     */
    private void show(int status, View target) {
        viewStatus = status;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == target ? VISIBLE : GONE);
        }
    }
}
