/*
 * Reports a click on a simple list entry: the clicked view and its position.
 */
package com.ixtalor.qingkcloud.general.listener;

import android.view.View;

/**
 * 功能描述： 简单列表
 */
public interface ItemClickListener {
    void onItemClick(View currentView, int pos);
}
