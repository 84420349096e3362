/*
 * Binds VolunteerModifyActivity's annotated view fields. The constructor looks up each view id
 * inside the source view and casts it to the field's type. unbind nulls every field and then drops
 * the target, so the pair must be used in the order bind, then unbind once.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class VolunteerModifyActivity_ViewBinding<T extends VolunteerModifyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VolunteerModifyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.flParent = Utils.findRequiredViewAsType(source, R.id.flParent, "field 'flParent'", FrameLayout.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.etIdCard, "field 'etIdCard'", EditText.class);
    target.rlBirthday = Utils.findRequiredViewAsType(source, R.id.rlBirthday, "field 'rlBirthday'", RelativeLayout.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.ivBirthSelect = Utils.findRequiredViewAsType(source, R.id.ivBirthSelect, "field 'ivBirthSelect'", ImageView.class);
    target.tvMale = Utils.findRequiredViewAsType(source, R.id.tvMale, "field 'tvMale'", TextView.class);
    target.tvFemale = Utils.findRequiredViewAsType(source, R.id.tvFemale, "field 'tvFemale'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGenderInfo, "field 'tvGender'", TextView.class);
    target.rlPolitical = Utils.findRequiredViewAsType(source, R.id.rlPolitical, "field 'rlPolitical'", RelativeLayout.class);
    target.tvPolitical = Utils.findRequiredViewAsType(source, R.id.tvPolitical, "field 'tvPolitical'", TextView.class);
    target.ivPoliticalSelect = Utils.findRequiredViewAsType(source, R.id.ivPoliticalSelect, "field 'ivPoliticalSelect'", ImageView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field releases the views so the activity no longer holds the layout after
    // unbinding.
    target.flParent = null;
    target.tvPhoneNumber = null;
    target.etUserName = null;
    target.etIdCard = null;
    target.rlBirthday = null;
    target.tvBirthday = null;
    target.ivBirthSelect = null;
    target.tvMale = null;
    target.tvFemale = null;
    target.tvGender = null;
    target.rlPolitical = null;
    target.tvPolitical = null;
    target.ivPoliticalSelect = null;
    target.btnSubmit = null;

    this.target = null;
  }
}
