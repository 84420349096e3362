/*
 * Shows a non-cancelable gate over a live broadcast page that asks the viewer either to log in or
 * to type a four-character password. In login mode a button starts LoginActivity for a result. In
 * password mode a completed code is posted to the server, and the reply dismisses the dialog,
 * closes the page, or shows a message in a tip bar that hides itself after two seconds. The close
 * button dismisses the dialog and finishes the host, so the context must be an Activity.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.inputviews.VerificationCodeView;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.FixAdjustPan;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.login.LoginActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 权限信息展示Dialog(直播界面登录信息)
 */
public class CheckDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private final static String LOG_TAG = "CheckDialog";

    private TextView perName;//自定义dialog展示信息
    private TextView loginButton;
    private VerificationCodeView codeView;//输入4位密码view

    private ImageView closeDialog;
    private LinearLayout toastView;//消息提示体
    private TextView tipsText;
    private ImageView tipsImg;

    /**
     * Set only by the three-argument constructor and sent as modernId in the password check.
     */
    private String liveBroId;

    public CheckDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public CheckDialog(@NonNull Context context, String liveBroId, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.liveBroId = liveBroId;
        initUI();
    }

    private void initUI() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.check_permission_dialog, null, false);
        closeDialog = (ImageView) rootView.findViewById(R.id.permission_closeDialog);
        perName = (TextView) rootView.findViewById(R.id.permission_name);
        loginButton = (TextView) rootView.findViewById(R.id.permission_login);
        codeView = (VerificationCodeView) rootView.findViewById(R.id.input_codeView);
        toastView = (LinearLayout) rootView.findViewById(R.id.passTips_content);
        tipsText = (TextView) rootView.findViewById(R.id.pass_tipsMsg);
        tipsImg = (ImageView) rootView.findViewById(R.id.pass_tipsImg);
        setContentView(rootView);
        AutoUtils.autoSize(rootView);
        // Back presses and outside taps cannot dismiss it; only the close button, a successful
        // check or the close reply from the server do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        closeDialog.setOnClickListener(this);


        codeView.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Sends a request only when exactly four characters are entered and
                // CommonUtils.isFastClick does not flag the completion.
                if (!CommonUtils.isEmpty(codeView.getInputContent()) && 4 == codeView.getInputContent().length()
                        && !CommonUtils.isFastClick()) {
                    checkPassword(codeView.getInputContent());
                }
            }

            @Override
            public void deleteContent() {

            }
        });
    }

    public void showToastView(String msg) {
        // Does nothing when the message is empty or the tip bar was not found.
        if (toastView != null && !CommonUtils.isEmpty(msg)) {
            tipsText.setText(msg);
            toastView.setVisibility(View.VISIBLE);
            // Messages containing either listed word get the ic_wrong icon; all others get
            // ic_shape.
            if (msg.contains("正确") || msg.contains("失败")) {
                tipsImg.setImageResource(R.mipmap.ic_wrong);
            } else {
                tipsImg.setImageResource(R.mipmap.ic_shape);
            }
            // Each call schedules its own hide 2000 ms later on the calling thread's looper, so a
            // tip shown 1.5 s after another is hidden 0.5 s later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toastView.setVisibility(View.GONE);
                }
            }, 2000);

        }
    }

    /**
     * 密码提交验证
     */
    private void checkPassword(String password) {
        PrintLog.printDebug(LOG_TAG, "密码校验开始--");
        Map<String, String> params = new HashMap<>();
        // The request fields name the model, the method, the broadcast id and the entered
        // password.
        params.put("model", "modern");
        params.put("method", "passwordCheck");
        params.put("modernId", liveBroId);
        params.put("modernPassword", password);
        ListDataSource source = new ListDataSource(context);
        source.loadData(params, new ResultCallback() {
            @Override
            public void loadList(List list) {
            }

            @Override
            public void systemError(Request request, String e, Exception e1) {
                // A failed request only shows a fixed tip; the dialog stays open.
                showToastView("密码校验失败，请稍后重试");
            }

            @Override
            public void retLoad(String s) {
            }

            @Override
            public void loadString(String result) {
                // msg is read from the results object and stripped of quotes, while ret comes from
                // the top level of the reply.
                String resultDetail = GsonUtils.getNoteJsonString(result, "results");
                String msg = GsonUtils.getNoteJsonString(resultDetail, "msg");
                String ret = GsonUtils.getNoteJsonString(result, "ret");
                String finalMsg = CommonUtils.removeQuotes(msg);
                // Order matters: a msg containing the success word dismisses even when ret is 204.
                // Otherwise ret 204 takes the close-button path, and any other reply is shown as a
                // tip.
                if (finalMsg.contains("成功")) {
                    dismiss();
                } else if ("204".equals(ret)) {//立即关闭当前页面
                    onClick(closeDialog);
                } else {
                    showToastView(finalMsg);
                }
            }
        });
    }


    /**
     * @param isLogin:true代表加载的是登录信息，false代表是密码输入内容
     */
    public void showDialogView(boolean isLogin) {
        // Removes the FixAdjustPan listener, when an instance exists, before the dialog is shown.
        if (FixAdjustPan.instance != null) {//移除软键盘坐标监听
            FixAdjustPan.instance.removeListener();
        }
        if (isLogin) {
            String nameStr = "请登录后观看";
            perName.setText(nameStr);
            loginButton.setVisibility(View.VISIBLE);
            // The login click listener is attached only in login mode.
            loginButton.setOnClickListener(this);
            loginButton.setBackgroundResource(R.drawable.login_button_clickable);
            CommonUtils.setThemeButtonViewBackground(context, loginButton);
            codeView.setVisibility(View.GONE);
        } else {
            String nameStr = "请输入密码观看";
            perName.setText(nameStr);
            loginButton.setVisibility(View.GONE);
            codeView.setVisibility(View.VISIBLE);
        }
        show();
        // Focus is requested after show() in both modes, including login mode where the code view
        // is hidden.
        codeView.getEditText().requestFocus();//默认EditText请求焦点
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.permission_closeDialog:
                // Dismisses first, then finishes the host Activity; the cast throws if the context
                // is not an Activity.
                dismiss();
                ((Activity) context).finish();
                break;
            case R.id.permission_login:
                Intent mIntent = new Intent(context, LoginActivity.class);
                mIntent.putExtra("page_from", "liveVideoBroadDetailPage");
                ((Activity) context).startActivityForResult(mIntent, LIVEBRO_TO_LOGIN);
                break;
        }
    }

    /**
     * Request code passed to startActivityForResult when login is started from this dialog.
     */
    public static final int LIVEBRO_TO_LOGIN = 1001;
}
