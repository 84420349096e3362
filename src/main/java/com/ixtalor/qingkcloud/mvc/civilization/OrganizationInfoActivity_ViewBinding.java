/*
 * Links the annotated view fields of OrganizationInfoActivity to views found by id under a given
 * root view, and clears them again on unbind. The constructor does every lookup at once, and
 * unbind sets the same fields back to null.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.FolderTextView;

public class OrganizationInfoActivity_ViewBinding<T extends OrganizationInfoActivity> implements Unbinder {
  /**
   * Holds the bound screen until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public OrganizationInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing or the view has another type, the call throws,
    // and the quoted field name appears in the error.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tvOrgName, "field 'tvOrgName'", TextView.class);
    target.tvOrgPeopleNum = Utils.findRequiredViewAsType(source, R.id.tvOrgPeopleNum, "field 'tvOrgPeopleNum'", TextView.class);
    target.tvOrgType = Utils.findRequiredViewAsType(source, R.id.tvOrgType, "field 'tvOrgType'", TextView.class);
    target.vsOrgInfoSingleNum = Utils.findRequiredViewAsType(source, R.id.vsOrgInfoSingleNum, "field 'vsOrgInfoSingleNum'", ViewStub.class);
    target.vsOrgInfoTwoNum = Utils.findRequiredViewAsType(source, R.id.vsOrgInfoTwoNum, "field 'vsOrgInfoTwoNum'", ViewStub.class);
    target.tvOrgInfo = Utils.findRequiredViewAsType(source, R.id.tvOrgInfo, "field 'tvOrgInfo'", FolderTextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
    target.tvEstablishTime = Utils.findRequiredViewAsType(source, R.id.tvEstablishTime, "field 'tvEstablishTime'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btnJoin, "field 'btnJoin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is refused with an exception rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLogo = null;
    target.tvOrgName = null;
    target.tvOrgPeopleNum = null;
    target.tvOrgType = null;
    target.vsOrgInfoSingleNum = null;
    target.vsOrgInfoTwoNum = null;
    target.tvOrgInfo = null;
    target.tvContact = null;
    target.tvEstablishTime = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.tvAll = null;
    target.btnJoin = null;

    // Dropping the reference both releases the screen and arms the double-unbind check above.
    this.target = null;
  }
}
