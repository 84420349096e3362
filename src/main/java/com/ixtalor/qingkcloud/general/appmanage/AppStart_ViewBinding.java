/*
 * Binds AppStart's three views: the constructor finds each required view by id in the source view
 * and stores it in the matching package-visible field. unbind nulls those fields and drops the
 * target.
 */
package com.ixtalor.qingkcloud.general.appmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.RecyclableImageView;

/**
 * Binding实现类
 */

public class AppStart_ViewBinding<T extends AppStart> implements Unbinder {
    protected T target;

    @UiThread
    public AppStart_ViewBinding(T target, View source) {
        this.target = target;

        target.splishTime = Utils.findRequiredViewAsType(source, R.id.splish_time, "field 'splishTime'", TextView.class);
        target.splashExitButton = Utils.findRequiredViewAsType(source, R.id.splashExitButton, "field 'splashExitButton'", RelativeLayout.class);
        target.splashImgView = Utils.findRequiredViewAsType(source, R.id.splash_imgView, "field 'splashImgView'", RecyclableImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.splishTime = null;
        target.splashExitButton = null;
        target.splashImgView = null;

        this.target = null;
    }
}
