/*
 * Scratch activity that inflates a test layout, installs its toolbar as the action bar and wires a
 * floating button whose every tap shows a snackbar and appends a new ErrorLayout to the root
 * linear layout. It also holds a helper that appends a fixed-height spacer strip to the same root,
 * and a home page listener whose callbacks do nothing.
 */
package com.ixtalor.qingkcloud.mvc.test;

import android.graphics.Color;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.ErrorLayout;
import com.ixtalor.qingkcloud.general.listener.IndexViewListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAdsBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAnnScrollTextViewBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAnnunceBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.LinkageView;

/**
 * 用于测试的Activity
 */
public class TestActivity extends BaseActivity{

    /**
     * Root container looked up in initData; both the button handler and addButtomView append
     * children to it, so they rely on initData having run first.
     */
    private LinearLayout llyRoot;
    protected int getLayoutId() {
        return R.layout.activity_test;
    }
    public void onClick(View v) {

    }


    public void initView() {

    }

    public void initData() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        llyRoot = (LinearLayout) findViewById(R.id.lly_root);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                // A fresh ErrorLayout is built from mContext on every tap, so repeated taps stack
                // several error layouts one below another in the root.
                ErrorLayout baseLayoutLy = new ErrorLayout(mContext);
                llyRoot.addView(baseLayoutLy);
            }
        });
    }
    /**
     * 加载底部间距
     * @param feedsInfo
     */
    private void addButtomView(String feedsInfo){
        // Null or empty input adds nothing; otherwise the spacer is added only when the text has
        // no "-", e.g. "12" adds one strip and "1-2" adds none.
        if (feedsInfo != null && !"".equals(feedsInfo)) {
            try {
                if (!feedsInfo.contains("-")) {
                    LinearLayout buttomView = new LinearLayout(this);
                    buttomView.setBackgroundColor(Color.parseColor("#efeff4"));
                    // Width and height start as MATCH_PARENT, then the height is replaced by 20dp
                    // converted to pixels, giving a full-width strip of fixed height.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.height = CommonUtils.dip2px(this, 20);
                    llyRoot.addView(buttomView, params);
                    PrintLog.printDebug(TAG, "--添加bottomMargin成功--");
                }
            } catch (Exception e) {
                // Any exception thrown while building or adding the strip is logged here and not
                // rethrown.
                PrintLog.printError(TAG, "addButtomView失败：" + e);
            }
        }
    }
    /**
     * 首页view初始化回调
     */
    IndexViewListener homePageCompeleteBack = new IndexViewListener() {
        // Every callback of this listener has an empty body, so events passed to it have no effect
        // in this activity.
        @Override
        public void onInitialized() {
        }

        @Override
        public void onRefreshChanged(Boolean isReady) {
        }

        @Override
        public void onAdsBarReady(IndexAdsBar indexAdBar, Boolean emptyView, Boolean hsaHead) {
        }

        @Override
        public void onAnnScrollBarReady(IndexAnnScrollTextViewBar indexAnnScrollTextViewBar,
                                        Boolean emptyView, Boolean hasHead) {
        }

        @Override
        public void onAnnunceBarReady(IndexAnnunceBar indexAnnunceBar, Boolean hasHead) {
        }

        @Override
        public void onLinkageViewReady(LinkageView linkageView, Boolean hasHead,
                                       Boolean isAdViewExists) {
        }
    };
}
