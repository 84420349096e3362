/*
 * Binds the single playVideoView field of a LiveViewBroadVideoPresenter from the source view by id
 * and type, and fails if that view is absent. unbind clears the field and the target, and a second
 * unbind throws IllegalStateException.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.PlayVideoView;

public class LiveViewBroadVideoPresenter_ViewBinding<T extends LiveViewBroadVideoPresenter> implements Unbinder {
  protected T target;

  @UiThread
  public LiveViewBroadVideoPresenter_ViewBinding(T target, View source) {
    this.target = target;

    target.playVideoView = Utils.findRequiredViewAsType(source, R.id.playVideoView, "field 'playVideoView'", PlayVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.playVideoView = null;

    this.target = null;
  }
}
