/*
 * Shows the signed-in user's message summary, with one row each for replies, goods and notify
 * messages, filled from a single "messageList" request, or shows a login prompt when nobody is
 * signed in. initData picks between the two paths. On success, listCallBack passes each returned
 * NotificationMessage to showTabs, which reveals and fills the row for its type and makes that row
 * clickable. Tapping a row marks that type read on the server through setReadMessage, hides its
 * unread icon and routes to a list page. The login button starts LoginActivity for a result,
 * onActivityResult reloads after a successful login, and a load failure adds a NetErrorLayout
 * whose refresh reruns initData.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.NotificationMessage;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.login.LoginActivity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 *父级消息页面
 * 包含三种学消息(回复我的列表  购物通知  推送消息列表)
 * 根据后台数据调取情况显示相对应的布局
 */
public class ParentMessageActivity extends BaseActivity {
    /**
     * Tag passed to PrintLog for every debug line in this activity.
     */
    private static final String TAGS = "ParentMessageActivity";

    /**
     * Created only on the logged-in path of initData, so it stays null until then;
     * onActivityResult uses that null to choose between repeating the load and running initData
     * again.
     */
    private ListDataSource mDataSource;
   //未登陆的展示view
    @BindView(R.id.parentMessage_prompt)
    TextView prompt;

    @BindView(R.id.parentMessage_loginButton)
    TextView loginButton;

    @BindView(R.id.parentMessage_noContentPart)
    LinearLayout noContentPart;

    @BindView(R.id.activity_parent_message)
    RelativeLayout parentLayout;

    //回复消息展示view
    @BindView(R.id.reply_time)
    TextView replyTime;
    @BindView(R.id.reply_content)
    TextView replyContent;
    @BindView(R.id.parent_replyLayout)
    RelativeLayout parentReplyLayout;

    //购物消息展示view
    @BindView(R.id.buy_time)
    TextView buyTime;
    @BindView(R.id.buy_content)
    TextView buyContent;
    @BindView(R.id.parent_buyLayout)
    RelativeLayout parentBuyLayout;

    //推送消息展示view
    @BindView(R.id.msg_time)
    TextView msgTime;

    @BindView(R.id.msg_content)
    TextView msgContent;
    @BindView(R.id.parent_msgLayout)
    RelativeLayout parentMsgLayout;

    //最新消息小图标展示view
    @BindView(R.id.reply_newMsgImg)
    ImageView replyNewMsgImg;
    @BindView(R.id.buy_newMsgImg)
    ImageView buyNewMsgImg;
    @BindView(R.id.msg_newMsgImg)
    ImageView msgNewMsgImg;

    /**
     * Request code for the login screen; onActivityResult acts only on results that carry this
     * code together with RESULT_OK.
     */
    public static final int NOTIMSG_TO_LOGIN=111;

    @Override
    protected String setTitle() {
        return "消息";
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parent_message;
    }

    @Override
    public void onClick(View v) {
        // Row taps arrive only after showTabs has registered that row's listener, so a row is
        // clickable only once data of its type has loaded; the login button's listener is
        // registered in initView.
        switch (v.getId()) {
            //如果点击了回复我的。跳转到回复我的列表  同时设置消息为已读  小图标为不可显示
            case R.id.parent_replyLayout:
                PrintLog.printDebug(TAGS, "跳转到回复我的列表");
                // The read request is sent before navigating and its answer is not awaited, so the
                // icon is hidden locally at once whatever the server replies.
                setReadMessage("reply");
                replyNewMsgImg.setVisibility(View.GONE);
                // The reply list takes no parameters; the other two rows share one route and
                // differ only by msg_type.
                RouteHelper.buildRouteUrl(this, "replyMeList", null, true);
                break;
            //如果点击了购物消息。跳转到购物消息列表页面
            case R.id.parent_buyLayout:
                PrintLog.printDebug(TAGS, "跳转到购物列表");
                HashMap<String, String> param = new HashMap<>();
                param.put("msg_type", "goods");
                setReadMessage("goods");
                buyNewMsgImg.setVisibility(View.GONE);
                RouteHelper.buildRouteUrl(this, "notificationMessagePage", param, true);
                break;
            //如果点击了推送消息列表  跳转推送消息列表。同时设置消息已读  小图标为不可显示状态
            case R.id.parent_msgLayout:
                HashMap<String, String> param2 = new HashMap<>();
                param2.put("msg_type", "notify");
                setReadMessage("notify");
                msgNewMsgImg.setVisibility(View.GONE);
                RouteHelper.buildRouteUrl(this, "notificationMessagePage", param2, true);
                PrintLog.printDebug(TAGS, "跳转到消息列表");
                break;
            //点击跳转到登录页面
            case R.id.parentMessage_loginButton:
                PrintLog.printDebug(TAGS, "点击跳转到登录  成功后返回刷新页面");
                Intent intent = new Intent(this, LoginActivity.class);
                // The extra names the page the login came from, and the request code lets
                // onActivityResult recognise this return.
                intent.putExtra("page_from", "notificationMessagePage");
                ParentMessageActivity.this.startActivityForResult(intent, NOTIMSG_TO_LOGIN);
                break;
        }
    }

