package com.ixtalor.qingkcloud.general.baseadpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.CommonUtils;

/**
 * 三图网格：每行三项竖图；没有广告栏时第一行上方留出与列间距相同的空白
 */
public class ThirdPicAdapter<T> extends TwoPicAdapter<T> {

    private boolean isShowAd;

    public ThirdPicAdapter(Context context, String pageType, GridView gridView, boolean isShowAd) {
        super(context, pageType, gridView);
        this.isShowAd = isShowAd;
    }

    @Override
    protected int columns() {
        return 3;
    }

    @Override
    protected int imageHeight(int width) {
        // Portrait 3:4 images; for example, width 300 gives height 400.
        return width * 4 / 3;
    }

    @Override
    protected int defaultImage() {
        return R.mipmap.thipicdefault;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Only the first row (positions 0 to 2) gets the 7 dp top gap, the same as the column gap.
        // Other positions reset it to 0 because views are reused.
        int top = !isShowAd && !showNoContent && position < columns() ? CommonUtils.dip2px(context, 7) : 0;
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }
}
