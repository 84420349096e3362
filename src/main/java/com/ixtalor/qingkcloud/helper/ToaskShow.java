/*
 * Shows short messages either through the hosting BaseActivity's own toast method or as a custom
 * centred toast built from the toast_score layout. getInstance lazily creates one shared
 * ToaskShow, and its ToastShow builds a fresh Toast on each call.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.zhy.autolayout.utils.AutoUtils;

public class ToaskShow {

    private Toast mToast;
    private static ToaskShow instance;

    public static void showToast(Context ctx, String text, int duration) {
        // Works only when ctx is a BaseActivity; with any other context, or any exception while
        // showing, the exception is swallowed and no toast appears.
        try {
            ((BaseActivity) ctx).showToast(text);

        } catch (Exception e) {
        }
    }

    public static ToaskShow getInstance() {

        if (instance == null) {
            instance = new ToaskShow();
        }
        return instance;
    }

    public void ToastShow(Context context, ViewGroup container, String content,
                          String prompt) {

        // The container only supplies layout params; the inflated layout is not attached to it
        // and stays the toast root.
        View layout = LayoutInflater.from(context).inflate(
                R.layout.toast_score, container, false);
        TextView text = (TextView) layout.findViewById(R.id.sign_score_text);
        TextView text_prompt = (TextView) layout.findViewById(R.id.sign_score_prompt);
        text.setText(content);
        text_prompt.setText(prompt);
        LinearLayout scoreLayout = (LinearLayout) layout.findViewById(R.id.score_parentLayout);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) scoreLayout.getLayoutParams(); //取控件当前的布局参数
        // Width and height are each 224 design units, scaled by AutoUtils' per-pixel width and
        // height ratios respectively.
        linearParams.width = (int) (AutoUtils.getPercentWidth1px() * 224);
        linearParams.height = (int) (AutoUtils.getPercentHeight1px() * 224);
        scoreLayout.setLayoutParams(linearParams);
        // A new Toast on each call, centred with no offset and always of short duration, showing
        // the inflated layout in place of the default view.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
