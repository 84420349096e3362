/*
 * Binds the five view fields of IndexCicleRecommendBar to views in the given source by id, and
 * clears them again on unbind. The constructor looks up each view and assigns it to the target.
 * unbind nulls those fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.NoScrollGridView;
import com.ixtalor.qingkcloud.mvc.homepage.presenter.RecommendContentTitlePresenter;

public class IndexCicleRecommendBar_ViewBinding<T extends IndexCicleRecommendBar> implements Unbinder {
  protected T target;

  @UiThread
  public IndexCicleRecommendBar_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes construction fail with
    // an exception naming the field, so the layout must contain all five ids.
    target.titlePresenter = Utils.findRequiredViewAsType(source, R.id.title_presenter, "field 'titlePresenter'", RecommendContentTitlePresenter.class);
    target.contentGridView = Utils.findRequiredViewAsType(source, R.id.contentGridView, "field 'contentGridView'", GridView.class);
    target.topiclistview = Utils.findRequiredViewAsType(source, R.id.topiclistview, "field 'topiclistview'", NoScrollGridView.class);
    target.indexRecommendbar = Utils.findRequiredViewAsType(source, R.id.index_recommendbar, "field 'indexRecommendbar'", RelativeLayout.class);
    target.listlayout = Utils.findRequiredViewAsType(source, R.id.listlayout, "field 'listlayout'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the bar's view fields are null, so its load callbacks must not run against it
    // once unbound.
    target.titlePresenter = null;
    target.contentGridView = null;
    target.topiclistview = null;
    target.indexRecommendbar = null;
    target.listlayout = null;

    this.target = null;
  }
}