    @Override
    public void initView() {
        PrintLog.printDebug(TAGS, "加载布局文件");
        // Hides the inherited toolbar buttons this page does not use.
        serachButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        feedBackButton.setVisibility(View.GONE);
        //设置未登陆布局颜色
        CommonUtils.setThemeButtonViewBackground(this, loginButton);
        // The activity itself handles this tap in onClick, which starts LoginActivity for a
        // result.
        loginButton.setOnClickListener(this);

    }

    @Override
    public void initData() {
        //如果用户已登陆。加载数据
        if (CommonUtils.isLogin(this)) {
            // Hides the prompt area up front; listCallBack shows it again only if the server
            // returns an empty list.
            noContentPart.setVisibility(View.GONE);
            PrintLog.printDebug(TAGS, "用户已登录   加载数据信息开始。。。");
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("model", "message");
            param.put("method", "messageList");
            // Gson needs the anonymous TypeToken subclass to keep the generic
            // List<NotificationMessage> type, which a plain class literal would erase.
            Type type = new TypeToken<List<NotificationMessage>>() {
            }.getType();
            String customerId = SharedPreUtils.getPreStringInfo(ParentMessageActivity.this, "user_customerId");
            // The first argument joins model, method and customer id, so "message" + "messageList"
            // + "42" gives "messagemessageList42", a distinct value for each customer.
            mDataSource = new ListDataSource(param.get("model") + param.get("method") + customerId, false,false,
                    param, this, NotificationMessage.class, type);
            mDataSource.loadListData(listCallBack);
        }
        //用户未登陆。提示登陆
        else {
            PrintLog.printDebug(TAGS, "用户未登录 提示用户登录。。。");
            noContentPart.setVisibility(View.VISIBLE);
            prompt.setText("登录后可以查看我的通知");
            loginButton.setVisibility(View.VISIBLE);
            // No request is made on this path, so the loading view is dismissed here rather than
            // in a callback.
            showLoadingView(false);
        }
    }

    /**
     * Handles one message: its type picks one of three rows, and an unrecognised or null type
     * changes nothing, since equals is called on the literal. If two messages share a type, the
     * later one's text replaces the earlier, and the unread icon stays visible if either was
     * unread, because this method only ever makes icons visible.
     */
    private void showTabs(NotificationMessage notificationMessage) {
        PrintLog.printDebug(TAGS, "z展示需要显示的标签=====" + notificationMessage.getMessageType());
        //如果判空判断当前消息是回复消息。展示回复布局
        if ("reply".equals(notificationMessage.getMessageType()) ) {
            parentReplyLayout.setVisibility(View.VISIBLE);
            //如果当前未读从数据。展示回复布局小图标
            if("true".equals(notificationMessage.getHasUnread())) {
                replyNewMsgImg.setVisibility(View.VISIBLE);
            }
            // Appending "" turns whatever the getter returns into a String for setText.
            replyContent.setText(notificationMessage.getContent() + "");
            replyTime.setText(notificationMessage.getCreateTime() + "");
            parentReplyLayout.setOnClickListener(this);
        }
        //如果判空判断当前消息是购物消息。展示购物布局
        else if ("goods".equals(notificationMessage.getMessageType())) {
            parentBuyLayout.setVisibility(View.VISIBLE);
            if("true".equals(notificationMessage.getHasUnread())) {
                buyNewMsgImg.setVisibility(View.VISIBLE);
            }
            buyContent.setText(notificationMessage.getContent() + "");
            buyTime.setText(notificationMessage.getCreateTime() + "");
            parentBuyLayout.setOnClickListener(this);
        }
        //如果判空判断当前消息是推送消息。展示推送布局
        else if ("notify".equals(notificationMessage.getMessageType())) {
            parentMsgLayout.setVisibility(View.VISIBLE);
            if("true".equals(notificationMessage.getHasUnread())) {
                msgNewMsgImg.setVisibility(View.VISIBLE);
            }
            msgContent.setText(notificationMessage.getContent() + "");
            msgTime.setText(notificationMessage.getCreateTime() + "");
            parentMsgLayout.setOnClickListener(this);
        }
    }

