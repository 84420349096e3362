/*
 * Runs one compose screen in three modes, chosen from the "page_from" extra: replying to a topic,
 * publishing a topic into a circle, or submitting a work for an activity. Each mode has its own
 * text limits and picture cap. Pictures come back in onActivityResult and are held in picList,
 * with a trailing placeholder bean for the add tile. UploadFiles uploads them on background
 * threads and posts each result to myHandler, which appends the server id or "error" to imgIds on
 * the main thread. On publish, the mode's submit method checks title, content and pictures in that
 * order, and checkImgSuccess turns imgIds into uploadIds before the request is sent. A layout
 * listener measures keyboard height to size the bottom panel, and an unsent topic body is kept in
 * shared preferences per customer.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.FileProvider;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CircleBean;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.bean.ImgBean;
import com.ixtalor.qingkcloud.bean.Topic;
import com.ixtalor.qingkcloud.bean.WorksBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.KeyboardListenRelativeLayout;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.PhotoDialog;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.listener.CommentLoadListener;
import com.ixtalor.qingkcloud.general.listener.DataLoadCallback;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.DisplayUtils;
import com.ixtalor.qingkcloud.helper.FilePathUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.HttpUtil;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.helper.permission.PermissionHelper;
import com.ixtalor.qingkcloud.mvc.circle.CircleDetailActivity;
import com.ixtalor.qingkcloud.mvc.circle.PositionReplyActivity;
import com.ixtalor.qingkcloud.mvc.circle.RecomActivity;
import com.ixtalor.qingkcloud.mvc.circle.TopicDetailActivity;
import com.ixtalor.qingkcloud.mvc.circle.adapter.CircleAdapter;
import com.ixtalor.qingkcloud.mvc.circle.model.CircleListModel;
import com.ixtalor.qingkcloud.mvc.circle.model.TopicReplyModel;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.paike.adapter.JoinPicAdapter;
import com.tb.emoji.Emoji;
import com.tb.emoji.FaceFragment;
import com.tb.emoji.EmojiUtil;
import com.yanzhenjie.permission.AndPermission;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

/**
 * Description: 发布信息 话题页面   添加作品页面    添加评论 页面  添加图片 和表情符
 */
public class JoinActivity extends BaseActivity implements TextWatcher, DataLoadCallback, JoinPicAdapter.IChangeImgNum, FaceFragment.OnEmojiClickListener {


    /**
     * Message code for the delayed one-off sizing of the bottom input panel, sent from initView.
     */
    private final static int PAGE_OK = 0;
    /**
     * Message code for one picture's upload result, sent by UploadFiles from a worker thread.
     */
    private final static int SCAN_OK = 1;
    /**
     * 添加标题
     * 添加表情
     * 添加图片
     */
    @BindView(R.id.join_titleView)
    EditText joinTitleView;
    @BindView(R.id.join_contentView)
    EditText joinContentView;
    @BindView(R.id.join_img)
    ImageView joinImg;
    @BindView(R.id.join_imgGridView)
    GridView joinImgGridView;
    @BindView(R.id.join_line)
    View joinLine;
    @BindView(R.id.join_addImg)
    LinearLayout joinAddImg;
    @BindView(R.id.addImgPart)
    RelativeLayout addImgPart;
    @BindView(R.id.join_biaoQing)
    ImageView joinBiaoQing;
    @BindView(R.id.emojContainer)
    RelativeLayout emojContainer;
    @BindView(R.id.addBiaoqingPart)
    RelativeLayout addBiaoqingPart;
    @BindView(R.id.join_biaotiDel)
    ImageView joinBiaotiDel;
    @BindView(R.id.join_biaoTiPart)
    RelativeLayout joinBiaoTiPart;
    /**
     * Root layout: it reports keyboard state changes, hosts the posting overlay, and has the
     * network error view added to it.
     */
    @BindView(R.id.join_Layout)
    KeyboardListenRelativeLayout joinLayout;
    /**
     * Shows "/limit" beside the live counter; it also has this activity as a TextWatcher, so
     * rewriting it re-runs onTextChanged.
     */
    @BindView(R.id.join_totalCount)
    TextView joinTotalCount;
    /**
     * Holds the number of real pictures, without the add placeholder; checkImgSuccess parses this
     * text to know how many upload results to expect.
     */
    @BindView(R.id.join_picNum)
    TextView joinPicNum;
    /**
     * Live length of whichever field has focus, written by onTextChanged.
     */
    @BindView(R.id.join_textNum)
    TextView joinTextNum;
    @BindView(R.id.circleListView)
    ListView circleListView;
    @BindView(R.id.join_chooseCircle)
    RelativeLayout chooseCirclr;
    @BindView(R.id.join_circleList_button)
    View cirButton;
    @BindView(R.id.join_circleName)
    TextView cirNameView;
    @BindView(R.id.join_bottomPart)
    RelativeLayout joinBottomPart;
    /**
     * Full-screen backdrop shown behind the open circle list; touching it closes the list.
     */
    @BindView(R.id.chooseCircle_listBg)
    View chooseCircleListBg;
    /**
     * Static handle to the latest created instance, set at the end of initView.
     */
    public static JoinActivity joinInstance;

