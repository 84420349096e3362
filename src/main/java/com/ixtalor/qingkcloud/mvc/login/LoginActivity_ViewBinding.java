/*
 * Connects LoginActivity's view fields to the inflated layout. The constructor looks up each of
 * the thirteen ids under source and assigns the matching field, and unbind sets those thirteen
 * fields and the stored target back to null.
 */
package com.ixtalor.qingkcloud.mvc.login;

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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread; it must see the layout already inflated under source, or the lookups
   * below fail.
   */
  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view has another type, and the
    // quoted field name appears in that error.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.login_nameText, "field 'nameView'", EditText.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.login_passText, "field 'passwordView'", EditText.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_submit, "field 'loginButton'", TextView.class);
    target.loginSina = Utils.findRequiredViewAsType(source, R.id.login_sina, "field 'loginSina'", ImageView.class);
    target.loginQq = Utils.findRequiredViewAsType(source, R.id.login_qq, "field 'loginQq'", ImageView.class);
    target.loginWeixin = Utils.findRequiredViewAsType(source, R.id.login_weixin, "field 'loginWeixin'", ImageView.class);
    target.loginForgetPassword = Utils.findRequiredViewAsType(source, R.id.login_forgetPassword, "field 'loginForgetPassword'", TextView.class);
    target.loginRegistButton = Utils.findRequiredViewAsType(source, R.id.login_registButton, "field 'loginRegistButton'", TextView.class);
    target.loginEyes = Utils.findRequiredViewAsType(source, R.id.login_eyes, "field 'loginEyes'", ImageView.class);
    target.loginErrorPrompt = Utils.findRequiredViewAsType(source, R.id.login_errorPrompt, "field 'loginErrorPrompt'", TextView.class);
    target.loginPassPart = Utils.findRequiredViewAsType(source, R.id.login_pass_part, "field 'loginPassPart'", RelativeLayout.class);
    target.loginTopPart = Utils.findRequiredViewAsType(source, R.id.login_topPart, "field 'loginTopPart'", RelativeLayout.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled below, a second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the activity's delayed tasks, such as the null check in showTips,
    // detect that the views are gone.
    target.nameView = null;
    target.passwordView = null;
    target.loginButton = null;
    target.loginSina = null;
    target.loginQq = null;
    target.loginWeixin = null;
    target.loginForgetPassword = null;
    target.loginRegistButton = null;
    target.loginEyes = null;
    target.loginErrorPrompt = null;
    target.loginPassPart = null;
    target.loginTopPart = null;
    target.loginLayout = null;

    this.target = null;
  }
}
