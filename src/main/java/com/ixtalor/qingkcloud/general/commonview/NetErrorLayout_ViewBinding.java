/*
 * Binding class that assigns the five annotated view fields of a NetErrorLayout by id, requiring
 * each view to exist with the stated type, and clears them again on unbind.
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

public class NetErrorLayout_ViewBinding<T extends NetErrorLayout> implements Unbinder {
  protected T target;

  @UiThread
  public NetErrorLayout_ViewBinding(T target, View source) {
    this.target = target;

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
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.netErrorImg = null;
    target.netErrorTips = null;
    target.loadImg = null;
    target.setNetwork = null;
    target.netErrorLayout = null;

    this.target = null;
  }
}
