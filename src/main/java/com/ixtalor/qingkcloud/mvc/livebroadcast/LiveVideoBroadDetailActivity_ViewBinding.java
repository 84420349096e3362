package com.ixtalor.qingkcloud.mvc.livebroadcast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.livebroadcast.presenter.LiveBroDetailPresenter;
import com.ixtalor.qingkcloud.mvc.livebroadcast.presenter.LiveViewBroadVideoPresenter;
import com.ixtalor.qingkcloud.mvc.livebroadcast.view.LikeStar;

/**
 * Binds four views from source into the activity. Each lookup throws if its id is missing or the
 * view has a different type, so the layout must contain all four.
 */
public class LiveVideoBroadDetailActivity_ViewBinding<T extends LiveVideoBroadDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LiveVideoBroadDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.liveBroDetailPresenter = Utils.findRequiredViewAsType(source, R.id.liveBro_detailLayout, "field 'liveBroDetailPresenter'", LiveBroDetailPresenter.class);
    target.liveViewBroadVideoPresenter = Utils.findRequiredViewAsType(source, R.id.liveViewBroadVideoLayout, "field 'liveViewBroadVideoPresenter'", LiveViewBroadVideoPresenter.class);
    target.liveBroadTotalLayout = Utils.findRequiredViewAsType(source, R.id.liveBroadTotalLayout, "field 'liveBroadTotalLayout'", RelativeLayout.class);
    target.divergeView = Utils.findRequiredViewAsType(source, R.id.test_divergeView, "field 'divergeView'", LikeStar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws; it is not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liveBroDetailPresenter = null;
    target.liveViewBroadVideoPresenter = null;
    target.liveBroadTotalLayout = null;
    target.divergeView = null;

    // The target is cleared last so the guard above catches a repeated unbind.
    this.target = null;
  }
}
