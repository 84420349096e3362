/*
 * Binds the eight views of DetailInfoLayout from a source view by ID. It writes them straight into
 * the layout's package-private fields, each checked for presence and type. unbind reverses this by
 * nulling every field and dropping the target, so a second unbind throws.
 */
package com.ixtalor.qingkcloud.mvc.livevideo;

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

public class DetailInfoLayout_ViewBinding<T extends DetailInfoLayout> implements Unbinder {
  protected T target;

  @UiThread
  public DetailInfoLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.months = Utils.findRequiredViewAsType(source, R.id.months, "field 'months'", ItemTypeScroolView.class);
    target.broadcatlistView = Utils.findRequiredViewAsType(source, R.id.broadcatlist, "field 'broadcatlistView'", ListView.class);
    target.liveVideoBroadcastEmpty = Utils.findRequiredViewAsType(source, R.id.liveVideoBroadcastEmpty, "field 'liveVideoBroadcastEmpty'", RelativeLayout.class);
    target.liveVideoBroadcatLayout = Utils.findRequiredViewAsType(source, R.id.liveVideo_broadcatLayout, "field 'liveVideoBroadcatLayout'", RelativeLayout.class);
    target.commentListView = Utils.findRequiredViewAsType(source, R.id.liveVideo_listView, "field 'commentListView'", ListView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.liveVideo_xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    target.liveDetailLayout = Utils.findRequiredViewAsType(source, R.id.liveDetail_layout, "field 'liveDetailLayout'", RelativeLayout.class);
    target.programCloseButton = Utils.findRequiredViewAsType(source, R.id.programCloseButton, "field 'programCloseButton'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // The target is cleared only after its fields, which makes a repeated unbind fail instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.months = null;
    target.broadcatlistView = null;
    target.liveVideoBroadcastEmpty = null;
    target.liveVideoBroadcatLayout = null;
    target.commentListView = null;
    target.xRefreshView = null;
    target.liveDetailLayout = null;
    target.programCloseButton = null;

    this.target = null;
  }
}
