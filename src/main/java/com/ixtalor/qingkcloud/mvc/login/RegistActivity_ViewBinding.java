/*
 * Binds the registration screen's views to the activity's fields and later clears them. The
 * constructor looks up each view by id in the given root view and stores it in the matching field
 * of the target. unbind() sets those same fields to null and drops the target. It must be called
 * only once after construction, because a second call finds no target and fails.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

/**
 * Generic in the activity type, so a subclass of RegistActivity can use this binding for the
 * fields it inherits.
 */
public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
    /**
     * Holds the activity between construction and unbind(). It becomes null after unbind(), and
     * that null is what the second-call check in unbind() tests.
     */
    protected T target;

    /**
     * Must run on the UI thread, because it reads from the view hierarchy.
     */
    @UiThread
    public RegistActivity_ViewBinding(T t, View view) {
        this.target = t;
        // Each lookup requires the view to exist under this id and to be of the stated class, or
        // binding fails. The quoted field description is what the failure message names.
        t.registNameText = Utils.findRequiredViewAsType(view, R.id.regist_nameText, "field 'registNameText'", EditText.class);
        t.registRandomImg = Utils.findRequiredViewAsType(view, R.id.regist_randomImg, "field 'registRandomImg'", ImageView.class);
        t.registRandomText = Utils.findRequiredViewAsType(view, R.id.regist_randomText, "field 'registRandomText'", EditText.class);
        t.registYanzhengImg = Utils.findRequiredViewAsType(view, R.id.regist_yanzhengImg, "field 'registYanzhengImg'", TextView.class);
        t.registYanzhengText = Utils.findRequiredViewAsType(view, R.id.regist_yanzhengText, "field 'registYanzhengText'", EditText.class);
        t.registInviteText = Utils.findRequiredViewAsType(view, R.id.regist_inviteText, "field 'registInviteText'", EditText.class);
        t.registShowPassImg = Utils.findRequiredViewAsType(view, R.id.regist_showPassImg, "field 'registShowPassImg'", ImageView.class);
        t.registPassText = Utils.findRequiredViewAsType(view, R.id.regist_passText, "field 'registPassText'", EditText.class);
        t.registXieyiButton = Utils.findRequiredViewAsType(view, R.id.regist_xieyiButton, "field 'registXieyiButton'", ImageView.class);
        t.registSubmitButton = Utils.findRequiredViewAsType(view, R.id.regist_submitButton, "field 'registSubmitButton'", TextView.class);
        t.registRefreshRandomImg = Utils.findRequiredViewAsType(view, R.id.regist_refreshRandomImg, "field 'registRefreshRandomImg'", RelativeLayout.class);
        t.registCheckView = Utils.findRequiredViewAsType(view, R.id.regist_checkView, "field 'registCheckView'", LinearLayout.class);
        t.registRandomPart = Utils.findRequiredViewAsType(view, R.id.regist_random_part, "field 'registRandomPart'", RelativeLayout.class);
        t.registXieYiPart = Utils.findRequiredViewAsType(view, R.id.regist_xieYiPart, "field 'registXieYiPart'", RelativeLayout.class);
        t.registZhuCeXieYi = Utils.findRequiredViewAsType(view, R.id.regist_zhuCeXieYi, "field 'registZhuCeXieYi'", TextView.class);
        t.registYinSiTiaoKuan = Utils.findRequiredViewAsType(view, R.id.regist_yinSiTiaoKuan, "field 'registYinSiTiaoKuan'", TextView.class);
        // placeholder and registFengeFour use the untyped lookup, so their fields receive a plain
        // View with no cast.
        t.placeholder = Utils.findRequiredView(view, R.id.placeholder, "field 'placeholder'");
        t.smsPrompt = Utils.findRequiredViewAsType(view, R.id.regist_smsPrompt, "field 'smsPrompt'", TextView.class);
        t.registLayout = Utils.findRequiredViewAsType(view, R.id.regist_layout, "field 'registLayout'", RelativeLayout.class);
        t.registFengeFour = Utils.findRequiredView(view, R.id.regist_fenge_four, "field 'registFengeFour'");
        t.registInvitePart = Utils.findRequiredViewAsType(view, R.id.regist_invite_part, "field 'registInvitePart'", LinearLayout.class);
    }

    /**
     * Subclasses overriding this must call super, so that these fields are also released.
     */
    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // A null target means unbind() has already run, so a repeated call throws instead of
        // silently doing nothing.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling every bound field stops the activity from holding its views after unbinding.
        t.registNameText = null;
        t.registRandomImg = null;
        t.registRandomText = null;
        t.registYanzhengImg = null;
        t.registYanzhengText = null;
        t.registInviteText = null;
        t.registShowPassImg = null;
        t.registPassText = null;
        t.registXieyiButton = null;
        t.registSubmitButton = null;
        t.registRefreshRandomImg = null;
        t.registCheckView = null;
        t.registRandomPart = null;
        t.registXieYiPart = null;
        t.registZhuCeXieYi = null;
        t.registYinSiTiaoKuan = null;
        t.placeholder = null;
        t.smsPrompt = null;
        t.registLayout = null;
        t.registFengeFour = null;
        t.registInvitePart = null;
        this.target = null;
    }
}
