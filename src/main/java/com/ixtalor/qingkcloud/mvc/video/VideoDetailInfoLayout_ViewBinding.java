/*
 * Wires the detail info layout's views in ButterKnife style. The constructor looks up eight views
 * in the source, and unbind() nulls the same eight fields and the target. There are two
 * XRefreshView/ListView pairs, one for related videos and one for comments, plus a month selector
 * and tip and close containers.
 */
package com.ixtalor.qingkcloud.mvc.video;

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
import com.ixtalor.qingkcloud.general.commonview.typesView.ItemTypeScroolView;

/**
 * The generic bound lets subclasses of VideoDetailInfoLayout share these bindings.
 */
public class VideoDetailInfoLayout_ViewBinding<T extends VideoDetailInfoLayout> implements Unbinder {
  protected T target;

  @UiThread
  public VideoDetailInfoLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated layout or holds a different view
    // class. The cast type must therefore match the XML.
    target.months = Utils.findRequiredViewAsType(source, R.id.months, "field 'months'", ItemTypeScroolView.class);
    target.demandlistview = Utils.findRequiredViewAsType(source, R.id.demandlistView, "field 'demandlistview'", ListView.class);
    target.relativeXrefreshview = Utils.findRequiredViewAsType(source, R.id.videoRelative_xrefreshview, "field 'relativeXrefreshview'", XRefreshView.class);
    target.loadedtip = Utils.findRequiredViewAsType(source, R.id.loadedtip, "field 'loadedtip'", RelativeLayout.class);
    target.demandRelativeLayout = Utils.findRequiredViewAsType(source, R.id.demand_relativeLayout, "field 'demandRelativeLayout'", RelativeLayout.class);
    target.commentListView = Utils.findRequiredViewAsType(source, R.id.videoComment_listView, "field 'commentListView'", ListView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.videoComment_xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    // closeButton is bound as a LinearLayout, not a Button, so the layout's programCloseButton
    // element must be a LinearLayout.
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.programCloseButton, "field 'closeButton'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind() twice throws IllegalStateException, because target was nulled the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.months = null;
    target.demandlistview = null;
    target.relativeXrefreshview = null;
    target.loadedtip = null;
    target.demandRelativeLayout = null;
    target.commentListView = null;
    target.xRefreshView = null;
    target.closeButton = null;

    this.target = null;
  }
}
