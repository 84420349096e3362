/*
 * Binds and releases the two views that IndexCivilizationRecommendView marks with @BindView. The
 * constructor looks each id up in the source view and assigns it to the target's package-visible
 * field; unbind nulls those fields and drops the target.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.homepage.presenter.RecommendContentTitlePresenter;

public class IndexCivilizationRecommendView_ViewBinding<T extends IndexCivilizationRecommendView> implements Unbinder {
  protected T target;

  @UiThread
  public IndexCivilizationRecommendView_ViewBinding(T target, View source) {
    this.target = target;

    target.rcyCivilization = Utils.findRequiredViewAsType(source, R.id.rcy_civilization, "field 'rcyCivilization'", RecyclerView.class);
    target.titlePresenter = Utils.findRequiredViewAsType(source, R.id.title_presenter, "field 'titlePresenter'", RecommendContentTitlePresenter.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.rcyCivilization = null;
    target.titlePresenter = null;

    this.target = null;
  }
}
