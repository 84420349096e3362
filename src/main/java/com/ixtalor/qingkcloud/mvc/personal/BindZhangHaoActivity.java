/*
 * Lists which third-party accounts (WeChat, QQ, Weibo) are linked to the customer and lets the
 * user unlink each one. initData asks the server for the customer's bind flags, parses
 * results.body into a Customer, and shows each row whose flag is "1", counting them in bindNum.
 * Tapping a visible row opens a confirmation dialog. Confirming sends an unbind request whose type
 * string comes from the tapped row, and a "100" ret code hides that row and lowers bindNum. When
 * bindNum reaches zero the empty-state layout is shown; a failed load adds a network error layout
 * whose retry calls initData again.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Customer;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 说明:绑定账号
 */
public class BindZhangHaoActivity extends BaseActivity {
    private static final String TAGS = "BindZhangHaoActivity";
    @BindView(R.id.weixinPart)
    RelativeLayout weixinPart;
    @BindView(R.id.QQpart)
    RelativeLayout qqPart;
    @BindView(R.id.weiboPart)
    RelativeLayout weiboPart;
    @BindView(R.id.bind_zhang_haoLayout)
    RelativeLayout zhangHaoLayout;
    @BindView(R.id.zhangHao_zanWuLayout)
    LinearLayout noContentLayout;
    @BindView(R.id.bottomline)
    View bottomline;
    @BindView(R.id.zhanghao_topLine)
    View topLine;



    /**
     * Number of rows currently shown as linked. It goes up once per "1" flag in initData and down
     * once per successful unbind.
     */
    private int bindNum = 0;

    @Override
    protected String setTitle() {
        return "账号绑定";
    }


    @Override
    protected int getLayoutId() {
        return R.layout.bind_zhang_hao;
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to the type string that the unbind request sends.
        switch (v.getId()) {
            case R.id.weixinPart:
                unBindZhangHao("wechat");
                break;
            case R.id.QQpart:
                unBindZhangHao("qq");
                break;
            case R.id.weiboPart:
                unBindZhangHao("sina");
                break;
            default:
                break;
        }
    }

