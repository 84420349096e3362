/*
 * Shows the details of one citizen order. initView reads orderID from the launching intent and
 * shows a loading view only when the network is reachable. initData then requests the order by
 * that id and parses the JSON text delivered to loadString into a CitizenOrderBean. showDetails
 * fills the text views and styles the status button. orderID must already be set by initView when
 * initData runs, or the request goes out with a null orderId.
 */
package com.ixtalor.qingkcloud.mvc.civilization.ordersheet;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CitizenOrderBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 描述：市民点单详情
 */
public class CitizenOrderDetailsActivity extends BaseActivity{

    private static final String TAGS="CitizenOrderDetailsActivity";

    @BindView(R.id.citizenorder_details_layout)
    RelativeLayout parentLayout;

    @BindView(R.id.citizen_img)
    RoundImageView citizenImg;//市民头像
    @BindView(R.id.name_txt)
    TextView nameTxt;//市民姓名
    @BindView(R.id.time_txt)
    TextView timeTxt;//发布时间
    @BindView(R.id.type_txt)
    TextView typeTxt;//服务类型
    @BindView(R.id.content_txt)
    TextView contentTxt;//服务内容
    @BindView(R.id.address_txt)
    TextView addressTxt;//服务地址
    @BindView(R.id.servertime_txt)
    TextView serverTimeTxt;//服务时间

    @BindView(R.id.status_btn)
    Button statusBtn;//按钮

    /**
     * Set only by getIntentData; it stays null when the intent carries no "orderID" extra.
     */
    private String orderID;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_citizenorder_details;
    }

    @Override
    protected String setTitle() {
        return "点单详情";
    }

    @Override
    public void initView() {
        getIntentData();
        // With no network the loading view is never shown, so the callbacks that hide it have
        // nothing to hide.
        if (CommonUtils.isNetOk(this)){
            showLoadingView(true, parentLayout);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        getOrderDetails();
    }

    private void getOrderDetails() {
        // The "model" and "method" pair selects the details call; "orderId" picks the order.
        HashMap<String,String> detailsMap = new HashMap<>();
        detailsMap.put("model","civilized/order");
        detailsMap.put("method","details");
        detailsMap.put("orderId",orderID);
        // The token targets a single bean, not a List, because the details call returns one order.
        Type type = new TypeToken<CitizenOrderBean>(){}.getType();
        ListDataSource<CitizenOrderBean> dataSource = new ListDataSource<>(detailsMap.get("method"),true,true,detailsMap,this,CitizenOrderBean.class,type);
        // Only the plain-text callback is handled; loadList and retLoad are left empty, so the
        // order is read from the raw string alone.
        dataSource.requestData(new ResultCallback() {
            @Override
            public void loadList(List list) {

            }

            @Override
            public void systemError(Request request, String errorMsg, Exception e) {
                PrintLog.printDebug(TAGS,"-----市民点单请求出现异常 -----");
                // Hides the loading view on failure, so the screen is not left spinning with empty
                // fields.
                showLoadingView(false, parentLayout);
            }

            @Override
            public void retLoad(String result) {

            }

            @Override
            public void loadString(String result) {
                showLoadingView(false, parentLayout);
                // The order sits two levels down, at results then body; each step extracts that
                // child node as JSON text.
                String results = GsonUtils.getNoteJsonString(result, "results");
                String body = GsonUtils.getNoteJsonString(results, "body");
                // Gson returns null for a null body, and showDetails then leaves every view
                // untouched.
                CitizenOrderBean orderBean = new Gson().fromJson(body, CitizenOrderBean.class);
                PrintLog.printDebug(TAGS,"返回数据body:"+body);
                showDetails(orderBean);
            }
        });
    }
    private void getIntentData(){
        if (this.getIntent()!=null){
            orderID=this.getIntent().getStringExtra("orderID");
            PrintLog.printDebug(TAGS,"获取orderID"+orderID);
        }
    }
    /**
     * Does nothing when the bean is null, so views keep their layout defaults.
     */
    private void showDetails(CitizenOrderBean orderBean) {
        if (orderBean != null){
            //设置头像
            CommonUtils.setUserHeadImg(this, citizenImg, orderBean.getCustomerImg());
            nameTxt.setText(orderBean.getCustomerName());
            timeTxt.setText(orderBean.getOrderTime());//接口返回文字类型时间
            typeTxt.setText(orderBean.getOrderType());
            contentTxt.setText(orderBean.getOrderContent());
            addressTxt.setText(orderBean.getOrderAddress());
            // The service time line is built from both begin and end values into one range text.
            serverTimeTxt.setText(CommonUtils.getTimeDuration(orderBean.getServiceBeginTime(), orderBean.getServiceEndTime()));
            //按订单状态设置按钮背景和文字
            switch (orderBean.getOrderStatus()) {
                // Statuses "1" and "2" share the same pending style and label. Any value not
                // listed here leaves the button's background and text as they were.
                case "1":
                case "2":
                    statusBtn.setBackgroundResource(R.drawable.shape_violet_corner_bg);
                    statusBtn.setText("待接单");
                    break;
                case "3":
                    statusBtn.setBackgroundResource(R.drawable.shape_blue_corner_bg);
                    statusBtn.setText("已接单");
                    break;
                case "4":
                    statusBtn.setBackgroundResource(R.drawable.shape_green_corner_bg);
                    statusBtn.setText("已完成");
                    break;
                case "5":
                    statusBtn.setBackgroundResource(R.drawable.shape_gray_corner_bg);
                    statusBtn.setText("已失效");
                    break;

            }
            // Padding is set again after the background change, because setting a background
            // drawable can replace the view's padding.
            statusBtn.setPadding(30, 10, 30, 10);

        }

    }

}
