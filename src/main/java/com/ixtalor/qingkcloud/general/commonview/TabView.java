/*
 * Custom tab made of a label and a selection indicator; each constructor inflates
 * select_tab_layout into the tab itself. Callers set the label with initData and switch between
 * the selected and unselected looks with setSlect.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * Tab 样式视图
 */
public class TabView extends LinearLayout {


    private TextView tabName;
    private Context mContext;
    private View selectView;
    public TabView(Context context) {
        super(context);
        mContext=context;
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
         // Inflating with this as root attaches the layout's children directly to the tab, so the
         // views found below live inside it.
         View view = LayoutInflater.from(mContext).inflate(R.layout.select_tab_layout, this);
        ButterKnife.bind(this);
        AutoUtils.auto(TabView.this);
        tabName= (TextView) view.findViewById(R.id.tab_itemName);
        selectView=view.findViewById(R.id.tab_selectView);

    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        initView();

    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        initView();

    }

    /**
     * 填充数据
     * @param textSize
     */
    public void initData(int textSize,String txteStr) {
        // Sizes are raw pixels, not sp, so callers pass already-scaled values.
        tabName.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        tabName.setText(txteStr);
    }

    /**
     * 设置是否选中
     * @param isSelect
     */
    public void setSlect(boolean isSelect,int textSize,int textColor){
        tabName.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        tabName.setTextColor(textColor);
        // GONE rather than INVISIBLE, so an unselected tab gives up the indicator's space.
        if(isSelect) selectView.setVisibility(View.VISIBLE);
        else selectView.setVisibility(View.GONE);
    }
}
