/*
 * Lets the user change their password by typing the old and new password, optionally showing the
 * new one, and submitting. initView registers the activity as text watcher for both fields, which
 * recolours the submit button, and as click listener for the eye icon and submit button.
 * Submitting checks the network, skips fast repeat clicks, requires both fields to be at least six
 * characters, and posts model=customer and method=updatePassword with both values passed through
 * MD5.GetMD5Code via ListDataSource. A ret of "100" stores the new hash under "userPass" and
 * closes the page; any other ret or a system error shows a self-hiding tip through showTips.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.MD5;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class UpdatePasswordActivity extends BaseActivity implements TextWatcher{

    private static final String TAGS = "UpdatePasswordActivity";
    @BindView(R.id.updatePass_oldPass)
    EditText oldPassView;
    @BindView(R.id.updatePass_eyes)
    ImageView passEyes;
    /**
     * True while the new password is shown as plain text; each eye tap reads the old value to
     * choose the icon and input mode, then flips it.
     */
    private boolean isShowPass = false;
    @BindView(R.id.updatePass_newPass_editView)
    EditText newPassEditView;
    @BindView(R.id.updatePass_submitButton)
    TextView submitButton;
    @BindView(R.id.update_errorPrompt)
    TextView updateErrorPrompt;
    @BindView(R.id.placeHolder_space)
    View placeHolderSpace;
    @BindView(R.id.update_layout)
    RelativeLayout updateLayout;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected String setTitle() {
        return "修改密码";
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // Sets the inherited pageCode before the layout is applied.
        pageCode = "resetpwd";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    public void initView() {
        // 隐藏掉不需要的ITEM
        serachButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        feedBackButton.setVisibility(View.GONE);

        // Both fields share one watcher, so afterTextChanged re-checks both fields whenever either
        // changes.
        newPassEditView.addTextChangedListener(this);
        oldPassView.addTextChangedListener(this);

        // One listener serves both views; onClick tells them apart by view id.
        passEyes.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.updatePass_eyes:
                // Records which branch ran so isShowPass can be set to the new state after the
                // field is redrawn.
                boolean isHide = false;
                PrintLog.printError(TAGS,"切换密码显示状态");
                // 判断密码的显示状态，根据显示状态切换输入框模式
                // 若已点击显示密码
                if (isShowPass) {
                    // Currently shown, so switch to the closed-eye icon and mask again. Only the
                    // new-password field toggles; the old-password field is never changed here.
                    passEyes.setImageResource(R.mipmap.login_close_eyes);
                    // 隐藏
                    newPassEditView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passEyes.setImageResource(R.mipmap.login_open_eyes);
                    // 显示密码
                    isHide = true;
                    newPassEditView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                newPassEditView.invalidate();
                if (isHide) {
                    // 控制变量
                    isShowPass = true;
                } else {
                    // 控制变量
                    isShowPass = false;
                }
                // Puts the cursor after the last character once the mode has changed, e.g. at
                // position 8 for an 8-character password.
                CharSequence text = newPassEditView.getText();
                if (text instanceof Spannable) {
                    // setSelection(index)方法中参数可以控制光标的位置
                    Selection.setSelection((Spannable) text, text.length());
                }
                break;
            case R.id.updatePass_submitButton:
                // Without a connection reported by isNetOk, nothing is sent and no tip is shown.
                if (CommonUtils.isNetOk(this)) {
                    submitMessage();
                }
                break;
        }
    }

    private void submitMessage(){
        // When isFastClick reports a repeat tap, the whole method does nothing, which guards
        // against double submission.
        if (!CommonUtils.isFastClick()) {
            PrintLog.printError(TAGS,"提交新密码");
            // model=customer&method=updatePassword&oldPassword=原密码&newPassword=新密码
            Map<String, String> params = new HashMap<String, String>();
            params.put("model", "customer");
            params.put("method", "updatePassword");
            // 判断输入框的信息是否完整
            if (!CommonUtils.checkIsNull(this, oldPassView, "")) {
                if (oldPassView.getText().length() < 6) {
                    showTips("原密码错误,不得少于6位");
                } else {
                    // The request carries only the MD5.GetMD5Code result of each password, not the
                    // typed text.
                    params.put("oldPassword", MD5.GetMD5Code(oldPassView.getText().toString()));
                    if (!CommonUtils.checkIsNull(this, newPassEditView, "")) {
                        if (newPassEditView.getText().length() < 6) {
                            showTips("新密码不得少于6位");
                        }else {
                            params.put("newPassword", MD5.GetMD5Code(newPassEditView.getText().toString()));
                            // 通过Loading展示数据加载中 提交过程
                            showPostLoadingView(true, updateLayout);
                            ListDataSource<String> retLoad = new ListDataSource<String>(this);
                            // Only loadString and systemError react to this request; retLoad and
                            // loadList stay empty.
                            retLoad.load(params, new ResultCallback() {
                                @Override
                                public void retLoad(String result) {

                                }

                                @Override
                                public void loadString(String result) {
                                    // 开始解析
                                    showPostLoadingView(false);
                                    // The reply is read as results.ret and results.msg. ret is
                                    // compared as the string "100", so any other value, including
                                    // a missing one, is treated as failure.
                                    String results = GsonUtils.getNoteJsonString(result, "results");
                                    String ret = GsonUtils.getNoteJsonString(results, "ret");
                                    if ("100".equals(ret)) {// 成功
                                        // 存储新的密码
                                        SharedPreUtils.setStringToPre(UpdatePasswordActivity.this, "userPass", MD5.GetMD5Code(newPassEditView.getText().toString()));
                                        Toast.makeText(UpdatePasswordActivity.this,"修改密码成功",Toast.LENGTH_LONG).show();
                                        finish();
                                    } else {// 失败，显示返回的信息
                                        // Shows the server's msg after passing it through
                                        // CommonUtils.removeQuotes.
                                        showTips(CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(results, "msg")));
                                    }
                                }

                                @Override
                                public void loadList(List list) {

                                }

                                @Override
                                public void systemError(Request request, String error, Exception e) {
                                    showPostLoadingView(false);
                                    showTips("修改密码失败，请稍后重试");
                                }
                            });
                        }
                    }else {
                        showTips("请输入新密码");
                    }
                }
            } else {
                showTips("请输入原密码");
            }

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 改变提交按钮的背景
        if (CommonUtils.checkIsNull(this, oldPassView, null) || CommonUtils.checkIsNull(this, newPassEditView, null)) {
            submitButton.setBackgroundResource(R.drawable.login_button_bg);
        } else {
            submitButton.setBackgroundResource(R.drawable.login_button_clickable);
            CommonUtils.setThemeButtonViewBackground(this, submitButton);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fills the @BindView fields through UpdatePasswordActivity_ViewBinding once
        // super.onCreate has run.
        ButterKnife.bind(this);
    }

    private void showTips(String msg){
        // 显示错误提示
        updateErrorPrompt.setText(msg);
        updateErrorPrompt.startAnimation(AnimationUtils.loadAnimation(this, R.anim.regist_tips_enter));
        updateErrorPrompt.setVisibility(View.VISIBLE);
        // The placeholder is hidden while the tip shows and restored when the tip goes.
        placeHolderSpace.setVisibility(View.GONE);
        // Each call posts its own 3000 ms hide task. A second tip shown a second after the first
        // is therefore hidden by the first task, two seconds after it appeared.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                updateErrorPrompt.startAnimation(AnimationUtils.loadAnimation(UpdatePasswordActivity.this, R.anim.regist_tips_exit));
                updateErrorPrompt.setVisibility(View.GONE);
                placeHolderSpace.setVisibility(View.VISIBLE);
            }
        }, 3000);
    }
}
