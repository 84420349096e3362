/*
 * Builds a two-button confirmation dialog. Builder collects the message, button labels, colors and
 * a callback, and bulid creates a TipDialog, fills its three views and wires both buttons. Each
 * button dismisses first and then hands its displayed label to the matching callback method. The
 * dialog class itself only inflates the layout and keeps the views for Builder to fill.
 */
package com.ixtalor.qingkcloud.general.commonview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.commonview.supertext.SuperTextView;
import com.ixtalor.qingkcloud.helper.EmptyUtils;

public class TipDialog extends Dialog {


    private Context context;
    private TextView tvContent;
    private SuperTextView stvCancel, stvConfirm;


    /**
     * Uses the dialog_confirm style by default. Both constructors run initView, so the view fields
     * exist before Builder writes to them.
     */
    public TipDialog(@NonNull Context context) {
        super(context, R.style.dialog_confirm);
        initView();

    }

    public TipDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView();
    }


    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tip_popu, null);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        stvCancel = (SuperTextView) view.findViewById(R.id.stv_cancel);
        stvConfirm = (SuperTextView) view.findViewById(R.id.stv_confirm);
        setContentView(view);
    }


    public static class Builder {
        /**
         * These defaults apply when a setter is not called: an empty message, the two fixed
         * labels, and black and bar_blue colors. The colors are looked up through AppContext when
         * the Builder is created, so AppContext must be ready by then.
         */
        private String content = "";
        private String cancelText = "取消";
        private String confirmText = "确定";
        private int cancelColor = AppContext.resources().getColor(R.color.black);
        private int confirmColor = AppContext.resources().getColor(R.color.bar_blue);

        DialogCallback callback;

        public Builder setCallback(DialogCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setConfirmColor(int confirmColor) {
            this.confirmColor = confirmColor;
            return this;
        }

        public TipDialog bulid(Context context) {
            final TipDialog tipDialog = new TipDialog(context);
            try {

                tipDialog.tvContent.setText(content);

                // A label that EmptyUtils deems empty leaves the layout's own text on the button,
                // while the colors are always applied.
                if (EmptyUtils.isNotEmpty(cancelText))
                    tipDialog.stvCancel.setText(cancelText);
                tipDialog.stvCancel.setTextColor(cancelColor);
                if (EmptyUtils.isNotEmpty(confirmText))
                    tipDialog.stvConfirm.setText(confirmText);
                tipDialog.stvConfirm.setTextColor(confirmColor);

                // The listener reads callback from the Builder at click time. A callback set on
                // this Builder after bulid still receives the click, and with none set the button
                // only dismisses.
                tipDialog.stvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tipDialog.dismiss();
                        if (callback != null)
                            callback.cancel(tipDialog.stvCancel.getText().toString().trim());
                    }
                });

                tipDialog.stvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tipDialog.dismiss();
                        if (callback != null)
                            callback.conifm(tipDialog.stvConfirm.getText().toString().trim());
                    }
                });
            } catch (Resources.NotFoundException e) {
                // A missing resource during setup is only printed. The dialog is still returned,
                // possibly with only some views filled.
                e.printStackTrace();
            }


            return tipDialog;
        }
    }

    public interface DialogCallback {
        void cancel(String str);

        void conifm(String str);
    }


}
