package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 首页公告栏（不滚动的形式）；首页的公告节点用的是 IndexAnnScrollTextViewBar，
 * 这里只是 IndexViewListener.onAnnunceBarReady 回调的视图类型。
 */
public class IndexAnnunceBar extends LinearLayout {

    public IndexAnnunceBar(Context context) {
        super(context);
    }
}
