/*
 * Confirm/cancel popup that shows a text message below an anchor view. showTipPopup builds the
 * views and the CustomPopup, and showPopuView displays it only after that; before then, easyPopup
 * is null and showPopuView does nothing. Any dismissal, whether from the cancel button, an outside
 * touch or destroy, reports cancel to the callback.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.supertext.SuperTextView;
import com.ixtalor.qingkcloud.widget.popup.CustomPopup;

/**
 * 信息提示弹出层
 */
public class TipPopuView {

    private TextView tvContent;
    private SuperTextView stvCancel;
    private SuperTextView stvConfirm;
    /**
     * Null until createEasyPopup runs; each showTipPopup call replaces it with a new popup.
     */
    private CustomPopup easyPopup;

    /**
     * 信息提示浮层
     *
     * @param anchorView 参考视图
     * @param str        显示的内容
     * @param callback   回调函数
     */
    public void showTipPopup(View anchorView, String str, final DialogCallback callback) {
        View popView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.view_tip_popu, null);
        tvContent = (TextView) popView.findViewById(R.id.tv_content);
        stvCancel = (SuperTextView) popView.findViewById(R.id.stv_cancel);
        stvConfirm = (SuperTextView) popView.findViewById(R.id.stv_confirm);
        //填充数据
        tvContent.setText(str);
        //设置取消
        stvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses the popup; the cancel callback comes from the dismiss listener
                // set in createEasyPopup.
                if (easyPopup != null) {
                    easyPopup.dismiss();
                }
            }
        });
        //设置确定
        stvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the confirm button's trimmed label and leaves the popup open. Closing it
                // is up to the caller, and closing it through destroy also fires cancel.
                callback.conifm(stvConfirm.getText().toString().trim());


            }
        });
        //创建Popup
        createEasyPopup(popView, callback);

    }

    /**
     * 创建Popup
     */
    protected void createEasyPopup(View erweimaView, final DialogCallback backCallback) {
        // Builds a full-width, focusable popup that closes on an outside touch and uses the
        // TopPopAnim animation.
        final CustomPopup finalBuilder = CustomPopup.create().setContentView(erweimaView).setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setAnimationStyle(R.style.TopPopAnim).setFocusable(true);
        easyPopup = finalBuilder.setOutsideTouchable(true).build();
        //popwindow消失事件监听
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (backCallback != null)
                    backCallback.cancel("取消");
            }
        });
    }

    /**
     * 显示指定的视图
     *
     * @param view
     */
    public void showPopuView(View view) {
        if (easyPopup != null) {
            easyPopup.showAtAnchorView(view, CustomPopup.BELOW,CustomPopup.CENTER, 0, 0);
        }
    }

    /**
     * 关闭正在显示的弹出层
     */
    public void destroy() {
        // A popup that is not showing is left alone, so no extra cancel is reported.
        if (easyPopup != null && easyPopup.isShowing()) {
            easyPopup.dismiss();
        }
    }

    public interface DialogCallback {
        //取消
        void cancel(String meg);

        //确认操作
        void conifm(String type);
    }
}
