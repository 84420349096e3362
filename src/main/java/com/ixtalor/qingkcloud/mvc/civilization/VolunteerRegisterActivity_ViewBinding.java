/*
 * Connects the activity's annotated view fields to the views of its layout. The constructor finds
 * each field's view by id in the source view, checks its type and assigns it to the target. unbind
 * clears the same fields and the stored target, so the activity's views are usable only between
 * the two calls.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class VolunteerRegisterActivity_ViewBinding<T extends VolunteerRegisterActivity> implements Unbinder {
    protected T target;

    @UiThread
    public VolunteerRegisterActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup throws, naming the field, when the id is missing from the layout or the view
        // has a different type.
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.etIdCard, "field 'etIdCard'", EditText.class);
        target.rlBirthday = Utils.findRequiredViewAsType(source, R.id.rlBirthday, "field 'rlBirthday'", RelativeLayout.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
        target.ivBirthSelect = Utils.findRequiredViewAsType(source, R.id.ivBirthSelect, "field 'ivBirthSelect'", ImageView.class);
        target.tvMale = Utils.findRequiredViewAsType(source, R.id.tvMale, "field 'tvMale'", TextView.class);
        target.tvFemale = Utils.findRequiredViewAsType(source, R.id.tvFemale, "field 'tvFemale'", TextView.class);
        // tvGender is bound to the tvGenderInfo id, which does not match the field's name.
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGenderInfo, "field 'tvGender'", TextView.class);
        target.rlPolitical = Utils.findRequiredViewAsType(source, R.id.rlPolitical, "field 'rlPolitical'", RelativeLayout.class);
        target.tvPolitical = Utils.findRequiredViewAsType(source, R.id.tvPolitical, "field 'tvPolitical'", TextView.class);
        target.ivPoliticalSelect = Utils.findRequiredViewAsType(source, R.id.ivPoliticalSelect, "field 'ivPoliticalSelect'", ImageView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
