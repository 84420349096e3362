/*
 * Form for sending one feedback entry: a content box with a live counter against a 200-character
 * cap, and a mobile box that is prefilled and locked for logged-in users whose stored userName
 * passes the mobile check. The activity is its own TextWatcher on both boxes. It enables submit
 * only when both are non-empty and trims content past the cap. Submitting requires login,
 * otherwise the login page opens. submitMessage validates the boxes, adds a device description,
 * posts through ListDataSource.submit, and on ret "100" returns RESULT_OK to the caller and
 * finishes.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 意见反馈编辑类
 */
public class FeedBackDetailActivity extends BaseActivity implements TextWatcher {

    /**
     * Shown as the denominator of the counter and enforced in afterTextChanged.
     */
    private static final int MAX_LENGTH = 200;

    private static final String TAGS = "FeedBackDetailActivity";

    @BindView(R.id.feedback_contentView)
    EditText contentView;
    @BindView(R.id.feedback_numberView)
    TextView feedbackNumberView;
    @BindView(R.id.feedback_mobile)
    EditText mobileView;
    @BindView(R.id.feedback_submitButton)
    TextView submitButton;
    /**
     * feedbackLayout and the scroll view are resized to the full screen in submitMessage before
     * the posting overlay is shown on feedbackLayout.
     */
    @BindView(R.id.feedbackLayout)
    RelativeLayout feedbackLayout;
    @BindView(R.id.feedback_scrollview)
    ScrollView feedbackScrollview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back_detail;
    }

    @Override
    protected String setTitle() {
        return "提交意见反馈";
    }

    @Override
    public void initView() {
        serachButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        feedBackButton.setVisibility(View.GONE);

        // Clicks go to this activity's onClick. Both boxes share the one watcher, so typing in
        // either rechecks the submit button.
        submitButton.setOnClickListener(this);
        contentView.addTextChangedListener(this);
        mobileView.addTextChangedListener(this);
    }

    @Override
    public void initData() {

        PrintLog.printError(TAGS,"设置数据开始。。。");

        // Prefill happens only for a logged-in user whose stored userName passes checkMobile. The
        // box is then made non-focusable, so the number can't be edited.
        if (CommonUtils.isLogin(this)) {
            String mobile = SharedPreUtils.getPreStringInfo(this, "userName");
            if (CommonUtils.checkMobile(this, mobile, null)) {
                mobileView.setText(mobile);
                mobileView.setFocusable(false);
                mobileView.setFocusableInTouchMode(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_submitButton:
                // Without a login, nothing is sent and the login page route is opened.
                if (CommonUtils.isLogin(this)) {
                    submitMessage();
                } else {
                    RouteHelper.buildRouteUrl(this, "loginPage", null, true);
                }
                break;
        }
    }

    private void submitMessage() {
        PrintLog.printError(TAGS,"提交反馈信息 ");
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", "feedback");
        params.put("method", "submit");
        // Judging by the negations, checkIsNull returns true for an empty box. Content is checked
        // first, then mobile, and if either is empty the request is never sent.
        if (!CommonUtils.checkIsNull(this, contentView, "请输入您的意见或建议")) {
            // Content passes through replaceSpecialChar before it goes into the request; the
            // mobile number is sent as typed.
            params.put("content", CommonUtils.replaceSpecialChar(contentView.getText().toString()));
            if (!CommonUtils.checkIsNull(this, mobileView, "请输入您的手机号码")) {
                params.put("mobile", mobileView.getText().toString());

                // Builds pipe-separated key-value pairs such as
                // "Product-…|VERSION_CODES.BASE-1|system-…". VERSION_CODES.BASE is the platform
                // constant 1.
                params.put("deviceDescription","Product-" + Build.PRODUCT + "|VERSION_CODES.BASE-" + Build.VERSION_CODES.BASE + "|" +
                        "system-" + Build.DISPLAY + "|MODEL-" + Build.MODEL + "|BRAND-" + Build.BRAND
                        + "|CPU_ABI-" + Build.CPU_ABI + "|SDK-" + Build.VERSION.SDK + "|VERSION.RELEASE-" + Build.VERSION.RELEASE
                );

                // The full-screen resize and overlay happen only when the network check passes.
                // The request is sent either way, just without the overlay.
                if(CommonUtils.isNetOk(this)){
                    ViewGroup.LayoutParams layoutParams = feedbackScrollview.getLayoutParams();
                    layoutParams.height = CommonUtils.getScreenHeight(this);
                    layoutParams.width = CommonUtils.getScreenWidth(this);
                    feedbackScrollview.setLayoutParams(layoutParams);
                    ViewGroup.LayoutParams relLayout = feedbackLayout.getLayoutParams();
                    relLayout.height = layoutParams.height;
                    relLayout.width = layoutParams.width;
                    feedbackLayout.setLayoutParams(relLayout);
                    PrintLog.printDebug(TAGS, "== relative ==  " + feedbackLayout.getLayoutParams().height);
                    showPostLoadingView(true, feedbackLayout);
                }
                // Only loadString and systemError act on the reply; the list callbacks are left
                // empty.
                new ListDataSource<>(this).submit(params, new ResultCallback() {
                    @Override
                    public void loadList(List list) {

                    }

                    @Override
                    public void retLoad(String str) {

                    }

                    @Override
                    public void loadString(String str) {
                        showPostLoadingView(false);
                        // The reply is read as a "results" node, and msg and ret are taken from
                        // inside it.
                        String results = GsonUtils.getNoteJsonString(str, "results");
                        String msg = GsonUtils.getNoteJsonString(results, "msg");
                        String ret = GsonUtils.getNoteJsonString(results, "ret");
                        // ret "100" thanks the user, sets RESULT_OK and finishes, which triggers
                        // the delayed reload in FeedBackActivity. ret "201" calls auto_login and
                        // asks for a retry. Otherwise a non-empty msg is shown, and with an empty
                        // msg nothing appears.
                        if ("100".equals(ret)) {
                            Toast.makeText(FeedBackDetailActivity.this, "感谢您的反馈", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent();
                            FeedBackDetailActivity.this.setResult(RESULT_OK, intent);
                            FeedBackDetailActivity.this.finish();
                        }else if("201".equals(GsonUtils.getNoteJsonString(results,"ret"))){
                            CommonUtils.auto_login(FeedBackDetailActivity.this);
                            showToast("反馈失败，请重试!",R.mipmap.ic_launcher, Gravity.CENTER);
                        } else if (!CommonUtils.isEmpty(msg)) {
                            // Strips every double-quote character, so a msg of "\"too long\"" is
                            // shown as too long.
                            msg = msg.replaceAll("\"", "").replaceAll("\"","");
                            showToast(msg, R.mipmap.ic_launcher, Gravity.CENTER);
                        }
                    }

                    @Override
                    public void systemError(Request request, String msg, Exception e) {
                        // Both the loading dialog and the posting overlay are cleared before the
                        // error toast.
                        showLoadingDialog(false);
                        showPostLoadingView(false);
                        ToaskShow.showToast(FeedBackDetailActivity.this, "提交反馈失败，请稍后重试", 1);
                    }
                });
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The counter shows the trimmed content length, so leading and trailing spaces don't count: "
     * hi " gives "2/200". It runs for edits in either box.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String contentValue = contentView.getText().toString();
        if (null != contentValue) {
            feedbackNumberView.setText(contentValue.trim().length() + "/" + MAX_LENGTH);
        } else {
            feedbackNumberView.setText("0 /" + MAX_LENGTH);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Submit is styled as disabled and made non-clickable while either box is empty. Otherwise
        // the clickable background is set and then the theme background is applied.
        if (CommonUtils.checkIsNull(this, contentView, null) || CommonUtils.checkIsNull(this, mobileView, null)) {
            submitButton.setBackgroundResource(R.drawable.login_button_bg);
            submitButton.setClickable(false);
        } else {
            submitButton.setBackgroundResource(R.drawable.login_button_clickable);
            submitButton.setClickable(true);
            CommonUtils.setThemeButtonViewBackground(this, submitButton);
        }
        /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
        int editStart = contentView.getSelectionStart();
        int editEnd = contentView.getSelectionEnd();

        // Past the cap, the character just before the cursor is removed. Typing a 201st character
        // at the end gives selection 201..201 and delete(200, 201). setTextKeepState keeps the
        // cursor in place.
        if (s.length() > MAX_LENGTH) {

            Toast.makeText(this, "你的输入已达到最大长度", Toast.LENGTH_SHORT).show();
            s.delete(editStart - 1, editEnd);
            contentView.setTextKeepState(s);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views after the base onCreate has run.
        ButterKnife.bind(this);
    }

}
