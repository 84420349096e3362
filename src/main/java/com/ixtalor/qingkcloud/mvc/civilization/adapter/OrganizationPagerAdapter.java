/*
 * Serves a fixed list of prebuilt page views to a ViewPager, where each page is a
 * MultipleStatusView holding a RecyclerView. When a page is instantiated, it gets a new vertical
 * LinearLayoutManager and an empty OrganizationListAdapter, is added to the container, and the
 * view itself is returned as the page key. destroyItem removes that same view again, and
 * setPrimaryItem records the current page.
 */
package com.ixtalor.qingkcloud.mvc.civilization.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;

import java.util.List;

/**
 * 组织页面的Pager的PagerAdapter
 */
public class OrganizationPagerAdapter extends PagerAdapter {
    private Context context;
    private List<View> viewList;
    private View mCurrentView;

    public OrganizationPagerAdapter(List<View> viewList, Context context) {
        this.viewList = viewList;
        this.context = context;
    }

    public List<View> getViewList() {
        return viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages use the view itself as their key, so an identity comparison is enough.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PrintLog.printDebug("dyx","container.addView"+position);
        // Each entry must be a MultipleStatusView with a child R.id.recyclerView, or the cast or
        // the setLayoutManager call fails.
        MultipleStatusView view = (MultipleStatusView) viewList.get(position);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A fresh, empty adapter replaces any earlier one each time the page is instantiated, so
        // data shown before the page was destroyed is not kept and must be loaded after this call.
        recyclerView.setAdapter(new OrganizationListAdapter(null));
        viewList.set(position,view);
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PrintLog.printDebug("dyx","container.removeView"+position);
        container.removeView(viewList.get(position));
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Keeps the object the pager reports as its current page.
        mCurrentView = (View) object;
    }

}
