/*
 * Wires an ErrorLayout to its views: the constructor looks up five views by id in source, each
 * required and cast to its type, and stores them in the target's fields. unbind clears those
 * fields and the target reference so the views can be released.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class ErrorLayout_ViewBinding<T extends ErrorLayout> implements Unbinder {
  protected T target;

  @UiThread
  public ErrorLayout_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when an id is missing or its view
    // has another type.
    target.netErrorImg = Utils.findRequiredViewAsType(source, R.id.netError_img, "field 'netErrorImg'", ImageView.class);
    target.netErrorTips = Utils.findRequiredViewAsType(source, R.id.netError_tips, "field 'netErrorTips'", TextView.class);
    target.loadImg = Utils.findRequiredViewAsType(source, R.id.load_img, "field 'loadImg'", ImageView.class);
    target.setNetwork = Utils.findRequiredViewAsType(source, R.id.set_network, "field 'setNetwork'", ImageView.class);
    target.netErrorLayout = Utils.findRequiredViewAsType(source, R.id.netError_layout, "field 'netErrorLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.netErrorImg = null;
    target.netErrorTips = null;
    target.loadImg = null;
    target.setNetwork = null;
    target.netErrorLayout = null;

    this.target = null;
  }
}
