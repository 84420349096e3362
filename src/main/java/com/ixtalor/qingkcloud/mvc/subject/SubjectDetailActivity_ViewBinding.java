/*
 * Assigns the bound view fields of a SubjectDetailActivity from the source view and wires two
 * click handlers: the share button calls onShare and the navigation button calls onNagiva. Each
 * lookup throws if its id is missing or its view is of the wrong type. The two clicked views are
 * kept in fields, so unbind can both null the target's fields and remove those listeners. unbind
 * may run only once.
 */
package com.ixtalor.qingkcloud.mvc.subject;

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
import com.ixtalor.qingkcloud.general.commonview.PlayVideoView;

public class SubjectDetailActivity_ViewBinding<T extends SubjectDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener. The target's own field for this view is
   * nulled separately.
   */
  private View shareClickView;

  private View nagivaClickView;

  @UiThread
  public SubjectDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Temporary reused for the two views that are both assigned to a field and given a click
    // listener.
    View view;
    target.playVideoView = Utils.findRequiredViewAsType(source, R.id.playVideoView, "field 'playVideoView'", PlayVideoView.class);
    target.subjectTotalLayout = Utils.findRequiredViewAsType(source, R.id.subject_total_layout, "field 'subjectTotalLayout'", RelativeLayout.class);
    target.subjectImagefile = Utils.findRequiredViewAsType(source, R.id.subject_imagefile, "field 'subjectImagefile'", ImageView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageView.class);
    target.leftTitleTextView = Utils.findRequiredViewAsType(source, R.id.leftTitleTextView, "field 'leftTitleTextView'", TextView.class);
    // The lookup and the cast are separate steps here because the same view is also needed for
    // setOnClickListener. The message names both the field and the method for the error text.
    view = Utils.findRequiredView(source, R.id.detail_share, "field 'detailShare' and method 'onShare'");
    target.detailShare = Utils.castView(view, R.id.detail_share, "field 'detailShare'", ImageButton.class);
    shareClickView = view;
    // Butter Knife's debouncing listener ignores further clicks until it re-enables itself on a
    // later main-thread post, so a fast double tap calls onShare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is captured as a final parameter. unbind removes this listener, so it cannot fire
        // after the fields have been cleared.
        target.onShare();
      }
    });
    target.detailSharePart = Utils.findRequiredViewAsType(source, R.id.detail_sharePart, "field 'detailSharePart'", RelativeLayout.class);
    target.detailCollectionPart = Utils.findRequiredViewAsType(source, R.id.detail_collectionPart, "field 'detailCollectionPart'", RelativeLayout.class);
    target.headRelayout = Utils.findRequiredViewAsType(source, R.id.headRelayout, "field 'headRelayout'", RelativeLayout.class);
    target.realHeader = Utils.findRequiredViewAsType(source, R.id.livevideo_detail_header, "field 'realHeader'", RelativeLayout.class);
    target.scroolPicLayout = Utils.findRequiredViewAsType(source, R.id.scrool_pic_layout, "field 'scroolPicLayout'", LinearLayout.class);
    target.subjectPicScroolView = Utils.findRequiredViewAsType(source, R.id.subject_pic_scroolView, "field 'subjectPicScroolView'", XScrollView.class);
    target.subejctPicLayout = Utils.findRequiredViewAsType(source, R.id.subejct_pic_layout, "field 'subejctPicLayout'", RelativeLayout.class);
    target.scroolVideoLayout = Utils.findRequiredViewAsType(source, R.id.scrool_video_layout, "field 'scroolVideoLayout'", LinearLayout.class);
    target.subjectVideoScroolView = Utils.findRequiredViewAsType(source, R.id.subject_video_scroolView, "field 'subjectVideoScroolView'", XScrollView.class);
    target.subejctVideoLayout = Utils.findRequiredViewAsType(source, R.id.subejct_video_layout, "field 'subejctVideoLayout'", LinearLayout.class);
    target.loadedtip = Utils.findRequiredViewAsType(source, R.id.loadedtip, "field 'loadedtip'", RelativeLayout.class);
    // The field name does not have to match the id: the backPart id fills pkSubjectTopBackPart.
    target.pkSubjectTopBackPart = Utils.findRequiredViewAsType(source, R.id.backPart, "field 'pkSubjectTopBackPart'", RelativeLayout.class);
    target.detailNagivaPart = Utils.findRequiredViewAsType(source, R.id.detail_NagivaPart, "field 'detailNagivaPart'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.detail_nagiva, "field 'detailNagivaButton' and method 'onNagiva'");
    target.detailNagivaButton = Utils.castView(view, R.id.detail_nagiva, "field 'detailNagivaButton'", ImageButton.class);
    nagivaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNagiva();
      }
    });
    // No type is passed, so lineView is held as a plain View.
    target.lineView = Utils.findRequiredView(source, R.id.linear_bar, "field 'lineView'");
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.subejct_xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    target.subejctVideoXRefreshView = Utils.findRequiredViewAsType(source, R.id.subejct_video_xRefreshView, "field 'subejctVideoXRefreshView'", XRefreshView.class);
    target.propView = Utils.findRequiredViewAsType(source, R.id.xiaoxi_tiXing, "field 'propView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.playVideoView = null;
    target.subjectTotalLayout = null;
    target.subjectImagefile = null;
    target.backButton = null;
    target.leftTitleTextView = null;
    target.detailShare = null;
    target.detailSharePart = null;
    target.detailCollectionPart = null;
    target.headRelayout = null;
    target.realHeader = null;
    target.scroolPicLayout = null;
    target.subjectPicScroolView = null;
    target.subejctPicLayout = null;
    target.scroolVideoLayout = null;
    target.subjectVideoScroolView = null;
    target.subejctVideoLayout = null;
    target.loadedtip = null;
    target.pkSubjectTopBackPart = null;
    target.detailNagivaPart = null;
    target.detailNagivaButton = null;
    target.lineView = null;
    target.xRefreshView = null;
    target.subejctVideoXRefreshView = null;
    target.propView = null;

    // Both click views were set in the constructor and are non-null here. Removing their listeners
    // stops the captured target from being called after unbind.
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    nagivaClickView.setOnClickListener(null);
    nagivaClickView = null;
    this.target = null;
  }
}
