/*
 * Base screen for program detail pages (video, audio, live) that other activities extend. It
 * fetches a program's detail or next episode, adds and removes favorites, and plays back results
 * through a BaseDetailCallBack. It also shows a comment box pinned above the soft keyboard, with
 * an emoji panel, a 200-character counter and routing of the send action by programType. Most
 * overlay state is shared: commentLayout, commentContentEditText, inputManager, faceFragment and
 * the flags editTextShow, isShowEmoj and isNumZero. That state is only valid after
 * addViewOnKeyBoard has run. Every path that closes the box hides the keyboard, detaches the
 * layout and removes the emoji fragment. Many methods are empty hooks that a subclass may
 * override.
 */
package com.ixtalor.qingkcloud.general.baseactivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.CommentLayout;
import com.ixtalor.qingkcloud.general.commonview.KeyboardListenRelativeLayout;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.DisplayUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.InputMethodUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.liveaudio.LiveAudioDetailActivity;
import com.ixtalor.qingkcloud.mvc.livebroadcast.presenter.LiveBroadIntroCommentPresent;
import com.ixtalor.qingkcloud.mvc.livevideo.LiveVideoDetailActivity;
import com.ixtalor.qingkcloud.mvc.paike.WorkDetailActivity;
import com.ixtalor.qingkcloud.mvc.paike.model.WorkCommentModel;
import com.ixtalor.qingkcloud.mvc.paike.presenter.WorksDetailTopPresenter;
import com.tb.emoji.Emoji;
import com.tb.emoji.FaceFragment;
import com.tb.emoji.EmojiUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Abstract base activity whose emoji panel reports picks through onEmojiClick and onEmojiDelete.
 * The panel does this because the activity implements FaceFragment's listener interface.
 */
