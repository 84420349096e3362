/*
 * A home-page block that shows grid sections as pages of a ViewPager with a page indicator.
 * Everything is built in the constructor. It inflates index_gridpageview and binds the pager and
 * indicator. It then makes one IndexLayoutBar page per LayoutBar, using the bean's rows and
 * columns, sizes the pager and installs a ViewPageAdapter over the pages. Page changes reach the
 * indicator both through the inner ViewPager listener and through onPageChange as a
 * PagingScrollHelper callback.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.GridPagingBarBean;
import com.ixtalor.qingkcloud.bean.LayoutBar;
import com.ixtalor.qingkcloud.general.baseactivity.ViewPageAdapter;
import com.ixtalor.qingkcloud.general.pagegridview.MyPageIndicator;
import com.ixtalor.qingkcloud.general.pagegridview.PagingScrollHelper;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class GridPagingBar extends RelativeLayout implements PagingScrollHelper.PageChangeCallback {
    /**
     * Set at field declaration, so it exists before the constructor builds the view.
     */
    private final AutoLayoutHelper mHelper = new AutoLayoutHelper(this);

    private Context mContext;
    private GridPagingBarBean gridPagingBar;
    @BindView(R.id.gridpageViewPager) ViewPager viewPager;
    @BindView(R.id.pageindicator) MyPageIndicator pageindicator;
    private LayoutInflater inflater;
    private List<LayoutBar> layoutBars;
    private ArrayList<View> aList;
    private int viewPagerHeight;

    /**
     * The bean must already hold its layout bar list, since the whole view is built here and not
     * updated later.
     */
    public GridPagingBar(Context context, GridPagingBarBean gridPagingBarBean) {
        super(context);
        mContext=context;
        gridPagingBar=gridPagingBarBean;
        initGridPagingBar();
    }
    @Override
    public AutoRelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new AutoRelativeLayout.LayoutParams(getContext(), attrs);
    }

    /**
     * Scales the children to the screen before the normal relative-layout measure, and skips this
     * in layout preview.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isInEditMode()) {
            mHelper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initGridPagingBar(){
        inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.index_gridpageview, this);
        ButterKnife.bind(this);
        // Looks up the same id ButterKnife just bound, so the field ends up holding the same view.
        pageindicator = (MyPageIndicator) findViewById(R.id.pageindicator);
        layoutBars=gridPagingBar.getLayoutBarList();
        // One indicator dot per bar. An empty list gives zero pages and leaves viewPagerHeight at
        // 0, so the pager is 0 tall.
        pageindicator.setPageCount(layoutBars.size());
        viewPager.addOnPageChangeListener(new PageChangeListener());

        aList=new ArrayList<>();
        for (LayoutBar layoutBar:layoutBars){
            PrintLog.printError("GridPagingBar",layoutBar.getRows()+"-----"+layoutBar.getColumns());
            // Overwrites each bar's own rows and columns with the bean-wide values, after logging
            // the originals. This changes the LayoutBar objects in the bean's list.
            layoutBar.setColumns(gridPagingBar.getColumns());
            layoutBar.setRows(gridPagingBar.getRows());               //设置行
            // The "1" is passed through unchanged as IndexLayoutBar's third argument.
            IndexLayoutBar indexLayoutBar=new IndexLayoutBar(mContext,layoutBar,"1");
            // Overwritten on every page, so the pager height comes from the last page. For
            // example, page heights 300, 300 and 200 give a pager 200 tall.
            viewPagerHeight=indexLayoutBar.getTotalHeight();
            // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
            indexLayoutBar.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            aList.add(indexLayoutBar);
        }
        // The pager fills the width and uses the fixed height computed in the loop, since a
        // ViewPager does not wrap its pages' height itself.
        RelativeLayout.LayoutParams layoutParams=new  RelativeLayout.LayoutParams(-1, viewPagerHeight);
        viewPager.setLayoutParams(layoutParams);
        ViewPageAdapter adapter=new ViewPageAdapter(aList);
        viewPager.setAdapter(adapter);
    }
    @Override
    public void onPageChange(int index) {
        PrintLog.printError("GridPagingBar","index:"+index);
        pageindicator.setSelectedPage(index);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            PrintLog.printError("GridPagingBar","index:"+arg0);
            pageindicator.setSelectedPage(arg0);
        }

    }


}
