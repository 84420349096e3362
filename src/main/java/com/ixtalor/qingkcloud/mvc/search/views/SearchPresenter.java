/*
 * A LinearLayout that shows a header row (a title and a delete icon) above a KeywordsFlow of tag
 * views, and fills the flow from a list of CustomerSearch items. The type passed to setData picks
 * the mode: 0 is history with a visible delete icon, 1 is hot searches with the icon hidden, and
 * any other value hides the whole header. Each tag click first goes through resetTabStyle and is
 * then passed to the caller's listener, with the type as the position. The list field, stored by
 * setData, gates resetTabStyle: restyling does nothing until a non-empty list has been set.
 */
package com.ixtalor.qingkcloud.mvc.search.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CustomerSearch;
import com.ixtalor.qingkcloud.general.listener.ItemClickListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索标签展示视图
 */
public class SearchPresenter extends LinearLayout {
    private static final String LOG_TAG = "SearchHistoryPresenter";
    private Context context;
    @BindView(R.id.searchPre_tabName)
    TextView tabName;
    @BindView(R.id.searchPre_delImgView)
    ImageView delImg;
    @BindView(R.id.searchPre_tabView)
    KeywordsFlow tabView;
    @BindView(R.id.tabTopPart)
    RelativeLayout tabTopPart;

    /**
     * Holds the last non-empty list given to setData. It stays null before that, and resetTabStyle
     * returns early while it is null or empty.
     */
    private List<CustomerSearch> list;

    public SearchPresenter(Context context) {
        super(context);
        this.context = context;
        // All three constructors end in initView, so the bound fields exist whatever way the view
        // is created.
        initView();
    }

    public SearchPresenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SearchPresenter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }


    private void initView() {
        // The layout must be inflated into this view before ButterKnife.bind runs, because binding
        // looks up the ids among the inflated children and throws if any is missing.
        LayoutInflater.from(context).inflate(R.layout.search_presenter_layout, this);
        ButterKnife.bind(this);
        AutoUtils.auto(this);
    }

    /**
     * @param type       (区分历史记录和热端搜索  0/1)
     * @param dataList   数据
     * @param isOrder    是否按热度排序
     * @param listener   onclick事件监听
     */
    public void setData(final int type, List<CustomerSearch> dataList, boolean isOrder, final ItemClickListener listener) {

        if (type == 0) {
            tabName.setText("搜索历史");
            delImg.setVisibility(VISIBLE);
            delImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The delete icon reports position -1. Tag clicks report the type, which
                        // is 0 in this mode, so the listener can tell the two apart.
                        listener.onItemClick(v, -1);
                    }
                }
            });

        } else if (1 == type) {
            tabName.setText("热门搜索");
            delImg.setVisibility(GONE);
        } else {
            // In this branch the delete icon gets no click listener and stays however the layout
            // declares it, but it is hidden along with the header.
            tabTopPart.setVisibility(GONE);
        }

        // On null or empty data the method returns before storing the list or attaching a tag
        // listener, so list keeps whatever an earlier call stored.
        if (dataList == null || dataList.isEmpty()) {
            tabView.setVisibility(GONE);
            return;
        }
        this.list = dataList;
        tabView.setOnItemClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view is restyled before the listener runs, so the listener already sees the
                // tapped tag highlighted (only for type 2).
                resetTabStyle(type, view);
                if (listener != null) {
                    listener.onItemClick(view, type);
                }
            }
        });
        feedKeywordsFlow(dataList, isOrder);
    }

    /***
     * @param dataList
     * @param isOrder
     */
    private void feedKeywordsFlow(List<CustomerSearch> dataList, boolean isOrder) {
        List<CustomerSearch> _list = new ArrayList<>();
        if (isOrder)
            Collections.sort(_list);
        // The flow's maximum is set to the list size before any keyword is fed, and go2Show(0)
        // runs only after all of them are in.
        tabView.setSCMAX(dataList.size());
        for (int i = 0; i < dataList.size(); i++) {
            CustomerSearch keyword = dataList.get(i);
            tabView.feedSCKeyword(keyword);
        }
        tabView.go2Show(0);
    }

    /**
     * 重置风格
     *
     * @param type
     * @param btn
     */
    public void resetTabStyle(int type, View btn) {
        if (list == null || list.isEmpty() || tabView == null)
            return;
        int childCount = tabView.getViewList().size();
        for (int i = 0; i < childCount; i++) {
            TextView childView = (TextView) tabView.getViewList().get(i);
            // Only type 2 changes anything. Every tag is reset to the unselected look: the
            // subject_tab background, the secondary title color, and a theme background tinted
            // #F4F5F6.
            if (type == 2) {
                childView.setBackgroundResource(R.drawable.subject_tab);
                childView.setTextColor(getResources().getColor(R.color.liveVideo_secondTitle_color));
                CommonUtils.setThemeButtonViewBackground(childView, Color.parseColor("#F4F5F6"));
            }
        }
        // After every tag is reset, the given button gets the theme background and white text,
        // which marks it as selected. A null button or a non-TextView leaves every tag unselected.
        if (btn != null && btn instanceof TextView) {
            TextView btn2 = (TextView) btn;
            if (type == 2) {
                CommonUtils.setThemeButtonViewBackground(context, btn2);
                btn2.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Exposes the flow so TimePopupDialog can find a tag by its text.
     */
    public KeywordsFlow getTabView() {
        return tabView;
    }


}
