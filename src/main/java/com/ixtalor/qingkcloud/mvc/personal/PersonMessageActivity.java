/*
 * Lets the signed-in user view and edit their profile: nickname, real name, birthday, address,
 * gender, mobile, QQ number, email and avatar. initData fetches the current record and fills the
 * form, and submitMessage validates the filled fields and posts only the non-empty ones. Avatar
 * changes run through onActivityResult: a gallery pick or camera shot goes to doCrop,
 * uploadHeadImg uploads the cropped file on a worker thread, and myHandler writes the returned
 * image id into headImgNum on the UI thread. These steps share uploadImgSuccess, hasChangeHead,
 * realPath and headImgNum, and submitting is refused while an upload is running.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.FileProvider;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Body;
import com.ixtalor.qingkcloud.bean.Customer;
import com.ixtalor.qingkcloud.bean.ImgBean;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.PhotoDialog;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.FilePathUtils;
import com.ixtalor.qingkcloud.helper.FixAdjustPan;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.HttpUtil;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.helper.ToastUtils;
import com.ixtalor.qingkcloud.helper.permission.PermissionHelper;
import com.ixtalor.qingkcloud.helper.transform.CircleTransform;
import com.ixtalor.qingkcloud.mvc.personal.imgcrop.CropOption;
import com.ixtalor.qingkcloud.mvc.personal.imgcrop.CropOptionAdapter;
import com.squareup.picasso.Picasso;
import com.summerxia.dateselector.widget.DateTimeSelectorDialogBuilder;
import com.summerxia.dateselector.widget.LocationSelectorDialogBuilder;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 修改个人信息
 */
public class PersonMessageActivity extends BaseActivity implements DateTimeSelectorDialogBuilder.OnSaveListener, LocationSelectorDialogBuilder.OnSaveLocationLister {
    /**
     * Request code for the crop screen. The gallery and camera branches both pass it to doCrop,
     * and onActivityResult uses it to pick up the cropped file.
     */
    public static final int CROP_FROM_CAMERA = 55;
    private static final String TAGS = "PersonMessageActivity";
    /**
     * Preference key for the avatar shown locally. It holds a file path after a custom upload or
     * an image id otherwise, and it is cleared when a preset avatar is chosen.
     */
    private static final String LOCAL_HEAD_KEY = "user_localHeadImg";
    /**
     * Profile record from the detail request. It is set in initData's loadString and only used to
     * fill the form.
     */
    private Body customer;
    /**
     * Target file of the current crop. Each doCrop call creates a new one, and the crop result
     * branch reads it back, since the crop intent returns no bitmap data.
     */
    private File cropFile;
    private Uri cropUri;
    private InputMethodManager imManager;
    private PhotoDialog photoDialog;
    /**
     * Local path of the avatar in progress: first the picked or shot photo, then the cropped file.
     * It is emptied when a preset is chosen or an upload fails, and on submit it takes precedence
     * over headImgNum for the local-avatar preference.
     */
    private String realPath;

    /**
     * Uri of the camera shot handed to the crop screen. It is replaced by a Uri for the rotated
     * file when the photo carried an EXIF rotation.
     */
    private Uri takePhotoUri;
    /**
     * Rotation in degrees read from the photo's EXIF data; 0 means the shot is cropped as taken.
     */
    private int deDree;

    @BindView(R.id.personLoading_img)
    ImageView personLoadingImg;
    @BindView(R.id.person_loadingPart)
    RelativeLayout personLoadingPart;
    @BindView(R.id.person_page_layout)
    RelativeLayout personPageLayout;
    @BindView(R.id.personMessage_closeHeadImg)
    ImageView personMessageCloseHeadImg;
    @BindView(R.id.personMessage_headImg)
    ImageView personMessageHeadImg;
    @BindView(R.id.personMessage_nameView)
    EditText personMessageNameView;
    @BindView(R.id.personMessage_realNameView)
    EditText personMessageRealNameView;
    @BindView(R.id.personMessage_birthDay)
    TextView personMessageBirthDay;
    @BindView(R.id.personMessage_birthPicker)
    RelativeLayout personMessageBirthPicker;
    @BindView(R.id.personMessage_address)
    TextView personMessageAddress;
    @BindView(R.id.personMessage_addPicker)
    RelativeLayout personMessageAddPicker;
    @BindView(R.id.personMessage_sex)
    TextView personMessageSex;
    @BindView(R.id.personMessage_sexPicker)
    RelativeLayout personMessageSexPicker;
    @BindView(R.id.personMessage_qq)
    EditText personMessageQq;
    @BindView(R.id.personMessage_email)
    EditText personMessageEmail;
    @BindView(R.id.personMessage_mobile)
    EditText personMessageMobile;
    @BindView(R.id.personMessage_submitButton)
    TextView personMessageSubmitButton;
    @BindView(R.id.personMessage_chooseSex)
    RelativeLayout personMessageChooseSex;
    @BindView(R.id.personMessage_chooseSexSure)
    ImageView personMessageChooseSexSure;
    @BindView(R.id.personMessage_chooseSexClose)
    ImageView personMessageChooseSexClose;
    @BindView(R.id.personMessage_manSex)
    TextView personMessageManSex;
    @BindView(R.id.personMessage_womanSex)
    TextView personMessageWomanSex;
    /**
     * Created lazily on the first birthday or address tap and reused afterwards, with this
     * activity as the save listener.
     */
    private DateTimeSelectorDialogBuilder dialogBuilder;
    private LocationSelectorDialogBuilder locationBuilder;
    /**
     * Gender chosen in the overlay but not yet confirmed. Only the confirm button copies it into
     * personMessageSex.
     */
    private String sexString = "男";
    /**
     * Raw address from the location picker, with underscores kept. It stays null until the user
     * picks one, so an unchanged address is not resent.
     */
    private String address;
    /**
     * Image id sent as customerImg. It starts as "1" and is replaced by the server value, a
     * preset's id or an upload's returned id; it is emptied when an upload fails.
     */
    private String headImgNum = "1";
    /**
     * Set when a preset avatar is picked and reset each time the photo dialog opens. While it is
     * set, myHandler takes any upload result down the failure branch.
     */
    private boolean hasChangeHead = false;
    /**
     * False only while a custom avatar upload is running. submitMessage refuses to post until
     * myHandler sets it back.
     */
    private boolean uploadImgSuccess = true;
    private PermissionHelper permissionHelper;

