package com.ixtalor.qingkcloud.general.commonview.dialog;

import android.content.Context;

/**
 * 等待对话框的显示与隐藏，由持有对话框的页面实现
 */
public interface DialogControl {

    /**
     * Both methods take the context of the page the dialog belongs to.
     */
    void showWaitDialog(Context context);

    void hideWaitDialog(Context context);
}
