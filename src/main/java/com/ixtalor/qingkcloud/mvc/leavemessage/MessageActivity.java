/*
 * Shows the leave-message entries for the componentId in the launching intent and lets a signed-in
 * user post new ones. initData builds a ListDataSource, shows any cached list at once and then
 * refreshes it. Pull-to-refresh, load-more, posting and deleting all return results through
 * loadCallBack, which fills the adapter and updates the empty view and the load-complete state.
 * refreshOrMore records which kind of request is running, so a network error stops the right
 * gesture. initView creates the adapter that initData uses, so initView must run first.
 */
package com.ixtalor.qingkcloud.mvc.leavemessage;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.LeaveMessage;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.KeyboardListenRelativeLayout;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.general.commonview.dialog.ReportDialog;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.FixAdjustPan;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.leavemessage.adapter.MessageAdapter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/***
 * 用户留言
 *
 */
public class MessageActivity extends BaseActivity implements TextWatcher, MessageAdapter.DeleteInterface {
    @BindView(R.id.message_noContent)
    LinearLayout messageNoContent;
    @BindView(R.id.message_content_textview)
    EditText messageContentTextview;
    @BindView(R.id.message_inputNum)
    TextView messageInputNum;
    @BindView(R.id.message_commit_button)
    Button messageCommitButton;
    @BindView(R.id.message_layout)
    KeyboardListenRelativeLayout messageLayout;
    @BindView(R.id.message_editPart)
    RelativeLayout messageEditPart;
    @BindView(R.id.message_exit_button)
    Button messageExitButton;
    @BindView(R.id.message_listView)
    ListView messageListView;
    @BindView(R.id.message_xRfreshview)
    XRefreshView xRefreshView;
    /**
     * Request kind used by systemError: 1 means pull refresh, 2 means load more, and any other
     * value (0 at start) shows the full-page error layout. Because the field is static, its value
     * carries over across instances of this activity.
     */
    private static int refreshOrMore = 0;

