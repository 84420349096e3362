/*
 * Shows a volunteer's details, taken from Intent extras, and lets the user edit the name, ID card
 * number, birthday, gender and political status, then sends the result to VolunteerRegisterModel.
 * initData depends on initView having created the model and read statusColor, because it looks up
 * the political label through the model. onClick sends the birthday and political rows to picker
 * dialogs, the gender labels to setGenderSelect, and the submit button through checkInput and
 * getInputInfo to the model. The model answers through the VolunteerCallBack methods, and only
 * onAddModify acts on that answer. The two gender flags, the picker fields and the model are state
 * shared across these paths.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.VolunteerInfoBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.listener.OrganizationCallbacks;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.civilization.model.VolunteerRegisterModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 修改志愿者信息页面
 */
public class VolunteerModifyActivity extends BaseActivity implements OrganizationCallbacks.VolunteerCallBack {

    @BindView(R.id.flParent)
    FrameLayout flParent;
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
    /**
     * Created on the thread that builds the activity; onAddModify uses it to delay closing the
     * page after a successful save.
     */
    Handler handler = new Handler();
    /**
     * Theme color read in initView. A value of 0 means no color is applied, so the pickers and the
     * checked male icon keep their default look.
     */
    int statusColor;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volunteer_modify;
    }

    @Override
    public void initView() {
        statusColor = SharedPreUtils.getPreIntInfo(mContext,"statusColor");
        // Passing this as the callback is how onAddModify receives the result of a save.
        model = new VolunteerRegisterModel(mContext,this);
        mCenterTitleView.setText("修改志愿者信息");
        moreButton.setVisibility(View.GONE);
        // Filters run in array order, so the length cap of 18 applies before idCardFilter sees the
        // inserted text.
        etIdCard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), idCardFilter});
        // All five listeners below are handled by onClick.
        tvMale.setOnClickListener(this);
        tvFemale.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        rlBirthday.setOnClickListener(this);
        rlPolitical.setOnClickListener(this);
        btnSubmit.setBackgroundResource(R.drawable.login_button_bg);
        CommonUtils.setThemeButtonViewBackground(this,btnSubmit);
        // Kept so that showDialog can hide the keyboard before a picker opens.
        imManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void initData() {
        // Each field comes from its own extra; an absent extra leaves that field null.
        volunteerInfo = new VolunteerInfoBean();
        volunteerInfo.setVolPhone(getIntent().getStringExtra("volPhone"));
        volunteerInfo.setVolName(getIntent().getStringExtra("volName"));
        volunteerInfo.setVolIdCard(getIntent().getStringExtra("volIdCard"));
        volunteerInfo.setVolBirthday(getIntent().getStringExtra("volBirthday"));
        volunteerInfo.setVolGender(getIntent().getStringExtra("volGender"));
        volunteerInfo.setVolPolitical(getIntent().getStringExtra("volPolitical"));
        volunteerInfo.setModifyFlag(getIntent().getStringExtra("modifyFlag"));

        if(volunteerInfo!=null){
            // Gender "2" selects female; any other value, including null, selects male. Both flags
            // start false, so this first setGenderSelect call always repaints the icons.
            if("2".equals(volunteerInfo.getVolGender())){
                setGenderSelect(R.id.tvFemale);
                isMaleSelected = false;
                isFemaleSelected = true;
            }else{
                setGenderSelect(R.id.tvMale);
                isMaleSelected = true;
                isFemaleSelected = false;
            }

            tvPhoneNumber.setText(volunteerInfo.getVolPhone());
            etUserName.setText(volunteerInfo.getVolName());
            etIdCard.setText(volunteerInfo.getVolIdCard());
            tvBirthday.setText(volunteerInfo.getVolBirthday());
            // The political extra is a key into the model's map, and the label shows the mapped
            // value. An unknown key yields null, which setText shows as empty text; checkInput
            // then stops on the political check.
            tvPolitical.setText((CharSequence) model.getPoliticalMap().get(volunteerInfo.getVolPolitical()));
            // Puts the cursor after the prefilled name.
            etUserName.setSelection(etUserName.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlBirthday:
            case R.id.rlPolitical:
                showDialog(v);
                break;
            case R.id.tvMale:
            case R.id.tvFemale:
                setGenderSelect(v.getId());
                break;
            case R.id.btnSubmit:
                PrintLog.printDebug(TAG,"点击保存 修改志愿者信息");
                submit();
                break;
        }
    }

    /**
     * 表单提交
     */
    private void submit(){
        PrintLog.printDebug(TAG,"submit");
        // Nothing is sent unless every check passes; the model's answer arrives in onAddModify.
        if(checkInput()){
            model.addOrModifyVolunteerInfo(getInputInfo(),false);
        }
    }

    /**
     * The result is ignored on this screen.
     */
    @Override
    public void onVolunteerInfo(boolean isRegister, VolunteerInfoBean info) {

    }

    @Override
    public void onAddModify(boolean isSuccess, boolean isAdd) {
        // A failed save does nothing here, so the form stays open for another try.
        if(isSuccess){
            showPostLoadingView(true,flParent);
            // The loading view shows for 500 ms, then the toast appears and the page closes.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPostLoadingView(false,flParent);
                    ToaskShow.showToast(mContext,"修改成功",0);
                    VolunteerModifyActivity.this.finish();
                }
            }, 500);
        }
    }

    @Override
    public void onIsVolunteer(boolean isRegister,boolean isRealName, String message) {

    }


    /**
     * 获取用户输入信息
     */
    public VolunteerInfoBean getInputInfo(){
        // Builds a new bean from what is on screen now, trimming every value; the phone comes from
        // a read-only label.
        VolunteerInfoBean volunteerInfoBean = new VolunteerInfoBean();
        volunteerInfoBean.setVolPhone(tvPhoneNumber.getText().toString().trim());
        volunteerInfoBean.setVolName(etUserName.getText().toString().trim());
        volunteerInfoBean.setVolIdCard(etIdCard.getText().toString().trim());
        volunteerInfoBean.setVolBirthday(tvBirthday.getText().toString().trim());
        // Female maps to "2" and male to "1", the same codes initData reads. If neither flag is
        // set, the gender stays unset.
        if(isFemaleSelected){
            volunteerInfoBean.setVolGender("2");
        }else if(isMaleSelected){
            volunteerInfoBean.setVolGender("1");
        }
        // Reverse lookup from the shown label back to its map key; if no key is found, the
        // political field stays unset.
        String political = model.getKey(tvPolitical.getText().toString());
        if(political!=null){
            volunteerInfoBean.setVolPolitical(political);
        }
        return volunteerInfoBean;
    }


    /**
     * 检查用户输入
     */
    public boolean checkInput(){
        // The checks run in order and stop at the first failure, so only one toast appears. For
        // example, an empty name together with a bad ID shows only the name message.
        boolean isPass = false;
        if(!CommonUtils.checkUserName(etUserName)){
            ToaskShow.showToast(this,"请输入正确的中文姓名",Toast.LENGTH_SHORT);
        }else if(!CommonUtils.checkIdNumber(etIdCard.getText().toString())){
            ToaskShow.showToast(this,"请输入正确的身份证号码",Toast.LENGTH_SHORT);
        }else if(!CommonUtils.checkTextViewEmpty(tvBirthday)){
            ToaskShow.showToast(this,"请选择出生日期",Toast.LENGTH_SHORT);
        }else if(!isFemaleSelected&&!isMaleSelected){
            ToaskShow.showToast(this,"请选择性别",Toast.LENGTH_SHORT);
        }else if(!CommonUtils.checkTextViewEmpty(tvPolitical)){
            ToaskShow.showToast(this,"请选择政治面貌",Toast.LENGTH_SHORT);
        }else{
            isPass = true;
        }
        return isPass;
    }

    /**
     * 选择器相关
     */
    OptionsPickerView pvOptions;
    private OnOptionsSelectListener optionsSelectListener = new OnOptionsSelectListener() {

        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            //返回的分别是三个级别的选中位置
            PrintLog.printDebug(TAG, "政治面貌选中：" + options1);
            // options1 indexes the map's values in the same order that showDialog used to fill the
            // picker. Both lists come from values(), so the two stay aligned while the map is
            // unchanged.
            List<String> paramList = new ArrayList<String>(model.getPoliticalMap().values());
            tvPolitical.setText(paramList.get(options1));
        }
    };

    TimePickerView pvTime;
    private OnTimeSelectListener timeSelectListener = new OnTimeSelectListener() {

        @Override
        public void onTimeSelect(Date date, View v) {//选中事件回调
            try {
                // Formats the chosen day as, for example, "1990-05-03", which checkInput then sees
                // as non-empty text.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String birthday = format.format(date);
                tvBirthday.setText(birthday);
                PrintLog.printDebug(TAG, "date:" + birthday);
            } catch (Exception e) {
                PrintLog.printDebug(TAG, "onSaveSelectedDate:" + e.getMessage());
            }
        }
    };

    /** 选择器弹框 */
    private void showDialog(View v) {
        // Hides the keyboard first so that it does not cover the picker.
        imManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        if (R.id.rlBirthday == v.getId()) {
            //时间选择器
            if (pvTime != null && pvTime.isShowing()) {
                return;
            }
            // 控制时间范围
            Calendar calendar0 = Calendar.getInstance();
            // The range runs from 200 years ago up to today, and the picker opens on the same date
            // 20 years back.
            calendar0.add(Calendar.YEAR, -200);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR ,-20);
            // The type flags show only year, month and day, with no hour, minute or second
            // columns.
            com.bigkoo.pickerview.builder.TimePickerBuilder timePickerViewBuilder = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, timeSelectListener).setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消").setSubmitText("确认").setContentTextSize(18).setTitleBgColor(0xFFFFFFFF).setTextColorCenter(Color.BLACK).setTextColorOut(getResources().getColor(R.color.black50))
                    .setBgColor(getResources().getColor(R.color.volunteerInfo_background)).setDate(calendar).setRangDate(calendar0, Calendar.getInstance()).isCenterLabel(false);
            if(statusColor!=0){
                timePickerViewBuilder.setSubmitColor(statusColor);
                timePickerViewBuilder.setCancelColor(statusColor);
            }
            pvTime = timePickerViewBuilder
                    .build();
            pvTime.show();
        } else if (R.id.rlPolitical == v.getId()) {
            //选项选择器
            if (pvOptions != null && pvOptions.isShowing()) {
                return;
            }
            //条件选择器
            OptionsPickerBuilder aBuilder = new OptionsPickerBuilder(this, optionsSelectListener);
            // Colors, button texts and backgrounds are applied only when a theme color exists;
            // otherwise the builder's defaults are used.
            if(statusColor!=0){
                aBuilder.setSubmitColor(statusColor).setCancelColor(statusColor).setCancelText("取消").setSubmitText("确认").setTitleBgColor(0xFFFFFFFF).setTextColorCenter(Color.BLACK)
                        .setTextColorOut(getResources().getColor(R.color.black50))
                        .setBgColor(getResources().getColor(R.color.volunteerInfo_background));

            }
            // A new picker is built on every open and fills its single column with the political
            // labels.
            pvOptions = aBuilder.build();
            List<String> paramList = new ArrayList<String>(model.getPoliticalMap().values());
            pvOptions.setPicker(paramList, null, null);
            pvOptions.show();
        }
    }

    /** 性别选择标记位 */
    private boolean isMaleSelected = false;
    private boolean isFemaleSelected = false;

    /**
     * Acts only when the tapped option is not already selected, so tapping the current choice
     * again changes nothing. Each branch sets one flag, clears the other, and swaps the checked
     * and unchecked icons.
     */
    public void setGenderSelect(int id){
        if(R.id.tvMale==id&&!isMaleSelected){
            isMaleSelected = true;
            isFemaleSelected = false;
            tvMale.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.register_checked), null, null, null);
            if(statusColor!=0)
                DrawableCompat.setTint(tvMale.getCompoundDrawables()[0],statusColor);
            tvFemale.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.register_uncheck), null, null, null);
        }else if(R.id.tvFemale==id&&!isFemaleSelected){
            isFemaleSelected = true;
            isMaleSelected = false;
            tvFemale.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.register_checked), null, null, null);
            tvMale.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.register_uncheck), null, null, null);
        }
    }

    InputMethodManager imManager;

    private VolunteerRegisterModel model;
    VolunteerInfoBean volunteerInfo;

    /**
     * The characters the ID field accepts: digits 0 to 9 plus x in either case.
     */
    String[] idCard = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0","x", "X"};
    final List<String> idCardList = Arrays.asList(idCard);

    private InputFilter idCardFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source is a deletion; returning null keeps the change as it is.
            if(!TextUtils.isEmpty(source)){
                for (int i = 0; i < source.toString().length(); i++) {
                    // One character outside the list rejects the whole inserted chunk, so pasting
                    // "12a" inserts nothing.
                    if(!idCardList.contains(String.valueOf(source.charAt(i)))){
                        return "";
                    }
                }

                // A trailing x or X is accepted only when it brings the length to at least 18. For
                // example, with 16 characters present, typing X gives 17 and is dropped; with 17
                // present it gives 18 and is kept. Only the last inserted character is tested
                // here.
                if(dest.length()+source.length()<18&&("x".equals(String.valueOf(source.charAt(source.length() - 1)))||"X".equals(String.valueOf(source.charAt(source.length() - 1))))){
                    Log.e("volunteer","x return");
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
        // The null check covers destruction before initView created the model.
        if(model!=null){
            model.detach();
        }
    }
}
