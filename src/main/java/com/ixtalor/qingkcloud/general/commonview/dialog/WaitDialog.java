/*
 * Provides a modal progress dialog with an optional message line. The Context-taking static show
 * and hide forward to the context when it implements DialogControl and do nothing otherwise. The
 * WaitDialog-taking overloads act on the instance and return true only when it is null, meaning
 * nothing was done.
 */
package com.ixtalor.qingkcloud.general.commonview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.TDevice;

/**
 * 等待数据时显示
 *
 */
public class WaitDialog extends Dialog {
    public WaitDialog(Context context) {
        super(context);
        init(context);
    }

    public WaitDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    protected WaitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public static void show(Context context) {
        if (context instanceof DialogControl) {
            ((DialogControl) context).showWaitDialog(context);
        }
    }

    public static void hide(Context context) {
        if (context instanceof DialogControl) {
            ((DialogControl) context).hideWaitDialog(context);
        }
    }

    /**
     * For example, show(null) returns true, while show(dialog) shows it and returns false.
     */
    public static boolean show(WaitDialog dialog) {
        boolean isNull = true;
        if (null != dialog) {
            isNull = false;
            dialog.show();
        }
        return isNull;
    }

    public static boolean hide(WaitDialog dialog) {
        boolean isNull = true;
        if (null != dialog) {
            isNull = false;
            dialog.hide();
        }
        return isNull;
    }

    public static boolean dismiss(WaitDialog dialog) {
        boolean isNull = true;
        if (null != dialog) {
            isNull = false;
            dialog.dismiss();
        }
        return isNull;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.dismiss();
    }

    private void init(Context context) {
        // requestWindowFeature must come before setContentView or Android throws. Both run here,
        // so every constructor ends with the message view found.
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View windowView = LayoutInflater.from(context).inflate(R.layout.dialog_wait, null);
        _messageTv = (TextView) windowView.findViewById(R.id.waiting_tv);
        setContentView(windowView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置对话框大小
        if (TDevice.isTablet()) {
            // For example, at density 2, 360dp is 720 px. A 1280 px wide screen gets a 720 px
            // window, while a 600 px screen keeps the default width.
            int widthP = (int) TDevice.dpToPixel(360);
            if (widthP < TDevice.getScreenWidth()) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.width = widthP;
                getWindow().setAttributes(params);
            }
        }
    }

    public void setMessage(int msgId) {
        _messageTv.setText(msgId);
    }

    public void setMessage(String msg) {
        _messageTv.setText(msg);
    }

    public void hideMessage() {
        // This hides the text rather than clearing it. Later setMessage calls do not make it
        // visible again.
        _messageTv.setVisibility(View.GONE);
    }

    private TextView _messageTv;
}
