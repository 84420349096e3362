/*
 * Connects CitizenOrderAddActivity's @BindView fields to views found by id in the source view, and
 * clears them again on unbind. The constructor assigns all twelve fields, each through a required
 * lookup that casts to the field's declared type and reports the quoted field name if the view is
 * missing or of another type. unbind then nulls the same twelve fields and releases the target.
 */
package com.ixtalor.qingkcloud.mvc.civilization.ordersheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class CitizenOrderAddActivity_ViewBinding<T extends CitizenOrderAddActivity> implements Unbinder {
    /**
     * Held only so that unbind can reach the activity; null once unbind has run.
     */
    protected T target;

    @UiThread
    public CitizenOrderAddActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.troubleEdit = Utils.findRequiredViewAsType(source, R.id.trouble_edit, "field 'troubleEdit'", EditText.class);
        target.contentLengthTv = Utils.findRequiredViewAsType(source, R.id.content_length_tv, "field 'contentLengthTv'", TextView.class);
        target.orderTypeTv = Utils.findRequiredViewAsType(source, R.id.orderType_tv, "field 'orderTypeTv'", TextView.class);
        target.teamChooseTv = Utils.findRequiredViewAsType(source, R.id.teamChoose_tv, "field 'teamChooseTv'", TextView.class);
        target.checkTv = Utils.findRequiredViewAsType(source, R.id.check_tv, "field 'checkTv'", TextView.class);
        target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.startTimeChoose_tv, "field 'startTimeTv'", TextView.class);
        target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.endTimeChoose_tv, "field 'endTimeTv'", TextView.class);
        target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'addressEdit'", EditText.class);
        target.addressLengthTv = Utils.findRequiredViewAsType(source, R.id.address_length_tv, "field 'addressLengthTv'", TextView.class);
        target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.troubleEdit = null;
        target.contentLengthTv = null;
        target.orderTypeTv = null;
        target.teamChooseTv = null;
        target.checkTv = null;
        target.startTimeTv = null;
        target.endTimeTv = null;
        target.nameEdit = null;
        target.phoneTv = null;
        target.addressEdit = null;
        target.addressLengthTv = null;
        target.confirmBtn = null;
        // Drops the reference so the binding no longer keeps the activity reachable.
        this.target = null;
    }
}
