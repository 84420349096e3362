/*
 * Shows the details of one order fetched from the civilized/order service and, for citizens, lets
 * them confirm that volunteers finished the service. initView reads roleType and orderId from the
 * launching intent and sets the starting visibility of the confirm button and volunteer section.
 * initData then calls getDetailsData, whose response is parsed into a MyOrderVolunteerDetailsBean
 * and drawn by showDetails. The confirm button opens a TipDialog whose confirm action calls
 * confirmService; a reply with ret 100 sets backRefresh and reloads the details one second later.
 * backRefresh is what makes both back paths return RESULT_OK, and a failed detail load puts a
 * NetErrorLayout with a retry over the content.
 */
package com.ixtalor.qingkcloud.mvc.civilization.ordersheet;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.MyOrderVolunteerDetailsBean;
import com.ixtalor.qingkcloud.bean.VolunteerInfoBean;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.MyListView;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.commonview.dialog.TipDialog;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToastUtils;
import com.ixtalor.qingkcloud.mvc.civilization.adapter.VolunteerInfoListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 我的点单/服务列表详情
 */
public class MyOrderOrServerDetailsActivity  extends BaseActivity{
    private static final String TAGS = "MyOrderOrServerDetailsActivity";
    @BindView(value = R.id.details_layout)
    RelativeLayout parentLayout;
    //状态
    @BindView(value = R.id.order_status_btn)
    Button orderStatusBtn;
    //状态对应的时间
    @BindView(value = R.id.order_time_tv)
    TextView orderTimeTv;
    //姓名
    @BindView(value = R.id.name_tv)
    TextView nameTv;
    @BindView(value = R.id.phone_tv)
    TextView phoneTv;
    //背景
    @BindView(value = R.id.address_relative)
    RelativeLayout addressRelative;
    @BindView(value = R.id.address_tv)
    TextView addressTv;
    @BindView(value = R.id.servertime_tv)
    TextView serverTimeTv;
    @BindView(value = R.id.ordertype_tv)
    TextView orderTypeTv;
    @BindView(value = R.id.content_tv)
    TextView contentTv;
    //文字标题（一键点单接单信息）
    @BindView(value = R.id.accept_order_info_text)
    TextView acceptInfoTv;
    //布局
    @BindView(value = R.id.accept_order_info_linear)
    LinearLayout acceptInfoLinear;
    //组织名称
    @BindView(value = R.id.orgName_tv)
    TextView orgNameTv;
    //list接单志愿者信息
    @BindView(value = R.id.volunteer_list)
    MyListView volunteerList;
    //确认按钮 志愿者角色不显示 默认为市民角色 roleType--1：市民 2：志愿者
    @BindView(value = R.id.confirm_btn)
    Button confirmBtn;
    //角色
    private String roleType = "1";
    /**
     * Order id from the intent extra orderId; it is sent unchanged with both the details and the
     * complete requests, and stays null if the extra is missing.
     */
    private String orderId;

