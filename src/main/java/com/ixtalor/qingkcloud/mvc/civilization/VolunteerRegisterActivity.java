/*
 * Drives the volunteer screen in two modes: a registration form and a read-only view of an
 * existing record. Each resume asks the model whether the user is already a volunteer. The reply
 * in onIsVolunteer either unlocks the form or calls setVolunteerReviewState, which locks the
 * fields and asks the model for the stored record that onVolunteerInfo then shows. registerType
 * carries the mode: with "0" the submit button validates through checkInput and sends getInputInfo
 * to the model, and with "2" it opens the organization list. A successful submit reaches
 * onAddModify, which after a 500 ms delay shows the join dialog and switches to the read-only
 * mode.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.VolunteerInfoBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.dialog.TipDialog;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.general.listener.OrganizationCallbacks;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.civilization.model.VolunteerRegisterModel;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Receives model results through onIsVolunteer, onVolunteerInfo and onAddModify; the model is
 * built with this activity as its listener in initView.
 */
public class VolunteerRegisterActivity extends BaseActivity implements OrganizationCallbacks.VolunteerCallBack {

    private String TAG = "dyx";
    /**
     * Overwritten from the launching intent in initView, so it is null when the extra is absent;
     * then submit does nothing until setVolunteerReviewState sets "2".
     */
    private String registerType = "0";              //为0时填写登记，为2时进入组织
    /**
     * Phone number from the isVolunteer reply; this value, not the loaded record's phone, is what
     * the modify screen receives.
     */
    private String volPhone = "";
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.etUserName)
    EditText etUserName;
    @BindView(R.id.etIdCard)
    EditText etIdCard;
    @BindView(R.id.rlBirthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.ivBirthSelect)
    ImageView ivBirthSelect;
    @BindView(R.id.tvMale)
    TextView tvMale;
    @BindView(R.id.tvFemale)
    TextView tvFemale;
    @BindView(R.id.tvGenderInfo)
    TextView tvGender;
    @BindView(R.id.rlPolitical)
    RelativeLayout rlPolitical;
    @BindView(R.id.tvPolitical)
    TextView tvPolitical;
    @BindView(R.id.ivPoliticalSelect)
    ImageView ivPoliticalSelect;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    private VolunteerRegisterModel model;
    /**
     * Gender radio state: setGenderSelect keeps at most one of the two true, and getInputInfo maps
     * them to the codes "1" and "2".
     */
    private boolean isMaleSelected = false;
    private boolean isFemaleSelected = false;

    OptionsPickerView pvOptions;
    TimePickerView pvTime;
    /**
     * Theme color read from shared preferences; 0 means none is stored, and the pickers and the
     * male check icon then keep their default colors.
     */
    int statusColor;
    TipDialog tipDialog;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volunteer_register;
    }

    @Override
    public void initView() {
        mCenterTitleView.setText("志愿者注册");
        baseStatusView =  (MultipleStatusView)findViewById(R.id.base_status_view);
        statusColor = SharedPreUtils.getPreIntInfo(mContext,"statusColor");
        // The model reports back through this activity; onDestroy detaches it.
        model = new VolunteerRegisterModel(mContext, this);
        registerType = getIntent().getStringExtra("volunteerInfoRoute");
        PrintLog.printDebug(TAG,"registerType:"+registerType);
        tvMale.setOnClickListener(this);
        tvFemale.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // The length filter caps the field at 18 characters, and idCardFilter then checks which
        // characters may go in.
        etIdCard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), idCardFilter});
        imManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        btnSubmit.setBackgroundResource(R.drawable.login_button_bg);
        CommonUtils.setThemeButtonViewBackground(this,btnSubmit);

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queries the volunteer state on every resume, so coming back from the modify or
        // organization screens reloads what is shown.
        requestData();

    }

    @Override
    public void requestData() {
        super.requestData();
        showLoading();
        // The answer arrives in onIsVolunteer.
        model.isVolunteer();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlBirthday://选择出生日期
            case R.id.rlPolitical://选择政治面貌
                showDialog(view);
                break;
            case R.id.tvMale://男
            case R.id.tvFemale://女
                setGenderSelect(view.getId());
                break;
            case R.id.btnSubmit://检验输入并提交，或进入组织
                PrintLog.printDebug(TAG, "点击提交、保存、进入组织");
                submit();
                break;
            // setVolunteerReviewState shows this toolbar button with the modify label; it opens
            // the modify screen with the loaded record only when the record allowed changes.
            case R.id.toolbar_more:
                if(modifyFlag){
                    HashMap<String,String> params = new HashMap();
                    params.put("volPhone",volPhone);
                    params.put("volName",volunteerInfo.getVolName());
                    params.put("volIdCard",volunteerInfo.getVolIdCard());
                    params.put("volBirthday",volunteerInfo.getVolBirthday());
                    params.put("volGender",volunteerInfo.getVolGender());
                    params.put("volPolitical",volunteerInfo.getVolPolitical());
                    RouteHelper.openComponent(VolunteerRegisterActivity.this, "volunteerModify", params, true);
                }else{
                    ToaskShow.showToast(this, "暂时不可修改信息哦", 0);
                }
                break;
        }
    }

    /**
     * 提交、保存、进入组织
     */
    private void submit() {
        PrintLog.printDebug(TAG, "submit");
        if ("0".equals(registerType)) {//为0时，才做保存操作，为2时进入组织列表
            if (checkInput()) {//填写提交时才需要验证
                model.addOrModifyVolunteerInfo(getInputInfo(), true);
            }
        } else if("2".equals(registerType)){
                PrintLog.printDebug(TAG, "进入组织列表");
                // Opens the organization list directly, without validating or saving anything.
                RouteHelper.openComponent(VolunteerRegisterActivity.this, "organizationlist", null, true);
        }

    }

    InputMethodManager imManager;

    /**
     * 显示选择日期、政治面貌选择框
     * @param view
     */
    private void showDialog(View view) {
        imManager.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        if (R.id.rlBirthday == view.getId()) {
            // Builds a fresh picker unless one is already on screen, so repeated taps do not stack
            // dialogs.
            if (pvTime == null || !pvTime.isShowing()) {
                Calendar startDate = Calendar.getInstance();
                // Dates can be picked from 200 years ago up to today, and the wheels start 20
                // years back; opened in year Y, they start on Y-20 with today's month and day.
                startDate.add(Calendar.YEAR,-200);
                Calendar endDate = Calendar.getInstance();
                endDate.add(Calendar.YEAR,-20);
                com.bigkoo.pickerview.builder.TimePickerBuilder t= new com.bigkoo.pickerview.builder.TimePickerBuilder(this, timeSelectListener)
                        .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                         .setCancelText("取消")//取消按钮文字
                         .setSubmitText("确认")//确认按钮文字
                         .setContentTextSize(18)
                         .setTitleBgColor(Color.WHITE)
                         .setTextColorCenter(Color.BLACK)
                         .setTextColorOut(getResources().getColor(R.color.black50))
                         .setBgColor(getResources().getColor(R.color.volunteerInfo_background))
                         .setDate(endDate)//默认选中时间
                         .setRangDate(startDate, Calendar.getInstance())
                         .isCenterLabel(false);
                  if(statusColor!=0){
                      t.setSubmitColor(statusColor);
                      t.setCancelColor(statusColor);
                  }
                pvTime=t.build();
                pvTime.show();
            }
        } else if (R.id.rlPolitical == view.getId()) {
            if (pvOptions == null || !pvOptions.isShowing()) {
                com.bigkoo.pickerview.builder.OptionsPickerBuilder builder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, optionsSelectListener);
                // Colors and button texts are set only when a theme color is stored; otherwise the
                // builder's defaults apply.
                if(statusColor!=0){
                    builder.setSubmitColor(statusColor).setCancelColor(statusColor).setCancelText("取消").setSubmitText("确认").setTitleBgColor(Color.WHITE).setTextColorCenter(Color.BLACK).setTextColorOut(getResources().getColor(R.color.black50)).setBgColor(getResources().getColor(R.color.volunteerInfo_background));
                }
                pvOptions = builder.build();
                // Wheel entries are the values of the model's political map in its iteration
                // order; optionsSelectListener rebuilds the same list to turn the chosen index
                // back into text.
                List<String> options = new ArrayList<>(model.getPoliticalMap().values());
                pvOptions.setPicker(options, null, null);
                pvOptions.show();
            }
        }
    }

    /**
     * 政治面貌选择回调
     */
    private com.bigkoo.pickerview.listener.OnOptionsSelectListener optionsSelectListener = new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            PrintLog.printDebug(TAG, "政治面貌选中：" + options1);
            // options1 indexes the list built in showDialog, so the map's order must not change
            // between showing the picker and selecting.
            List<String> politicaList = new ArrayList<String>(model.getPoliticalMap().values());
            tvPolitical.setText(politicaList.get(options1));
        }
    };

    /**
     * 出生日期选择回调
     */
    private OnTimeSelectListener timeSelectListener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {//选中事件回调
            try {
                // Stores the date as yyyy-MM-dd text; checkInput only checks that the field is not
                // empty, and getInputInfo sends the text unchanged.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String strDate = format.format(date);
                tvBirthday.setText(strDate);
                PrintLog.printDebug(TAG, "date:" + strDate);
            } catch (Exception e) {
                PrintLog.printDebug(TAG, "onSaveSelectedDate:" + e.getMessage());
            }
        }
    };

    /**
     * 设置性别单选选中
     *
     * @param id 选中的性别控件id
     */
    public void setGenderSelect(int id) {
        // A click on the option that is already selected does nothing, because each branch
        // requires the clicked gender to be unselected.
        if (R.id.tvMale == id && !isMaleSelected) {
            isMaleSelected = true;
            isFemaleSelected = false;
            tvMale.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.register_checked), null, null, null);
            // Only the male check icon is tinted with the theme color.
            if(statusColor!=0){
                DrawableCompat.setTint(tvMale.getCompoundDrawables()[0],statusColor);
            }
            tvFemale.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.register_uncheck), null, null, null);
        } else if (R.id.tvFemale == id && !isFemaleSelected) {
            isFemaleSelected = true;
            isMaleSelected = false;
            tvFemale.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.register_checked), null, null, null);
            tvMale.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.register_uncheck), null, null, null);
        }
    }

    /**
     * 验证输入的信息
     * @return 是否通过验证
     */
    public boolean checkInput() {
        // Checks run in form order and stop at the first failure, which shows a single toast; a
        // valid name with an empty ID number reports only the ID error.
        boolean isCheckSuccessful = false;
        if (!CommonUtils.checkUserName(etUserName)) {
            ToaskShow.showToast(this, "请输入正确的中文姓名", 0);
        } else if (!CommonUtils.checkIdNumber(etIdCard.getText().toString())) {
            ToaskShow.showToast(this, "请输入正确的身份证号码", 0);
        } else if (!CommonUtils.checkTextViewEmpty(tvBirthday)) {
            ToaskShow.showToast(this, "请选择出生日期", 0);
        } else if (!(isFemaleSelected) && !(isMaleSelected)) {
            ToaskShow.showToast(this, "请选择性别", 0);
        } else if (!CommonUtils.checkTextViewEmpty(tvPolitical)) {
            ToaskShow.showToast(this, "请选择政治面貌", 0);
        } else {
            isCheckSuccessful = true;
        }
        return isCheckSuccessful;
    }

    /**
     * Set from each loaded record and read by the toolbar button; it stays false until a record
     * arrives.
     */
    private boolean modifyFlag = false;
    @Override
    public void onVolunteerInfo(boolean isSuccess, VolunteerInfoBean info) {
        if (!isSuccess) {
            //加载异常时显示
            showErrorViews();
        }else{
            //加载成功显示
            showContent();
            // In read-only mode this fills the locked fields from the loaded record.
            if (info != null) {
                this.volunteerInfo = info;
                tvPhoneNumber.setText(info.getVolPhone());
                etUserName.setText(info.getVolName());
                PrintLog.printDebug(TAG,"volunteerInfo.getVolIdCard():"+info.getVolIdCard());
                etIdCard.setText(info.getVolIdCard());
                tvBirthday.setText(info.getVolBirthday());
                // Gender codes: "1" shows male and "2" female; any other code leaves the label as
                // it was.
                if("1".equals(info.getVolGender())){
                    tvGender.setText("男");
                }else if("2".equals(info.getVolGender())){
                    tvGender.setText("女");
                }
                // The modify button is allowed only when the record's flag equals "0".
                modifyFlag = "0".equals(info.getModifyFlag());
                try {
                    // The political code is looked up in the model's map; an unknown code, empty
                    // text or an exception falls back to the entry under key "5".
                    String value = model.getPoliticalMap().get(info.getVolPolitical());
                    if(!TextUtils.isEmpty(value)){
                        tvPolitical.setText(value);
                    }else{
                        tvPolitical.setText(model.getPoliticalMap().get("5"));
                    }
                } catch (Exception e) {
                    PrintLog.printDebug(TAG,"set VolPolitical error");
                    tvPolitical.setText(model.getPoliticalMap().get("5"));
                }
            }
        }
    }

    VolunteerInfoBean volunteerInfo;
    Handler handler = new Handler();

    /**
     * 提交成功时弹出提示并进入志愿者信息状态
     *
     * @param isSuccessful
     * @param isSubmit     为true时弹出提示并切换到志愿者信息状态
     */
    @Override
    public void onAddModify(boolean isSuccessful, final boolean isSubmit) {
        if (isSuccessful) {
            //成功提交数据
            this.showPostLoadingView(true,baseStatusView);
            // The loading overlay stays for 500 ms before the dialog and the switch to read-only
            // run; onDestroy removes this runnable if the activity closes first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VolunteerRegisterActivity.this.showPostLoadingView(false,baseStatusView);
                    if (isSubmit) {
                        showDialog();
                        // The switch sets registerType to "2", so the submit button then opens the
                        // organization list instead of saving.
                        setVolunteerReviewState();//成功提交数据后 进入审核页
                    }
                }
            }, 500);
        }
    }

    /**
     * 是否为志愿者的回调：是则显示志愿者信息，否则进入登记页
     */
    @Override
    public void onIsVolunteer(boolean isSuccess, boolean isVolunteer, String phone) {
        if (!isSuccess) {
            showErrorViews();
        } else {
            // The phone is kept in both branches, because the modify screen receives it later.
            this.volPhone = phone;
            if (isVolunteer) {
                PrintLog.printDebug(TAG, "是志愿者 查看志愿者信息");
                setVolunteerReviewState();
            } else {
                showContent();
                PrintLog.printDebug(TAG, "不是志愿者 进入登记页");
                mCenterTitleView.setText("志愿者注册");
                // The picker rows become clickable only here, in registration mode;
                // setVolunteerReviewState turns clicking off again.
                rlBirthday.setOnClickListener(this);
                rlPolitical.setOnClickListener(this);
                tvPhoneNumber.setText(phone);
                // Male is preselected only when no gender has been chosen yet, so a later resume
                // keeps the user's choice.
                if (!isMaleSelected && !isFemaleSelected) {
                    setGenderSelect(R.id.tvMale);
                }
            }
        }
    }

    /**
     * 弹出前往加入组织的提示框
     */
    public void showDialog() {
        // Cancels a dialog still on screen, so at most one tip dialog is visible.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.cancel();
        }
        tipDialog = new TipDialog.Builder()
                .setConfirmText("前往加入")
                .setCancelText("再看看")
                .setContent("已登记为志愿者，请前往加入组织，参与志愿者活动哦")
                .setCallback(new TipDialog.DialogCallback() {
                    @Override
                    public void conifm(String arg0) {
                        RouteHelper.openComponent(VolunteerRegisterActivity.this, "organizationlist", null, true);
                    }

                    @Override
                    public void cancel(String arg0) {
                    }
                })
                .bulid(this);
        tipDialog.show();
    }

    /**
     * 设置志愿者显示信息
     */
    public void setVolunteerReviewState() {
        // With "2", submit opens the organization list instead of validating and saving.
        registerType = "2";
        mCenterTitleView.setText("志愿者信息");
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setText("修改");
        moreButton.setOnClickListener(this);
        btnSubmit.setText("加入组织");

        ivBirthSelect.setVisibility(View.GONE);
        ivPoliticalSelect.setVisibility(View.GONE);
        // Making the text fields unfocusable blocks editing while their values stay visible.
        etUserName.setFocusable(false);
        etIdCard.setFocusable(false);
        tvMale.setVisibility(View.GONE);
        tvFemale.setVisibility(View.GONE);
        tvGender.setVisibility(View.VISIBLE);

        CommonUtils.setThemeButtonViewBackground(this,btnSubmit);
        // The record arrives in onVolunteerInfo, which fills the now read-only fields.
        model.getVolunteerInfo();
        rlBirthday.setClickable(false);
        rlPolitical.setClickable(false);
    }

    /**
     * 获取输入的信息
     *
     * @return VolunteerInfoBean对象
     */
    public VolunteerInfoBean getInputInfo() {
        VolunteerInfoBean bean = new VolunteerInfoBean();
        bean.setVolPhone(tvPhoneNumber.getText().toString().trim());
        bean.setVolName(etUserName.getText().toString().trim());
        bean.setVolIdCard(etIdCard.getText().toString().trim());
        bean.setVolBirthday(tvBirthday.getText().toString().trim());
        // Female wins if both flags are set; with neither set the gender stays unset, and
        // checkInput rejects that case before any submit.
        if (isFemaleSelected) {
            bean.setVolGender("2");
        } else if (isMaleSelected) {
            bean.setVolGender("1");
        }
        // Maps the shown political text back to its code through the model; when no code is found,
        // the field is left unset.
        String politicalKey = model.getKey(tvPolitical.getText().toString());
        if (politicalKey != null)
            bean.setVolPolitical(politicalKey);
        return bean;
    }

    /**
     * 限制身份证格式， 输入数字 且字符串最后是x时可以输入
     */
    String[] idCard = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "x", "X"};
    /**
     * Allowed characters are the digits plus x and X; idCardFilter checks each inserted character
     * against this list.
     */
    final List<String> idCardList = Arrays.asList(idCard);
    private InputFilter idCardFilter = new InputFilter() {
        // Returning "" drops the whole inserted text; returning null keeps it as typed.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (!TextUtils.isEmpty(source)) {
                for (int i = 0; i < source.toString().length(); i++) {
                    // A single disallowed character rejects the entire insertion, so a pasted
                    // value containing a space is refused as a whole.
                    if (!idCardList.contains(String.valueOf(source.charAt(i)))) {
                        return "";
                    }
                }
                // An x or X at the end of an insertion is accepted only when the result reaches 18
                // characters, so only as the last digit: with 17 already typed, 17+1=18 passes,
                // while with 10 typed, 10+1=11 is refused.
                if (((dest.length() + source.length()) < 18) && ("x".equals(String.valueOf(source.charAt(source.length() - 1))) || "X".equals(String.valueOf(source.charAt(source.length() - 1))))) {
                    Log.e("dyx", "x return");
                    return "";
                }
                return null;
            }
            return null;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed runnable from onAddModify so it cannot run after destruction,
        // then detaches the model from this activity.
        handler.removeCallbacksAndMessages(null);
        if(model!=null){
            model.detach();
        }
    }
}
