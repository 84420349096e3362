/*
 * Inflates the app statistics bar into itself and, when given an AppBean whose isShow() is true,
 * fills in the total visit count and makes that part visible. Both constructors store the context
 * first, because inflation reads it.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.AppBean;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * Describe: app统计信息栏
 */
public class IndexStatisticsLayout extends RelativeLayout {
    private Context mContext;
    private LayoutInflater inflater;
    @BindView(R.id.staticNumTextView)
    TextView staticNumTextView;//统计数字
    @BindView(R.id.appPvPart)
    RelativeLayout appPvPart;
    private AppBean appBean;


    public IndexStatisticsLayout(Context context) {
        super(context);
        mContext = context;
        indexStatisticsView();
    }

    /**
     * The bean must be set before indexStatisticsView runs, because the count is read only once,
     * during construction.
     */
    public IndexStatisticsLayout(Context context, AppBean appBean) {
        super(context);
        mContext = context;
        this.appBean = appBean;
        indexStatisticsView();
    }


    private final void indexStatisticsView() {
        inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.index_statisticsbar, this);
        AutoUtils.auto(this);
        // Binding comes after inflation, because it looks up staticNumTextView and appPvPart among
        // the children just added.
        ButterKnife.bind(this);
        // With no bean, or with isShow() false, appPvPart keeps whatever visibility the layout
        // file gives it.
        if (appBean != null && appBean.isShow()) {
            String allPv = appBean.getAllPv();
            if (CommonUtils.isEmpty(allPv)) {
                // An empty count is shown as 0, giving the text 总访问量:0.
                allPv = "0";
            }
            staticNumTextView.setText("总访问量:" + allPv);
            appPvPart.setVisibility(View.VISIBLE);
        }

    }
}
