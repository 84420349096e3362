/*
 * Connects ParentMessageActivity's view fields to its layout and releases them again through
 * ButterKnife's Unbinder interface. The constructor looks up each of sixteen ids in the given
 * source view and stores the view, checked against the expected widget class, in the matching
 * field of the target. unbind sets the same sixteen fields back to null and then drops the target,
 * so it can succeed only once.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class ParentMessageActivity_ViewBinding<T extends ParentMessageActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public ParentMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.prompt = Utils.findRequiredViewAsType(source, R.id.parentMessage_prompt, "field 'prompt'", TextView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.parentMessage_loginButton, "field 'loginButton'", TextView.class);
    target.noContentPart = Utils.findRequiredViewAsType(source, R.id.parentMessage_noContentPart, "field 'noContentPart'", LinearLayout.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.activity_parent_message, "field 'parentLayout'", RelativeLayout.class);
    target.replyTime = Utils.findRequiredViewAsType(source, R.id.reply_time, "field 'replyTime'", TextView.class);
    target.replyContent = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'replyContent'", TextView.class);
    target.parentReplyLayout = Utils.findRequiredViewAsType(source, R.id.parent_replyLayout, "field 'parentReplyLayout'", RelativeLayout.class);
    target.buyTime = Utils.findRequiredViewAsType(source, R.id.buy_time, "field 'buyTime'", TextView.class);
    target.buyContent = Utils.findRequiredViewAsType(source, R.id.buy_content, "field 'buyContent'", TextView.class);
    target.parentBuyLayout = Utils.findRequiredViewAsType(source, R.id.parent_buyLayout, "field 'parentBuyLayout'", RelativeLayout.class);
    target.msgTime = Utils.findRequiredViewAsType(source, R.id.msg_time, "field 'msgTime'", TextView.class);
    target.msgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'msgContent'", TextView.class);
    target.parentMsgLayout = Utils.findRequiredViewAsType(source, R.id.parent_msgLayout, "field 'parentMsgLayout'", RelativeLayout.class);
    target.replyNewMsgImg = Utils.findRequiredViewAsType(source, R.id.reply_newMsgImg, "field 'replyNewMsgImg'", ImageView.class);
    target.buyNewMsgImg = Utils.findRequiredViewAsType(source, R.id.buy_newMsgImg, "field 'buyNewMsgImg'", ImageView.class);
    target.msgNewMsgImg = Utils.findRequiredViewAsType(source, R.id.msg_newMsgImg, "field 'msgNewMsgImg'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.prompt = null;
    target.loginButton = null;
    target.noContentPart = null;
    target.parentLayout = null;
    target.replyTime = null;
    target.replyContent = null;
    target.parentReplyLayout = null;
    target.buyTime = null;
    target.buyContent = null;
    target.parentBuyLayout = null;
    target.msgTime = null;
    target.msgContent = null;
    target.parentMsgLayout = null;
    target.replyNewMsgImg = null;
    target.buyNewMsgImg = null;
    target.msgNewMsgImg = null;

    // Clearing the reference stops this binder from holding the activity, and makes any later
    // unbind fail at the check above.
    this.target = null;
  }
}
