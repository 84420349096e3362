/*
 * Shows a home-page search bar in one of six prebuilt variants from index_searchbar.
 * initSearchBarView inflates the layout, binds the views with ButterKnife, tints them with the
 * theme color saved in preferences, hides every variant, then reveals the one picked by the
 * SearchBar's numeric style. With no SearchBar, or a style that isn't a number, the
 * indexSearchbarview variant is shown. Tapping index_searchbar routes to the search list.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.SearchBar;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 搜索栏
 */
public class IndexSearchBar extends RelativeLayout {
    private Context mContext;
    private SearchBar searchBar;
    private LayoutInflater inflater;
    private String TAG = "IndexSearchBar";
    private String themeColor;
    private String Style;

    @BindView(R.id.index_searchbar)
    RelativeLayout indexSearchbar;

    @BindView(R.id.index_searchbar_buttonlayout)
    RelativeLayout indexSearchbarButtonlayout;

    @BindView(R.id.index_searchbar_buttonlayout6)
    RelativeLayout indexSearchbarButtonlayout6;

    @BindView(R.id.index_searchbar_hinttextview)
    TextView indexSearchbarHinttextview;

    @BindView(R.id.index_searchbar_imageview)
    ImageView indexSearchbarImageview;

    @BindView(R.id.index_searchbar_searchtextview)
    TextView indexSearchbarSearchtextview;

    @BindView(R.id.index_searchbarview)
    RelativeLayout indexSearchbarview;

    @BindView(R.id.index_searchbarview2)
    RelativeLayout indexSearchbarview2;

    @BindView(R.id.index_searchbarview3)
    RelativeLayout indexSearchbarview3;

    @BindView(R.id.index_searchbarview4)
    RelativeLayout indexSearchbarview4;

    @BindView(R.id.index_searchbarview5)
    RelativeLayout indexSearchbarview5;

    @BindView(R.id.index_searchbarview6)
    RelativeLayout indexSearchbarview6;

    @BindView(R.id.lineview0)
    View lineview0;

    @BindView(R.id.lineview1)
    View lineview1;

    @BindView(R.id.search2icon)
    TextView search2icon;

    @BindView(R.id.search3icon)
    TextView search3icon;

    @BindView(R.id.search4icon)
    TextView search4icon;

    @BindView(R.id.search5icon)
    TextView search5icon;

    @BindView(R.id.search6icon)
    TextView search6icon;

    @BindView(R.id.searchkuang)
    RelativeLayout searchkuang;

    @BindView(R.id.searchkuang2)
    RelativeLayout searchkuang2;

    @BindView(R.id.searchkuang3)
    RelativeLayout searchkuang3;

    @BindView(R.id.searchkuang01)
    View searchkuang01;

    @BindView(R.id.searchkuang02)
    View searchkuang02;

    @BindView(R.id.searchkuang11)
    View searchkuang11;

    @BindView(R.id.searchkuang12)
    View searchkuang12;

    @BindView(R.id.searchtextview)
    TextView searchtextview;

    @BindView(R.id.searchtextview2)
    TextView searchtextview2;

    @BindView(R.id.searchtextview3)
    TextView searchtextview3;

    @BindView(R.id.searchtextview4)
    TextView searchtextview4;

    @BindView(R.id.searchtextview5)
    TextView searchtextview5;

    @BindView(R.id.searchtextview6)
    TextView searchtextview6;

    @BindView(R.id.searchtextview7)
    TextView searchtextview7;

    @BindView(R.id.searchtextview8)
    TextView searchtextview8;

    /**
     * searchBar must be set before initSearchBarView, which reads its style; the other
     * constructors leave it null and get the default variant.
     */
    public IndexSearchBar(Context context, SearchBar searchBar) {
        super(context);
        this.mContext = context;
        this.searchBar = searchBar;
        initSearchBarView();
    }

    public IndexSearchBar(Context context) {
        super(context);
        this.mContext = context;
        initSearchBarView();
    }

    public IndexSearchBar(Context context, String themeColor) {
        super(context);
        this.mContext = context;
        this.themeColor = themeColor;
        initSearchBarView();
    }

