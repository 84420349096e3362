/*
 * Binds the four view fields of AttentionListActivity to their layout views by id, and clears them
 * again on unbind. The constructor fails through Utils.findRequiredViewAsType if a view is missing
 * or has another type. unbind drops the target afterwards, so a second call throws
 * IllegalStateException.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;

public class AttentionListActivity_ViewBinding<T extends AttentionListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AttentionListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.attention_listView, "field 'listView'", ListView.class);
    target.xRefreshview = Utils.findRequiredViewAsType(source, R.id.attention_xRefreshview, "field 'xRefreshview'", XRefreshView.class);
    target.noContentLayout = Utils.findRequiredViewAsType(source, R.id.attention_zanWuLayout, "field 'noContentLayout'", LinearLayout.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.activity_attention_list, "field 'parentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.xRefreshview = null;
    target.noContentLayout = null;
    target.parentLayout = null;

    this.target = null;
  }
}
