package com.ixtalor.qingkcloud.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 基础列表项的控件缓存（单图、双图、三图、纯文字、栏目、网站等列表共用）
 */
public class BaseListViewHolder {
    /**
     * These are plain fields with no constructor. Each stays null until assigned, so a layout
     * lacking that view leaves its field null.
     */
    public ImageView imgView;
    public ImageView msImg;
    public TextView firstNameView;
    public TextView secondNameView;
    public TextView thirdNameView;
    public TextView fourNameView;
    public RelativeLayout titleLayout;
    public LinearLayout noContentView;
    public View contentView;
}