    private void initSearchBarView() {
        inflater = LayoutInflater.from(mContext);
        // Inflation must come before ButterKnife.bind so the annotated fields can find their views
        // in this layout.
        inflater.inflate(R.layout.index_searchbar, this);
        AutoUtils.auto(this);
        ButterKnife.bind(this);
        CommonUtils.setThemeBackground(mContext,indexSearchbarButtonlayout);
        this.indexSearchbar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到搜索页面
                RouteHelper.buildRouteUrl(mContext,"searchList",null,true);
            }
        });
        CommonUtils.setThemeTextIconBackgroud(mContext, search2icon);
        CommonUtils.setThemeTextIconBackgroud(mContext, search3icon);
        CommonUtils.setThemeTextIconBackgroud(mContext, search4icon, Color.parseColor("#8E8E8E"));
        CommonUtils.setThemeTextIconBackgroud(mContext, search5icon);
        CommonUtils.setThemeTextIconBackgroud(mContext, search6icon);
        CommonUtils.setThemeSearchLayoutViewBackground(mContext, indexSearchbarview2);
        // Prefixes the saved theme hex with alpha 0x29 (about 16% opacity); for example, "#FF6600"
        // becomes "#29FF6600".
        String color = "#29" + SharedPreUtils.getPreStringInfo(mContext, "themeColor").replace("#", "");
        CommonUtils.setThemeCheckViewBackground(mContext, indexSearchbarview2, Color.parseColor(color));
        CommonUtils.setThemeTextViewBackground(mContext, searchtextview2);
        CommonUtils.setThemeTextViewBackground(mContext, searchtextview3);
        CommonUtils.setThemeTextViewBackground(mContext, searchtextview6);
        CommonUtils.setThemeTextViewBackground(mContext, searchtextview);
        // Same theme color at alpha 0x80, about 50% opacity, used for the two text colors below.
        String color2 = "#80" + SharedPreUtils.getPreStringInfo(mContext, "themeColor").replace("#", "");
        searchtextview5.setTextColor(Color.parseColor(color2));
        searchtextview8.setTextColor(Color.parseColor(color2));
        CommonUtils.setThemeBackground(mContext, indexSearchbarview3);
        CommonUtils.setThemeBackground(mContext, indexSearchbarButtonlayout6);
        CommonUtils.setThemeBackground(mContext, searchkuang01);
        CommonUtils.setThemeBackground(mContext, searchkuang02);
        CommonUtils.setThemeBackground(mContext, searchkuang11);
        CommonUtils.setThemeBackground(mContext, searchkuang12);
        CommonUtils.setThemeBackground(mContext, lineview0);
        CommonUtils.setThemeBackground(mContext, lineview1);
        String style = searchBar != null ? searchBar.getStyle() : null;
        // Hides all variants first, so only the one chosen below is visible.
        hiddenLayout();
        if (style != null) {
            try {
            int layout = Integer.parseInt(style);
                // Style numbers map to the variants out of order: 1 is indexSearchbarview, 2 is
                // view4, 3 is view5, 4 is view6, 5 is view3 and 6 is view2. Any other number
                // leaves every variant hidden.
                switch (layout) {
                    case 6:
                        indexSearchbarview2.setVisibility(VISIBLE);
                        break;
                    case 1:
                        indexSearchbarview.setVisibility(VISIBLE);
                        break;
                    case 5:
                        indexSearchbarview3.setVisibility(VISIBLE);
                        break;
                    case 2:
                        indexSearchbarview4.setVisibility(VISIBLE);
                        break;
                    case 3:
                        indexSearchbarview5.setVisibility(VISIBLE);
                        break;
                    case 4:
                        indexSearchbarview6.setVisibility(VISIBLE);
                        break;
                }
            }catch (Exception e){
                // A non-numeric style falls back to the default variant.
                PrintLog.printError(TAG,e.getMessage());
                indexSearchbarview.setVisibility(VISIBLE);
            }
        }else{
            indexSearchbarview.setVisibility(VISIBLE);
        }
    }
    /**
     * Sets all six variant containers to GONE, so hidden variants take no space.
     */
    private void hiddenLayout(){
        indexSearchbarview.setVisibility(GONE);
        indexSearchbarview2.setVisibility(GONE);
        indexSearchbarview3.setVisibility(GONE);
        indexSearchbarview4.setVisibility(GONE);
        indexSearchbarview5.setVisibility(GONE);
        indexSearchbarview6.setVisibility(GONE);
    }
}