    /**
     * Receives the result of the messageList load started in initData and onActivityResult; only
     * loadList and systemError do any work.
     */
    private ResultCallback<NotificationMessage> listCallBack = new ResultCallback<NotificationMessage>() {
        @Override
        public void loadList(List list) {
            PrintLog.printDebug(TAGS, "加载数据成功");
           //数据加载完毕存储数据后可能调出相应的布局  （如果数据为空  显示未登陆view）
            if (list.size() == 0) {
                noContentPart.setVisibility(View.VISIBLE);
                prompt.setText("暂无消息通知");
                loginButton.setVisibility(View.GONE);
            } else {
                noContentPart.setVisibility(View.GONE);
                // Each element is cast to NotificationMessage because the list arrives untyped;
                // rows whose type never appears keep the visibility they already had.
                for (int i = 0; i < list.size(); i++) {
                    NotificationMessage notificationMessage = (NotificationMessage) list.get(i);
                    showTabs(notificationMessage);
                }
            }
            // Runs on both branches, so the loading view closes whether or not messages came back.
            showLoadingView(false);
        }

        @Override
        public void loadString(String str) {

        }

        @Override
        public void retLoad(String str) {

        }

        @Override
        public void systemError(Request paramRequest, String error, Exception e) {
            PrintLog.printDebug(TAGS, "加载数据失败");
          //数据加载失败显示网络失败view刷新
            showLoadingView(false);
            // Refresh shows the loading view over parentLayout only when the network is up, but it
            // calls initData either way, so an offline retry goes straight to another request.
            NetErrorLayout netErrorLayout = new NetErrorLayout(ParentMessageActivity.this, new RefreshListener() {
                @Override
                public void refresh() {
                    if (CommonUtils.isNetOk(ParentMessageActivity.this)) {
                        showLoadingView(true, parentLayout);
                    }
                    initData();
                }
            });
            // The error view is added as a child of parentLayout, on top of the content already
            // there.
            parentLayout.addView(netErrorLayout);

        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both checks must match, so a cancelled login or a result for another request code does
        // nothing.
        if(Activity.RESULT_OK==resultCode && NOTIMSG_TO_LOGIN==requestCode){
            // A non-null source means the user was already logged in when initData ran, so the
            // same request is just repeated; otherwise initData checks the login state again and
            // builds the source if it is now set.
            if(mDataSource!=null){
                mDataSource.loadListData(listCallBack);
            }else{
                initData();
            }
        }
    }

    /**
     * 设置消息为已读
     * @param tag 消息类型
     */
    private void setReadMessage(String tag) {
        PrintLog.printDebug(TAGS, "设置消息为已读");
        HashMap<String, String> param = new HashMap<>();
        param.put("model", "message");
        param.put("method", "readMessage");
        param.put("messageType",tag);
        ListDataSource<String> listDataSource = new ListDataSource<>(this);
        listDataSource.requestData(param, new ResultCallback<String>() {
            @Override
            public void loadList(List list) {

            }

            @Override
            public void loadString(String str) {
                PrintLog.printDebug(TAGS, "===标志位已读状态===" + str);

            }

            @Override
            public void retLoad(String str) {

            }

            @Override
            public void systemError(Request paramRequest, String error, Exception e) {

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks up the id of each @BindView field in the activity's view and assigns it; those
        // fields are null before this call.
        ButterKnife.bind(this);
    }


}