    private VolunteerInfoListAdapter adapter;
    /**
     * Backing list shared with adapter, so showDetails refreshes the volunteer list by changing
     * this same instance and calling notifyDataSetChanged rather than building a new adapter.
     */
    private List<VolunteerInfoBean> dataList=new ArrayList<>();
    /**
     * Built on the first confirm click and reused afterwards, so the dialog and its callbacks are
     * set up only once.
     */
    private TipDialog tipDialog;
    /**
     * Holds the current error overlay so the retry listener can remove the same instance that was
     * added.
     */
    private NetErrorLayout errorLayout;
    /**
     * Becomes true only after a confirm request returns ret 100; both the back button and
     * onBackPressed then set RESULT_OK before finishing. Nothing sets it back to false.
     */
    private boolean backRefresh = false;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper; used only
     * for the delayed reload after a confirmation.
     */
    Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderorserver_details;
    }

    @Override
    protected String setTitle() {
        return "点单详情";
    }

    /**
     * Handles the confirm button, registered in initView, and the view with id backButton; the
     * back path matches onBackPressed so both ways out report the same result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                showConfirmDialog();
                break;
            case R.id.backButton:
                if(backRefresh){
                    setResult(RESULT_OK);
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * getIntenData must run before the role check, because roleType only holds the intent value
     * after it. A roleType of exactly 2 hides the confirm and volunteer views; any other value,
     * including null from a missing extra, gets the citizen layout. The loading view is shown only
     * when the network is available. showDetails relies on the adapter created here.
     */
    @Override
    public void initView() {
        PrintLog.printDebug(TAGS, "我的点单/服务志愿详情页");
        // Tints the address block's existing background with the app's status color.
        Drawable drawable = CommonUtils.tintDrawable(addressRelative.getBackground(), AppContext.getInstance().getStatusColor());
        addressRelative.setBackground(drawable);
        getIntenData();
        if ("2".equals(roleType)) {
            confirmBtn.setVisibility(View.GONE);
            acceptInfoTv.setVisibility(View.GONE);
            acceptInfoLinear.setVisibility(View.GONE);
            volunteerList.setVisibility(View.GONE);

        } else {
            //市民默认有确定按钮，接单信息默认显示
            confirmBtn.setVisibility(View.VISIBLE);
            confirmBtn.setBackgroundResource(R.drawable.login_button_clickable);
            CommonUtils.setThemeButtonViewBackground(this, confirmBtn);
            acceptInfoTv.setVisibility(View.VISIBLE);
            acceptInfoLinear.setVisibility(View.VISIBLE);
            volunteerList.setVisibility(View.VISIBLE);
        }
        if(CommonUtils.isNetOk(MyOrderOrServerDetailsActivity.this)){
            showLoadingView(true, parentLayout);
        }
        //确定按钮点击
        confirmBtn.setOnClickListener(this);
        //列表初始化
        adapter=new VolunteerInfoListAdapter(getApplicationContext(),dataList);
        volunteerList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        //数据初始化
        getDetailsData();
    }

    /**
     * 获取intent参数
     */
    private void getIntenData() {
        Intent intent = getIntent();
        if (intent != null) {
            roleType = intent.getStringExtra("roleType");
            orderId = intent.getStringExtra("orderId");
        }
    }

    /**
     * 获取我的点单/服务详情数据
     */
    private void getDetailsData() {
        // Only a roleType of exactly 1 sends volFlag 1; any other value, including a missing
        // roleType, sends 0.
        HashMap map = new HashMap<>();
        map.put("model", "civilized/order");
        map.put("method", "myDetails");
        map.put("orderId", orderId);
        if ("1".equals(roleType)) {
            map.put("volFlag", "1");
        } else {
            map.put("volFlag", "0");
        }
        ListDataSource listDataSource = new ListDataSource(map, MyOrderOrServerDetailsActivity.this);
        // Only loadString and systemError act on the reply; the list and retLoad hooks are left
        // empty.
        listDataSource.load(new ResultCallback() {

            @Override
            public void loadList(List retList) {

            }

            // A failed request hides the loading view and shows the retry overlay.
            @Override
            public void systemError(Request request, String message, Exception e) {
                PrintLog.printDebug(TAGS, "-----请求出现异常 -----");
                showErrorPage();
            }

            @Override
            public void retLoad(String result) {

            }

            @Override
            public void loadString(String result) {
                PrintLog.printDebug(TAGS, "返回数据：" + result);
                showLoadingView(false, parentLayout);
                // The order data sits two levels down, under results and then body. If body comes
                // back null, Gson yields a null bean and showDetails draws nothing, though the
                // loading view is already hidden by then.
                String rs = GsonUtils.getNoteJsonString(result, "results");
                String body = GsonUtils.getNoteJsonString(rs, "body");
                Gson gson = new Gson();
                MyOrderVolunteerDetailsBean bean = gson.fromJson(body, MyOrderVolunteerDetailsBean.class);
                showDetails(bean);
            }
        });
    }


    /**
     * 确认按钮点击网络请求
     */
    private void confirmService() {
        // Posts method complete for the current orderId; only the ret and msg fields under results
        // are read from the reply.
        HashMap param = new HashMap<>();
        param.put("model", "civilized/order");
        param.put("method", "complete");
        param.put("orderId", orderId);
        ListDataSource dataSource = new ListDataSource(param, MyOrderOrServerDetailsActivity.this);
        // Unlike getDetailsData, this call passes the map again through loadWithParams.
        dataSource.loadWithParams(param, new ResultCallback() {

            @Override
            public void loadList(List retList) {

            }

            // On failure only the loading view is hidden; no toast or error overlay is shown and
            // backRefresh keeps its value.
            @Override
            public void systemError(Request request, String message, Exception e) {
                PrintLog.printDebug(TAGS, "-----请求出现异常 -----");
                showLoadingView(false, parentLayout);
            }

            @Override
            public void retLoad(String result) {

            }

            @Override
            public void loadString(String result) {
                String Content = GsonUtils.getNoteJsonString(result, "results");
                String ret = GsonUtils.getJsonString(Content, "ret");
                String msg = GsonUtils.getJsonString(Content, "msg");
                PrintLog.printDebug(TAG, "ret===" + Content + result);
                // Only ret 100 counts as success: ret 100 shows a toast, sets backRefresh and
                // schedules a reload, while any other ret, say 101, shows the server's msg as a
                // toast and leaves the screen as it was.
                if (!CommonUtils.isEmpty(ret) && "100".equals(ret)) {
                    ToastUtils.showShort("已成功确认志愿者完成服务");
                    backRefresh = true;
                    // The reload waits 1000 ms and goes through getDetailsData, so the status and
                    // confirm button are redrawn from the server's new orderStatus rather than
                    // changed locally.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //获取接口数据
                            getDetailsData();
                        }
                    },1000L);

                } else {
                    Toast.makeText(MyOrderOrServerDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 显示加载错误
     */
    private void showErrorPage() {
        errorLayout = new NetErrorLayout(this, new RefreshListener() {
            @Override
            public void refresh() {
                // Removes this overlay before retrying; the loading view is shown only when the
                // network is up, as in initView.
                parentLayout.removeView(errorLayout);
                if(CommonUtils.isNetOk(MyOrderOrServerDetailsActivity.this)){
                    showLoadingView(true, parentLayout);
                }
                getDetailsData();
            }
        });
        // A new error layout is added over the content on each failure; retrying removes it.
        parentLayout.addView(errorLayout);
        // Hides the loading view so the overlay is what the user sees.
        showLoadingView(false, parentLayout);
    }

    /**
     * 显示详情数据
     */
    private void showDetails(MyOrderVolunteerDetailsBean bean) {
        // A null bean leaves every view as it was.
        if(bean!=null){
            //设置姓名，电话，地址，服务时间，服务类型，详细信息，组织名称
            nameTv.setText(bean.getOrderPersonName());
            phoneTv.setText(bean.getOrderPersonPhone());
            addressTv.setText(bean.getOrderAddress());
            serverTimeTv.setText(CommonUtils.getTimeDuration(bean.getServiceBeginTime(),bean.getServiceEndTime()));
            orderTypeTv.setText(bean.getOrderType());
            contentTv.setText(bean.getOrderContent());
            orgNameTv.setText(bean.getOrgName());
            //接单志愿者信息设置
            if(bean.getVolunteers()!=null&&bean.getVolunteers().size()>0){
                dataList.clear();
                dataList.addAll(bean.getVolunteers());
                adapter.notifyDataSetChanged();
            }
            String orderStatus = bean.getOrderStatus();
            // Volunteers see status 1, 2 and 3 all as pending completion with the accepted time, 4
            // as completed with the completion time and 5 as expired with the order time; a status
            // outside 1 to 5 matches no case and leaves the status text and time unchanged.
            if ("2".equals(roleType)) {
                //志愿者隐藏确认按钮
                confirmBtn.setVisibility(View.GONE);
                switch (orderStatus) {
                    case "1":
                    case "2":
                    case "3":
                        orderStatusBtn.setText("待完成");
                        orderStatusBtn.setBackgroundResource(R.drawable.shape_violet_corner_bg);
                        orderTimeTv.setText(bean.getAcceptedTime());
                        break;
                    case "4":
                        orderStatusBtn.setText("已完成");
                        orderStatusBtn.setBackgroundResource(R.drawable.shape_green_corner_bg);
                        orderTimeTv.setText(bean.getCompleteTime());
                        break;
                    case "5":
                        orderStatusBtn.setText("已失效");
                        orderStatusBtn.setBackgroundResource(R.drawable.shape_gray_corner_bg);
                        orderTimeTv.setText(bean.getOrderTime());
                        break;
                }
            } else {
                // The citizen layout follows the status: status 3 shows accepted with the accepted
                // time and makes the confirm button and volunteer section visible, status 4 keeps
                // the volunteer section but hides the confirm button, and statuses 1, 2 and 5 hide
                // both.
                switch (orderStatus) {

                    case "1":
                    case "2":
                        orderStatusBtn.setText("待接单");
                        orderStatusBtn.setBackgroundResource(R.drawable.shape_violet_corner_bg);
                        orderTimeTv.setText(bean.getOrderTime());
                        confirmBtn.setVisibility(View.GONE);
                        acceptInfoTv.setVisibility(View.GONE);
                        acceptInfoLinear.setVisibility(View.GONE);
                        volunteerList.setVisibility(View.GONE);
                        break;
                    case "3":
                        orderStatusBtn.setText("已接单");
                        orderStatusBtn.setBackgroundResource(R.drawable.shape_blue_corner_bg);
                        orderTimeTv.setText(bean.getAcceptedTime());
                        confirmBtn.setVisibility(View.VISIBLE);
                        acceptInfoTv.setVisibility(View.VISIBLE);
                        acceptInfoLinear.setVisibility(View.VISIBLE);
                        volunteerList.setVisibility(View.VISIBLE);
                        break;
                    case "4":
                        orderStatusBtn.setText("已完成");
                        orderStatusBtn.setBackgroundResource(R.drawable.shape_green_corner_bg);
                        orderTimeTv.setText(bean.getCompleteTime());
                        confirmBtn.setVisibility(View.GONE);
                        acceptInfoTv.setVisibility(View.VISIBLE);
                        acceptInfoLinear.setVisibility(View.VISIBLE);
                        volunteerList.setVisibility(View.VISIBLE);
                        break;
                    case "5":
                        orderStatusBtn.setText("已失效");
                        orderStatusBtn.setBackgroundResource(R.drawable.shape_gray_corner_bg);
                        orderTimeTv.setText(bean.getOrderTime());
                        confirmBtn.setVisibility(View.GONE);
                        acceptInfoTv.setVisibility(View.GONE);
                        acceptInfoLinear.setVisibility(View.GONE);
                        volunteerList.setVisibility(View.GONE);
                        break;
                }

            }
            // setBackgroundResource can replace a view's padding with the drawable's own, so the
            // padding, in pixels, is set again after the background is chosen.
            orderStatusBtn.setPadding(30,10,30,10);
        }

    }

    /**
     * Same result handling as the backButton case in onClick.
     */
    @Override
    public void onBackPressed() {
        if(backRefresh){
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * 确认志愿者已完成服务 Dialog
     */
    private void showConfirmDialog() {

        // Only the cancel callback dismisses the dialog here; the confirm callback just starts
        // confirmService.
        if (tipDialog == null) {
            tipDialog = new TipDialog.Builder()
                    .setContent("确认志愿者已完成服务？")
                    .setConfirmColor(AppContext.getInstance() .getStatusColor())
                    .setCallback(new TipDialog.DialogCallback() {
                        @Override
                        public void conifm(String result) {
                            confirmService();
                        }

                        @Override
                        public void cancel(String result) {
                            tipDialog.dismiss();
                        }
                    })
                    .bulid(MyOrderOrServerDetailsActivity.this);
        }
        tipDialog.show();


    }
}
