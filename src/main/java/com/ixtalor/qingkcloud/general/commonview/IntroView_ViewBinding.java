/*
 * Binding companion for IntroView. The constructor finds each bound child id under source and
 * stores the view in the matching IntroView field, checking its class where one is given. unbind
 * sets all nine fields and its own target to null. Because target is then null, a second unbind
 * throws IllegalStateException.
 */
package com.ixtalor.qingkcloud.general.commonview;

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

public class IntroView_ViewBinding<T extends IntroView> implements Unbinder {
    protected T target;
    @UiThread
    public IntroView_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted string names the field in that error.
        target.introTitle = Utils.findRequiredViewAsType(source, R.id.liveBroadTitle, "field 'introTitle'", TextView.class);
        target.introDateTextView = Utils.findRequiredViewAsType(source, R.id.introDate, "field 'introDateTextView'", TextView.class);
        target.introContentTextView = Utils.findRequiredViewAsType(source, R.id.liveBroadIntroContent, "field 'introContentTextView'", TextView.class);
        target.introTimeImg = Utils.findRequiredViewAsType(source, R.id.intro_timeImg, "field 'introTimeImg'", ImageView.class);
        target.placeholder = Utils.findRequiredView(source, R.id.placeholder, "field 'placeholder'");
        target.introContentLayout = Utils.findRequiredViewAsType(source, R.id.introContent, "field 'introContentLayout'", RelativeLayout.class);
        target.placeholderbottom = Utils.findRequiredView(source, R.id.placeholderbottom, "field 'placeholderbottom'");
        target.introTimePart = Utils.findRequiredViewAsType(source, R.id.intro_timePart, "field 'introTimePart'", LinearLayout.class);
        target.xiangqingButton = Utils.findRequiredViewAsType(source, R.id.xiangqing_button, "field 'xiangqingButton'", TextView.class);
    }

    /**
     * Subclasses that override unbind must call this version so the fields above are cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.introTitle = null;
        target.introDateTextView = null;
        target.introContentTextView = null;
        target.introTimeImg = null;
        target.placeholder = null;
        target.introContentLayout = null;
        target.placeholderbottom = null;
        target.introTimePart = null;
        target.xiangqingButton = null;

        this.target = null;
    }
}
