/*
 * Lets the user type a DanMu text and hands it to the PlayVideoView given to the constructor,
 * which does the sending. The constructor inflates the layout and wires every listener, so the
 * dialog is ready before showDialog is called. showDialog shows it and clears the host Activity's
 * status and navigation bar colors. A send also injects a back key event from a background thread.
 * The dialog dismisses itself when its root layout reports keyboard state -2, and on dismiss it
 * re-registers FixAdjustPan's listener.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.KeyboardListenRelativeLayout;
import com.ixtalor.qingkcloud.general.commonview.PlayVideoView;
import com.ixtalor.qingkcloud.general.commonview.supertext.SuperTextView;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.FixAdjustPan;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * Description:发弹幕编辑器
 */
public class DanMuEditDialog extends Dialog implements View.OnClickListener {
    /**
     * showDialog casts this to Activity, so a caller of showDialog must pass an Activity here.
     */
    private Context context;
    private KeyboardListenRelativeLayout rootLayout;
    private SuperTextView sendView;
    private EditText editText;
    private String log_tag = "DanMuEditDialog";
    /**
     * Receives the text on send; it must be non-null by the time the send button is tapped with
     * non-empty text.
     */
    private PlayVideoView playVideoView;

    public DanMuEditDialog(@NonNull Context context, @StyleRes int themeResId, PlayVideoView playVideoView) {
        super(context, themeResId);
        this.context = context;
        this.playVideoView = playVideoView;
        initUI();
    }


    private void initUI() {
        // Inflated with no parent, so the XML root's layout attributes are not resolved against a
        // container; setContentView then places the tree in the dialog window.
        View view = LayoutInflater.from(context).inflate(R.layout.add_danmu_layout, null, false);
        this.sendView = (SuperTextView) view.findViewById(R.id.player_danmuSend);
        this.editText = (EditText) view.findViewById(R.id.player_danMuTextview);
        this.rootLayout = (KeyboardListenRelativeLayout) view.findViewById(R.id.danmu_editLayout);
        this.setContentView(view);
        AutoUtils.autoSize(view);
        // The dialog can be cancelled both by tapping outside it and by the back key, and either
        // path reaches the dismiss listener below.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The static instance may not exist, in which case the re-registration is skipped.
                if (FixAdjustPan.instance != null) {
                    FixAdjustPan.instance.addListener();
                }

                // setStatusBarColor and setNavigationBarColor exist only from API 21. This block
                // changes the dialog's own window, whereas showDialog changes the Activity's
                // window.
                if (Build.VERSION.SDK_INT >= 21) {
                    Window window = getWindow();
                    window.setStatusBarColor(Color.TRANSPARENT);
                    window.setNavigationBarColor(Color.TRANSPARENT);//导航栏
                }
            }
        });

        rootLayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                // State -3 is only logged. State -2 dismisses the dialog, so hiding the keyboard
                // closes it. Any other value is ignored.
                switch (state) {
                    case -3:
                        PrintLog.printDebug(log_tag, "--显示软键盘--");
                        break;
                    case -2:
                        PrintLog.printDebug(log_tag, "---隐藏软键盘--");
                        DanMuEditDialog.this.dismiss();
                        break;
                }
            }
        });
        this.sendView.setOnClickListener(this);
    }

    /**
     * Description:
     * 事件监听器
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.player_danmuSend:
                // Taps that CommonUtils.isFastClick reports as too quick are dropped, which keeps
                // one burst of taps from sending the same text twice.
                if (!CommonUtils.isFastClick()) {
                    PrintLog.printDebug(log_tag, "-----点击发送按钮事件- 手动添加一条弹幕-");
                    final CharSequence danMuString = this.editText.getText();
                    // Null or empty input only shows a toast and leaves the dialog open.
                    if (null == danMuString || CommonUtils.isEmpty(danMuString.toString())) {
                        ToaskShow.showToast(context, "请输入弹幕内容", 0);
                    } else {
                        //-----模拟点击返回键盘事件隐藏-----
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    // Instrumentation's synchronous key methods cannot run on the
                                    // main thread, which is why this runs on a new Thread. Any
                                    // exception is printed and swallowed, so the send below still
                                    // happens.
                                    Instrumentation instrumentation = new Instrumentation();
                                    instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                        // 发弹幕
                        this.playVideoView.sendDanMu(danMuString.toString());
                        // The text was already copied by toString() in the call above, so clearing
                        // the field does not change what was sent.
                        this.editText.setText("");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * show() runs first, then the Activity window's bars are cleared. On API levels below 21 only
     * the show takes place.
     */
    public void showDialog() {
        show();
        Window window = ((Activity) context).getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);//导航栏
        }

    }

}
