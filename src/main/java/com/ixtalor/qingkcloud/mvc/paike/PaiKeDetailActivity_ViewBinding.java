/*
 * Links thirty-one view fields of PaiKeDetailActivity to views under a root, attaches one click
 * handler, and undoes both on unbind. Most fields come from a required lookup with a class check,
 * and a few as plain views. Several field names differ from their ids: pkDetailTopBack reads
 * R.id.backButton, and pullToRefreshGridView reads R.id.pkDetail_listView, a NoScrollGridView. The
 * navigation button is the only view that gets a listener, and it is also kept in a field so
 * unbind can detach it. Construct on the UI thread with the layout inflated, and unbind only once.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.NoScrollGridView;

public class PaiKeDetailActivity_ViewBinding<T extends PaiKeDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Separate reference to the navigation view, needed because unbind nulls
   * target.detailNagivaButton before it removes the listener.
   */
  private View detailNagivaView;

  @UiThread
  public PaiKeDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Holds the one view that needs both a field assignment and a listener.
    View view;
    target.pkDetailLineBar = Utils.findRequiredView(source, R.id.pkDetailLine_bar, "field 'pkDetailLineBar'");
    target.pkDetailImgView = Utils.findRequiredViewAsType(source, R.id.pkDetail_imgView, "field 'pkDetailImgView'", ImageView.class);
    target.pkDetailNumView = Utils.findRequiredViewAsType(source, R.id.pkDetail_numView, "field 'pkDetailNumView'", TextView.class);
    target.pkDetailStatusView = Utils.findRequiredViewAsType(source, R.id.pkDetail_statusView, "field 'pkDetailStatusView'", TextView.class);
    target.pkDetailXqButton = Utils.findRequiredViewAsType(source, R.id.pkDetail_xqButton, "field 'pkDetailXqButton'", TextView.class);
    target.pkDetailHotLine = Utils.findRequiredView(source, R.id.pkDetail_hotLine, "field 'pkDetailHotLine'");
    target.pkDetailHotTextView = Utils.findRequiredViewAsType(source, R.id.pkDetail_hotTextView, "field 'pkDetailHotTextView'", TextView.class);
    target.pkDetailNewLine = Utils.findRequiredView(source, R.id.pkDetail_newLine, "field 'pkDetailNewLine'");
    target.pkDetailNewTextView = Utils.findRequiredViewAsType(source, R.id.pkDetail_newTextView, "field 'pkDetailNewTextView'", TextView.class);
    target.pkDeitalNoContent = Utils.findRequiredViewAsType(source, R.id.pkDeital_noContent, "field 'pkDeitalNoContent'", LinearLayout.class);
    target.pkDeitalLayout = Utils.findRequiredViewAsType(source, R.id.pkDeital_layout, "field 'pkDeitalLayout'", RelativeLayout.class);
    target.pkDetailAddButton = Utils.findRequiredViewAsType(source, R.id.pkDetail_addButton, "field 'pkDetailAddButton'", TextView.class);
    target.search02 = Utils.findRequiredViewAsType(source, R.id.search02, "field 'search02'", LinearLayout.class);
    target.search01 = Utils.findRequiredViewAsType(source, R.id.search01, "field 'search01'", LinearLayout.class);
    // XScrollView and XRefreshView come from the andview refreshview library, so the views under
    // these ids must be those classes.
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.myScrollView, "field 'myScrollView'", XScrollView.class);
    target.pkdetailPaikeTab = Utils.findRequiredViewAsType(source, R.id.pkdetail_paikeTab, "field 'pkdetailPaikeTab'", LinearLayout.class);
    target.paikeContentPart = Utils.findRequiredViewAsType(source, R.id.paike_contentPart, "field 'paikeContentPart'", LinearLayout.class);
    target.pkDetailTopBack = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'pkDetailTopBack'", ImageView.class);
    target.pkDetailTopShare = Utils.findRequiredViewAsType(source, R.id.detail_share, "field 'pkDetailTopShare'", ImageView.class);
    target.pullToRefreshGridView = Utils.findRequiredViewAsType(source, R.id.pkDetail_listView, "field 'pullToRefreshGridView'", NoScrollGridView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.pkDetail_xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    target.paikeWorkListContent = Utils.findRequiredViewAsType(source, R.id.paike_workListContent, "field 'paikeWorkListContent'", LinearLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.leftTitleTextView, "field 'titleTextView'", TextView.class);
    target.pkDetailTopBackPart = Utils.findRequiredViewAsType(source, R.id.backPart, "field 'pkDetailTopBackPart'", RelativeLayout.class);
    target.pkDetailTopSharePart = Utils.findRequiredViewAsType(source, R.id.detail_sharePart, "field 'pkDetailTopSharePart'", RelativeLayout.class);
    target.pkDetailDetailContent = Utils.findRequiredViewAsType(source, R.id.pkDetail_detailContent, "field 'pkDetailDetailContent'", RelativeLayout.class);
    // Lookup and cast are split so the same View can be cast into the field and also given the
    // listener. The description names both the field and the method, so the error for a missing
    // view points to both.
    view = Utils.findRequiredView(source, R.id.detail_nagiva, "field 'detailNagivaButton' and method 'onNagiva'");
    target.detailNagivaButton = Utils.castView(view, R.id.detail_nagiva, "field 'detailNagivaButton'", ImageButton.class);
    detailNagivaView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // so a quick double tap calls onNagiva once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNagiva();
      }
    });
    target.lineView = Utils.findRequiredView(source, R.id.linear_bar, "field 'lineView'");
    target.pdDetailTitlePart = Utils.findRequiredViewAsType(source, R.id.pdDetail_titlePart, "field 'pdDetailTitlePart'", RelativeLayout.class);
    target.xiaoxiTiXing = Utils.findRequiredViewAsType(source, R.id.xiaoxi_tiXing, "field 'xiaoxiTiXing'", ImageView.class);
    target.realHeader = Utils.findRequiredViewAsType(source, R.id.livevideo_detail_header, "field 'realHeader'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pkDetailLineBar = null;
    target.pkDetailImgView = null;
    target.pkDetailNumView = null;
    target.pkDetailStatusView = null;
    target.pkDetailXqButton = null;
    target.pkDetailHotLine = null;
    target.pkDetailHotTextView = null;
    target.pkDetailNewLine = null;
    target.pkDetailNewTextView = null;
    target.pkDeitalNoContent = null;
    target.pkDeitalLayout = null;
    target.pkDetailAddButton = null;
    target.search02 = null;
    target.search01 = null;
    target.myScrollView = null;
    target.pkdetailPaikeTab = null;
    target.paikeContentPart = null;
    target.pkDetailTopBack = null;
    target.pkDetailTopShare = null;
    target.pullToRefreshGridView = null;
    target.xRefreshView = null;
    target.paikeWorkListContent = null;
    target.titleTextView = null;
    target.pkDetailTopBackPart = null;
    target.pkDetailTopSharePart = null;
    target.pkDetailDetailContent = null;
    // Clearing this field leaves the listener attached; detailNagivaView is used below to remove
    // it.
    target.detailNagivaButton = null;
    target.lineView = null;
    target.pdDetailTitlePart = null;
    target.xiaoxiTiXing = null;
    target.realHeader = null;

    // With the listener removed, a later click on this view no longer calls onNagiva on the
    // unbound target.
    detailNagivaView.setOnClickListener(null);
    detailNagivaView = null;

    // Cleared last, because a null target is what marks the binding as released.
    this.target = null;
  }
}
