/*
 * Collects a citizen's service order (problem text, order type, team, start and end time, name,
 * phone, address), checks it and posts it to the server. initData fetches the order types and the
 * team list asynchronously into two lists, which the option pickers read each time they open; each
 * picker selection writes the chosen id into orderType or orgId. On submit, getAddInfo copies the
 * view texts into the order fields and then runs checkInputInfo, which depends on that copy having
 * happened first. Only a passing check opens the confirm dialog, and its confirm callback posts
 * the fields. A server ret of "100" closes the screen with RESULT_OK; any other value shows the
 * server message.
 */
package com.ixtalor.qingkcloud.mvc.civilization.ordersheet;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.bean.OrganizationMenuInfoBean;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.dialog.TipDialog;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 我要点单提交界面
 */
public class CitizenOrderAddActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = "CitizenOrderAddActivity";
    @BindView(R.id.trouble_edit)
    EditText troubleEdit;
    @BindView(R.id.content_length_tv)
    TextView contentLengthTv;
    @BindView(R.id.orderType_tv)
    TextView orderTypeTv;
    @BindView(R.id.teamChoose_tv)
    TextView teamChooseTv;
    @BindView(R.id.check_tv)
    TextView checkTv;
    @BindView(R.id.startTimeChoose_tv)
    TextView startTimeTv;
    @BindView(R.id.endTimeChoose_tv)
    TextView endTimeTv;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.address_edit)
    EditText addressEdit;
    @BindView(R.id.address_length_tv)
    TextView addressLengthTv;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;

    /**
     * These limits are used in this class only to build the counter labels in the text watchers;
     * nothing here rejects longer input on submit.
     */
    private static final String MAX_CONTENT = "200";
    private static final String MAX_ADDRESS = "50";


    /**
     * Both pickers are rebuilt on every open, and these fields keep only the latest instance; the
     * options picker's own buttons call back into pvCustomOptions, so it must hold the picker
     * being shown.
     */
    private TimePickerView pvTime;
    private OptionsPickerView pvCustomOptions;

    /**
     * Both lists start empty and are filled by the requests started in initData; a picker opened
     * before a response arrives has no items, and a selection from it is ignored.
     */
    private List<ProgramTypeBean> orderTypeList = new ArrayList<>();
    private List<OrganizationMenuInfoBean> organizationMenuInfoList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_citizenorder_add;
    }

    @Override
    protected String setTitle() {
        return "我要点单";
    }

    /**
     * Built lazily on the first submit that passes the checks, then reused on later submits.
     */
    private TipDialog tipDialog;
    //所属组织id
    private String orgId;
    /**
     * Set only in the options picker callback, like orgId above, so it stays null until a type is
     * actually picked.
     */
    private String orderType;
    //客户id
    private String customerId;
    /**
     * The fields below are overwritten from the views by getAddInfo on each submit attempt, except
     * orderPhone, which initView reads once from preferences.
     */
    private String orderContent;
    private String orderPhone;
    private String orderStartTime;
    private String orderEndTime;
    private String orderName;
    private String orderAddress;

    /**
     * Read in initView; the pickers and the confirm dialog take their button colors from it, so
     * they must not be built before initView has run.
     */
    private int statusColor;

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; both picker cases share initCustomOptionPicker,
        // with 1 choosing order types and 2 the team list.
        switch (v.getId()) {
            //选择点单类型
            case R.id.orderType_tv:
                initCustomOptionPicker(1);
                break;
            //组织团队选择
            case R.id.teamChoose_tv:
                initCustomOptionPicker(2);
                break;
            case R.id.check_tv:
                RouteHelper.buildRouteUrl(this, "organizationlist", null, true);
                break;
            //开始时间选择
            case R.id.startTimeChoose_tv:
                showTimeDialg(startTimeTv);
                break;
            //结束时间选择
            case R.id.endTimeChoose_tv:
                showTimeDialg(endTimeTv);
                break;
            //提交按钮点击事件
            case R.id.confirm_btn:
                // getAddInfo must run first because it refreshes the fields that checkInputInfo
                // and the later request read.
                boolean isAdd = getAddInfo();
                if (isAdd) {
                    // Created once; because later taps reuse it, its confirm callback always sends
                    // the fields as refreshed by the most recent passing check.
                    if (tipDialog == null) {
                        tipDialog = new TipDialog.Builder().setContent("请保证信息真实性，确认发布此信息吗？").setConfirmColor(AppContext.getInstance().getStatusColor()).setCallback(new TipDialog.DialogCallback() {
                            @Override
                            public void conifm(String confirmStr) {
                                addOrderRequest();
                            }

                            @Override
                            public void cancel(String cancelStr) {
                                tipDialog.dismiss();
                            }
                        }).bulid(CitizenOrderAddActivity.this);
                    }
                    tipDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        // Loaded here, before any picker can be opened, because every picker is colored with this
        // value.
        statusColor = AppContext.getInstance().getStatusColor();
        checkTv.setTextColor(statusColor);
        confirmBtn.setBackgroundResource(R.drawable.login_button_clickable);
        CommonUtils.setThemeButtonViewBackground(this, confirmBtn);
        confirmBtn.setEnabled(true);
        // The phone number shown and later submitted is the stored "userName" preference, not
        // typed input, since phoneTv is a plain TextView.
        orderPhone = SharedPreUtils.getPreStringInfo(CitizenOrderAddActivity.this, "userName");
        phoneTv.setText(orderPhone);
        PrintLog.printDebug(TAG, "orderPhone" + orderPhone + "phoneTv" + phoneTv);
        orderTypeTv.setOnClickListener(this);
        teamChooseTv.setOnClickListener(this);
        checkTv.setOnClickListener(this);
        startTimeTv.setOnClickListener(this);
        endTimeTv.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // The counters refresh on every edit, independently of the checks run on submit.
        troubleEdit.addTextChangedListener(contentWatcher);
        addressEdit.addTextChangedListener(addressWatcher);
    }

    @Override
    public void initData() {
        // Read from preferences and sent unchanged with the order.
        customerId = SharedPreUtils.getPreStringInfo(CitizenOrderAddActivity.this, "user_customerId");
        // The two requests run asynchronously and each fills its own list, so the order in which
        // they finish does not matter.
        getOrgMenuList();
        getOrderTypeList();
    }

    /**
     * 获取输入的信息
     */
    private boolean getAddInfo() {
        // Every value is trimmed by getTextStr, so whitespace-only input becomes empty; the two
        // time texts hold either a placeholder or a "yyyy-MM-dd HH:mm" string written by the time
        // picker.
        orderContent = getTextStr(troubleEdit);
        orderStartTime = getTextStr(startTimeTv);
        orderEndTime = getTextStr(endTimeTv);
        orderName = getTextStr(nameEdit);
        orderAddress = getTextStr(addressEdit);
        return checkInputInfo();
    }

    /**
     * 处理从控件中获取的文本信息
     */
    private String getTextStr(TextView tv) {
        // A missing view gives an empty string instead of a NullPointerException.
        if (tv == null) {
            return "";
        }
        return tv.getText().toString().trim();
    }

    /*
     * 组织团队列表获取
     */
    private void getOrgMenuList() {
        // The response is expected to carry a JSON array under results.list, parsed into
        // OrganizationMenuInfoBean items.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("model", "civilized/org");
        stringMap.put("method", "menuList");
        ListDataSource orderDetailSource = new ListDataSource(stringMap, this);
        orderDetailSource.loadStringData(new ResultCallback() {
            @Override
            public void systemError(Request request, String errorMeg, Exception e) {
                PrintLog.printDebug(TAG, "-----请求出现异常 -----");
            }

            @Override
            public void loadList(List resultList) {

            }

            @Override
            public void retLoad(String str) {

            }

            @Override
            public void loadString(String str) {
                PrintLog.printDebug(TAG, "返回数据：" + str);
                String repJsonString = GsonUtils.getNoteJsonString(str, "results");
                String listOrg = GsonUtils.getNoteJsonString(repJsonString, "list");
                List<OrganizationMenuInfoBean> organList = JSONArray.parseArray(listOrg, OrganizationMenuInfoBean.class);
                // A null or empty parse leaves the previous list untouched instead of clearing it.
                if (organList != null && organList.size() > 0) {
                    // The contents are replaced in place rather than the field being reassigned,
                    // because the pickers read this same list object.
                    organizationMenuInfoList.clear();
                    organizationMenuInfoList.addAll(organList);

                }
            }
        });
    }

    /**
     * 获取点单类型
     */
    private void getOrderTypeList() {
        // Same results.list response shape as the team request, parsed into ProgramTypeBean items.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("model", "programType");
        stringMap.put("method", "selectOption");
        stringMap.put("itemsType", "23");
        ListDataSource orderDetailSource = new ListDataSource(stringMap, this);
        orderDetailSource.loadStringData(new ResultCallback() {
            @Override
            public void systemError(Request request, String errorMeg, Exception e) {
                PrintLog.printDebug(TAG, "-----请求出现异常 -----");
            }

            @Override
            public void loadList(List resultList) {

            }

            @Override
            public void retLoad(String str) {

            }

            @Override
            public void loadString(String str) {
                PrintLog.printDebug(TAG, "请求数据：" + str);
                String repJsonString = GsonUtils.getNoteJsonString(str, "results");
                String listOrg = GsonUtils.getNoteJsonString(repJsonString, "list");
                // This local list shadows the field, which is why the copy below qualifies the
                // field with CitizenOrderAddActivity.this.
                List<ProgramTypeBean> orderTypeList = JSONArray.parseArray(listOrg, ProgramTypeBean.class);
                if (orderTypeList != null && orderTypeList.size() > 0) {
                    CitizenOrderAddActivity.this.orderTypeList.clear();
                    CitizenOrderAddActivity.this.orderTypeList.addAll(orderTypeList);
                }
            }
        });
    }

    /**
     * 提交点单请求
     */
    private void addOrderRequest() {

        // orderType and orgId are whatever the last picker selections stored; the other values
        // come from the latest getAddInfo call.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("model", "civilized/order");
        stringMap.put("method", "add");
        stringMap.put("orderContent", orderContent);
        stringMap.put("customerId", customerId);
        stringMap.put("orderType", orderType);
        stringMap.put("orgId", orgId);
        stringMap.put("orderStartTime", orderStartTime);
        stringMap.put("orderEndTime", orderEndTime);
        stringMap.put("orderPersonName", orderName);
        stringMap.put("orderPersonPhone", orderPhone);
        stringMap.put("orderAddress", orderAddress);

        ListDataSource noticeListSource = new ListDataSource(stringMap, this);
        noticeListSource.postStringData(stringMap, new ResultCallback() {
            @Override
            public void systemError(Request request, String errorMeg, Exception e) {
                PrintLog.printDebug(TAG, "提交点单接口失败");
            }

            @Override
            public void loadList(List resultList) {

            }

            @Override
            public void retLoad(String str) {

            }

            @Override
            public void loadString(String str) {
                PrintLog.printDebug(TAG, "post请求返回数据：" + str);
                String results = GsonUtils.getNoteJsonString(str, "results");
                // ret and msg are read from inside the results object; "100" is the only ret
                // treated as success.
                String ret = GsonUtils.getJsonString(results, "ret");
                String msg = GsonUtils.getJsonString(results, "msg");
                if ("100".equals(ret)) {
                    // RESULT_OK lets the screen that opened this one know that an order was added
                    // before this one closes.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showShort(msg);
                }
            }
        });

    }

    /**
     * 提交点单时判断输入是否完整
     */
    private boolean checkInputInfo() {
        // Checks run top to bottom and stop at the first failure, so the user sees one toast for
        // the first problem only.
        boolean isComplete = false;
        //判断该项是否为空
        isComplete = !CommonUtils.checkIsNull(this, troubleEdit, null);
        if (!isComplete) {
            ToastUtils.showShort("请输入您遇到的问题");
            return false;
        }

        //判断类型和时间是不是没选
        isComplete = checkTimeOrType(orderTypeTv) && checkTimeOrType(startTimeTv) && checkTimeOrType(endTimeTv);
        if (!isComplete) {
            return false;
        }

        // This is reached only after both time texts passed checkTimeOrType, so they were written
        // by the picker as 16-character "yyyy-MM-dd HH:mm" strings; the first 10 characters are
        // the yyyy-MM-dd part, so two times on the same date at different hours pass, and any
        // difference in the date fails.
        boolean sameDay = orderStartTime.substring(0, 10)
                .equals(orderEndTime.substring(0, 10));
        if (!sameDay) {
            ToastUtils.showShort("起止时间不能跨天，请重新选择时间");

            return false;
        }

        isComplete = CommonUtils.checkUserName(nameEdit);
        if (!isComplete) {
            ToastUtils.showShort("请输入正确的中文姓名");

            return false;
        }
        // The phone is only checked for being non-empty; no number format is checked here.
        isComplete = !CommonUtils.checkIsNull(CitizenOrderAddActivity.this, phoneTv, null);
        if (!isComplete) {
            ToastUtils.showShort("请输入正确的手机号");
            return false;
        }
        isComplete = !CommonUtils.checkIsNull(CitizenOrderAddActivity.this, addressEdit, null);
        if (!isComplete) {
            ToastUtils.showShort("请输入正确的地址信息");
            return false;
        }
        return true;
    }

    /**
     * 判断时间或点单类型是否已选择，未选择时给出提示
     */
    private boolean checkTimeOrType(TextView orderTypeTv) {
        // Compares the exact displayed text with the three placeholders; any other text counts as
        // a completed choice.
        boolean isContain = false;
        String text = orderTypeTv.getText().toString();
        if ("开始时间".equals(text)) {
            ToastUtils.showShort("请选择服务开始时间");
        } else if ("结束时间".equals(text)) {
            ToastUtils.showShort("请选择服务结束时间");
        } else if ("请选择".equals(text)) {
            ToastUtils.showShort("请选择点单类型");
        } else {
            isContain = true;
        }
        return isContain;
    }

    TextWatcher addressWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the live character count over the fixed maximum, for example 12 characters
            // gives "12/50"; the count includes spaces that the trimmed submitted value drops.
            addressLengthTv.setText(s.length() + "/" + MAX_ADDRESS);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            contentLengthTv.setText(s.length() + "/" + MAX_CONTENT);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Builds a fresh picker on every call; the id of tvCommon decides whether the start rules or
     * the end rules apply to the chosen time.
     */
    private void showTimeDialg(final TextView tvCommon) {
        pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Minute precision: both the chosen time and the current time are formatted this
                // way, so the comparisons ignore seconds.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String str1 = sdf.format(date);
                switch (tvCommon.getId()) {
                    case R.id.startTimeChoose_tv:
                        // Start rule: rejected if earlier than the current minute; accepted if no
                        // end is set yet; otherwise accepted only when timeCompare against the end
                        // returns 3, the same result the first check reads as "earlier than". A
                        // rejected choice leaves the old text in place.
                        String time1 = sdf.format(new Date(System.currentTimeMillis()));
                        if (CommonUtils.timeCompare(str1, time1) == 3) {
                            Toast.makeText(CitizenOrderAddActivity.this,
                                    "开始时间不能小于系统当前时间",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            if ("结束时间".equals(endTimeTv.getText().toString())) {
                                tvCommon.setText(str1);
                            } else {
                                if (CommonUtils.timeCompare(str1,
                                        endTimeTv.getText().toString()) == 3) {
                                    tvCommon.setText(str1);
                                } else {
                                    ToastUtils.showShort("开始时间应早于结束时间");
                                }
                            }
                        }

                        break;
                    case R.id.endTimeChoose_tv:
                        // End rule mirrors the start rule: rejected if earlier than now, accepted
                        // if no start is set, otherwise accepted only when the start compares as 3
                        // (earlier) against it.
                        String time2 = sdf.format(new Date(System.currentTimeMillis()));
                        if (CommonUtils.timeCompare(str1, time2) == 3) {
                            ToastUtils.showShort("结束时间不能小于系统当前时间");
                        } else {
                            if ("开始时间".equals(startTimeTv.getText().toString())) {
                                tvCommon.setText(str1);
                            } else {
                                if (CommonUtils.timeCompare(
                                        startTimeTv.getText().toString(), str1) == 3) {
                                    tvCommon.setText(str1);
                                } else {
                                    ToastUtils.showShort("结束时间应晚于开始时间");
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged" + date);
            }
        }).setType(new boolean[]{true, true, true, true, true, false}).isDialog(
                true).setSubmitColor(statusColor).setCancelColor(statusColor)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                }).build();
        // The picker shows year, month, day, hour and minute (the sixth flag, seconds, is off) and
        // was built with isDialog(true), so a dialog is obtained here; its container is stretched
        // to full width at the bottom with no side margins.
        Dialog mDialog = pvTime.getDialog();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        pvTime.getDialogContainerLayout().setLayoutParams(params);
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            // Slides in from the bottom and dims the screen behind it only lightly (0.1).
            dialogWindow.setWindowAnimations(R.style.BottomPopAnim);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setDimAmount(0.1f);
        }
        pvTime.show();
    }

    /**
     * Type 1 shows the order types and any other value shows the team list; a selection writes the
     * item's name into the matching view and its id into orderType or orgId.
     */
    private void initCustomOptionPicker(final int type) {//条件选择器初始化，自定义布局

        pvCustomOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                if (type == 1) {//点单类型
                    // An empty list, because data has not arrived or its request failed, makes the
                    // selection do nothing.
                    if (orderTypeList.size() != 0) {
                        CitizenOrderAddActivity.this.orderTypeTv.setText(orderTypeList.get(options1).getItemsName());
                        CitizenOrderAddActivity.this.orderType = orderTypeList.get(options1).getProgramTypeId();
                    }
                } else {//组织类型
                    if (organizationMenuInfoList.size() != 0) {
                        CitizenOrderAddActivity.this.teamChooseTv.setText(organizationMenuInfoList.get(options1).getOrgName());
                        CitizenOrderAddActivity.this.orgId = organizationMenuInfoList.get(options1).getOrgId();
                    }
                }
            }
        })
                .setSubmitColor(statusColor)
                .setCancelColor(statusColor)
                .setLayoutRes(R.layout.pickerview_custom_options, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvFinish.setTextColor(statusColor);
                        tvCancel.setTextColor(statusColor);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the current wheel indices to onOptionsSelect,
                                // where options1 indexes the list; without it the finish button
                                // would only close the picker.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .build();
        // The items come from whichever list object is current when the picker opens.
        if (type == 1) {
            pvCustomOptions.setPicker(orderTypeList);
        } else {
            pvCustomOptions.setPicker(organizationMenuInfoList);

        }
        Dialog mDialog = pvCustomOptions.getDialog();
        // No isDialog call is made for this picker, so getDialog may return null; the full-width
        // bottom styling is applied only when a dialog exists.
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCustomOptions.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.BottomPopAnim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
        pvCustomOptions.show();
    }

}
