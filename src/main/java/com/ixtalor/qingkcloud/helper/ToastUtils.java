package com.ixtalor.qingkcloud.helper;

import android.widget.Toast;

import com.ixtalor.qingkcloud.general.appmanage.AppContext;

/**
 * 短提示：在应用上下文中弹出 Toast
 */
public class ToastUtils {

    public static void showShort(String text) {
        // Uses the application context, so no activity is needed. It must still be called on a
        // thread with a Looper.
        Toast.makeText(AppContext.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
