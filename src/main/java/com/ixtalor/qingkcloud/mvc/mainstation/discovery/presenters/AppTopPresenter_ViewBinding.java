/*
 * Connects AppTopPresenter's annotated view fields to the views in its inflated layout and
 * releases them again. The constructor looks up each id in the source view, checks the view's
 * class and assigns it to the matching field of the target. unbind sets all eight fields back to
 * null and drops the target, so it can succeed only once.
 */
package com.ixtalor.qingkcloud.mvc.mainstation.discovery.presenters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class AppTopPresenter_ViewBinding<T extends AppTopPresenter> implements Unbinder {
  protected T target;

  @UiThread
  public AppTopPresenter_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the quoted field, if the id is missing or the view has
    // another class, so a layout change shows up here rather than as a null field later.
    target.infoAppIconView = Utils.findRequiredViewAsType(source, R.id.info_appIconView, "field 'infoAppIconView'", ImageView.class);
    target.infoAppNameView = Utils.findRequiredViewAsType(source, R.id.info_appNameView, "field 'infoAppNameView'", TextView.class);
    target.infoFollowImgView = Utils.findRequiredViewAsType(source, R.id.info_followImgView, "field 'infoFollowImgView'", ImageView.class);
    target.infoFollowStatusView = Utils.findRequiredViewAsType(source, R.id.info_followStatusView, "field 'infoFollowStatusView'", TextView.class);
    target.infoFollowLayout = Utils.findRequiredViewAsType(source, R.id.info_followLayout, "field 'infoFollowLayout'", LinearLayout.class);
    target.infoNewsCount = Utils.findRequiredViewAsType(source, R.id.info_newsCount, "field 'infoNewsCount'", TextView.class);
    target.infoFansCount = Utils.findRequiredViewAsType(source, R.id.info_fansCount, "field 'infoFansCount'", TextView.class);
    target.infoDesView = Utils.findRequiredViewAsType(source, R.id.info_desView, "field 'infoDesView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already cleared and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.infoAppIconView = null;
    target.infoAppNameView = null;
    target.infoFollowImgView = null;
    target.infoFollowStatusView = null;
    target.infoFollowLayout = null;
    target.infoNewsCount = null;
    target.infoFansCount = null;
    target.infoDesView = null;

    this.target = null;
  }
}
