/*
 * Fills the four @BindView fields of a SearchPresenter from the source view and clears them again
 * on unbind. Each lookup fails with an exception if its id is absent or has a different view type.
 * unbind may run only once per binding.
 */
package com.ixtalor.qingkcloud.mvc.search.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class SearchPresenter_ViewBinding<T extends SearchPresenter> implements Unbinder {
  protected T target;

  @UiThread
  public SearchPresenter_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string only names the field in the error message thrown when the lookup fails.
    target.tabName = Utils.findRequiredViewAsType(source, R.id.searchPre_tabName, "field 'tabName'", TextView.class);
    target.delImg = Utils.findRequiredViewAsType(source, R.id.searchPre_delImgView, "field 'delImg'", ImageView.class);
    target.tabView = Utils.findRequiredViewAsType(source, R.id.searchPre_tabView, "field 'tabView'", KeywordsFlow.class);
    target.tabTopPart = Utils.findRequiredViewAsType(source, R.id.tabTopPart, "field 'tabTopPart'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabName = null;
    target.delImg = null;
    target.tabView = null;
    target.tabTopPart = null;

    this.target = null;
  }
}