public abstract class BaseDetailActivity<T> extends BaseActivity implements
        FaceFragment.OnEmojiClickListener {
	
    /**
     * Used only by the back-key handler, which needs both this and rootView to be non-null before
     * it closes the comment box.
     */
    public CommentLayout cListLayout;
    // 评论以下元素
    public KeyboardListenRelativeLayout commentLayout;
    /**
     * Blank area of the comment overlay; touching it closes the box. The error callbacks set it
     * clickable again.
     */
    private RelativeLayout extraRelayout;
    public RelativeLayout rootView;
    /**
     * Filled in addViewOnKeyBoard from CommonUtils.getKeyboardHeight; here it is only logged.
     */
    int keyBoardHeight = 0;
    // 是否弹出软键盘以标识是否点击的回复按钮
    public Boolean editTextShow = false;
    // 输入框
    private EditText commentContentEditText;
    /**
     * Holds the input row. Below API 19 its height is set directly to a multiple of
     * AutoUtils.getPercentHeight1px(): 282 when only the text box is shown, 682 when the keyboard
     * or emoji panel is up.
     */
    private LinearLayout editPartLayout;
    // 显示输入字的个数
    private TextView inputNum;
    // 保存的输入内容
    private String contentText;
    // 表情容器
    private RelativeLayout emojContainer;
    // 表情Fragment
    public FaceFragment faceFragment;
    // 发送按钮
    private Button sendButton;
    // 输入法管理
    private InputMethodManager inputManager;
    /**
     * Set true just before the emoji button hides the keyboard. The keyboard-hide handler then
     * shows the emoji panel instead of closing the whole overlay.
     */
    public boolean isShowEmoj = false;// 是否弹出表情
    /**
     * Set by both detail requests and read later by the favorite request, comment routing and the
     * watch-progress key.
     */
    public String programId;//节目ID
    public String programType;//视频类型（视频 音频等）
    protected final String TAG = "BaseDetailActivity";
    /**
     * 重写接口响应，添加评论成功后需要的操作
     */
    public WorkCommentModel.IComment iComment = new WorkCommentModel.IComment() {
        @Override
        public void updateCommentText() {
        }

        @Override
        public void noDataListener() {
        }

        @Override
        public void hasDataListener(List<CommentBean> list, int j) {
        }

        @Override
        public void netErrorListener() {
            // Restores touch dismissal of the blank area after a failed post.
            extraRelayout.setClickable(true);
        }

        @Override
        public void addCommentListener() {
            PrintLog.printDebug(TAG, "添加评论成功   隐藏输入框");
            // Hides the keyboard before removing the view, while the edit text still has a window
            // token to pass to the input manager.
            inputManager.hideSoftInputFromWindow(commentContentEditText.getWindowToken(), 0);
            rootView.removeView(commentLayout);
            editTextShow = false;
            isNumZero = true;
            isShowEmoj = false;
            // Clears the draft so addViewOnKeyBoard does not restore the text that was just
            // posted.
            contentText = null;
            // addViewOnKeyBoard adds a fresh FaceFragment each time, so the old one must be
            // removed here or fragments would pile up.
            getSupportFragmentManager().beginTransaction().remove(faceFragment).commit();
        }

        @Override
        public void commitDataListenwe() {
        }
    };
    /**
     * Same close-down as iComment's success path, but it leaves isShowEmoj and contentText as they
     * are.
     */
    private CommentLayout.CommentCallBack commentCallBack = new CommentLayout.CommentCallBack() {
        @Override
        public void commentCallBack() {
            PrintLog.printDebug(TAG, "添加评论成功 =====  隐藏输入框");
            inputManager.hideSoftInputFromWindow(commentContentEditText.getWindowToken(), 0);
            rootView.removeView(commentLayout);
            editTextShow = false;
            isNumZero = true;
            getSupportFragmentManager().beginTransaction().remove(faceFragment).commit();
        }

        @Override
        public void addErrorListener() {
            extraRelayout.setClickable(true);
        }
    };// 接口回调

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected String setTitle() {
        return "";
    }

    /**
     * Prepares display metrics and keyboard detection before subclasses build their views.
     */
    @Override
    public void initView() {
        Log.e(TAG, "ZHIXING  初始化 ");
        DisplayUtils.init(this);
        InputMethodUtils.detectKeyboard(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 定义一个回调借口
     *
     */
    public interface BaseDetailCallBack {
        public void sendBeanDetailInfo(String info);

        public void sendCollectionID(String collectionID);

        public void dealException(String ret, Exception e);

        public void removeCollectionID();
    }

    /**
     * 通过programid得到详情
     */
    protected void getBeanDetailInfoByID(final String programId, final String programType, String componentId, final BaseDetailCallBack baseDetailCallBack) {
        // Stored so the later favorite request and the watch-progress key refer to this program.
        this.programId = programId;
        this.programType = programType;

        Map<String, String> mapParams = new HashMap<String, String>();
        // Maps the type to the server model: liveAudio becomes liveVideo, categoryVideo becomes
        // video, and any other type is sent unchanged.
        if ("liveAudio".equals(programType)) {
            mapParams.put("model", "liveVideo");
        } else if ("categoryVideo".equals(programType)) {
            mapParams.put("model", "video");
        } else {
            mapParams.put("model", programType);
        }
        mapParams.put("method", "detail");
        // Picks the id parameter name. For example, "audio" sends audioId=programId and
        // "categoryVideo" sends videoId. For a liveAudio program with an empty programId, the
        // request is model=liveVideo, method=detail, plus componentId.
        if ("video".equals(programType) || "categoryVideo".equals(programType)) {
            mapParams.put("videoId", programId);
        } else if ("audio".equals(programType)) {
            mapParams.put("audioId", programId);
        } else {
            if (CommonUtils.isEmpty(programId)) {
                mapParams.put("componentId", componentId);
            } else {
                mapParams.put("liveVideoId", programId);
            }
        }
        ListDataSource dataSource = new ListDataSource(mapParams, this);
        // Tags the request with the concrete subclass's simple name, so requests from different
        // detail screens carry different tags.
        dataSource.setRequestTag(this.getClass().getSimpleName());

        dataSource.requestData(new ResultCallback() {

            @Override
            public void loadString(String result) {
                // Unwraps results, then body, and hands that JSON string on as-is; the callback
                // parses it.
                String results = GsonUtils.getNoteJsonString(result, "results");
                String info = GsonUtils.getNoteJsonString(results, "body");
                baseDetailCallBack.sendBeanDetailInfo(info);
            }

            @Override
            public void loadList(List list) {

            }

            // A ret value reaches the callback with a null exception, so dealException can tell it
            // apart from a system error.
            public void retLoad(String ret) {
                baseDetailCallBack.dealException(ret, null);
            }

            @Override
            public void systemError(Request request, String message, Exception exception) {
                baseDetailCallBack.dealException(message, exception);
            }

        });

    }

    /**
     * 通过开始下一集得到详情
     */
    protected void getNextBeanDetailInfoByID(final String programID, String programType, final BaseDetailCallBack baseDetailCallBack) {
        // Same model mapping as the detail request, but with method getNext. Only video,
        // categoryVideo and audio get an id parameter; other types send model and method alone. No
        // request tag is set here.
        this.programId = programID;
        this.programType = programType;
        Map<String, String> mapParams = new HashMap<String, String>();
        if ("liveAudio".equals(programType)) {
            mapParams.put("model", "liveVideo");
        } else if ("categoryVideo".equals(programType)) {
            mapParams.put("model", "video");
        } else {
            mapParams.put("model", programType);
        }
        mapParams.put("method", "getNext");
        if ("video".equals(programType) || "categoryVideo".equals(programType)) {
            mapParams.put("videoId", programID);
        } else if ("audio".equals(programType)) {
            mapParams.put("audioId", programID);
        }
        
        ListDataSource dataSource = new ListDataSource(mapParams, this);

        dataSource.requestData(new ResultCallback() {

            @Override
            public void loadString(String result) {
                // The next episode's detail comes back through sendBeanDetailInfo, just like the
                // first load, so the subclass treats both the same way.
                String results = GsonUtils.getNoteJsonString(result, "results");
                String info = GsonUtils.getNoteJsonString(results, "body");
                baseDetailCallBack.sendBeanDetailInfo(info);
            }

            @Override
            public void loadList(List list) {

            }

            public void retLoad(String ret) {
                baseDetailCallBack.dealException(ret, null);
            }

            @Override
            public void systemError(Request request, String message, Exception exception) {
                baseDetailCallBack.dealException(message, exception);
            }

        });

       
    }


    @Override
    protected void onPause() {
        super.onPause();
        PrintLog.printDebug(TAG, "----basedetailActivity--onpause");
        // All three fields are set only once addViewOnKeyBoard has run, so this close-down is
        // skipped on screens where the comment box was never opened.
        if (inputManager != null && rootView != null && faceFragment != null) {
            // Marks the send button as grey again, since the next box starts with an empty
            // counter.
            isNumZero = true;
            // 隐藏软键盘
            inputManager.hideSoftInputFromWindow(commentContentEditText.getWindowToken(), 0);
            rootView.removeView(commentLayout);
            editTextShow = false;
            getSupportFragmentManager().beginTransaction().remove(faceFragment).commit();

        }

    }

    /**
     * True while the text is over 200 characters; onEmojiClick ignores picks until it drops back.
     */
    private Boolean isLengthMax = false;
    /**
     * Tracks whether the send button currently has the grey background. The watcher uses it to
     * apply the active theme only once, on the first non-empty change.
     */
    private Boolean isNumZero = true;

    /**
     * 在软键盘上方添加评论输入视图
     *
     * @param myContext             上下文
     * @param baseView              父视图布局
     * @param bean                  正在回复的评论对象
     * @param commentList           评论列表对象
     * @param worksCommentListLayout 作品评论列表对象
     */
    public void addViewOnKeyBoard(final Context myContext,
                                  final RelativeLayout baseView, CommentBean bean,
                                  View commentList, WorksDetailTopPresenter worksCommentListLayout) {
        // Final copies so the anonymous send listener can read the arguments.
        final View commentList2 = commentList;
        final WorksDetailTopPresenter worksCommentListLayout2 = worksCommentListLayout;
        // 初始化评论的视图
        commentLayout = (KeyboardListenRelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.general_comment_sendview, null);
        commentContentEditText = (EditText) commentLayout.findViewById(R.id.comment_content_textview);

        RelativeLayout clickPart = (RelativeLayout) commentLayout.findViewById(R.id.clickPart);// 确保点到空白处不消失
        // Returning true consumes every touch on the input area, so such touches are not treated
        // as taps on the blank area.
        clickPart.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        inputNum = (TextView) commentLayout.findViewById(R.id.inputNum);
        // 赋值contentText给输入框并进行表情处理
        if (!CommonUtils.isEmpty(contentText)) {
            commentContentEditText.setText(contentText);
            try {
                EmojiUtil.setEmojiText(commentContentEditText, contentText, this, contentText.length(),
                        false);
                inputNum.setText(EmojiUtil.getLength(this, contentText) + "/200");// 显示输入字数
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        extraRelayout = (RelativeLayout) commentLayout.findViewById(R.id.extraRelayout);
        editPartLayout = (LinearLayout) commentLayout.findViewById(R.id.editPart);
        // Below API 19 the input row gets an explicit short height; on newer versions the layout's
        // own height applies.
        if (Build.VERSION.SDK_INT < 19) {
            RelativeLayout.LayoutParams editPartLayoutparams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) (AutoUtils.getPercentHeight1px() * 282));
            editPartLayout.setLayoutParams(editPartLayoutparams);
        }
        // The new send button starts grey, so the watcher's flag must match.
        isNumZero = true;
        // 空白区域点击的监听，隐藏输入框
        extraRelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isNumZero = true;
                inputManager.hideSoftInputFromWindow(commentContentEditText.getWindowToken(), 0);
                baseView.removeView(commentLayout);
                editTextShow = false;
                isShowEmoj = false;

                getSupportFragmentManager().beginTransaction().remove(faceFragment).commit();
                return true;
            }
        });
        // Tapping the text box hides the emoji panel. Returning false lets the EditText still
        // handle the touch itself, which places the cursor and brings up the keyboard.
        commentContentEditText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (emojContainer != null) {
                    PrintLog.printError(TAG, "点击了commentContentEditText");
                    emojContainer.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT < 19) {
                        RelativeLayout.LayoutParams editPartLayoutparams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                (int) (AutoUtils.getPercentHeight1px() * 282));
                        editPartLayout.setLayoutParams(editPartLayoutparams);
                    }

                }
                return false;
            }
        });

        // Kept so onPause, the back key and the comment callbacks can detach the overlay from the
        // same parent.
        rootView = baseView;
        // 表情按钮
        final ImageView emojImg = (ImageView) commentLayout.findViewById(R.id.emojButton);
        // 表情容器
        emojContainer = (RelativeLayout) commentLayout.findViewById(R.id.emojContainer);
        // 表情
        faceFragment = FaceFragment.Instance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.emojContainer, faceFragment).commit();

        // 发送按钮
        sendButton = (Button) commentLayout.findViewById(R.id.comment_commit_button);
        // The send button starts grey; the text watcher switches it to the theme colour once text
        // appears.
        CommonUtils.setThemeCheckViewBackground(this, sendButton,
                Color.parseColor("#d3d3d3"));

        // Reacts to keyboard state changes reported by the overlay layout. The emoji button drives
        // the panel only through these callbacks.
        commentLayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                switch (state) {
                    case KeyboardListenRelativeLayout.KEYBOARD_STATE_INIT:// 软键盘隐藏初始化
                        Log.e(TAG, "KEYBOARD_STATE_INIT");
                        break;
                    case KeyboardListenRelativeLayout.KEYBOARD_STATE_SHOW:// 软键盘显示
                        PrintLog.printDebug(TAG, "显示软键盘====》》》 ");
                        // editTextShow is reset on every HIDE, so this block runs once per time
                        // the keyboard comes up rather than on repeated SHOW reports.
                        if (!editTextShow) {// 只在首次显示时处理
                            editTextShow = true;
                            emojContainer.setVisibility(View.GONE);

                            PrintLog.printDebug(TAG, "SDK版本====》》》 " + Build.VERSION.SDK_INT);
                            if (Build.VERSION.SDK_INT < 19) {
                                RelativeLayout.LayoutParams editPartLayoutparams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        (int) (AutoUtils.getPercentHeight1px() * 682));
                                editPartLayout.setLayoutParams(editPartLayoutparams);
                            }
                            emojImg.setImageResource(R.mipmap.bt_fabu_biaoqing);
                        }
                        break;
                    // On hide, the outcome depends on isShowEmoj. If the user did not ask for
                    // emoji, the keyboard closing means the box is dismissed and the text is kept
                    // as a draft. Otherwise the emoji panel replaces the keyboard.
                    case KeyboardListenRelativeLayout.KEYBOARD_STATE_HIDE:// 软键盘隐藏
                        Log.e(TAG, "隐藏软键盘-----");
                        editTextShow = false;
                        // 未显示表情时，软键盘隐藏即移除输入框和表情fragment
                        if (!isShowEmoj) {
                            isNumZero = true;
                            baseView.removeView(commentLayout);
                            // Saves the current text, in String form, as the draft that the next
                            // addViewOnKeyBoard restores.
                            contentText = commentContentEditText.getText()+"";
                            editTextShow = false;
                            Log.e(TAG, "隐藏软键盘和表情 ,输入框可点击,移除表情 qingzhi yincang    ");
                            // Uses the current focus's window token when some view still has
                            // focus as the keyboard hides.
                            View currentFocus = getCurrentFocus();
                            if (currentFocus != null) {
                                inputManager.hideSoftInputFromWindow(currentFocus.getApplicationWindowToken(), 0);
                            }
                            getSupportFragmentManager().beginTransaction().remove(faceFragment).commit();
                        } else {
                            Log.e(TAG, "隐藏软键盘 ,显示表情 ");
                            // The emoji panel takes the keyboard's place, and the button icon
                            // switches to a keyboard so the next tap brings the keyboard back.
                            emojContainer.setVisibility(View.VISIBLE);
                            emojImg.setImageResource(R.mipmap.bt_fabu_jianpan);
                            if (Build.VERSION.SDK_INT < 19) {
                                RelativeLayout.LayoutParams editPartLayoutparams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        (int) (AutoUtils.getPercentHeight1px() * 682));
                                editPartLayout.setLayoutParams(editPartLayoutparams);
                            }
                        }
                        break;
                }
            }
        });

        // Focus must be on the edit text before showSoftInput, or the input manager has no target.
        commentContentEditText.setFocusable(true);
        commentContentEditText.requestFocus();
        commentContentEditText.performClick();
        // 自动弹出输入框
        inputManager = (InputMethodManager) commentContentEditText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(commentContentEditText, 0);

        // myContext is cast to Activity, so the caller must pass an Activity or this call throws
        // ClassCastException.
        keyBoardHeight = CommonUtils.getKeyboardHeight((Activity) myContext);
        PrintLog.printError(TAG, "keyBoardHeight:" + keyBoardHeight);

        // The overlay is aligned to baseView's bottom edge, so it sits directly above the keyboard
        // or the emoji panel.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        commentLayout.setLayoutParams(params);
        baseView.addView(commentLayout);

        // On API 19 and above the emoji panel starts hidden. Below that, the SHOW state hides it
        // instead.
        if (Build.VERSION.SDK_INT >= 19) {
            emojContainer.setVisibility(View.GONE);
        }
        // Second showSoftInput after 30 ms, once the view has been added to baseView. The first
        // call above runs before the view is attached.
        commentContentEditText.postDelayed(new Runnable() {
            public void run() {
                inputManager.showSoftInput(commentContentEditText, 0);
            }
        }, 30);
        // 点击表情按钮显示表情
        emojImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (emojContainer.getVisibility() == View.VISIBLE) {// 表情框显示，点击键盘出现
                    emojContainer.setVisibility(View.GONE);
                    isShowEmoj = false;
                    inputManager.showSoftInput(commentContentEditText, 0);
                } else {
                    isShowEmoj = true;
                    inputManager.hideSoftInputFromWindow(commentContentEditText.getWindowToken(), 0);
                }
            }
        });
        // When replying to a comment, the hint shows "@" plus that commenter's name.
        if (bean != null) {
            String userName = bean.getCustomerName();
            commentContentEditText.setHint("@" + userName);
        }
        // 添加文本输入框的输入监听
        commentContentEditText.addTextChangedListener(textWatcher);

        // 发送评论按钮点击
        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Checks run in this order: network, then non-blank text, then emoji-aware length
                // over 200. Only text that passes all three is cleaned by replaceSpecialChar and
                // sent.
                if (!CommonUtils.isNetOk(myContext)) {
                    ToaskShow.showToast(BaseDetailActivity.this, "网络连接失败",
                            Toast.LENGTH_SHORT);
                } else {
                    if ((commentContentEditText.getText() != null)
                            && !"".equals(commentContentEditText.getText().toString()
                            .trim())) {
                        // 验证评论的字数：
                        Editable com = commentContentEditText.getText();
                        if ((com != null)
                                && (EmojiUtil.getLength(BaseDetailActivity.this, com
                                .toString()) > 200)) {
                            ToaskShow.showToast(BaseDetailActivity.this,
                                    "输入内容超出字数限制", Toast.LENGTH_SHORT);
                        } else {
                            // 处理特殊字符
                            String replyContent = CommonUtils.replaceSpecialChar(commentContentEditText.getText().toString());
                            // Routing depends on which target is given. With commentList set,
                            // video types go to LiveVideoDetailActivity, audio types to
                            // LiveAudioDetailActivity, and otherwise a
                            // LiveBroadIntroCommentPresent gets the text. With only the works
                            // presenter set, WorkDetailActivity is used. With both null, nothing
                            // is sent.
                            if (commentList2 != null) {
                                if (CommonUtils.isNetOk(myContext)) {
                                    ((BaseActivity) myContext).showPostLoadingView(true, getRootView((Activity) myContext));
                                }
                                if ("liveVideo".equals(programType)
                                        || "video".equals(programType)
                                        || "categoryVideo".equals(programType)) {

                                    // A reply passes the target comment's customer and comment
                                    // ids; a new top-level comment passes nulls. For example, type
                                    // "audio" with no bean calls
                                    // LiveAudioDetailActivity.addComment(text, null, null,
                                    // iComment).
                                    if (bean != null) {
                                        LiveVideoDetailActivity.addComment(
                                                replyContent,
                                                bean.getCustomerId(),
                                                bean.getCommentId(),
                                                iComment);
                                    } else {

                                        LiveVideoDetailActivity.addComment(
                                                replyContent, null, null,
                                                iComment);
                                    }
                                } else if ("liveAudio".equals(programType)
                                        || "audio".equals(programType)) {
                                    if (bean != null) {
                                        LiveAudioDetailActivity.addComment(
                                                replyContent,
                                                bean.getCustomerId(),
                                                bean.getCommentId(),
                                                iComment);
                                    } else {
                                        LiveAudioDetailActivity.addComment(
                                                replyContent, null, null,
                                                iComment);
                                    }
                                } else if (commentList2 instanceof LiveBroadIntroCommentPresent) {
                                    ((LiveBroadIntroCommentPresent) commentList2).addCommentData(replyContent);
                                }

                            } else if (worksCommentListLayout2 != null) {
                                if (CommonUtils.isNetOk(myContext)) {
                                    ((BaseActivity) myContext).showPostLoadingView(true, getRootView((Activity) myContext));
                                }

                                if (bean != null) {
                                    WorkDetailActivity.addComment(
                                            replyContent,
                                            bean.getCustomerId(),
                                            bean.getCommentId(),
                                            iComment);

                                } else {
                                    WorkDetailActivity.addComment(
                                            replyContent, null, null,
                                            iComment);
                                }

                            }

                        }

                    } else {
                        ToaskShow.showToast(BaseDetailActivity.this, "请输入点评内容", Toast.LENGTH_LONG);
                    }
                }
            }
        });
    }

    /**
     * Redraws the whole text with emoji images. index is the cursor position to restore, and
     * isDelete tells EmojiUtil that the change was a deletion.
     */
    private void displayTextView(int index, boolean isDelete) {
        try {
            EmojiUtil.setEmojiText(commentContentEditText, commentContentEditText
                            .getText().toString(), this, index,
                    isDelete);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEmojiClick(Emoji emoji) {
        // While the text is over the limit, emoji picks are dropped.
        if (!isLengthMax) {
            int index = commentContentEditText.getSelectionStart();
            if (emoji != null) {
                Log.e("--main--", "index :" + index);
                Editable editable = commentContentEditText.getEditableText();
                // A negative selection start (no cursor) appends; otherwise the emoji code is
                // inserted at the cursor. For example, inserting a 4-character code at index 5
                // places the cursor at 9.
                if (index < 0) {
                    editable.append(emoji.getContent());
                } else {
                    editable.insert(index, emoji.getContent());
                }
                displayTextView(index + emoji.getContent().length(), false);
            }
        }

    }

    @Override
    public void onEmojiDelete() {
        // Deletion is done by sending the EditText a synthetic DEL key-down, so its own delete
        // handling removes text before the cursor. The text is then redrawn at the new cursor. An
        // empty box is left alone.
        String text = commentContentEditText.getText().toString();
        if (!text.isEmpty()) {
            commentContentEditText.setClickable(true);
            commentContentEditText.setEnabled(true);
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            commentContentEditText.onKeyDown(
                    KeyEvent.KEYCODE_DEL, event);
            displayTextView(commentContentEditText.getSelectionStart(), true);
        }
    }

    /**
     * 更新表情面板的高度
     *
     * @param softInputHeight
     */
    public void updateEmotionPanelHeight(int softInputHeight) {
        ViewGroup.LayoutParams params = emojContainer.getLayoutParams();
        if (params != null && params.height != softInputHeight) {
            params.height = softInputHeight;
            emojContainer.setLayoutParams(params);
        }
    }


    /**
     * Updates the counter and send-button state on every edit, using EmojiUtil's emoji-aware
     * length rather than the raw character count.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if ((commentContentEditText == null)) {
                return;
            }
            // A null window token means the edit text is not attached to a window yet, for example
            // while a restored draft is set before addView, so the counter is left alone.
            if ((commentContentEditText)
                    .getWindowToken() == null) {
                return;
            }
            Editable com = commentContentEditText.getText();
            // 实时显示输入字的个数
            int num = 0;
            if (com != null) {
                num = EmojiUtil.getLength(BaseDetailActivity.this,
                        com.toString());
            }
            inputNum.setText(num + "/200");
            // 输入字的个数为0时发送按钮置灰
            if (num == 0) {
                isNumZero = true;
                CommonUtils.setThemeCheckViewBackground(BaseDetailActivity.this, sendButton, Color.parseColor("#D3D3D3"));
            } else if (num > 200) {
                isLengthMax = true;
                commentContentEditText
                        .setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                                num)});
                SpannableStringBuilder s1 = new SpannableStringBuilder(
                        inputNum.getText().toString());
                s1.setSpan(new ForegroundColorSpan(Color.RED), 0, 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                inputNum.setText(s1);
            } else {
                // From 1 to 200: the themed background is applied only when the button was grey,
                // then both flags clear and the box is kept enabled.
                if (isNumZero && sendButton != null) {
                    CommonUtils.setThemeCheckViewBackground(BaseDetailActivity.this, sendButton);
                }
                isNumZero = false;
                isLengthMax = false;
                commentContentEditText.setClickable(true);
                commentContentEditText.setEnabled(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 收藏操作：状态ok且登录了就是收藏动作，返回结果来判定收藏状态
     */
    public void collectionAction(final BaseDetailCallBack baseDetailCallBack) {
        if (!CommonUtils.skipLoginPage(this)) {
            PrintLog.printDebug("BaseDetailActivity:", "点击了搜藏。");

            Map<String, String> mapParams = new HashMap<String, String>();
            mapParams.put("model", "collect");
            mapParams.put("method", "add");
            mapParams.put("programId", programId);
            mapParams.put("programType", programType);
            // 获取收藏ID

            ListDataSource dataSource = new ListDataSource(mapParams, this);

            dataSource.requestWithParams(mapParams, new ResultCallback() {

                @Override
                public void loadString(String result) {
                    String results = GsonUtils.getNoteJsonString(result,
                            "results");
                    PrintLog.printDebug(TAG, "==results===" + results);
                    String body = GsonUtils.getNoteJsonString(results, "body");
                    // An empty body means no new favorite was made, and ret decides what happens.
                    // "212" reports "1" as the id, "201" triggers auto_login and a retry toast,
                    // and anything else shows the server's msg without quotes. A non-empty body
                    // yields collectId.
                    if (CommonUtils.isEmpty(body)) {
                        String ret = GsonUtils.getNoteJsonString(results, "ret");
                        String msg = GsonUtils.getNoteJsonString(results, "msg");
                        msg = CommonUtils.removeQuotes(msg);
                        if ("212".equals(ret)) {// 已收藏
                            baseDetailCallBack.sendCollectionID("1");
                        } else if ("201".equals(ret)) {
                            CommonUtils.auto_login(BaseDetailActivity.this);
                            ToaskShow.showToast(BaseDetailActivity.this,
                                    "收藏失败，请重试!", Toast.LENGTH_LONG);

                        } else {
                            ToaskShow.showToast(BaseDetailActivity.this, msg,
                                    Toast.LENGTH_SHORT);

                        }
                    } else {
                        String collectionID = GsonUtils.getNoteJsonString(body, "collectId");

                        ToaskShow.showToast(BaseDetailActivity.this, "收藏成功",
                                Toast.LENGTH_LONG);

                        // 去掉引号
                        collectionID = collectionID.replaceAll("“",
                                "").replaceAll("”", "").replaceAll("\"", "");
                        baseDetailCallBack.sendCollectionID(collectionID);
                    }
                }

                @Override
                public void loadList(List list) {

                }

                @Override
                public void systemError(Request request, String message, Exception exception) {
                    baseDetailCallBack.dealException(message, exception);
                }

                @Override
                public void retLoad(String ret) {
                    baseDetailCallBack.dealException(ret, null);

                }
            });

        }
    }

    /**
     * 取消收藏操作！
     */
    public void removeCollectionAction(String collectionID, final BaseDetailCallBack baseDetailCallBack) {
        // Same login gate as adding. It sends collect/delete with the given collectId.
        if (!CommonUtils.skipLoginPage(this)) {
            PrintLog.printDebug("BaseDetailActivity:", "取消搜藏。" + collectionID);
            Map<String, String> mapParams = new HashMap<String, String>();
            mapParams.put("model", "collect");
            mapParams.put("method", "delete");
            mapParams.put("collectId", collectionID);
            ListDataSource dataSource = new ListDataSource(mapParams, this);
            dataSource.requestWithParams(mapParams, new ResultCallback() {


                @Override
                public void loadString(String result) {

                    String results = GsonUtils.getNoteJsonString(result, "results");
                    String msg = GsonUtils.getNoteJsonString(results, "msg");
                    // Every string response is treated as success: a toast is shown and
                    // removeCollectionID is called without checking ret.
                    ToaskShow.showToast(BaseDetailActivity.this, "取消收藏成功",
                            Toast.LENGTH_LONG);

                    baseDetailCallBack.removeCollectionID();
                }

                @Override
                public void loadList(List list) {


                }


                @Override
                public void systemError(Request request, String message, Exception exception) {
                    baseDetailCallBack.dealException(message, exception);
                }

                @Override
                public void retLoad(String ret) {
                    baseDetailCallBack.dealException(ret, null);
                }
            });

        }
    }

    /**
     * 点评回复框：进行点评操作
     */
    protected void commentAction() {

        PrintLog.printDebug("BaseDetailActivity:", "点击了点评。");


    }

    /**
     * 回复动作
     */
    public void replayAction(CommentBean bean) {
        PrintLog.printDebug("BaseDetailActivity:", "点击了回复。");

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 显示加载视图
     */
    public void showLoadingKView() {

    }

    /**
     * 移除加载视图
     */
    public void removeLoadingKView() {

    }

    public void removeLoadingView() {
    }

    /**
     * 分享操作
     */
    public void playerShare(Context context, Object bean) {
        // bean must be a VideoBean, or the cast throws ClassCastException; null skips sharing. The
        // title is the video name. An image URL is passed only when isUsedImg is "1". The call
        // goes to BaseActivity.shareAction with the "videoDetail" source.
        VideoBean shareInfoBean = (VideoBean) bean;
        if (shareInfoBean != null) {
            String shareContent;
            String shareTitle;
            shareContent = "我在#示例频道#看《" + shareInfoBean.getVideoName() + "》";
            shareTitle = shareInfoBean.getVideoName();
            if ("liveVideo".equals(shareInfoBean.getProgramType())) {
                shareTitle = shareInfoBean.getVideoName();
            }
            String imgUrl = "";
            if ("1".equals(shareInfoBean.getIsUsedImg())) {
                imgUrl = shareInfoBean.getFlagImg();
            }
            ((BaseActivity) context).shareAction(context, null, shareTitle, shareContent, imgUrl, shareInfoBean.getPlatformUrl(), "videoDetail");
        }
    }


    /**
     * 显示收视时长方法
     */
    public void showWatchTime(String watchTime) {


    }

    /**
     * 隐藏收视时长方法
     */
    public void hiddenWatchTime() {
    }

    /**
     * 记录观看时长时长。
     *
     * @param length
     */
    public void saveBroadLength(long length) {
        // Only values above 10000 are stored; smaller ones leave any earlier value in place. The
        // key joins "videoWatchTime", the customer id, programId and programType. For example,
        // customer "c1" and program "42" of type "video" give "videoWatchTime" + "c1" + "42" +
        // "video".
        if (length > 10000) {// 大于10000才存进度
            SharedPreUtils.setLongToPre(this, "videoWatchTime" + AppContext.getInstance().getCustomerId() + programId + programType, length);
        }
        PrintLog.printDebug(TAG, "保存进度:" + length);
    }

    /**
     * 取出观看进度
     *
     * @return
     */
    public long getBroadLength() {
        // Reads the key built by saveBroadLength, so programId and programType must match the
        // values used when saving.
        long length = SharedPreUtils.getPreLongInfo(this, "videoWatchTime" + AppContext.getInstance().getCustomerId() + programId + programType);
        PrintLog.printDebug(TAG, "获取进度:" + length);
        return length;
    }

    /**
     * 首次加载并播放
     */
    public void firstLoadVitamioAndPlay() {

    }


    /**
     * 加载选中的视频
     */
    public void loadSelectedVideo(VideoBean video) {

    }


    /**
     * 开始下一集播放
     */
    public void showNext() {
    }

    /**
     * 播放下一集
     */
    public void playNextVideo() {
    }

    /**
     * 刷新按钮
     */
    public void onRefresh() {
    }

    /**
     * 无视频播放地址出错警告
     */
    public void onReachErrorUrl() {
    }

    /**
     * 无网络视频地址出错警告
     */
    public void onNetError() {
    }


    /**
     * 显示加载进度条
     */
    public void showLoadingProgress(Boolean show) {
    }

    public void setStatusColorM() {
    }

    /**
     * 隐藏软键盘
     */
    public Boolean hideSoftInputFromWindow() {
        // Hides the keyboard only when the edit text exists and is attached. It returns
        // editTextShow as it stands at call time, since the HIDE callback that clears it runs
        // later.
        if (commentContentEditText != null&& commentContentEditText.getWindowToken() != null) {
            inputManager.hideSoftInputFromWindow(commentContentEditText.getWindowToken(), 0);
        }
        return editTextShow;
    }

    /**
     * Static, so the throttle is shared by every instance of this class and its subclasses.
     */
    private static long lastClickTime;

    /**
     * Reports a fast click when less than 1500 ms have passed since the last accepted one.
     * Rejected clicks do not move the reference time. Keys at 0, 1000 and 2000 ms: 0 is accepted,
     * 1000 is rejected, and 2000 is accepted because 2000 - 0 is at least 1500.
     */
    private synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Throttled key presses return false at once and skip all handling below.
        if (isFastClick()) {
            return false;
        }
        switch (keyCode) {
            // 实体键返回键，点击时候隐藏软键盘
            case KeyEvent.KEYCODE_BACK:
                Log.e(TAG, "DIANJIFANHUIDIAN点击返回按钮 ");
                // When the emoji panel is up, back closes the overlay and restores
                // SOFT_INPUT_ADJUST_RESIZE, but only if rootView and cListLayout both exist. It
                // then calls the hook and returns true to consume the key.
                if (isShowEmoj) {
                    if (null != rootView && null != cListLayout) {
                        rootView.removeView(commentLayout);
                        editTextShow = false;
                        Log.e(TAG, "点击返回按钮  ");
                        cListLayout.commentContentTextview.setClickable(true);
                        getSupportFragmentManager().beginTransaction().remove(faceFragment).commit();
                        InputMethodUtils.updateSoftInputMethod(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 设置软键盘的模式：SOFT_INPUT_ADJUST_RESIZE
                        isShowEmoj = false;
                    }
                    activityOnKeyDown();
                    return true;
                }
                // Otherwise an open share popup is dismissed and cleared. Both branches call the
                // hook and return false.
                if (sharePop != null && sharePop.isShowing()) {
                    sharePop.dismiss();
                    sharePop = null;
                    activityOnKeyDown();
                    return false;
                } else {
                    activityOnKeyDown();
                    return false;
                }




        }
        return false;
    }


    /**
     * Empty hook called on every back press that gets past the throttle.
     */
    public void activityOnKeyDown() {
    }

    /**
     * Returns the window's content frame (android.R.id.content), which the send handler uses as
     * the parent for the posting spinner.
     */
    private ViewGroup getRootView(Activity context) {
        return ((ViewGroup) context.findViewById(android.R.id.content));
    }

}
