/*
 * Connects the views of PersonMessageActivity to its fields and releases them again through
 * ButterKnife's Unbinder interface. The constructor looks up twenty-two ids in the source view and
 * assigns each view, checked against its expected class, to the matching field of the target: five
 * EditText, six TextView, six RelativeLayout and five ImageView fields. unbind nulls the same
 * twenty-two fields and then the target, so a second call throws.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class PersonMessageActivity_ViewBinding<T extends PersonMessageActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public PersonMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.personMessageHeadImg = Utils.findRequiredViewAsType(source, R.id.personMessage_headImg, "field 'personMessageHeadImg'", ImageView.class);
    // Fields bound as EditText here must be declared in the activity with a type that accepts
    // EditText, or the assignment cannot compile.
    target.personMessageNameView = Utils.findRequiredViewAsType(source, R.id.personMessage_nameView, "field 'personMessageNameView'", EditText.class);
    target.personMessageRealNameView = Utils.findRequiredViewAsType(source, R.id.personMessage_realNameView, "field 'personMessageRealNameView'", EditText.class);
    target.personMessageBirthDay = Utils.findRequiredViewAsType(source, R.id.personMessage_birthDay, "field 'personMessageBirthDay'", TextView.class);
    target.personMessageBirthPicker = Utils.findRequiredViewAsType(source, R.id.personMessage_birthPicker, "field 'personMessageBirthPicker'", RelativeLayout.class);
    target.personMessageSex = Utils.findRequiredViewAsType(source, R.id.personMessage_sex, "field 'personMessageSex'", TextView.class);
    target.personMessageSexPicker = Utils.findRequiredViewAsType(source, R.id.personMessage_sexPicker, "field 'personMessageSexPicker'", RelativeLayout.class);
    target.personMessageAddress = Utils.findRequiredViewAsType(source, R.id.personMessage_address, "field 'personMessageAddress'", TextView.class);
    target.personMessageAddPicker = Utils.findRequiredViewAsType(source, R.id.personMessage_addPicker, "field 'personMessageAddPicker'", RelativeLayout.class);
    target.personMessageQq = Utils.findRequiredViewAsType(source, R.id.personMessage_qq, "field 'personMessageQq'", EditText.class);
    target.personMessageMobile = Utils.findRequiredViewAsType(source, R.id.personMessage_mobile, "field 'personMessageMobile'", EditText.class);
    target.personMessageEmail = Utils.findRequiredViewAsType(source, R.id.personMessage_email, "field 'personMessageEmail'", EditText.class);
    target.personMessageSubmitButton = Utils.findRequiredViewAsType(source, R.id.personMessage_submitButton, "field 'personMessageSubmitButton'", TextView.class);
    target.personMessageCloseHeadImg = Utils.findRequiredViewAsType(source, R.id.personMessage_closeHeadImg, "field 'personMessageCloseHeadImg'", ImageView.class);
    target.personMessageChooseSexSure = Utils.findRequiredViewAsType(source, R.id.personMessage_chooseSexSure, "field 'personMessageChooseSexSure'", ImageView.class);
    target.personMessageChooseSexClose = Utils.findRequiredViewAsType(source, R.id.personMessage_chooseSexClose, "field 'personMessageChooseSexClose'", ImageView.class);
    target.personMessageManSex = Utils.findRequiredViewAsType(source, R.id.personMessage_manSex, "field 'personMessageManSex'", TextView.class);
    target.personMessageWomanSex = Utils.findRequiredViewAsType(source, R.id.personMessage_womanSex, "field 'personMessageWomanSex'", TextView.class);
    target.personMessageChooseSex = Utils.findRequiredViewAsType(source, R.id.personMessage_chooseSex, "field 'personMessageChooseSex'", RelativeLayout.class);
    // These last three ids fall outside the personMessage_ prefix used above but are bound in
    // exactly the same way.
    target.personLoadingImg = Utils.findRequiredViewAsType(source, R.id.personLoading_img, "field 'personLoadingImg'", ImageView.class);
    target.personLoadingPart = Utils.findRequiredViewAsType(source, R.id.person_loadingPart, "field 'personLoadingPart'", RelativeLayout.class);
    target.personPageLayout = Utils.findRequiredViewAsType(source, R.id.person_page_layout, "field 'personPageLayout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared; this throws instead of returning
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity must not use any of these view fields, since each one
    // is now null.
    target.personMessageHeadImg = null;
    target.personMessageNameView = null;
    target.personMessageRealNameView = null;
    target.personMessageBirthDay = null;
    target.personMessageBirthPicker = null;
    target.personMessageSex = null;
    target.personMessageSexPicker = null;
    target.personMessageAddress = null;
    target.personMessageAddPicker = null;
    target.personMessageQq = null;
    target.personMessageMobile = null;
    target.personMessageEmail = null;
    target.personMessageSubmitButton = null;
    target.personMessageCloseHeadImg = null;
    target.personMessageChooseSexSure = null;
    target.personMessageChooseSexClose = null;
    target.personMessageManSex = null;
    target.personMessageWomanSex = null;
    target.personMessageChooseSex = null;
    target.personLoadingImg = null;
    target.personLoadingPart = null;
    target.personPageLayout = null;

    // Dropping the target last makes any further unbind call fail at the null check.
    this.target = null;
  }
}
