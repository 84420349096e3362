package com.ixtalor.qingkcloud.mvc.civilization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 我的组织列表视图绑定
 */
public class MyOrganizationListActivity_ViewBinding<T extends MyOrganizationListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyOrganizationListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.baseSmartRefresh = Utils.findRequiredViewAsType(source, R.id.base_smart_refresh, "field 'baseSmartRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.base_rcy, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseSmartRefresh = null;
    target.recyclerView = null;

    this.target = null;
  }
}