    /**
     * Comma-separated upload results in the order their messages arrive, each entry a server image
     * id or "error", normally ending with a trailing comma; checkImgSuccess and imgNumCallBack
     * rewrite it.
     */
    private StringBuffer imgIds;
    /**
     * Ids actually sent to the server, built by checkImgSuccess from imgIds with "error" entries
     * dropped; stays null until a publish attempt with pictures.
     */
    private StringBuffer uploadIds;
    private InputMethodManager inputManager;
    private String pageFrom;
    /**
     * Makes the first press of the emoji button open the emoji panel whatever isShowEmoj says;
     * reset to true whenever the picture area is opened.
     */
    private boolean firstClick = true;
    private boolean isShowEmoj = false;
    private String cusId;
    /**
     * Chosen pictures, plus one last bean with addFlag set while there is room for more; the
     * adapter is given this list, and upload threads iterate it.
     */
    private ArrayList<ImgBean> picList = new ArrayList<>();
    /**
     * Beans claimed by an upload thread, compared by reference; add returns false for a bean
     * already claimed, so two concurrent UploadFiles runs never upload the same bean twice, and a
     * failed bean is removed so a later run can retry it.
     */
    private final Set<ImgBean> uploadingBeans = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<ImgBean, Boolean>()));
    private PhotoDialog dialog;
    JoinPicAdapter adapter;
    public FaceFragment faceFragment;
    /**
     * Picture cap for the mode: 9 for replies and topics, 6 for works; when picList reaches it, no
     * placeholder is appended.
     */
    private int maxPicNum;
    private CircleAdapter circleAdapter;
    private String circleId;
    /**
     * Upper content length for the mode, as counted by EmojiUtil.getLength: 800, 2000 or 500.
     */
    private int maxNum;
    /**
     * Lower content length, 2 in every mode.
     */
    private int minMun;

    /**
     * Static, so a height measured on one visit is reused by the next instance; read when PAGE_OK
     * sizes the bottom panel.
     */
    private static int keyBoardHeight = DisplayUtils.getDefaultKeyboardHeight();// 保存收起键盘时默认的高度
    /**
     * Static flag that lets detectKeyboard react only when the keyboard state flips.
     */
    private static boolean sIsKeyboardShowing;  //键盘是否显示的标记
    private PermissionHelper permissionHelper;

    /**
     * Built without a Looper argument, so it uses the looper of the thread creating the activity,
     * the main thread; that lets upload results touch views.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case PAGE_OK :
                    PrintLog.printDebug(TAG, "延迟执行  加载页面成功  设置输入框高度 ");
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) joinBottomPart.getLayoutParams();
                    // Panel height is the keyboard height plus 80 scaled layout pixels; for
                    // example 800 + 80 × 1.5 = 920 when one percent-height pixel is 1.5.
                    layoutParams.height = (int) (keyBoardHeight + AutoUtils.getPercentHeight1px()*80);
                    joinBottomPart.setLayoutParams(layoutParams);
                    joinBottomPart.setVisibility(View.VISIBLE);
                    // With ADJUST_NOTHING the window no longer resizes for the keyboard; the panel
                    // itself already reserves the keyboard's height.
                    updateSoftInputMethod(JoinActivity.this,
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
                                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    break;
                case SCAN_OK :
                    PrintLog.printDebug(TAG, "上传数据成功 ");
                    try {
                         // Server-side bean returned by the upload; a null here is taken as a
                         // failed upload.
                         ImgBean imgBean = (ImgBean)msg.getData().getSerializable("imgBean");
                         int position = msg.getData().getInt("position");
                        PrintLog.printDebug(TAG, "handler position " + position);
                        String fileName = msg.getData().getString("fileName");
                        PrintLog.printDebug(TAG, "====dang钱的文件==="+fileName);
                            // imgBean1 is the picture the upload thread sent; one deleted
                            // before this message arrives is skipped.
                            ImgBean imgBean1 = (ImgBean) msg.obj;
                            if (!picList.contains(imgBean1)) {
                                break;
                            }
                            // A failure still adds an entry, as "error", so the entry count in
                            // imgIds keeps matching the number of finished uploads that
                            // checkImgSuccess compares against.
                            String imgId = "error";
                            if(imgBean != null){
                                imgId = imgBean.getImage_id();

                                // Storing the id and the complete flag on the local bean lets
                                // imgNumCallBack rebuild imgIds after a deletion, and stops later
                                // UploadFiles runs from resending it.
                                imgBean1.setImage_id(imgId);
                                imgBean1.setUploadComplete(true);

                            }else{
                                //上传失败
                                imgBean1.setDrawableId(R.mipmap.pic_fabu_scshibai);
                                imgBean1.setUploadComplete(false);
                                // The bean stays in picList but unclaimed and incomplete, so the
                                // next UploadFiles run tries it again if its file exists.
                                uploadingBeans.remove(imgBean1);
                            }
                            // Entries follow arrival order, not grid order; for example, if the
                            // third picture finishes first, imgIds becomes "id3," before the
                            // others.
                            imgIds.append(imgId+",");
                        adapter.notifyDataSetChanged();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // Runs before the layout is set; only the reply and topic-list modes get a page code for
        // the base class.
        pageFrom = getIntent().getStringExtra("page_from");
        if("topicDetailPage".equals(pageFrom)){
            this.pageCode = "topic-reply";
        }else if("recomTopicList".equals(pageFrom)){
            this.pageCode = "topic-publish";
        }
    }

    @Override
    public void initView() {
        DisplayUtils.init(this);
        detectKeyboard();
        cusId = SharedPreUtils.getPreStringInfo(this, "user_customerId");
        // Read again here because the works branch below overwrites pageFrom.
        pageFrom = getIntent().getStringExtra("page_from");
        // Reply mode: 2–800 characters, up to 9 pictures, no title or circle picker.
        if("topicDetailPage".equals(pageFrom) || "positionTopicDetail".equals(pageFrom)){
            mCenterTitleView.setText("回复");
            String atCusName = getIntent().getStringExtra("atCusName");
            // When an "@" name is given, the hint names the person being replied to.
            if(!CommonUtils.isEmpty(atCusName)){
                joinContentView.setHint("回复："+atCusName);
            }else{
                joinContentView.setHint("内容（2-800个字）");
            }
            maxNum = 800;
            minMun = 2;
            maxPicNum = 9;
            joinTotalCount.setText("/"+maxNum);
        }else if("recomTopicList".equals(pageFrom) || "circleDetailPage".equals(pageFrom)){
            mCenterTitleView.setText("话题");
            joinContentView.setHint("内容（2-2000个字）");
            String circleName = getIntent().getStringExtra("circleName");
            if(CommonUtils.isEmpty(circleName)){
                cirNameView.setText("请选择圈子");
            }else{
                cirNameView.setText(circleName);
            }
            // May be null when no circle was passed; addTopic then refuses to publish until one is
            // picked from the list.
            circleId = getIntent().getStringExtra("circleId");
            maxNum = 2000;
            minMun = 2;
            maxPicNum = 9;
            chooseCirclr.setVisibility(View.VISIBLE);
            chooseCirclr.setOnClickListener(this);
            joinBiaoTiPart.setVisibility(View.VISIBLE);
            loadCircleList();
            // Keeps the picker above sibling views so the drop-down list is not hidden.
            chooseCirclr.bringToFront();
            /*恢复上次保存的话题内容*/
            String str = SharedPreUtils.getPreStringInfo(this, "topicContent_arbscbffdsfasoqaxcvudowoewvwecot_" + cusId);
            if(!CommonUtils.isEmpty(str)){
                try {
                    // Passing str.length() as the index puts the cursor at the end of the restored
                    // text while emoji codes are rendered.
                    EmojiUtil.setEmojiText(joinContentView,str,this,str.length(),false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }else{
            // Any other or missing "page_from" value is treated as submitting a work.
            mCenterTitleView.setText("参与活动");
            joinContentView.setHint("内容（2-500个字）");
            joinBiaoTiPart.setVisibility(View.VISIBLE);
            // Overwritten so that the publish button routing and checkImgSuccess's "at least one
            // picture" rule both see works mode.
            pageFrom = "addWorksPage";
            maxNum = 500;
            minMun = 2;
            maxPicNum = 6;
        }

        // All base title-bar buttons are hidden first, then moreButton is reused as the publish
        // button.
        serachButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        feedBackButton.setVisibility(View.GONE);
        moreButton.setText("发布");
        moreButton.setVisibility(View.VISIBLE);
        joinExitButton.setVisibility(View.VISIBLE);
        addImgPart.setOnClickListener(this);
        addImgPart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PrintLog.printDebug(TAG, "===addimg== ontouch事件");
                return false;
            }
        });
        addBiaoqingPart.setOnClickListener(this);
        joinAddImg.setOnClickListener(this);
        joinTitleView.addTextChangedListener(this);
        joinBiaotiDel.setOnClickListener(this);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick filters double taps so one press cannot send two publish requests.
                if(!CommonUtils.isFastClick()){
                    inputManager.hideSoftInputFromWindow(JoinActivity.this.getCurrentFocus().getWindowToken(), 0);
                    if(CommonUtils.isNetOk(JoinActivity.this)){
                        // Routes by mode, matching the branches in initView; the works branch
                        // relies on pageFrom having been set to "addWorksPage".
                        if("topicDetailPage".equals(pageFrom) || "positionTopicDetail".equals(pageFrom)){
                           //添加评论
                            addTopicReply();
                        }else if("recomTopicList".equals(pageFrom) || "circleDetailPage".equals(pageFrom)){
                            //发布话题
                            addTopic();
                        }else{
                            submitMessage();
                        }
                    }else {
                        ToaskShow.showToast(JoinActivity.this, "网络已断开", 0);
                    }
                }
            }
        });

        joinExitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the exit button keeps a topic draft, in the same way the back
                // key does in onKeyDown.
                saveTitleAndContent();
                finish();
            }
        });

        joinTitleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Title focus switches the counter total to 30, the title limit checkTitleSuccess
                // enforces; because joinTotalCount has a TextWatcher, this also recounts the
                // focused field.
                joinTotalCount.setText("/" + 30);
                // Resets the emoji toggle and icon after the user goes back to typing, so the
                // button again offers the emoji panel.
                isShowEmoj = false;
                joinBiaoQing.setImageResource(R.mipmap.bt_fabu_biaoqing);
                return false;
            }
        });
        joinContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Switches the total back to the content limit of the current mode.
                joinTotalCount.setText("/"+maxNum);
                isShowEmoj = false;
                joinBiaoQing.setImageResource(R.mipmap.bt_fabu_biaoqing);
                return false;
            }
        });
        // Makes each change of the "/limit" label refresh the live count through onTextChanged.
        joinTotalCount.addTextChangedListener(this);
        joinContentView.addTextChangedListener(this);
        faceFragment = FaceFragment.Instance();
        // The emoji grid fragment goes into emojContainer; this activity implements its click and
        // delete callbacks.
        getSupportFragmentManager().beginTransaction().add(R.id.emojContainer, faceFragment).commit();
        // States -3 and -2 are handled alike: both restore the smiley icon; any other state leaves
        // the icon as is.
        joinLayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                switch (state) {
                    case -3:
                        joinBiaoQing.setImageResource(R.mipmap.bt_fabu_biaoqing);
                        break;
                    case -2:
                        joinBiaoQing.setImageResource(R.mipmap.bt_fabu_biaoqing);
                        break;
                }
            }
        });
        // Must exist before any SCAN_OK message is handled or checkImgSuccess runs, since both use
        // imgIds without a null check.
        imgIds = new StringBuffer();
        // The panel is sized 500 ms later, reading keyBoardHeight at that moment, so a value
        // recorded by detectKeyboard in the meantime is used.
        myHandler.sendEmptyMessageDelayed(PAGE_OK,500);
        joinInstance = this;
       chooseCircleListBg.setOnTouchListener(new View.OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so tapping outside the list only closes it.
                hideCircleListView();
               return true;
           }
       });

    }

    /**
     * 保存标题和内容   以便于下次显示
     */
    private void saveTitleAndContent(){
        // Only the two topic modes keep a draft, and only the content body is stored; an empty
        // body stores "", which initView treats as no draft.
        if("recomTopicList".equals(pageFrom) || "circleDetailPage".equals(pageFrom)){
            Editable contentEd = joinContentView.getText();
            if(contentEd != null && contentEd.length()>0){
                SharedPreUtils.setStringToPre(JoinActivity.this,"topicContent_arbscbffdsfasoqaxcvudowoewvwecot_"+cusId,contentEd.toString());
            }else{
                SharedPreUtils.setStringToPre(JoinActivity.this,"topicContent_arbscbffdsfasoqaxcvudowoewvwecot_"+cusId,"");
            }
        }
    }

    /**
     * 发布话题
     */
    private void addTopic() {
        // Checks run in a chain: circle, then title, then content, then pictures. Each failing
        // check shows its own toast and stops the chain, and a missing circle gets the toast in
        // the outer else.
        PrintLog.printDebug(TAG, "===发布话题  ==");
        Map<String,String> params = new HashMap<String,String>();
        params.put("model","topic");
        params.put("method","add");
        if(!CommonUtils.isEmpty(circleId)){
            // The key is spelled "circelId" as sent in the request.
            params.put("circelId", circleId);
            String topicTitle = checkTitleSuccess();
            if(!CommonUtils.isEmpty(topicTitle)){
                params.put("topicTitle", topicTitle);
                    String content = checkContent();
                    if(!CommonUtils.isEmpty(content)){
                        params.put("content", content);
                        if(checkImgSuccess()){
                            /*提交数据*/
                            if(uploadIds != null && uploadIds.length()>0){
                                params.put("imgIds",uploadIds.toString());
                            }
                            showPostLoadingView(true,joinLayout);
                            ListDataSource listDataSource = new ListDataSource(this);
                            listDataSource.sendRequest(params, new ResultCallback() {
                                @Override
                                public void loadList(List list) {

                                }

                                @Override
                                public void systemError(Request request, String errorMessage, Exception e) {
                                    ToaskShow.showToast(JoinActivity.this, "发布话题失败，请稍后重试", 0);
                                    showPostLoadingView(false);

                                }

                                @Override
                                public void retLoad(String contentStr) {

                                }

                                @Override
                                public void loadString(String contentStr) {
                                    showPostLoadingView(false);
                                    // The response is read as results.ret, results.body and
                                    // results.msg, and ret "100" means success.
                                    String  results = GsonUtils.getNoteJsonString(contentStr, "results");
                                    String body = GsonUtils.getNoteJsonString(results,"body");
                                    String ret = GsonUtils.getNoteJsonString(results,"ret");
                                    if("100".equals(ret)){
                                        // If pageFrom is neither topic mode, the intent stays null
                                        // and the result is set with no data.
                                        Intent intent = null;
                                        if("circleDetailPage".equals(pageFrom)){
                                            intent = new Intent(JoinActivity.this,CircleDetailActivity.class);
                                        }else if("recomTopicList".equals(pageFrom)){
                                            boolean hasLiveModel = SharedPreUtils.getPreBooleanInfo(JoinActivity.this, "arbscbffdsfasoqaxcvudowoewvwecot_hasLiveModel");
                                            if(hasLiveModel){
                                                intent = new Intent(JoinActivity.this, HomePageActivity.class);
                                            }else{
                                                intent = new Intent(JoinActivity.this, RecomActivity.class);
                                            }
                                        }
                                        setResult(RESULT_OK,intent);
                                        // Clearing the saved draft after success stops initView
                                        // from restoring text that is already published.
                                        SharedPreUtils.setStringToPre(JoinActivity.this,"topicContent_arbscbffdsfasoqaxcvudowoewvwecot_"+cusId,"");
                                        /*跳转到 详情页面*/
                                        Topic topic = new Gson().fromJson(body,Topic.class);
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("topicId", topic.getTopicId());
                                        RouteHelper.buildRouteUrl(JoinActivity.this, "topicDetailPage", map, true);
                                        // Caches "name&_&image" of the current customer under the
                                        // new topic id.
                                        SharedPreUtils.setStringToPre(JoinActivity.this, topic.getTopicId(), SharedPreUtils.getPreStringInfo(JoinActivity.this, "user_customerName") + "&_&" + SharedPreUtils.getPreStringInfo(JoinActivity.this, "user_customerImg"));
                                        // A returned score selects the score toast; without one, a
                                        // plain "published" toast is shown.
                                        if(!CommonUtils.isEmpty(topic.getScore())){
                                            ToaskShow.getInstance().ToastShow(JoinActivity.this,null,topic.getScore(),"发布成功");
                                        }else {
                                            Toast.makeText(JoinActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                                        }
                                        finish();
                                    }else{
                                        String msg = GsonUtils.getNoteJsonString(results,"msg");
                                        // Shows the server's msg with surrounding quotes removed.
                                        ToaskShow.showToast(JoinActivity.this, CommonUtils.removeQuotes(msg), 0);
                                    }
                                }
                            });
                        }}}}else{
            ToaskShow.showToast(this,"请选择您感兴趣的圈子",Toast.LENGTH_SHORT);
        }
    }

    /**
     * 点击标题的选择圈子  加载用户所在的圈子列表
     * 点击某一个条目的回调
     */
    private void loadCircleList() {
        PrintLog.printDebug(TAG, "===获取圈子信息==");
        // The adapter starts empty; CircleListModel reports back through loadDataSuccess or
        // loadDataError on this activity.
        circleAdapter = new CircleAdapter(this, "addWorksPage");
        circleListView.setAdapter(circleAdapter);
        new CircleListModel(this,this).loadListData(false);
        circleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseCircleListBg.setVisibility(View.GONE);
                // Picking a row sets both the shown name and circleId, which addTopic requires,
                // then closes the list.
                CircleBean ci = (CircleBean) parent.getItemAtPosition(position);
                cirNameView.setText(ci.getCircelName());
                circleId = ci.getCircelId();
                circleListView.startAnimation(AnimationUtils.loadAnimation(JoinActivity.this, R.anim.regist_tips_exit));
                circleListView.setVisibility(View.GONE);
                joinLine.setVisibility(View.GONE);
                cirButton.setBackgroundResource(R.mipmap.ic_quanzi_xiala);
            }
        });

    }

    /**
     * 检查标题信息
     */
    private String checkTitleSuccess() {
        // Returns "" on every failure after showing a toast; callers treat an empty result as
        // "stop".
        Editable editable = joinTitleView.getEditableText();
        String allStr = "";
        if (editable == null || CommonUtils.isEmpty(editable.toString())) {
            ToaskShow.showToast(JoinActivity.this, "请输入标题", 0);
        } else if (editable.length() > 30 || editable.length() < 2) {
            ToaskShow.showToast(JoinActivity.this, "标题请填写2-30个字", 0);
        } else {
            if (CommonUtils.isContainsEmojiCharacter(editable.toString())) {
                ToaskShow.showToast(JoinActivity.this, "标题暂不支持第三方表情", Toast.LENGTH_SHORT);
            } else {
                // Only a valid title without emoji characters reaches replaceSpecialChar.
                allStr = CommonUtils.replaceSpecialChar(editable.toString());
            }
        }
        return allStr;
    }
    /**
     * 检查内容信息
     */
    private String checkContent() {
        // Same contract as checkTitleSuccess: "" means a toast was shown and publishing stops.
        String allStr = "";
        Editable ed = joinContentView.getEditableText();
        if (ed == null || CommonUtils.isEmpty(ed.toString())) {
            ToaskShow.showToast(JoinActivity.this, "请输入内容", 0);
        } else {
                // Counted with EmojiUtil.getLength, the same count onTextChanged shows, and
                // checked inclusively against minMun..maxNum; for example, in reply mode 801 fails
                // and 800 passes.
                int len = EmojiUtil.getLength(JoinActivity.this, ed.toString());
                if(len >maxNum || len < minMun){
                    ToaskShow.showToast(JoinActivity.this, "内容请填写"+minMun+"-"+maxNum+"个字", Toast.LENGTH_SHORT);
                }else{
                    allStr = CommonUtils.replaceSpecialChar(ed.toString());
                }
        }
        return allStr;
    }


    /**
     * 检查图片信息
     */
    private boolean checkImgSuccess() {
        // Returns true only when there is one upload result per picture and none failed, and it
        // leaves imgIds ending with a comma again for later appends.
        boolean flag = true;
        int realNum = 0;
        if (joinPicNum.getText() != null && joinPicNum.getText().toString().trim().length() > 0) {
            // realNum is the number of real pictures shown in joinPicNum; empty text gives 0.
            realNum = Integer.parseInt(joinPicNum.getText().toString());
        }
        PrintLog.printDebug(TAG, "=REALnUM :==" + realNum);
        // Pictures exist but no result has arrived yet.
        if (imgIds.length() <= 0 && realNum > 0) {
            ToaskShow.showToast(JoinActivity.this, "图片尚未上传完成，请稍等片刻", 0);
            flag = false;
        } else {
            if (realNum > 0) {
                if (imgIds.toString().endsWith(",")) {
                    // The trailing comma is removed before splitting; for example, "a,b," becomes
                    // "a,b" and splits into two ids.
                    imgIds = imgIds.deleteCharAt(imgIds.length() - 1);
                }
                PrintLog.printDebug(TAG, "---imgIDS--" + imgIds.toString());
                String[] allId = imgIds.toString().split(",");
                // Fewer results than pictures: for example, 3 pictures with "a,b" still waits for
                // one upload; the comma is put back so the next append stays well-formed.
                if (allId.length < realNum) {
                    ToaskShow.showToast(JoinActivity.this, "图片尚未上传完成，请稍等片刻", 0);
                    imgIds.append(",");
                    flag = false;
                }else {
                    uploadIds = new StringBuffer();
                    // With exactly one entry per picture, any "error" blocks publishing: for
                    // example, "a,error,c" for 3 pictures asks the user to delete the failed one.
                    if(allId.length <= realNum && imgIds.toString().contains("error")){
                        ToaskShow.showToast(JoinActivity.this, "请删除上传失败的图片后发布", 0);
                        imgIds.append(",");
                        flag = false;
                    }else{
                        // Reached with "error" only when there are more entries than pictures; the
                        // first realNum entries are kept and errors dropped.
                        if(imgIds.toString().contains("error")){
                            for (int k = 0;k<realNum;k++){
                                if(!"error".equals(allId[k])){
                                    uploadIds.append(allId[k]+",");
                                }
                            }
                            // Drops the trailing comma of the rebuilt id list.
                            uploadIds = uploadIds.deleteCharAt(uploadIds.length()-1);
                        }else{
                            // With no failures uploadIds is a copy of imgIds.
                            uploadIds = new StringBuffer(imgIds);
                        }
                        // Restores the trailing comma on imgIds so results that arrive later still
                        // append as separate entries.
                        imgIds.append(",");
                    }
                }
            }else{
               /*小于等于0的时候*/
                if("addWorksPage".equals(pageFrom)){
                    /*添加作品不能 图片为0*/
                    ToaskShow.showToast(JoinActivity.this, "请先上传图片", 0);
                    flag = false;
                }
            }
        }
        return flag;
    }


    /**
     * 添加评论
     * 点击按钮  添加评论
     */
    private void addTopicReply() {
        PrintLog.printDebug(TAG, "添加话题回复");
        TopicReplyModel model = new TopicReplyModel(this);
        // Target topic and the optional reply being answered both come from the launching intent.
        String topicId = getIntent().getStringExtra("topicId");
        String atReplyId = getIntent().getStringExtra("atReplyId");
        String content = checkContent();
        if(!CommonUtils.isEmpty(content)){
            if(checkImgSuccess()){
                showPostLoadingView(true, joinLayout);
                // An empty string is sent for images when no ids were built.
                model.postCommentData(topicId, content, uploadIds != null?uploadIds.toString():"", atReplyId, new CommentLoadListener() {
                    @Override
                    public void noDataListener() {

                    }

                    @Override
                    public void hasDataListener(List<CommentBean> list, int add_or_refresh) {

                    }

                    @Override
                    public void replySuccess() {
                        PrintLog.printDebug(TAG, "== 评论成功===");
                        Intent intent = null;
                         // The result intent targets the screen the reply came from; for other
                         // modes it stays null.
                         if("positionTopicDetail".equals(pageFrom)){
                            PrintLog.printDebug(TAG, "==dingweiyemian==");
                            intent = new Intent(JoinActivity.this, PositionReplyActivity.class);
                        }else  if("topicDetailPage".equals(pageFrom)){
                            intent = new Intent(JoinActivity.this, TopicDetailActivity.class);
                        }
                        setResult(RESULT_OK,intent);
                        finish();
                    }

                    @Override
                    public void netErrorListener() {
                        ToaskShow.showToast(JoinActivity.this, "网络已断开", 0);
                        showPostLoadingView(false);
                    }

                    @Override
                    public void replyError() {
                        ToaskShow.showToast(JoinActivity.this, "回复失败", 0);
                        showPostLoadingView(false);
                    }
                });
            }
        }
    }


    /**
     * 添加作品
     * 标题 2 - 30个字
     * 描述 2 - 500 个字
     * 图片最少一张   最多6张
     */
    private void submitMessage() {
        // snapId identifies the activity the work is submitted to and comes from the launching
        // intent.
        String snapId = getIntent().getStringExtra("snapId");
        PrintLog.printDebug(TAG, "提交活动信息-----snapId = "+snapId);
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", "snap");
        params.put("method", "add");
        params.put("snapId", snapId);
        String title = checkTitleSuccess();
        if (!CommonUtils.isEmpty(title)) {
            params.put("title", title);
            String content = checkContent();
            if (!CommonUtils.isEmpty(content)) {
                params.put("content", content);
                if (checkImgSuccess()) {
                    // The request is only sent when uploadIds has content; otherwise nothing more
                    // happens after the checks.
                    if (uploadIds != null && uploadIds.length() != 0) {
                        params.put("imgIds", uploadIds.toString());
                        /*提交数据*/
                        showPostLoadingView(true, joinLayout);
                        ListDataSource listDataSource = new ListDataSource(this);
                        listDataSource.sendRequest(params, new ResultCallback() {

                            @Override
                            public void loadList(List list) {

                            }

                            @Override
                            public void systemError(Request request, String errorMessage, Exception e) {
                                // A transport failure puts the network error view over the form.
                                showErroPage();
                            }

                            @Override
                            public void retLoad(String contentStr) {

                            }

                            @Override
                            public void loadString(String contentStr) {
                                String  results = GsonUtils.getNoteJsonString(contentStr, "results");
                                String ret = GsonUtils.getNoteJsonString(results, "ret");
                                String body = GsonUtils.getNoteJsonString(results, "body");
                                // body is parsed into a WorksBean before ret is checked; only the
                                // success branch reads it.
                                WorksBean works = new Gson().fromJson(body, WorksBean.class);
                                String msg = GsonUtils.getNoteJsonString(results, "msg");
                                msg = CommonUtils.removeQuotes(msg);
                                if ("100".equals(ret)) {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("worksId", works.getWorksId());
                                    params.put("snapTitle", works.getTitle());
                                    params.put("from_page", "addWorksPage");
                                    // Opens the new work's detail page using the returned id and
                                    // title.
                                    RouteHelper.buildRouteUrl(JoinActivity.this, "worksDetailPage", params, true);
                                    SharedPreUtils.setStringToPre(JoinActivity.this, works.getWorksId(), SharedPreUtils.getPreStringInfo(JoinActivity.this, "user_customerName") + "&_&" + SharedPreUtils.getPreStringInfo(JoinActivity.this, "user_customerImg"));
                                    if(!CommonUtils.isEmpty(works.getScore())){
                                        ToaskShow.getInstance().ToastShow(JoinActivity.this,null,works.getScore(),"发布成功");
                                    }else {
                                        ToaskShow.showToast(JoinActivity.this, msg, Toast.LENGTH_SHORT);
                                    }
                                    finish();

                                } else {
                                    ToaskShow.showToast(JoinActivity.this, msg, 0);
                                }
                                // The posting overlay is hidden after both the success and the
                                // failure branch.
                                showPostLoadingView(false);
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * Adds a NetErrorLayout on top of joinLayout; its refresh callback does nothing, and both
     * loading overlays are hidden.
     */
    private void showErroPage() {
        NetErrorLayout netErrorLayout = new NetErrorLayout(this, new RefreshListener() {
            @Override
            public void refresh() {
            }
        });
        joinLayout.addView(netErrorLayout);
        showPostLoadingView(false);
        showLoadingView(false);
    }

    /**
     * Returns the temp image directory, the same path UploadFiles builds for compressed copies,
     * switching "sdcard0" to "sdcard1" when external storage is not mounted.
     */
    private File createNewTempFile(){
        String filePath = AppConfig.DEFAULT_SAVE_IMAGE_PATH;
        String SDState = Environment.getExternalStorageState();
        if(!SDState.equals(Environment.MEDIA_MOUNTED)){
            filePath = filePath.replace("sdcard0","sdcard1");
        }

       return new File(filePath);
    }
    @Override
    public void initData() {
        // The dialog is created before the adapter because the adapter takes it, and the adapter
        // gets picList by reference.
        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        permissionHelper=new PermissionHelper(this);
        createDialog();
        adapter = new JoinPicAdapter(this, dialog,pageFrom);
        adapter.setResultList(picList);
        adapter.setChangePicNum(this);
        joinImgGridView.setAdapter(adapter);
    }

    /**
     * activity关闭时   删除压缩之后重新保存的临时图片
     */
    @Override
    protected void onDestroy() {
        // Deletes compressed copies made for upload. After UploadFiles with flag 1, a picked
        // "a.png" has its path set to "<dir>/temp_a.jpg", and here that name is found in the temp
        // directory and deleted. Names without "temp_" are left untouched.
        super.onDestroy();
        //在退出之前 图片列表不为空时   删除新生成的文件
        try {
            if(picList != null && picList.size()>0){
                for(int j = 0;j<picList.size();j++){
                    ImgBean imgBean = picList.get(j);
                    if(imgBean != null && !CommonUtils.isEmpty(imgBean.getImgPath())){
                        File file = new File(imgBean.getImgPath());
                        if(file.exists()){
                            String name = file.getName();
                            if(name.endsWith("png")){
                                // replace swaps every "png" in the name, not only the extension,
                                // matching the same rewrite in UploadFiles.
                                name = name.replace("png","jpg");
                            }
                            File file1 = createNewTempFile();
                            File testFile = new File(file1, name);
                            PrintLog.printDebug(TAG, "需要删除的文件的路径和名称 " + testFile.getPath() +"\n name :"+ testFile.getName());
                            if(testFile.exists() && name.contains("temp_")){
                                PrintLog.printDebug(TAG, "==删除新生成的文件成功==");
                                testFile.delete();
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The dialog is told the mode and how many pictures are already chosen, so it can limit
     * further picks.
     */
    private void createDialog() {
        dialog = new PhotoDialog(this, R.style.Dialog_Fullscreen);
        dialog.setType(pageFrom);
        dialog.setSelectNum(picList.size());

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addImgPart:
                // Opening the picture area hides the keyboard and the emoji panel, and shows the
                // add button when no picture is chosen yet, or the grid otherwise.
                PrintLog.printDebug(TAG, "===》》点击添加图片按钮===");
                inputManager.hideSoftInputFromWindow(joinImg.getWindowToken(), 0);
                emojContainer.setVisibility(View.GONE);
                if (picList.size() <= 0){
                    joinAddImg.setVisibility(View.VISIBLE);
                }else{
                    joinImgGridView.setVisibility(View.VISIBLE);
                 }
                // Reset so the next emoji press opens the panel rather than the keyboard.
                firstClick = true;
                joinBiaoQing.setImageResource(R.mipmap.bt_fabu_biaoqing);
                break;
            case R.id.addBiaoqingPart:
                PrintLog.printDebug(TAG, "===》》点击表情按钮===");
                // Opening emoji hides the picture area; the branch then shows either the emoji
                // panel or the keyboard, and isShowEmoj flips each press.
                joinImg.setImageResource(R.mipmap.bt_fabu_tupian);
                joinImgGridView.setVisibility(View.GONE);
                joinAddImg.setVisibility(View.GONE);
                if (isShowEmoj || firstClick) {
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    joinBiaoQing.setImageResource(R.mipmap.bt_fabu_jianpan);
                    emojContainer.setVisibility(View.VISIBLE);
                    firstClick = false;
                } else {
                    inputManager.showSoftInput(getCurrentFocus(),0);
                    joinBiaoQing.setImageResource(R.mipmap.bt_fabu_biaoqing);
                }
                isShowEmoj = !isShowEmoj;
                break;
            case R.id.join_addImg:
                if (dialog == null) {
                    createDialog();
                }
                // The count excludes the placeholder: 3 pictures plus the add tile give size 4 and
                // setSelectNum(3).
                if(picList.size() == 0){
                    dialog.setSelectNum(0);
                }else if(picList.get(picList.size()-1).isAddFlag()){
                    dialog.setSelectNum(picList.size()-1);
                }else{
                    dialog.setSelectNum(picList.size());
                }
                checkCarmerPermission();
                break;
            case R.id.join_biaotiDel:
                joinTitleView.setText("");
                joinBiaotiDel.setVisibility(View.GONE);
                break;
            case R.id.join_chooseCircle:
                inputManager.hideSoftInputFromWindow(chooseCirclr.getWindowToken(), 0);
                // An empty circle adapter means no circles were loaded, so a toast replaces the
                // drop-down.
                if(circleAdapter!= null && circleAdapter.getCount() ==0){
                    ToaskShow.showToast(JoinActivity.this,"管理员尚未创建圈子",Toast.LENGTH_SHORT);
                }else if (null != circleListView && View.GONE == circleListView.getVisibility()) {
                    // 圈子展开动画
                    circleListView.startAnimation(AnimationUtils.loadAnimation(JoinActivity.this, R.anim.regist_tips_enter));
                    circleListView.setVisibility(View.VISIBLE);
                    joinLine.setVisibility(View.VISIBLE);
                    cirButton.setBackgroundResource(R.mipmap.ic_quanzi_shouqi);
                    chooseCircleListBg.setVisibility(View.VISIBLE);
                } else {
                    hideCircleListView();
                }

                break;
            default:
                break;
        }
    }

    private void checkCarmerPermission() {
        // The picture dialog opens only after permissions are granted; a permanent denial shows a
        // dismissable explanation, and any other denial does nothing.
        permissionHelper.requestExtraPermissions(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                PrintLog.printError(TAG, "点击显示 选择头像弹出层");
                    dialog.setType(pageFrom);
                    dialog.show();
            }

            @Override
            public void onDenied(List<String> permissions) {
                if (AndPermission.hasAlwaysDeniedPermission(JoinActivity.this, permissions)) {
                    permissionHelper.showPermanentDeniedDialogDismissable(JoinActivity.this, permissions);
                }
            }
        });
    }


    /**
     * 隐藏圈子列表信息
     *
     */
    private void hideCircleListView() {
        // Reverses every change the open branch of join_chooseCircle made: list, divider, arrow
        // icon and backdrop.
        circleListView.startAnimation(AnimationUtils.loadAnimation(JoinActivity.this, R.anim.regist_tips_exit));
        circleListView.setVisibility(View.GONE);
        joinLine.setVisibility(View.GONE);
        cirButton.setBackgroundResource(R.mipmap.ic_quanzi_xiala);
        chooseCircleListBg.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the inflated layout; they are null until this call.
        ButterKnife.bind(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Shared by the title, content and total-count watchers; focus decides which field is counted,
     * so an edit in one field while the other has focus counts the focused one.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (joinTitleView.hasFocus()) {
            Editable editable = joinTitleView.getText();
            joinTextNum.setTextColor(Color.parseColor("#b2b2b2"));
            int len = 0;
            if (editable != null && editable.length() > 0) {
                joinBiaotiDel.setVisibility(View.VISIBLE);
                // The title is counted in chars and never turns red; its 2–30 limit is only
                // enforced at publish time.
                len = editable.length();

            } else {
                joinBiaotiDel.setVisibility(View.GONE);
            }
            joinTextNum.setText(len+"");
        } else {
            Editable editable = joinContentView.getText();
            int len = 0;
            if (null != editable) {
                // Content uses EmojiUtil.getLength, and the counter turns red once it passes
                // maxNum; for example, 2001 in topic mode.
                len = EmojiUtil.getLength(this, editable.toString());
            }
            if(len>maxNum){
                joinTextNum.setTextColor(Color.RED);
            }else {
                joinTextNum.setTextColor(Color.parseColor("#b2b2b2"));
            }
            joinTextNum.setText(len+"");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<ImgBean> list = null;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 1 brings a list of chosen pictures in "checked_list"; the placeholder is
                // removed first so new pictures go before it.
                case 1:
                    if (data != null) {
                        list = (ArrayList<ImgBean>) data.getSerializableExtra("checked_list");
                        if (picList.size() > 0) {
                            ImgBean imgBean = picList.get(picList.size() - 1);
                            if (imgBean.isAddFlag()) {
                                picList.remove(imgBean);
                            }
                        }
                        picList.addAll(list);
                        joinAddImg.setVisibility(View.GONE);
                        joinImgGridView.setVisibility(View.VISIBLE);
                        // The count is set before a new placeholder is added, so it holds only
                        // real pictures.
                        joinPicNum.setText(picList.size() + "");
                        joinPicNum.setVisibility(View.VISIBLE);
                        // A placeholder is added back only below the cap: with maxPicNum 9, 8
                        // pictures get an add tile and 9 do not.
                        if (picList.size() < maxPicNum) {
                            ImgBean imgBean = new ImgBean();
                            imgBean.setAddFlag(true);
                            picList.add(imgBean);
                        }
                        adapter.setResultList(picList);
                        adapter.notifyDataSetChanged();
                        // Uploads run off the main thread; flag 1 makes UploadFiles switch each
                        // picture to its compressed "temp_" copy.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                UploadFiles(1);
                            }
                        }).start();

                    }
                    break;
                // Request 2 brings a single file path held in PhotoDialog.path.
                case 2:
                    final String realPath = PhotoDialog.path;
                    PrintLog.printDebug(TAG, "-------tupia图片路径 ：realPath = " + realPath);
                    // The media scan broadcast makes the new file show up in the device gallery.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(realPath)));
                    sendBroadcast(intent);
                    if(picList.size()>0){
                        ImgBean imgBean = picList.get(picList.size()-1);
                        if(imgBean.isAddFlag()){
                            picList.remove(imgBean);
                        }
                    }
                    Handler handler = new Handler();
                    // Posted to the main looper, so the rotation and list update run after
                    // onActivityResult returns.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            /*读取图片的旋转角度  不为0时旋转后重新保存*/
                            int degree = FilePathUtils.readPictureDegree(realPath);
                            PrintLog.printDebug(TAG, "---deGree--" + degree);
                            // When the stored rotation is not 0, the file is compressed, decoded,
                            // rotated by that angle and saved over the same path, so the upload is
                            // upright.
                            if (0 != degree) {
                                FilePathUtils.compressImageFromFile(realPath,2);
                                File file = new File(realPath);
                                PrintLog.printDebug(TAG, "------旋转图片。。。。 = " + degree);
                                Bitmap bitmap = null;
                                Uri mImageCaptureUri = null;
                                // From Android N on, a content URI from FileProvider is used to
                                // read the file instead of a file URI.
                                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                    mImageCaptureUri = FileProvider.getUriForFile(JoinActivity.this, "com.qingk.arbscbffdsfasoqaxcvudowoewvwecot.android7.fileprovider",file);
                                }else{
                                    mImageCaptureUri = Uri.fromFile(file);
                                }
                                bitmap =  FilePathUtils.decodeUriAsBitmap(JoinActivity.this,mImageCaptureUri);
                                bitmap = FilePathUtils.rotaingImageView(degree, bitmap);
                                /*保存旋转之后的图片*/
                                FilePathUtils.saveBitmapFile(bitmap,file);
                            }
                            ImgBean imgBean = new ImgBean();
                            imgBean.setImgPath(realPath);
                            imgBean.setAddFlag(false);
                            imgBean.setThumbnails_img(realPath);
                            imgBean.setImgName(PhotoDialog.fileName);
                            imgBean.setUploadComplete(false);
                            picList.add(imgBean);
                            joinPicNum.setText(picList.size() + "");
                            joinPicNum.setVisibility(View.VISIBLE);
                            if (picList.size() < maxPicNum) {
                                ImgBean imgBean1 = new ImgBean();
                                imgBean1.setAddFlag(true);
                                picList.add(imgBean1);
                            }
                            adapter.setResultList(picList);
                            // The grid is refreshed after 2 s rather than at once.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            },2000);
                            joinAddImg.setVisibility(View.GONE);
                            joinImgGridView.setVisibility(View.VISIBLE);
                            // Without a network the picture is kept but not uploaded; the next
                            // upload run picks it up, since it is not complete or claimed.
                            if (!CommonUtils.isNetOk(JoinActivity.this)) {
                                ToaskShow.showToast(JoinActivity.this, "网络已断开，请稍后重试", 0);
                            } else {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Flag 2 uploads the file at its own path, without a temp
                                        // copy.
                                        UploadFiles(2);
                                    }
                                }).start();
                            }
                        }
                    });

                    break;
            }
        }
    }

    /**
     * 上传图片
     */
    private void UploadFiles(int requestFlag) {
        // Runs on a worker thread and sends one SCAN_OK message per bean it uploads; a list whose
        // first item is the placeholder has no pictures and is skipped.
        PrintLog.printDebug(TAG, "向服务器上传图片开始 ");
        if(picList.size()>0){
            if(!picList.get(0).isAddFlag()){
                for(int i= 0;i<picList.size();i++){
                    ImgBean imgBean = picList.get(i);
                    if(!imgBean.isAddFlag()){
                        try {
                            File file = new File(imgBean.getImgPath());
                            // A bean is uploaded only if its file exists, it is not already
                            // complete and this run wins the claim in uploadingBeans.
                            if(file.exists() && !imgBean.isUploadComplete() && uploadingBeans.add(imgBean)){
                                PrintLog.printDebug(TAG, "未上传过的开始上传" +i);
                                int[] size = FilePathUtils.getPictureSize(imgBean.getImgPath());
                                PrintLog.printDebug(TAG,"-压缩之前--width:"+size[0]+"----height :"+size[1]+"size:"+file.length());

                                // Pictures whose size reads as zero in either dimension are
                                // skipped and no message is sent for them.
                                if(size[0]>0 && size[1]>0){
                                    Bitmap bit = FilePathUtils.compressImageFromFile(imgBean.getImgPath(), requestFlag);
                                    /*获取压缩之后的图片参数*/
                                    if(requestFlag == 1){
                                        String path = AppConfig.DEFAULT_SAVE_IMAGE_PATH;
                                        String SDState = Environment.getExternalStorageState();
                                        if(!SDState.equals(Environment.MEDIA_MOUNTED)){
                                            path = path.replace("sdcard0","sdcard1");
                                        }
                                        String name = "temp_"+file.getName();
                                        if(name.endsWith("png")){
                                            name = name.replace("png","jpg");
                                        }
                                        File file1 = new File(path);
                                        File testFile = new File( file1, name);
                                        PrintLog.printDebug(TAG, "实际上传的文件路径是：" + testFile.getPath());
                                        imgBean.setImgPath(testFile.getPath());
                                    }
                                    int[] size1 = FilePathUtils.getPictureSize(imgBean.getImgPath());
                                    PrintLog.printDebug(TAG,"压缩后 width:"+size1[0]+"==height="+size1[1]+"  ==size=="+new File(imgBean.getImgPath()).length()+" bitmap"+bit.getByteCount());
                                    /*上传图片*/
                                    ImgBean imgBean1 = HttpUtil.uploadFiles("https://upload.example/UploadFilePlatform/upload.do?",new File(imgBean.getImgPath()),size1[0],size1[1]);
                                    android.os.Message message = new android.os.Message();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("position",i);
                                    PrintLog.printDebug(TAG, "fileName : === "+new File(imgBean.getImgPath()).getName());
                                    bundle.putString("fileName",new File(imgBean.getImgPath()).getName());
                                    bundle.putSerializable("imgBean", imgBean1);
                                    message.setData(bundle);
                                    // The local bean rides in obj so the handler can update that
                                    // exact bean, while the bundle carries the server result.
                                    message.obj = imgBean;
                                    message.what = SCAN_OK;
                                    myHandler.sendMessage(message);
                                }
                            }
                        } catch (Exception e) {
                            // Errors are caught per bean, so one bad file does not stop the rest
                            // of the loop.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * 检测键盘的高度
     */
    private void detectKeyboard() {
        // Watches every layout pass of the content view to tell whether the soft keyboard is up
        // and how tall it is.
        final View contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (contentView != null) {
            ViewTreeObserver viewTreeObserver = contentView.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        contentView.getWindowVisibleDisplayFrame(r);
                        int rootViewVisibleHeight = joinLayout.getRootView().getHeight();
                        int screenHeight = CommonUtils.getScreenHeight(JoinActivity.this);
                        // Uses the smaller of the screen height and the root view height.
                        screenHeight = screenHeight <= rootViewVisibleHeight ? screenHeight : rootViewVisibleHeight;
                        // Whatever remains after the status bar and app height is taken as the
                        // keyboard; any nonzero difference counts as shown.
                        int heightDiff = screenHeight - CommonUtils.getStatusBarHeight(JoinActivity.this) - CommonUtils.getAppHeight(JoinActivity.this);
                        // 说明键盘是显示状态并记录键盘的高度
                        boolean flag = heightDiff != 0;
                        // XOR is true only on a state flip, so height is measured once per
                        // appearance of the keyboard.
                        if(sIsKeyboardShowing ^ flag) {
                            sIsKeyboardShowing = flag;
                            if(sIsKeyboardShowing) {
                                int keyboardHeight = CommonUtils.getKeyboardHeight(screenHeight, JoinActivity.this);
                                PrintLog.printDebug(TAG, "==keyBoardHeight=="+keyboardHeight);
                                //处于显示状态保存键盘高度
                                if(keyboardHeight != keyBoardHeight) {
                                    keyBoardHeight = keyboardHeight;
                                }
                            }
                        }else {
                            // 没有获取到键盘高度的时候使用软键盘高度的手机屏幕三分之一作为键盘高度
                            keyBoardHeight = rootViewVisibleHeight/3;
                        }
                    }
                });
            }
        }
    }

    /**
     * 更新软件的软键盘属性
     *
     * @param activity
     * @param softInputMode
     */
    private void updateSoftInputMethod(Activity activity, int softInputMode) {
        // Does nothing once the activity is finishing, and writes window attributes only when the
        // mode actually changes.
        if(!activity.isFinishing()) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            if(params.softInputMode != softInputMode) {
                params.softInputMode = softInputMode;
                activity.getWindow().setAttributes(params);
            }
        }
    }


    /**
     * 点击表情删除按钮
     */
    @Override
    public void onEmojiDelete() {
        // Sends a single key-down DEL (action 0) to the content field, then re-renders emoji spans
        // at the new cursor; an empty field is left alone.
        if (!joinContentView.getText().toString().isEmpty()) {
            KeyEvent event = new KeyEvent(0, KeyEvent.KEYCODE_DEL);
            joinContentView.onKeyDown(KeyEvent.KEYCODE_DEL, event);
            displayTextView(joinContentView.getSelectionStart(),true);
        }
    }

    /**
     * 点击某一个表情
     */
    @Override
    public void onEmojiClick(Emoji emoji) {
        // The title field refuses custom emoji; only the content field accepts them.
        if (joinTitleView.hasFocus()){
            ToaskShow.showToast(JoinActivity.this,"标题暂不支持输入自定义表情",Toast.LENGTH_SHORT);
        }else{
            int idx = joinContentView.getSelectionStart();
            if (emoji != null) {
                Editable edit = joinContentView.getEditableText();
                // A negative selection start means no cursor, so the emoji is appended; otherwise
                // it is inserted at the cursor.
                if (idx < 0) {
                    edit.append(emoji.getContent());
                } else {
                    edit.insert(idx, emoji.getContent());
                }
            }
            // The new cursor sits just after the inserted text: for example, index 5 with a 4-char
            // emoji code gives 9.
            displayTextView((idx + emoji.getContent().length()), false);
        }

    }

    /**
     * Re-sets the content through EmojiUtil so emoji codes render as images, placing the cursor at
     * index; an IOException is only logged.
     */
    private void displayTextView(int index, boolean hasDeleted) {
        try {
            EmojiUtil.setEmojiText(joinContentView, joinContentView.getText().toString(), this, index, hasDeleted);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击图片 删除相应的图片
     */
    @Override
    public void imgNumCallBack(int realNum) {
        // Called by the adapter after a picture is removed; more than one item left means real
        // pictures remain.
        int adapterNum = adapter.viewList.size();
        if(adapterNum>1){
            // The picture count excludes a trailing placeholder.
            if(adapter.viewList.get(adapterNum-1).isAddFlag()){
                joinPicNum.setText((adapter.getCount()-1)+"");
            }else{
                joinPicNum.setText(adapter.getCount() +"");
            }
            PrintLog.printDebug(TAG, "====长度 ：==" + adapter.getCount());
            // picList now refers to the adapter's list, so later additions and upload threads work
            // on the same list the grid shows.
            picList = (ArrayList<ImgBean>) adapter.viewList;
            PrintLog.printDebug(TAG, "删除之后的长度  ： " + picList.size() + "imgIds >>>>>" + imgIds);
            if (imgIds.length() > 0) {
                // Rebuilds the list from the pictures left, with commas after each entry: the id of
                // each finished upload and "error" for each failed one.
                PrintLog.printDebug(TAG, "---删除之前imgIDS--" + imgIds.toString());
                imgIds = new StringBuffer();
                for (ImgBean bean : picList) {
                    // Pictures still uploading are left out; their SCAN_OK messages append them
                    // later.
                    if (bean.isUploadComplete() || bean.getDrawableId() == R.mipmap.pic_fabu_scshibai) {
                        imgIds.append(bean.isUploadComplete() ? bean.getImage_id() : "error");
                        imgIds.append(",");
                    }
                }
                PrintLog.printDebug(TAG,"--删除之后 -imgIDS--" + imgIds.toString());
            }
        }else{
            // Nothing real is left, so the counter is hidden and both id lists start empty.
            joinPicNum.setVisibility(View.GONE);
            joinPicNum.setText("");
            imgIds = new StringBuffer();
            uploadIds =  new StringBuffer();

        }

    }

    /**
     * 目前发布内容的 activity  只允许竖屏状态  当横屏状态时  强制竖屏
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PrintLog.printDebug(TAG, "强制屏幕转换 ");
        super.onConfigurationChanged(newConfig);
        // Any switch to landscape is answered by requesting portrait again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void loadDataError(Boolean noInterNet) {
        // A failed circle load only shows a toast; the picker stays empty, and join_chooseCircle
        // then reports that no circles exist.
        ToaskShow.showToast(JoinActivity.this,"获取圈子列表失败",Toast.LENGTH_SHORT);
    }

    @Override
    public void loadDataSuccess(List obj, int num) {
        PrintLog.printDebug(TAG, "获取圈子列表数据成功 ");
        // Fills the circle picker with the list returned by CircleListModel.
        circleAdapter.setResultList(obj);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PrintLog.printDebug(TAG, "点击返回按钮  记录内容和标题");
        // The back key keeps the topic draft before the default handling closes the screen.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            saveTitleAndContent();
        }
        return super.onKeyDown(keyCode, event);
    }

}
