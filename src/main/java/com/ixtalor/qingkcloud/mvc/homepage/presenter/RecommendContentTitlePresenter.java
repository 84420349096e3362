/*
 * A header row for one recommendation section on the home page. It shows the section title and
 * wires the "more" area to navigate to the full list. The constructors only store the context,
 * inflater and, for the bar constructor, the bar and style. The views are inflated and bound only
 * in setData, so setData must run before any bound field is used. A "qkredian" section hides the
 * title, tips and more area and shows an image, the change layout and a line instead. A
 * "subject_detail" section opens the subjectMoreList route, and any other section routes to the
 * bar's "more" URL with the title and style appended.
 */
package com.ixtalor.qingkcloud.mvc.homepage.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.RecommendBar;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoLayoutHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;

/**
 * 首页自定类视图
 */
public class RecommendContentTitlePresenter extends RelativeLayout {
    private Context context;
    private LayoutInflater inflater;
    @BindView(R.id.zhuzhanchange)
    RelativeLayout zhuZhanchangeLayout;

    /**
     * Stores the data without building the view, so setData has to follow before this header shows
     * anything.
     */
    public RecommendContentTitlePresenter(Context context, RecommendBar recommendBar, String ad_style) {
        super(context);
        this.context = context;
        myRecommendBar = recommendBar;
        this.ad_style = ad_style;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Each call inflates the layout into this view again and rebinds the fields to the newest
     * children.
     */
    public void setData(RecommendBar recommendBar, String ad_style) {
        myRecommendBar = recommendBar;
        this.ad_style = ad_style;
        initView();
    }

    /**
     * Children inflated from XML get AutoRelativeLayout params, so the auto-layout helper can
     * scale their sizes.
     */
    @Override
    public AutoRelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new AutoRelativeLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Scales the children to the screen before the normal relative-layout measure, and skips
        // this in layout preview.
        if (!isInEditMode()) {
            mHelper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Set at field declaration, so the helper exists before any constructor body runs.
     */
    private final AutoLayoutHelper mHelper = new AutoLayoutHelper(this);
    private RecommendBar myRecommendBar;
    private String ad_style;
    @BindView(R.id.recommend_tips)
    View recommendTips;
    @BindView(R.id.contentTextView)
    TextView contentTextView;
    @BindView(R.id.content_more)
    RelativeLayout contentMore;
    @BindView(R.id.recommend_img)
    ImageView recommendImg;
    private String programType;

    @SuppressLint("NewApi")
    public RecommendContentTitlePresenter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public RecommendContentTitlePresenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public RecommendContentTitlePresenter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private void initView() {
        inflater.inflate(R.layout.index_recommendtitle, this);
        // Must follow inflate, because the binding looks up the @BindView ids among the children
        // just added.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        contentTextView.setText(myRecommendBar.getTitle());
        // The recommend type must be non-null, since equals is called on it below.
        programType = myRecommendBar.getRecommendType();

        // A "qkredian" header shows only the image, the change layout and the line, and the title
        // text set above stays hidden.
        if (programType.equals("qkredian")) {
            contentMore.setVisibility(View.GONE);
            recommendTips.setVisibility(View.GONE);
            contentTextView.setVisibility(View.GONE);
            recommendImg.setVisibility(View.VISIBLE );
            zhuZhanchangeLayout.setVisibility(VISIBLE);
            zhuZhanLineView.setVisibility(VISIBLE);
        }
        // Non-subject types, including "qkredian", get the URL-based listener, even though a
        // "qkredian" more area is hidden.
        if (!"subject_detail".equals(programType)) {
            contentMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String url = null;
                    if (myRecommendBar.getMore().contains("?")) {
                        url = myRecommendBar.getMore() + "&targetName=" + myRecommendBar.getTitle() + "&ad_style=" + ad_style;
                    } else {
                        url = myRecommendBar.getMore() + "?targetName=" + myRecommendBar.getTitle() + "&ad_style=" + ad_style;
                    }
                    RouteHelper.skip(context, url);
                }
            });

        } else {
            // A subject section always shows its more area, whatever the layout declares.
            contentMore.setVisibility(View.VISIBLE);
            contentMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    // The recommend id sent to the list page is the ad_style value passed in, not
                    // a field of the bar.
                    hashMap.put("recomId", ad_style);
                    hashMap.put("recomName", myRecommendBar.getTitle());
                    RouteHelper.urlParamsMapBuildRoute(context, "subjectMoreList", hashMap, true);
                }
            });
        }
        // Applies the theme background to the tips view, including when a "qkredian" header has
        // hidden it.
        CommonUtils.setThemeBackground(context, recommendTips);
    }

    public RelativeLayout getZhuZhanchangeLayout() {
        return zhuZhanchangeLayout;
    }

    /**
     * Only replaces the field reference and does not touch the view hierarchy.
     */
    public void setZhuZhanchangeLayout(RelativeLayout zhuZhanchangeLayout) {
        this.zhuZhanchangeLayout = zhuZhanchangeLayout;
    }

    /**
     * Bound together with the other fields by the _ViewBinding class, and shown only for
     * "qkredian" headers.
     */
    @BindView(R.id.line)
    View zhuZhanLineView;
}
