/*
 * Connects UpdatePasswordActivity's annotated view fields to the views under a source view and
 * later releases them. The constructor finds each of the seven views by id with required lookups
 * and assigns it to the target. unbind sets every field back to null and drops the target, so it
 * can run only once per binding.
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

public class UpdatePasswordActivity_ViewBinding<T extends UpdatePasswordActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.oldPassView = Utils.findRequiredViewAsType(source, R.id.updatePass_oldPass, "field 'oldPassView'", EditText.class);
    target.passEyes = Utils.findRequiredViewAsType(source, R.id.updatePass_eyes, "field 'passEyes'", ImageView.class);
    target.newPassEditView = Utils.findRequiredViewAsType(source, R.id.updatePass_newPass_editView, "field 'newPassEditView'", EditText.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.updatePass_submitButton, "field 'submitButton'", TextView.class);
    target.updateErrorPrompt = Utils.findRequiredViewAsType(source, R.id.update_errorPrompt, "field 'updateErrorPrompt'", TextView.class);
    // placeHolderSpace is declared as a plain View, so this lookup needs no type argument.
    target.placeHolderSpace = Utils.findRequiredView(source, R.id.placeHolder_space, "field 'placeHolderSpace'");
    target.updateLayout = Utils.findRequiredViewAsType(source, R.id.update_layout, "field 'updateLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.oldPassView = null;
    target.passEyes = null;
    target.newPassEditView = null;
    target.submitButton = null;
    target.updateErrorPrompt = null;
    target.placeHolderSpace = null;
    target.updateLayout = null;

    this.target = null;
  }
}
