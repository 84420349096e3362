/*
 * Binds the detail header's seven views to the fields of the target by id, and clears them again.
 * The constructor looks up each id in source and fails if the id is absent or its view has the
 * wrong type. unbind nulls every field and then the target, so a second unbind throws
 * IllegalStateException.
 */
package com.ixtalor.qingkcloud.mvc.circle.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class CircleDetailPresenter_ViewBinding<T extends CircleDetailPresenter> implements Unbinder {
  protected T target;

  @UiThread
  public CircleDetailPresenter_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBg = Utils.findRequiredViewAsType(source, R.id.cirDetail_imgbg, "field 'imgBg'", ImageView.class);
    target.cirImg = Utils.findRequiredViewAsType(source, R.id.cirDetail_cirImg, "field 'cirImg'", ImageView.class);
    target.cirName = Utils.findRequiredViewAsType(source, R.id.cirDetail_cirName, "field 'cirName'", TextView.class);
    target.topicNum = Utils.findRequiredViewAsType(source, R.id.cirDetail_topicNum, "field 'topicNum'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.cirDetail_description, "field 'description'", TextView.class);
    // spaceView is declared as a plain View, so only presence is checked, not type.
    target.spaceView = Utils.findRequiredView(source, R.id.cirDetail_spaceView, "field 'spaceView'");
    target.cirDetailTopLayout = Utils.findRequiredViewAsType(source, R.id.cirDetail_topLayout, "field 'cirDetailTopLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target field doubles as the bound flag; null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBg = null;
    target.cirImg = null;
    target.cirName = null;
    target.topicNum = null;
    target.description = null;
    target.spaceView = null;
    target.cirDetailTopLayout = null;

    this.target = null;
  }
}
