/*
 * Support-library base fragment that loads data lazily and switches a MultipleStatusView between
 * loading, content, empty, error and no-network states. onActivityCreated binds ButterKnife, calls
 * initView, wires retry, then loads at once or leaves loading to visibility callbacks.
 * setUserVisibleHint and onHiddenChanged mark the fragment lazy and call lazyLoad, which runs
 * initData only while the view is prepared and visible. Retry paths call showLoading and then
 * requstData, which subclasses override to fetch data.
 */
package com.ixtalor.qingkcloud.general.basefragement;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.ErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;

/**
 * 可重写的 fragment 基类
 */
public abstract class BaseLazyFragment extends Fragment {
    /**
     * 定义一个 可视范围内的 监听接口
     */
    public interface OnLazyFragmentVisibleListener {
        void onFragmentVisible();
    }
    public String TAG = getClass().getSimpleName();

    /**
     * Never assigned here; a subclass must set it no later than initView, because initStatusView
     * runs right after initView, and every show method does nothing while it is null.
     */
    protected MultipleStatusView baseStatusView;
    /**
     * Set in onAttach; the delayed empty, error and no-network views need it to inflate and are
     * skipped while it is null.
     */
    public Context mContext;
    public boolean isAlive = false;
    /**
     * 标志已经初始化完成。
     */
    protected boolean isPrepared;
    /**
     * 是否由可见性回调触发加载
     */
    private boolean isLazy = false;
    /**
     * Changed only by onVisible and onInvisible, so it stays false for a fragment that never gets
     * a visibility callback.
     */
    private boolean isFragmentVisible;
    private Unbinder unbinder;

    public View rootView;
    private boolean isResetEmpty;
    private BaseFragment.OnFragmentVisibleListener onFragmentVisibleListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void setResetEmpty(boolean resetEmpty) {
        isResetEmpty = resetEmpty;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates the layout; later calls reuse the cached view and detach it
        // first, since a view can have only one parent. Detaching clears every child of the old
        // parent, not just this view.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeAllViews();
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An exception from binding, initView or initData is printed and swallowed, so the steps
        // after the failing one are skipped without a crash.
        try{
            // Set before lazyLoad so that a visibility callback that arrived before the view
            // existed can trigger the load now.
            isPrepared = true;
            unbinder = ButterKnife.bind(this, rootView);
            initView(rootView);
            initStatusView();
            // If a visibility callback already reported the fragment visible, this loads. If no
            // callback has arrived, isLazy is still false and initData runs directly below. Either
            // way the first load happens once here.
            lazyLoad();
            if (!isLazy) {
                initData();
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }

    }

    protected abstract
    @LayoutRes
    int getLayoutId();

    //第一种 情况, viewpager等容器页面 切换可见性时执行此方法
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Any call, even one that hides the fragment, switches to callback-driven loading, and
        // each change to visible calls lazyLoad again, so initData can run once per appearance.
        isLazy = true;
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    //第二种情况,  在 FragmentTransaction  的addTo replace hide() show()切换的时候 会执行此方法
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Same lazy switch as setUserVisibleHint; hidden false counts as visible.
        isLazy = true;
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
        isFragmentVisible = true;
        lazyLoad();
    }

    protected void onInvisible() {
        isFragmentVisible = false;
    }


    public abstract void initData();

    protected abstract void initView(View view);


    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
        // Cleared after unbinding so lazyLoad will not call initData against unbound views until
        // onActivityCreated runs again.
        isPrepared = false;
    }

    protected void lazyLoad() {
        // All three must hold; with isLazy false the initial load is left to onActivityCreated
        // instead.
        if (isPrepared && isFragmentVisible && isLazy) {
            initData();
        }
    }

    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    public void showLoading() {
        if (baseStatusView != null) {
            baseStatusView.showLoading();
        }
    }

    public void showEmptyView(final String text, final int iconResId) {
        if (baseStatusView != null && mContext != null) {
            // Posted after 1000 ms on a Handler for the calling thread's Looper, twice the other
            // show delays. Calling this and then showContent at once ends on the empty view:
            // content appears at 500 ms, empty at 1000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    View view = View.inflate(mContext, R.layout.empty_view_layout, null);
                    ImageView icon = (ImageView) view.findViewById(R.id.empty_icon);
                    try {
                        // A zero id keeps the layout's own icon; a failure to set the image is
                        // only printed.
                        if (iconResId != 0)
                            icon.setImageResource(iconResId);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    TextView tip = (TextView) view.findViewById(R.id.empty_tip);
                    tip.setText(text);
                    baseStatusView.showEmpty(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                }
            }, 1000);

        }

    }

    public void showEmptyView() {
        if (baseStatusView != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    baseStatusView.showEmpty();
                }
            }, 500);

        }

    }

    public void showContent() {
        if (baseStatusView != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    baseStatusView.showContent();
                }
            }, 500);

        }
    }

    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    public void showKickOutDialog(String message) {
        TextView tv = new TextView(getActivity());
        // A null or empty message falls back to a built-in prompt; the single button only
        // dismisses the dialog.
        tv.setText(TextUtils.isEmpty(message) ? "账号已失效或在其他地方登录，请重新登录" : message);
        tv.setPadding(10, 30, 10, 10);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(15);
        new AlertDialog.Builder(getActivity()).setView(tv)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

    }

    /**
     * 按键事件的重写
     *
     * @param keyCode
     * @param event
     * @return
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false to report the key as not consumed; subclasses override to handle keys.
        return false;
    }


    @Override
    public void onStart() {
        if (onFragmentVisibleListener != null) {
            onFragmentVisibleListener.onFragmentVisible();
        }
        isAlive = true;
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isAlive stays true between stop and restart and is cleared only here.
        isAlive = false;
    }

    /**
     * 监听会在 onStart 的时候调用
     *
     * @param onFragmentVisibleListener
     */
    public void setOnFragmentVisibleListener(
            BaseFragment.OnFragmentVisibleListener onFragmentVisibleListener) {
        this.onFragmentVisibleListener = onFragmentVisibleListener;
    }


    protected Dialog onCreateDialog(int id) {
        return null;
    }

    public void showNoNetWorkView() {
        if (baseStatusView != null && mContext != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Inflates the shared error layout and hooks its refresh action to showLoading
                    // followed by requstData, the same retry path as initStatusView.
                    View view = View.inflate(mContext, R.layout.error_view, null);
                    ErrorLayout error = (ErrorLayout) view.findViewById(R.id.netlv);
                    error.setRefreshListener(new RefreshListener() {
                        @Override
                        public void refresh() {
                            showLoading();
                            requstData();
                        }
                    });
                    baseStatusView.showNoNetwork(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                }
            }, 500);

        }

    }

    public void showErrorViews() {
        if (baseStatusView != null && mContext != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    View view = View.inflate(mContext, R.layout.error_view, null);
                    ErrorLayout error = (ErrorLayout) view.findViewById(R.id.netlv);
                    error.setRefreshListener(new RefreshListener() {
                        @Override
                        public void refresh() {
                            showLoading();
                            requstData();
                        }
                    });
                    // Same layout and retry as showNoNetWorkView, but shown through the status
                    // view's error state.
                    baseStatusView.showError(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                }
            }, 500);

        }


    }

    /**
     * Runs from onActivityCreated after initView, so the retry button is wired only if
     * baseStatusView is set by then.
     */
    public void initStatusView() {
        if (baseStatusView != null) {
            baseStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    requstData();
                }
            });
        }

    }

    /**
     * Empty by default; subclasses override it to fetch data, and each retry path calls it right
     * after showLoading.
     */
    public void requstData() {
    }
}
