/*
 * Fills and clears RecomListPresenter's @BindView fields using ButterKnife's binding pattern. The
 * constructor looks up each id under the source view and casts the result to the field's type, and
 * unbind sets those same six fields back to null. The target must have inflated its layout before
 * binding, because every lookup is required.
 */
package com.ixtalor.qingkcloud.mvc.circle.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;

public class RecomListPresenter_ViewBinding<T extends RecomListPresenter> implements Unbinder {
  protected T target;

  @UiThread
  public RecomListPresenter_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // appears in that error message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.page_listView, "field 'listView'", ListView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.page_xRefreshview, "field 'xRefreshView'", XRefreshView.class);
    target.quanziAddTopic = Utils.findRequiredViewAsType(source, R.id.quanzi_addTopic, "field 'quanziAddTopic'", RelativeLayout.class);
    target.pageZanWuLayout = Utils.findRequiredViewAsType(source, R.id.page_zanWuLayout, "field 'pageZanWuLayout'", LinearLayout.class);
    target.pageListNoContent = Utils.findRequiredViewAsType(source, R.id.page_listNoContent, "field 'pageListNoContent'", TextView.class);
    target.recomTopicListLayout = Utils.findRequiredViewAsType(source, R.id.recom_topicListLayout, "field 'recomTopicListLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call clears target at its end;
    // subclasses that override unbind must call super, as @CallSuper requires.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.xRefreshView = null;
    target.quanziAddTopic = null;
    target.pageZanWuLayout = null;
    target.pageListNoContent = null;
    target.recomTopicListLayout = null;

    this.target = null;
  }
}
