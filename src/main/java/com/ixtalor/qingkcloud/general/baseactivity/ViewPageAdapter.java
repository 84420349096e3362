/*
 * Pager adapter whose pages are a fixed list of ready-made views. Each position adds its view to
 * the container, returns that view as the page key and removes it again when the page is
 * destroyed. Replacing the list through setViewList does not notify the pager by itself.
 */
package com.ixtalor.qingkcloud.general.baseactivity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPageAdapter extends PagerAdapter {

    private Context context;
    private List<View> viewList = new ArrayList<>();

    public void setViewList(List<View> data) {
        this.viewList = data;
    }

    /**
     * This constructor keeps the empty list, so the count is 0 until setViewList is called.
     */
    public ViewPageAdapter(Context context) {
        this.context = context;
    }

    public ViewPageAdapter(List<View> data) {
        viewList = data;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the view itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is looked up by position again, so the list must not change between adding and
        // removing a page.
        container.removeView(viewList.get(position));
    }
}