    private ListDataSource<LeaveMessage> dataSource;
    private List<LeaveMessage> dataList = new ArrayList<>();
    private InputMethodManager manager;
    private MessageAdapter adapter;
    private TextView messageInputTextview;
    private RoundImageView messageHeadImageview;
    @BindView(R.id.message_zheZhao)
    View messageZheZhao;
    private ReportDialog reportDialog;
    /**
     * Every list request made through dataSource uses this one callback. loadList hands the
     * received list to the adapter, redraws, and stops both refresh indicators.
     */
    private ResultCallback<LeaveMessage> loadCallBack = new ResultCallback<LeaveMessage>() {
        @Override
        public void loadList(List<LeaveMessage> resultList) {
            adapter.setResultList(resultList);
            adapter.notifyDataSetChanged();
            showLoadingView(false);
            xRefreshView.stopRefresh();
            xRefreshView.stopLoadMore();
            // The empty view appears only when both the server total and the returned list are
            // zero.
            if (dataSource.getTotalCount() == 0 && resultList.size() == 0) {
                messageNoContent.setVisibility(View.VISIBLE);
            } else {
                messageNoContent.setVisibility(View.GONE);
                messageListView.setVisibility(View.VISIBLE);
            }
            // Load-more is switched off once the list holds the total. For example, 20 of 20 items
            // marks it complete, while 15 of 20 keeps it on.
            if (resultList != null && resultList.size() >= dataSource.getTotalCount()) {
                xRefreshView.setLoadComplete(true);
            } else {
                xRefreshView.setLoadComplete(false);
            }
        }

        @Override
        public void loadString(String result) {
        }

        @Override
        public void retLoad(String data) {
        }

        @Override
        public void systemError(Request request, String msg, Exception exception) {
            showLoadingView(false);
            // Only the gesture that started the request is stopped. With value 0, for example on
            // the first load without cache, a NetErrorLayout is added over the page instead.
            if (refreshOrMore == 1) {
                xRefreshView.netErrorStopRefresh();
            } else if (refreshOrMore == 2) {
                xRefreshView.netErrorStopLoad();
            } else {
                NetErrorLayout netErrorLayout = new NetErrorLayout(MessageActivity.this, new RefreshListener() {
                    @Override
                    public void refresh() {
                        // The loading view is shown only if the network is up, but initData runs
                        // either way, rebuilding dataSource and reading the cache again.
                        if (CommonUtils.isNetOk(MessageActivity.this)) {
                            showLoadingView(true, messageLayout);
                        }
                        initData();
                    }
                });
                messageLayout.addView(netErrorLayout);
                exception.printStackTrace();
            }
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected String setTitle() {
        return "用户留言";
    }

    @Override
    protected void onBeforeSetContentLayout() {
        pageCode = "leavemsg-list";
    }

    @Override
    public void initView() {
        showLoadingView(true, messageLayout);
        // FixAdjustPan is applied only on API 19 and 20, from KitKat up to but not including
        // Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            FixAdjustPan.assistActivity(this);
        }
        // These toolbar buttons come from BaseActivity and are hidden on this page.
        serachButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        feedBackButton.setVisibility(View.GONE);

        setXrefreshView();

        // The header row holds the avatar and the tap-to-write text. It is inflated without a
        // parent and added before setAdapter, which older ListView versions require.
        View view = getLayoutInflater().inflate(R.layout.message_head_layout, null);
        messageInputTextview = (TextView) view.findViewById(R.id.message_inputTextview);
        messageHeadImageview = (RoundImageView) view.findViewById(R.id.message_headImageview);
        String customerImg = SharedPreUtils.getPreStringInfo(this, "user_customerImg");
        String localHeadImg=SharedPreUtils.getPreStringInfo(this,"user_localHeadImg");
        // Avatar source order: a stored local image path first, then the remote customerImg (also
        // saved to AppContext), and otherwise the default drawable.
        if(!CommonUtils.isEmpty(localHeadImg)){
            // RGB_565 uses 2 bytes per pixel instead of 4, and fit() scales the image to the view
            // size. The default drawable serves as both placeholder and error image.
            Picasso.with(this).load(new File(localHeadImg)).error(R.mipmap.general_comment_headimg)
                    .placeholder(R.mipmap.general_comment_headimg).config(Bitmap.Config.RGB_565).fit()
                    .into(messageHeadImageview);
        }else{
            if (!CommonUtils.isEmpty(customerImg)) {
                CommonUtils.setUserHeadImg(this, messageHeadImageview, customerImg);
                AppContext.getInstance().setCustomerHeadImg(customerImg);
            } else {
                messageHeadImageview.setImageResource(R.mipmap.general_comment_headimg);
            }
        }
        messageListView.addHeaderView(view);
        adapter = new MessageAdapter(this);
        adapter.setDeleteInterface(this);
        messageListView.setAdapter(adapter);
        // A transparent selector removes the pressed-row highlight.
        messageListView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        messageInputTextview.setOnClickListener(this);
        messageContentTextview.addTextChangedListener(this);
        messageCommitButton.setOnClickListener(this);
        messageExitButton.setOnClickListener(this);
        // Only state -2, the keyboard being hidden, changes the UI, by closing the edit panel;
        // state -1 is only logged.
        messageLayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                switch (state) {
                    case -1:
                        Log.e(TAG, "KEYBOARD_STATE_INIT");
                        break;
                    case -2:
                        // 软键盘隐藏
                        PrintLog.printDebug(TAG, "隐藏软键盘 ");
                        messageEditPart.setVisibility(View.GONE);
                        break;
                }
            }
        });
        messageZheZhao.setOnClickListener(this);
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header row has no LeaveMessage item behind it, so the instanceof check
                // ignores taps on it.
                Object itemAtPosition = parent.getItemAtPosition(position);
                if (itemAtPosition != null && itemAtPosition instanceof LeaveMessage) {
                    //  未登录或执行跳转
                    if (!CommonUtils.skipLoginPage(MessageActivity.this)) {
                        // A dialog is built for each click, for the message just clicked.
                        reportDialog = new ReportDialog(MessageActivity.this, R.style.Dialog_Fullscreen, ((LeaveMessage) itemAtPosition).getLeaveMessageId(),
                                ((LeaveMessage) itemAtPosition).getContent(), "leave");
                        reportDialog.show();
                    }
                }
            }
        });
    }

    /**
     * 设置XRefreshView下拉刷新
     */
    private void setXrefreshView() {
        // 设置是否可以下拉刷新
        xRefreshView.setPullRefreshEnable(true);
        // 设置是否可以上拉加载
        xRefreshView.setPullLoadEnable(true);
        // 设置上拉加载时是否自动加载更多
        xRefreshView.setAutoLoadMore(false);
        //设置自动刷新
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setPinnedTime(500);
        xRefreshView.setMoveForHorizontal(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                Log.e(TAG, "触发下拉刷新事件  下拉刷新开始");
                // This is set before the request so that, on error, systemError stops the refresh
                // header.
                refreshOrMore = 1;
                dataSource.refreshData(loadCallBack);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Log.e(TAG, "加载更多事件开始");
                // This is set before the request so that, on error, only the load-more footer is
                // stopped.
                refreshOrMore = 2;
                dataSource.loadMoreData(loadCallBack);
            }
        });
    }

    @Override
    public void initData() {
        // manager is assigned only here, so showInputMethod and hideInputMethod depend on initData
        // having run.
        manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        // The id is sent as it is and also joined into the cache key below.
        final String componentId = getIntent().getStringExtra("componentId");
        //  请求参数
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("model", "leaveMessage");
        dataParams.put("method", "list");
        dataParams.put("componentId", componentId);
        Type mType = new TypeToken<List<LeaveMessage>>() {
        }.getType();
        // The cache key joins model, method and id. For example, "leaveMessage" + "list" + "42"
        // gives "leaveMessagelist42", so each component has its own cache.
        dataSource = new ListDataSource<>(dataParams.get("model") + dataParams.get("method") + componentId,
                true, true, dataParams, this, LeaveMessage.class, mType);

        //  从缓存中获取数据
        dataList = dataSource.getCacheList();
        // The cached path sets refreshOrMore to 1 before refreshing. The no-cache path calls
        // loadMoreData without setting it, so an error there is handled with whatever value
        // refreshOrMore already holds.
        if (dataList != null && dataList.size() > 0) {
            PrintLog.printError(TAG, "从缓存中获取到数据");
            messageNoContent.setVisibility(View.GONE);
            messageListView.setVisibility(View.VISIBLE);
            // adapter is created in initView, which must already have run.
            adapter.setResultList(dataList);
            adapter.notifyDataSetChanged();
            //  判断是否加载全部
            if (dataList != null && dataList.size() >= dataSource.getTotalCount()) {
                xRefreshView.setLoadComplete(true);
            } else {
                xRefreshView.setLoadComplete(false);
            }
            //  已显示缓存，再刷新数据
            refreshOrMore = 1;
            dataSource.refreshData(loadCallBack);
        } else {
            //  无缓存时请求数据
            dataSource.loadMoreData(loadCallBack);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_inputTextview:
                //  判断是否登录
                PrintLog.printDebug(TAG, "显示输入框显示键盘");
                // The input panel opens only when CommonUtils.skipLoginPage returns false.
                if (!CommonUtils.skipLoginPage(this)) {
                    showInputMethod();
                }
                break;
            // Tapping the mask and tapping the cancel button both close the panel and keyboard.
            case R.id.message_zheZhao:
            case R.id.message_exit_button:
                PrintLog.printDebug(TAG, "点击取消按钮隐藏键盘 和 输入框");
                hideInputMethod();
                break;
            case R.id.message_commit_button:
                PrintLog.printDebug(TAG, "提交留言信息");
                submitMessage();
                break;
        }
    }

    /**
     * 提交用户留言
     */
    private void submitMessage() {
        PrintLog.printDebug(TAG, "提交留言消息");
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("model", "leaveMessage");
        dataMap.put("method", "add");
        //  判断是否输入
        if (!CommonUtils.checkIsNull(this, messageContentTextview, "请输入留言内容")) {
            // Content passes through replaceSpecialChar before sending. componentId is read from
            // the intent again, as initData does.
            dataMap.put("content", CommonUtils.replaceSpecialChar(messageContentTextview.getText().toString()));
            dataMap.put("componentId", getIntent().getStringExtra("componentId"));
            showPostLoadingView(true, messageLayout);
            //  请求数据
            ListDataSource<Object> listDataSource = new ListDataSource<>(this);
            listDataSource.postData(dataMap, new ResultCallback<Object>() {
                @Override
                public void loadList(List<Object> resultList) {
                }

                @Override
                public void loadString(String result) {
                    //  解析
                    String resutlDate = GsonUtils.getNoteJsonString(result, "results");
                    String msg = GsonUtils.getNoteJsonString(resutlDate, "msg");
                    msg = CommonUtils.removeQuotes(msg);
                    String ret = GsonUtils.getNoteJsonString(resutlDate, "ret");
                    if ("100".equals(ret)) {
                        hideInputMethod();
                        //  发布成功
                        Handler handler = new Handler();
                        // On success the panel closes and the list is refreshed 1000 ms later
                        // through the same loadCallBack.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //  重新加载
                                dataSource.refreshData(loadCallBack);
                            }
                        }, 1000);
                    }
                    // The toast with the server's msg and the clearing of the field run for every
                    // parsed reply, whether or not it succeeded.
                    ToaskShow.showToast(MessageActivity.this, msg, 0);
                    //  清空输入框
                    messageContentTextview.setHint("我也说两句...");
                    messageContentTextview.setText("");
                    showPostLoadingView(false);
                }

                @Override
                public void retLoad(String data) {
                }

                @Override
                public void systemError(Request request, String msg, Exception exception) {
                    // A failure only shows a toast and hides the posting spinner, and the typed
                    // text is kept.
                    ToaskShow.showToast(MessageActivity.this, "发布留言失败", 0);
                    showPostLoadingView(false);
                }
            });
        }
    }

    /**
     * 显示输入框和键盘
     */
    private void showInputMethod() {
        // The field is focused before showSoftInput is called so the keyboard has a target. The
        // mask then covers the list behind the panel.
        messageEditPart.setVisibility(View.VISIBLE);
        messageContentTextview.requestFocus();
        manager.showSoftInput(messageContentTextview, 0);
        messageNoContent.setVisibility(View.GONE);
        messageZheZhao.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏输入框和键盘
     */
    private void hideInputMethod() {
        manager.hideSoftInputFromWindow(messageContentTextview.getWindowToken(), 0);
        messageEditPart.setVisibility(View.GONE);
        messageZheZhao.setVisibility(View.GONE);
        // The empty view comes back only if the adapter's viewList is empty, because
        // showInputMethod hid it.
        if (adapter != null && adapter.viewList.size() == 0) {
            messageNoContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        PrintLog.printDebug(TAG, "onTextChanged :" + s);
        Editable editable = messageContentTextview.getText();
        // If getText() is null, len stays 0. The counter reads len/200, so 12 characters show
        // "12/200". At 0 the submit button is grey #D3D3D3; otherwise it takes the theme color.
        int len = 0;
        if (editable != null) {
            len = editable.length();
        }
        if (len == 0) {
            CommonUtils.setThemeCheckViewBackground(MessageActivity.this, messageCommitButton, Color.parseColor("#D3D3D3"));
        } else {
            CommonUtils.setThemeCheckViewBackground(MessageActivity.this, messageCommitButton);
        }
        messageInputNum.setText(len + "/200");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound only after super.onCreate returns, and the @BindView fields stay null
        // until then.
        ButterKnife.bind(this);
    }

    @Override
    public void deleteCallBack() {
        // After a delete, the list is refreshed 1000 ms later, with refreshOrMore set to 1 so that
        // an error stops the refresh header.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //  重新加载
                refreshOrMore = 1;
                dataSource.refreshData(loadCallBack);
            }
        }, 1000);
    }

    @Override
    public void noDataCallBack() {
        // This adapter callback only shows the empty view.
        messageNoContent.setVisibility(View.VISIBLE);
    }
}