    private void unBindZhangHao(final String type) {

        PrintLog.printDebug(TAGS, "解除绑定账号");

        // The request is sent only after the user confirms; cancelling just dismisses the dialog.
        new android.app.AlertDialog.Builder(BindZhangHaoActivity.this).setTitle("提示：").setMessage("您确定要解除该绑定么？").setPositiveButton("确定", new android.app.AlertDialog.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                //解绑
                unbind(type);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new android.app.AlertDialog.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();

    }

    /**
     * Posts model customer, method unbind and the given type through ListDataSource.submit. Only
     * loadString and systemError act on the reply.
     */
    private void unbind(final String type) {
        HashMap<String, String> model = new HashMap<String, String>();
        model.put("model", "customer");
        model.put("method", "unbind");
        model.put("type", type);
        new ListDataSource<>(this).submit(model, new ResultCallback() {
            @Override
            public void loadString(String dataJson) {
                showLoadingView(false);
                String resultJson = GsonUtils.getNoteJsonString(dataJson,"results");
                String ret = GsonUtils.getNoteJsonString(resultJson, "ret");
                // Only the ret value "100" inside results counts as success. Any other value,
                // including a missing one, shows the failure toast and leaves the row in place.
                if ("100".equals(ret)) {
                    ToaskShow.showToast(BindZhangHaoActivity.this, "解除绑定成功", 0);
                    if ("wechat".equals(type)) {
                        weixinPart.setVisibility(View.GONE);
                        // Removing the listener along with the row keeps a hidden row from
                        // triggering another unbind.
                        weixinPart.setOnClickListener(null);
                        bindNum--;
                    } else if ("qq".equals(type)) {
                        qqPart.setVisibility(View.GONE);
                        qqPart.setOnClickListener(null);
                        bindNum--;
                    } else {
                        weiboPart.setVisibility(View.GONE);
                        weiboPart.setOnClickListener(null);
                        bindNum--;
                    }
                    // Once the last linked row is removed, the empty-state layout is shown and the
                    // top divider is hidden.
                    if (bindNum == 0) {
                        noContentLayout.setVisibility(View.VISIBLE);
                        topLine.setVisibility(View.GONE);
                    }
                } else {
                    ToaskShow.showToast(BindZhangHaoActivity.this, "解除绑定失败", 0);
                }
            }

            @Override
            public void retLoad(String dataJson) {

            }

            @Override
            public void systemError(Request request, String message, Exception e) {
                showLoadingView(false);
            }

            @Override
            public void loadList(List dataList) {

            }
        });
    }

    @Override
    public void initView() {
        // The loading cover over zhangHaoLayout is cleared by either callback of the request in
        // initData.
        showLoadingView(true,zhangHaoLayout);
        PrintLog.printDebug(TAGS, "绑定点击事件");
        // Rows get their listeners here but stay hidden until initData finds their flag set.
        qqPart.setOnClickListener(this);
        weixinPart.setOnClickListener(this);
        weiboPart.setOnClickListener(this);
        serachButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        feedBackButton.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        PrintLog.printDebug(TAGS, "获取绑定列表 ");
        HashMap<String, String> model = new HashMap<String, String>();
        model.put("model", "customer");
        model.put("method", "bind");
        // Uses ListDataSource.load and reads the reply as a raw string in loadString; loadList
        // does nothing.
        new ListDataSource(model, this).load(new ResultCallback() {
            @Override
            public void loadList(List dataList) {

            }

            @Override
            public void loadString(String dataJson) {
                PrintLog.printDebug(TAGS, "获取绑定账号列表成功");
                showLoadingView(false);
                String resultJson = GsonUtils.getNoteJsonString(dataJson, "results");
                String jsonStr= GsonUtils.getNoteJsonString(resultJson, "body");
                Customer bindZhangHao= new Gson().fromJson(jsonStr, Customer.class);
                // Each flag is compared with the string "1", so any other value, or null, leaves
                // that row hidden.
                if ("1".equals(bindZhangHao.getWechat())) {
                    weixinPart.setVisibility(View.VISIBLE);
                    bindNum++;
                }
                if ("1".equals(bindZhangHao.getQq())) {
                    qqPart.setVisibility(View.VISIBLE);
                    bindNum++;
                }
                if ("1".equals(bindZhangHao.getSina())) {
                    weiboPart.setVisibility(View.VISIBLE);
                    bindNum++;
                }

                // Both dividers follow the count: they are hidden with the empty layout when
                // nothing is linked, and shown otherwise.
                if (bindNum == 0) {
                    noContentLayout.setVisibility(View.VISIBLE);
                    topLine.setVisibility(View.GONE);
                    bottomline.setVisibility(View.GONE);
                }else{
                    topLine.setVisibility(View.VISIBLE);
                    bottomline.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void retLoad(String dataJson) {

            }

            @Override
            public void systemError(Request request, String message, Exception e) {
                PrintLog.printDebug(TAGS, "获取绑定账号列表失败");
                showErrorPage();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields to their views after the base onCreate has run.
        ButterKnife.bind(this);
    }


    private void showErrorPage() {
        // Each call builds a new error layout and adds it to zhangHaoLayout.
        NetErrorLayout errorLayout=new NetErrorLayout(this, new RefreshListener() {
            @Override
            public void refresh() {
                // The loading cover is shown again only when the network check passes; initData is
                // called either way.
                if(CommonUtils.isNetOk(BindZhangHaoActivity.this)){
                    showLoadingView(true,zhangHaoLayout);
                }
                initData();
            }
        });
        zhangHaoLayout.addView(errorLayout);
        showLoadingView(false);
    }
}
