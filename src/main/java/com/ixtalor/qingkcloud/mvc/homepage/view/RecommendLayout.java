/*
 * Inflates a fixed recommendation layout into this LinearLayout and applies autolayout scaling.
 * Both constructors run the same setup, and no content is filled in.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ixtalor.qingkcloud.R;
import com.zhy.autolayout.utils.AutoUtils;

public class RecommendLayout extends LinearLayout {

    private LayoutInflater inflater;

    public RecommendLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.mContext=context;
        initView();


    }

    /**上下文*/
    private Context mContext;

    public RecommendLayout(Context context) {
        super(context);
        this.mContext=context;
        initView();
    }

    private void initView(){
        inflater=LayoutInflater.from(mContext);
        // Passing this as the root adds the inflated views as children of this layout.
        inflater.inflate(R.layout.recommendlayout,this);
        AutoUtils.auto(this);
    }
}
