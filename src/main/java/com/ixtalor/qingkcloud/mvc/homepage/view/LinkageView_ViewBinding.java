package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds linkage_imageView into the target's linkageImageView. The lookup throws if the id is
 * missing or the view is not a GifImageView.
 */
public class LinkageView_ViewBinding<T extends LinkageView> implements Unbinder {
  protected T target;

  @UiThread
  public LinkageView_ViewBinding(T target, View source) {
    this.target = target;

    target.linkageImageView = Utils.findRequiredViewAsType(source, R.id.linkage_imageView, "field 'linkageImageView'", GifImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding only works once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linkageImageView = null;

    this.target = null;
  }
}
