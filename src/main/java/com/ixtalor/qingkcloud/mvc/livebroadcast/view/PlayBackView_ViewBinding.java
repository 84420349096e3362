/*
 * Fills PlayBackView's three @BindView fields from the source view by id and clears them again on
 * unbind. Utils.findRequiredViewAsType throws if a view is missing or has another type. A second
 * unbind throws IllegalStateException.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

@SuppressWarnings("unchecked")
public class PlayBackView_ViewBinding<T extends PlayBackView> implements Unbinder {
  protected T target;

  @UiThread
  public PlayBackView_ViewBinding(T target, View source) {
    this.target = target;

    target.idGallery = Utils.findRequiredViewAsType(source, R.id.id_gallery, "field 'idGallery'", LinearLayout.class);
    target.playbackvideoScroolView = Utils.findRequiredViewAsType(source, R.id.playbackvideoScroolView, "field 'playbackvideoScroolView'", HorizontalScrollView.class);
    target.playbackLayout = Utils.findRequiredViewAsType(source, R.id.playback_layout, "field 'playbackLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first unbind, so calling unbind again reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idGallery = null;
    target.playbackvideoScroolView = null;
    target.playbackLayout = null;

    this.target = null;
  }
}
