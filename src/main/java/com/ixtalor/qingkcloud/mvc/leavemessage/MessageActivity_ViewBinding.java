/*
 * Binds MessageActivity's @BindView fields to views found in a given root and later clears them.
 * The constructor looks up each id, failing if a required view is missing, and unbind sets every
 * bound field back to null. The fields are only usable between construction and unbind. unbind may
 * run just once per instance.
 */
package com.ixtalor.qingkcloud.mvc.leavemessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.KeyboardListenRelativeLayout;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup checks that the view exists and casts it to the field's type. The quoted field
    // name is used in the error if the view is not found.
    target.messageNoContent = Utils.findRequiredViewAsType(source, R.id.message_noContent, "field 'messageNoContent'", LinearLayout.class);
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.message_layout, "field 'messageLayout'", KeyboardListenRelativeLayout.class);
    target.messageContentTextview = Utils.findRequiredViewAsType(source, R.id.message_content_textview, "field 'messageContentTextview'", EditText.class);
    target.messageInputNum = Utils.findRequiredViewAsType(source, R.id.message_inputNum, "field 'messageInputNum'", TextView.class);
    target.messageCommitButton = Utils.findRequiredViewAsType(source, R.id.message_commit_button, "field 'messageCommitButton'", Button.class);
    target.messageEditPart = Utils.findRequiredViewAsType(source, R.id.message_editPart, "field 'messageEditPart'", RelativeLayout.class);
    target.messageExitButton = Utils.findRequiredViewAsType(source, R.id.message_exit_button, "field 'messageExitButton'", Button.class);
    target.messageListView = Utils.findRequiredViewAsType(source, R.id.message_listView, "field 'messageListView'", ListView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.message_xRfreshview, "field 'xRefreshView'", XRefreshView.class);
    // messageZheZhao is declared as a plain View, so it is fetched without a type cast.
    target.messageZheZhao = Utils.findRequiredView(source, R.id.message_zheZhao, "field 'messageZheZhao'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageNoContent = null;
    target.messageLayout = null;
    target.messageContentTextview = null;
    target.messageInputNum = null;
    target.messageCommitButton = null;
    target.messageEditPart = null;
    target.messageExitButton = null;
    target.messageListView = null;
    target.xRefreshView = null;
    target.messageZheZhao = null;

    this.target = null;
  }
}