    @Override
    protected String setTitle() {
        return "编辑资料";
    }

    @Override
    protected void onBeforeSetContentLayout() {
        pageCode = "userinfo";
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_message;
    }


    @Override
    public void initView() {
        // The loading dialog stays up until the detail request in initData answers.
        showLoadingDialog(true);
        imManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A stored status colour of 0 means none was saved, so the nickname keeps its layout
        // colour.
        int color = SharedPreUtils.getPreIntInfo(PersonMessageActivity.this, "statusColor");
        if (color != 0) {
            personMessageNameView.setTextColor(color);
        }
        CommonUtils.setThemeButtonViewBackground(PersonMessageActivity.this, personMessageSubmitButton);
        //键盘弹出,导航栏自动上移
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Applied only on API levels 19 and 20, from KitKat up to but not including Lollipop.
            FixAdjustPan.assistActivity(this);
        }

        // These base-activity toolbar buttons have no role on this page.
        serachButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);

        // Every tap is routed to onClick, which switches on the view id.
        personMessageHeadImg.setOnClickListener(this);
        personMessageBirthPicker.setOnClickListener(this);
        personMessageSexPicker.setOnClickListener(this);
        personMessageAddPicker.setOnClickListener(this);
        personMessageSubmitButton.setOnClickListener(this);
        personMessageCloseHeadImg.setOnClickListener(this);
        personMessageChooseSexSure.setOnClickListener(this);
        personMessageChooseSexClose.setOnClickListener(this);
        personMessageManSex.setOnClickListener(this);
        personMessageWomanSex.setOnClickListener(this);

        // One dialog is built here and reused. checkCarmerPermission shows it once permission is
        // granted.
        photoDialog = new PhotoDialog(this, R.style.Dialog_Fullscreen);
        photoDialog.setType("personMessagePage");
        photoDialog.showHotImg(true);
    }


    @Override
    public void initData() {
        // Must exist before checkCarmerPermission runs, which the avatar tap triggers.
        permissionHelper = new PermissionHelper(this);
        Map<String, String> paramMap = new HashMap<String, String>();
        // The model and method pair selects the customer detail call.
        paramMap.put("model", "customer");
        paramMap.put("method", "detail");
        // Only loadString and systemError do work for this request; the list and retLoad callbacks
        // are empty.
        ListDataSource dataSource = new ListDataSource<>(paramMap, this);
        // The tag lets onDestroy cancel this request.
        dataSource.setTag(getClass().getSimpleName());
        dataSource.loadData(new ResultCallback<Customer>() {
            @Override
            public void loadList(List<Customer> retDatas) {

            }

            @Override
            public void systemError(Request request, String resultCode, Exception e) {
                // On a transport error the loading dialog is hidden and a retry layout is
                // overlaid. Its refresh runs initData again, which also builds a new
                // PermissionHelper and data source.
                showLoadingDialog(false);
                NetErrorLayout netErrorLayout = new NetErrorLayout(PersonMessageActivity.this, new RefreshListener() {
                    @Override
                    public void refresh() {
                        showLoadingDialog(true);
                        initData();
                    }
                });
                // The bound layout may be null once the view is gone, so the retry layout is only
                // added when it exists.
                if (personPageLayout != null) {
                    personPageLayout.addView(netErrorLayout);
                }
            }

            @Override
            public void retLoad(String retData) {

            }

            @Override
            public void loadString(String listDatas) {
                try {
                    // The payload sits under "results", and its "ret" field carries the status
                    // code.
                    String results = GsonUtils.getNoteJsonString(listDatas, "results");
                    String ret = GsonUtils.getNoteJsonString(results, "ret");
                    // Status 201 triggers an automatic login and a retry prompt, and the form is
                    // left unfilled. A non-numeric ret throws, which the catch below logs.
                    if (!CommonUtils.isEmpty(ret) && Integer.parseInt(ret) == 201) {
                        CommonUtils.auto_login(PersonMessageActivity.this);
                        showToast("获取资料失败，请重试!", R.mipmap.ic_launcher, Gravity.CENTER);
                        return;
                    }
                    // Customer wraps the record, and the form is filled from its body.
                    Customer customer = new Gson().fromJson(results, Customer.class);
                    PersonMessageActivity.this.customer = customer.getBody();
                    photoDialog.setCustomerImg(PersonMessageActivity.this.customer.getCustomerImg());
                    PrintLog.printError(TAGS, PersonMessageActivity.this.customer.getCustomerImg());
                    // The server's image id becomes the default customerImg sent on submit, so
                    // submitting without touching the avatar keeps it.
                    headImgNum = PersonMessageActivity.this.customer.getCustomerImg();
                    personMessageHeadImg.setVisibility(View.VISIBLE);
                    CommonUtils.setUserHeadImg(PersonMessageActivity.this, personMessageHeadImg, headImgNum);
                    personMessageNameView.setText(PersonMessageActivity.this.customer.getCustomerName());
                    personMessageRealNameView.setText(PersonMessageActivity.this.customer.getRealName());
                    personMessageBirthDay.setText(PersonMessageActivity.this.customer.getBirthday());
                    // Gender 1 shows male and 2 shows female; any other value leaves the field's
                    // current text.
                    if (1 == PersonMessageActivity.this.customer.getGender()) {
                        personMessageSex.setText("男");
                    } else if (2 == PersonMessageActivity.this.customer.getGender()) {
                        personMessageSex.setText("女");
                    }
                    if (!CommonUtils.isEmpty(PersonMessageActivity.this.customer.getAddress())) {
                        // Stored addresses separate their parts with underscores and are shown
                        // with spaces, so "A_B_C" displays as "A B C".
                        personMessageAddress.setText(PersonMessageActivity.this.customer.getAddress().replace("_", " "));
                    }
                    personMessageQq.setText(PersonMessageActivity.this.customer.getQqNum());
                    personMessageEmail.setText(PersonMessageActivity.this.customer.getEmail());
                    // The login account name stands in for an empty mobile, but only if
                    // checkMobile accepts it as a number.
                    String userName = SharedPreUtils.getPreStringInfo(PersonMessageActivity.this, "userName");
                    if (!CommonUtils.isEmpty(PersonMessageActivity.this.customer.getMobile())) {
                        personMessageMobile.setText(PersonMessageActivity.this.customer.getMobile());
                    } else if (CommonUtils.checkMobile(PersonMessageActivity.this, userName, null)) {
                        //如果手机号是空值，则取账户信息
                        personMessageMobile.setText(userName);
                    }
                    //设置电话输入不可编辑
                    if (personMessageMobile.getText() != null && personMessageMobile.getText().length() > 0) {
                        // A mobile number that is already present is locked so it can't be edited
                        // here. An empty field stays editable so the user can add one.
                        personMessageMobile.setFocusable(false);
                        personMessageMobile.setFocusableInTouchMode(false);
                    } else {
                        personMessageMobile.setFocusable(true);
                        personMessageMobile.setFocusableInTouchMode(true);
                    }
                } catch (Exception e) {
                    // Any parse or binding error is only logged, and the loading dialog below is
                    // hidden either way.
                    PrintLog.printError(TAGS, e.getMessage());
                }
                showLoadingDialog(false);
            }
        });
    }


    /**
     * 对权限进行动态申请授权
     */
    private void checkCarmerPermission() {
        // onGranted opens the photo dialog. A denial does nothing unless some permission is
        // permanently denied, in which case a dismissable dialog about the denied permissions is
        // shown.
        permissionHelper.requestExtraPermissions(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                //执行授权成功的方法
                PrintLog.printError(TAGS, "点击显示 选择头像弹出层");
                photoDialog.setType("personMessagePage");
                // Cleared so that an upload started from this dialog counts as a success in
                // myHandler.
                hasChangeHead = false;
                photoDialog.show();
            }

            @Override
            public void onDenied(List<String> deniedList) {
                // 权限被拒绝
                if (AndPermission.hasAlwaysDeniedPermission(PersonMessageActivity.this, deniedList)) {
                    permissionHelper.showPermanentDeniedDialogDismissable(PersonMessageActivity.this, deniedList);
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personMessage_headImg:
                // Each picker first hides the keyboard so it does not cover the dialog or the
                // overlay.
                imManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                checkCarmerPermission();
                break;
            case R.id.personMessage_birthPicker:

                PrintLog.printError(TAGS, "点击显示 选择日期");
                imManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Built once; later taps reuse the same dialog and listener.
                if (dialogBuilder == null) {
                    dialogBuilder = DateTimeSelectorDialogBuilder.getInstance(this);
                    dialogBuilder.setOnSaveListener(this);
                }

                Window dialogWindow = dialogBuilder.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Anchors the dialog window at the bottom-left of the screen.
                dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);

                dialogWindow.setAttributes(lp);
                dialogBuilder.show();
                break;
            case R.id.personMessage_sexPicker:
                PrintLog.printError(TAGS, "点击显示 选择性别");
                imManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The sex picker toggles the overlay. Opening it locks the other inputs through
                // viewClickEable, and closing it unlocks them through viewClickable.
                if (personMessageChooseSex.getVisibility() == View.VISIBLE) {
                    personMessageChooseSex.setVisibility(View.GONE);
                    viewClickable();
                } else {
                    personMessageChooseSex.setVisibility(View.VISIBLE);
                    viewClickEable();
                }
                break;
            case R.id.personMessage_addPicker:
                PrintLog.printError(TAGS, "点击显示 选择地址");
                imManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (locationBuilder == null) {
                    locationBuilder = LocationSelectorDialogBuilder.getInstance(this);
                    locationBuilder.setOnSaveLocationLister(this);
                }
                locationBuilder.show();
                Window locationWindow = locationBuilder.getWindow();
                WindowManager.LayoutParams params = locationWindow.getAttributes();
                locationWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);

                locationWindow.setAttributes(params);
                locationBuilder.show();

                break;
            case R.id.personMessage_submitButton:
                PrintLog.printError(TAGS, "提交用户修改信息");
                // Validation and posting happen in submitMessage, and nothing is sent if a check
                // fails there.
                submitMessage();
                break;
            case R.id.personMessage_chooseSexSure:
                PrintLog.printError(TAGS, "确认选择的性别");
                // Only confirm copies the pending choice into the field; closing the overlay keeps
                // the previous value.
                personMessageSex.setText(sexString);
                personMessageChooseSex.setVisibility(View.GONE);
                viewClickable();
                break;
            case R.id.personMessage_chooseSexClose:
                PrintLog.printError(TAGS, "关闭选择性别弹层");
                personMessageChooseSex.setVisibility(View.GONE);
                viewClickable();
                break;
            case R.id.personMessage_manSex:
                PrintLog.printError(TAGS, "选择男性");
                // Picking a gender recolours both labels and records the choice in sexString; the
                // field itself changes only on confirm. Calling viewClickEable again keeps the
                // inputs locked while the overlay is open.
                personMessageManSex.setTextColor(getResources().getColor(R.color.channel_color_selected));
                personMessageWomanSex.setTextColor(getResources().getColor(R.color.channel_color_not_select));
                sexString = "男";
                viewClickEable();
                break;
            case R.id.personMessage_womanSex:
                PrintLog.printError(TAGS, "选择女性");
                personMessageManSex.setTextColor(getResources().getColor(R.color.channel_color_not_select));
                personMessageWomanSex.setTextColor(getResources().getColor(R.color.channel_color_selected));
                sexString = "女";
                viewClickEable();
                break;
        }
    }

    /**
     * 提交个人信息
     */
    private void submitMessage() {
        PrintLog.printError(TAGS, "提交个人信息");
        final Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("model", "customer");
        paramMap.put("method", "update");
        final Editable nameText = personMessageNameView.getText();
        // A running avatar upload blocks submission, since headImgNum does not yet hold the
        // uploaded id.
        if (!uploadImgSuccess) {
            ToaskShow.showToast(this, "头像尚未上传完成，请稍等", 0);
            return;
        }
        PrintLog.printDebug(TAGS, "headImgNum" + headImgNum);
        // An empty headImgNum, as after a failed upload, sends no customerImg.
        if (!CommonUtils.isEmpty(headImgNum)) {
            paramMap.put("customerImg", headImgNum);
        }
        // Each optional field follows the same rule. If checkIsNull reports it empty, the field is
        // left out; otherwise its validator must pass, or the whole submit stops before any
        // request.
        if (!CommonUtils.checkIsNull(this, personMessageNameView, "请输入您的昵称")) {
            if (!CommonUtils.checkNickName(this, personMessageNameView))
                return;
            paramMap.put("customerName", nameText.toString().trim());
        }
        if (!CommonUtils.checkIsNull(this, personMessageRealNameView, null)) {
            if (!CommonUtils.checkRealName(this, personMessageRealNameView))
                return;
            paramMap.put("realName", personMessageRealNameView.getText().toString());
        }
        if (!CommonUtils.checkIsNull(this, personMessageBirthDay, null)) {
            paramMap.put("birthday", personMessageBirthDay.getText().toString());
        }

        // Only an address picked in this session is sent. The one loaded in initData is shown but
        // never stored in address.
        if (!CommonUtils.isEmpty(address)) {
            paramMap.put("address", address);
        }

        // Gender is always sent: "1" for the male label, "2" for the female label, "0" when the
        // third branch matches, and the default "1" for anything else.
        String sex = "1";
        if (personMessageSex.getText() != null && "男".equals(personMessageSex.getText().toString())) {
            sex = "1";
        } else if (personMessageSex.getText() != null && "女".equals(personMessageSex.getText().toString())) {
            sex = "2";
        } else if (personMessageSex.getText() == null || "".equals(personMessageSex.getText())) {
            sex = "0";
        }
        paramMap.put("gender", sex);
        if (!CommonUtils.checkIsNull(this, personMessageMobile, null)) {
            if (!CommonUtils.checkMobile(this, personMessageMobile.getText().toString(), "请输入您正确的手机号码"))
                return;
            paramMap.put("mobile", personMessageMobile.getText().toString());
        }
        if (!CommonUtils.checkIsNull(this, personMessageQq, null)) {
            if (!CommonUtils.checkQQ(this, personMessageQq))
                return;
            paramMap.put("qqNum", personMessageQq.getText().toString());
        }
        if (!CommonUtils.checkIsNull(this, personMessageEmail, null)) {
            if (!CommonUtils.checkEmail(this, personMessageEmail.getText().toString()))
                return;
            paramMap.put("email", personMessageEmail.getText().toString());
        }

        // The overlay is shown only when the network is up. The request is posted either way, and
        // systemError hides the overlay on failure.
        if (CommonUtils.isNetOk(this)) {
            showPostLoadingView(true, personPageLayout);
        }
        // Uses the same tag as the detail request, so onDestroy cancels this update too.
        ListDataSource dataSource = new ListDataSource<>(this);
        dataSource.setTag(getClass().getSimpleName());
        dataSource.postData(paramMap, new ResultCallback<Customer>() {
            @Override
            public void loadList(List<Customer> retDatas) {

            }

            @Override
            public void systemError(Request request, String resultCode, Exception e) {
                showPostLoadingView(false);
                ToaskShow.showToast(PersonMessageActivity.this, "保存信息失败，请稍后重试", 1);
            }

            @Override
            public void retLoad(String retData) {

            }

            @Override
            public void loadString(String s) {
                PrintLog.printDebug(TAG, "--修改资料：-" + s);
                showPostLoadingView(false);
                // These preferences are written before the status code is checked, so they are
                // updated whether or not the server accepted the change.
                SharedPreUtils.setBooleanToPre(PersonMessageActivity.this, "changeLoginState", true);
                String results = GsonUtils.getNoteJsonString(s, "results");
                String resultStr = GsonUtils.getNoteJsonString(results, "ret");
                SharedPreUtils.setStringToPre(PersonMessageActivity.this, "user_customerName", nameText.toString().trim());
                PrintLog.printError(TAGS, "realPath:" + realPath + "--- headImgNum:" + headImgNum);
                String localHeadImg = null;
                // A custom avatar's local path wins over the image id. After a preset or a failed
                // upload realPath is empty, so the id is stored instead.
                if (!CommonUtils.isEmpty(realPath)) {
                    localHeadImg = realPath;
                } else {
                    localHeadImg = headImgNum;
                }

                //保存本地显示图片地址或头像编号
                SharedPreUtils.setStringToPre(PersonMessageActivity.this, LOCAL_HEAD_KEY, localHeadImg);
                // Status 100 means success. A score in the returned body is shown through
                // ToaskShow's score toast, otherwise a plain toast appears, and then the screen
                // closes. Any other status shows the server's msg with quotes removed and leaves
                // the form open.
                if (!CommonUtils.isEmpty(resultStr) && 100 == Integer.parseInt(resultStr)) {
                    String Body = GsonUtils.getNoteJsonString(results, "body");
                    Customer customer = new Gson().fromJson(Body, Customer.class);
                    if (!CommonUtils.isEmpty(customer.getScore())) {
                        ToaskShow.getInstance().ToastShow(PersonMessageActivity.this, null, customer.getScore(), "提交成功");

                    } else {
                        Toast.makeText(PersonMessageActivity.this, "修改信息成功", Toast.LENGTH_LONG).show();
                    }
                    PersonMessageActivity.this.finish();
                } else {
                    String msg = GsonUtils.getNoteJsonString(results, "msg");
                    msg = CommonUtils.removeQuotes(msg);
                    Toast.makeText(PersonMessageActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    @Override
    public void onSaveSelectedDate(String selectDate) {
        PrintLog.printError(TAGS, "当前选中的日期：" + selectDate);
        // For example, "2099-01-01" parses to a time after now and is rejected with a toast,
        // leaving the field unchanged. Today or any earlier date is written as given.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = sdf.parse(selectDate);
            long select = date1.getTime();
            Date toDay = new Date();
            long now = toDay.getTime();
            if (select > now) {//出生日期大于当前日期。。。
                ToaskShow.showToast(this, "亲，你的意识超前啦", 1);
            } else {
                personMessageBirthDay.setText(selectDate);
            }
        } catch (ParseException e) {
            // Text that does not match yyyy-MM-dd is only logged, and the field is left unchanged.
            PrintLog.printDebug(TAGS, e.getMessage());
        }
    }

    @Override
    public void onSaveLocation(String addressName, String code, String address_code) {
        // An empty name from the picker is ignored, keeping the previous address.
        if (!CommonUtils.isEmpty(addressName)) {
            // Stored raw for the request; only the shown text has underscores replaced, so "A_B"
            // displays as "A B".
            this.address = addressName;
            personMessageAddress.setText(addressName.replace("_", " "));
        }
    }


    /**
     * Locks the text inputs and pickers while the gender overlay is open, so taps behind it reach
     * nothing. The mobile field is not touched here and keeps the lock state that initData chose.
     */
    private void viewClickEable() {
        //昵称、真实姓名、出生日期、地址不可点击输入
        personMessageNameView.setFocusable(false);
        personMessageNameView.setFocusableInTouchMode(false);
        personMessageRealNameView.setFocusable(false);
        personMessageRealNameView.setFocusableInTouchMode(false);
        personMessageBirthPicker.setClickable(false);
        personMessageSexPicker.setClickable(false);
        personMessageAddPicker.setClickable(false);


        personMessageQq.setFocusable(false);
        personMessageQq.setFocusableInTouchMode(false);

        personMessageEmail.setFocusable(false);
        personMessageEmail.setFocusableInTouchMode(false);
    }

    /**
     * Reverses viewClickEable once the overlay closes, making the name, real name, QQ and email
     * inputs focusable and the three pickers clickable again.
     */
    private void viewClickable() {
        personMessageNameView.setFocusable(true);
        personMessageNameView.setFocusableInTouchMode(true);
        personMessageRealNameView.setFocusable(true);
        personMessageRealNameView.setFocusableInTouchMode(true);
        personMessageBirthPicker.setClickable(true);
        personMessageSexPicker.setClickable(true);
        personMessageAddPicker.setClickable(true);

        personMessageQq.setFocusable(true);
        personMessageQq.setFocusableInTouchMode(true);
        personMessageEmail.setFocusable(true);
        personMessageEmail.setFocusableInTouchMode(true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with the class name, covering both the detail and the
        // update request, so their callbacks do not reach a destroyed activity.
        OkHttpUtils.getInstance().cancelTag(getClass().getSimpleName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code, including
        // REQUEST_CODE_SETTING.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Gallery result: the first checked image is cropped.
                case 1: // 相册
                    if (data != null) {
                        // The picker returns its selection as a serialized list of ImgBean under
                        // "checked_list".
                        ArrayList<ImgBean> pictureList = (ArrayList<ImgBean>) data.getSerializableExtra("checked_list");
                        if (!pictureList.isEmpty()) {//头像图片已选择
                            realPath = pictureList.get(0).getImgPath();
                            // Posted so it runs after this callback returns, and the crop screen
                            // is started once the current result has been handled.
                            new Handler().post(new Runnable() {
                                public void run() {
                                    File file = new File(realPath);
                                    Uri type_uri = null;
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        type_uri = FileProvider.getUriForFile(PersonMessageActivity.this, "com.qingk.arbscbffdsfasoqaxcvudowoewvwecot.android7.fileprovider", file);
                                    } else {
                                        type_uri = Uri.fromFile(file);
                                    }

                                    doCrop(PersonMessageActivity.this, type_uri, CROP_FROM_CAMERA);
                                }
                            });
                        }
                    }
                    break;
                case 2: // 拍照
                    // Camera result: the shot's path is taken from PhotoDialog's static path
                    // field.
                    realPath = PhotoDialog.path;
                    PrintLog.printDebug(TAGS, "realPath :" + realPath);
                    try {
                        // Inserting the shot into the media store yields a content Uri. If that
                        // throws or returns nothing, PhotoDialog's dataBaseUri is used instead.
                        takePhotoUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), realPath, null, null));
                    } catch (Exception e) {
                        PrintLog.printDebug(TAGS, e.getMessage());
                    }
                    if (null == takePhotoUri) {
                        takePhotoUri = PhotoDialog.dataBaseUri;
                    }
                    Log.e(TAGS, "-实际照片-路径 :" + realPath + "----uri :" + takePhotoUri);

                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            // A non-zero EXIF rotation is baked into the file. The bitmap is
                            // rotated, written over the original path, and given a new Uri under
                            // the same API 24 rule as the gallery branch.
                            deDree = FilePathUtils.readPictureDegree(realPath);
                            if (0 != deDree) {
                                Bitmap rotatedBitmap = FilePathUtils.decodeUriAsBitmap(PersonMessageActivity.this, takePhotoUri);
                                rotatedBitmap = FilePathUtils.rotaingImageView(deDree, rotatedBitmap);
                                File picFile = new File(realPath);
                                FilePathUtils.saveBitmapFile(rotatedBitmap, picFile);
                                if (Build.VERSION.SDK_INT >= 24) {
                                    takePhotoUri = FileProvider.getUriForFile(PersonMessageActivity.this, "com.qingk.arbscbffdsfasoqaxcvudowoewvwecot.android7.fileprovider", picFile);
                                } else {
                                    takePhotoUri = Uri.fromFile(picFile);
                                }
                            }
                            doCrop(PersonMessageActivity.this, takePhotoUri, CROP_FROM_CAMERA);
                        }
                    });
                    break;

                case CROP_FROM_CAMERA: //剪切
                    //显示裁剪好的图片
                    if (data != null) {
                        PrintLog.printError(TAGS, "-将图片上传到服务器。||||||。");
                        PrintLog.printDebug(TAGS, "-----realPath" + realPath + " \n photo :" + PhotoDialog.path);
                        // The crop app writes into cropFile, so the avatar is loaded from that
                        // file as a 50dp circle rather than from the result intent.
                        Picasso.with(PersonMessageActivity.this).load(cropFile)
                                .error(R.mipmap.general_comment_headimg)
                                .placeholder(R.mipmap.general_comment_headimg)
                                .resize(CommonUtils.dip2px(PersonMessageActivity.this, 50), CommonUtils.dip2px(PersonMessageActivity.this, 50))
                                .transform(new CircleTransform())
                                .config(Bitmap.Config.RGB_565)
                                .centerCrop().into(personMessageHeadImg);
                        // From here realPath names the cropped file. That file is uploaded and
                        // later stored locally on submit.
                        if (cropFile != null) {
                            realPath = cropFile.getPath();
                        }
                        PrintLog.printDebug(TAGS, "裁剪之后保存的uri :" + cropUri);
                        final ImgBean tempImg = new ImgBean();
                        tempImg.setImgPath(realPath);
                        tempImg.setAddFlag(false);
                        tempImg.setThumbnails_img(realPath);
                        //对图片进行上传和显示
                        personLoadingPart.setVisibility(View.VISIBLE);
                        // The loading overlay stays up until myHandler hides it.
                        Animation loading = AnimationUtils.loadAnimation(this, R.anim.addimg_tip);
                        personLoadingImg.setAnimation(loading);
                        // The upload blocks on the network, so it runs off the UI thread, and its
                        // result comes back through myHandler.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                uploadHeadImg(tempImg);
                            }
                        }).start();
                    }

                    break;
                case 3:
                    if (data != null) {
                        // Preset avatar: its drawable is shown directly and nothing is uploaded.
                        ImgBean img = (ImgBean) data.getSerializableExtra("checked_view");
                        personMessageHeadImg.setImageResource(img.getDrawableId());
                        // The local head key is emptied and then removed, and realPath is cleared,
                        // so submit stores the preset id rather than an older custom path.
                        SharedPreUtils.setStringToPre(PersonMessageActivity.this, LOCAL_HEAD_KEY, "");
                        SharedPreUtils.removePre(PersonMessageActivity.this, LOCAL_HEAD_KEY);
                        realPath = "";
                        // Marks a preset as the latest choice, so a custom upload that is still
                        // running is treated as failed by myHandler.
                        hasChangeHead = true;
                        headImgNum = img.getImage_id();
                    }
                    break;
                case PermissionHelper.REQUEST_CODE_SETTING:
                    // The return from the permission settings screen. If the permission is still
                    // not granted, the request is made again.
                    if (AndPermission.hasPermissions(PersonMessageActivity.this, com.yanzhenjie.permission.runtime.Permission.Group.CAMERA)) {
                        ToastUtils.showShort("获取相机权限成功");
                    } else {
                        checkCarmerPermission();
                    }
            }

        }
    }


    /**
     * Created on the UI thread along with the activity, so handleMessage runs there and may touch
     * views. uploadHeadImg sends one message to it per call from its worker thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            final ImgBean bean = (ImgBean) bundle.getSerializable("headImgBean");
            PrintLog.printDebug(TAGS, "----hasChangeHead--" + hasChangeHead);

            // Success needs a bean and no preset picked since the upload started. Otherwise
            // headImgNum and realPath are cleared, an error image is shown, and submit will send
            // no customerImg. The empty message sent on failure has no bean and also lands here.
            if (bean != null && !hasChangeHead) {//上传成功
                headImgNum = bean.getImage_id();
            } else {
                headImgNum = "";//上传失败，将图片文件地址置为空
                realPath = "";
                ToaskShow.showToast(PersonMessageActivity.this, "上传头像失败，请稍后重试", 0);
                personMessageHeadImg.setImageResource(R.mipmap.pic_fabu_scshibai);
            }
            // Both outcomes hide the overlay and allow submitting again.
            personLoadingImg.clearAnimation();
            personLoadingPart.setVisibility(View.GONE);
            uploadImgSuccess = true;
        }
    };

    /**
     * 上传图片
     */
    private void uploadHeadImg(ImgBean tempImg) {
        final String url = "http://upload.example/UploadFilePlatform/upload.do?";
        File file;
        boolean sent = false;
        try {
            // Cleared before any file work. If no result message is sent, such as for a missing
            // file, zero picture size or an exception, an empty message is sent after the try so
            // handleMessage reports the failure and sets it back.
            uploadImgSuccess = false;
            file = new File(tempImg.getImgPath());
            if (file.exists()) {
                // picSize holds the width and then the height. A non-positive value means the file
                // could not be measured as an image, so nothing is uploaded and the fallback
                // message reports failure.
                int[] picSize = FilePathUtils.getPictureSize(tempImg.getImgPath());
                PrintLog.printDebug(TAGS, "-压缩之前--width:" + picSize[0] + "----height :" + picSize[1] + "size:" + file.length());
                if (picSize[0] > 0 && picSize[1] > 0) {
                    // Compresses with a factor of 2, then reads the size again from the same path.
                    // The upload sends the file at that path with those dimensions.
                    Bitmap bitmap = FilePathUtils.compressImageFromFile(tempImg.getImgPath(), 2);
                    picSize = FilePathUtils.getPictureSize(tempImg.getImgPath());
                    PrintLog.printDebug(TAGS, "压缩后 width:" + picSize[0] + "==height=" + picSize[1] + "  ==size==" + new File(tempImg.getImgPath()).length() + " bitmap" + bitmap.getByteCount());
                    ImgBean bean = HttpUtil.uploadFiles(url, new File(tempImg.getImgPath()), picSize[0], picSize[1]);
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    // The bean may be null if the upload yields nothing, and myHandler treats that
                    // as failure.
                    bundle.putSerializable("headImgBean", bean);
                    bundle.putString("filePath", tempImg.getImgPath());
                    message.setData(bundle);
                    myHandler.sendMessage(message);
                    // Set after sending, so the fallback below never sends a second message.
                    sent = true;
                }
            }
        } catch (Exception e) {
            PrintLog.printDebug(TAGS, e.getMessage());
        }
        if (!sent) {
            myHandler.sendMessage(new Message());
        }
    }

    /**
     * Creates a new cropFile and starts a crop activity for uri that writes its output to that
     * file; when several crop apps are installed, a chooser dialog picks one. If no activity
     * handles the crop action, nothing is started and no result comes back.
     */
    public void doCrop(Activity activity, Uri uri, int requestCode) {
        PrintLog.printDebug(TAGS, "裁剪开始 ：" + uri);
        final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();
        final Uri uris = uri;
        // When external storage is not mounted, the sdcard0 segment of the path is swapped for
        // sdcard1.
        String selfParthPath = AppConfig.DEFAULT_SAVE_IMAGE_PATH;
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            selfParthPath = selfParthPath.replace("sdcard0", "sdcard1");
        }
        final File drectory = new File(selfParthPath);
        if (!drectory.exists()) {
            drectory.mkdirs();
        }
        // Names the file with the current time in milliseconds followed by _crop.jpg, so each crop
        // gets its own file.
        cropFile = new File(drectory, String.valueOf(System.currentTimeMillis()) + "_crop.jpg");
        PrintLog.printDebug(TAGS, "cropFile :" + cropFile);
        cropUri = Uri.fromFile(cropFile);
        PrintLog.printDebug(TAGS, "cropUri :" + cropUri);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, 0);
        int size = list.size();
        PrintLog.printDebug(TAGS, "size===" + size);
        if (size != 0) {
            // The output defaults to 200×200. A measurable source narrower than 200 px uses its
            // own size instead, so 150×300 gives outputX 150 and outputY 300. The size is read
            // from realPath, not from uri.
            int outputX = 200, outputY = 200;
            int[] picSize = FilePathUtils.getPictureSize(realPath);
            if (picSize[0] > 0 && picSize[1] > 0 && picSize[0] < outputX) {
                outputX = picSize[0];
                outputY = picSize[1];
            }
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);//黑边
            // With return-data false and EXTRA_OUTPUT set, the crop app writes to cropUri instead
            // of returning a bitmap, which is why onActivityResult reads cropFile.
            intent.putExtra("return-data", false);
            intent.putExtra("circleCrop", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); //设置输出格式
            // From API 24 the crop app needs these grants to read the content Uri it is given.
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // A single handler is started directly with an explicit component. The copied intent
            // keeps all the extras set above.
            if (size == 1) {// 如果只有一个可裁剪程序，就直接启动
                PrintLog.printDebug(TAGS, "size===1，跳转");
                Intent i = new Intent(intent);
                ResolveInfo res = list.get(0);
                i.setComponent(new ComponentName(res.activityInfo.packageName,
                        res.activityInfo.name));
                activity.startActivityForResult(i, requestCode);
            } else {// 建立一个列表选择哪个程序
                // Each handler becomes a CropOption with its app label, icon and an explicit copy
                // of the intent.
                for (ResolveInfo res : list) {
                    CropOption co = new CropOption();
                    co.title = activity.getPackageManager()
                            .getApplicationLabel(res.activityInfo.applicationInfo);
                    co.icon = activity.getPackageManager().getApplicationIcon(
                            res.activityInfo.applicationInfo);
                    co.appIntent = new Intent(intent);
                    co.appIntent.setComponent(new ComponentName(
                            res.activityInfo.packageName, res.activityInfo.name));
                    cropOptions.add(co);
                }

                // 建立一个选择列表的对话框
                CropOptionAdapter adapter = new CropOptionAdapter(
                        activity.getApplicationContext(), cropOptions);
                AlertDialog.Builder builder = CommonUtils.getBuilder(activity);

                builder.setTitle("Choose Crop App");
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    // The chosen app is started with the same request code, so its result reaches
                    // the CROP_FROM_CAMERA branch.
                    public void onClick(DialogInterface dialog, int item) {
                        PrintLog.printDebug(TAGS, "裁剪确定。 。。。。。。。");
                        activity.startActivityForResult(cropOptions.get(item).appIntent,
                                requestCode);
                    }
                });

                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing the chooser deletes uri through the content resolver, but
                        // only when uri is non-null and its path is empty.
                        if (uri != null && CommonUtils.isEmpty(uris.getPath())) {
                            PrintLog.printDebug(TAGS, "取消裁剪 ，，。 。。。。。。。");
                            activity.getContentResolver().delete(uri, null, null);
                        }
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }
}
