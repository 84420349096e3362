/*
 * ButterKnife.bind(this) in QkMallPresenter uses this binding to assign titleImg and gridView from
 * the inflated layout. unbind clears both again.
 */
package com.ixtalor.qingkcloud.mvc.mainstation.goods.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class QkMallPresenter_ViewBinding<T extends QkMallPresenter> implements Unbinder {
  protected T target;

  @UiThread
  public QkMallPresenter_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the source or the view has another
    // type, naming the field in its message.
    target.titleImg = Utils.findRequiredViewAsType(source, R.id.titleImg, "field 'titleImg'", ImageView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridViewLayout, "field 'gridView'", GridView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleImg = null;
    target.gridView = null;

    this.target = null;
  }
}
