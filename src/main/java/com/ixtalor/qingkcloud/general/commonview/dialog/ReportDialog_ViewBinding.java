/*
 * Connects ReportDialog's eight view fields to views found by id under a source view, and clears
 * them again on unbind. It must be built after the dialog's content is set, and unbind may run
 * only once.
 */
package com.ixtalor.qingkcloud.general.commonview.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class ReportDialog_ViewBinding<T extends ReportDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ReportDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type. A
    // layout that drops any of these ids therefore fails at binding time.
    target.reportCancel = Utils.findRequiredViewAsType(source, R.id.report_cancel, "field 'reportCancel'", TextView.class);
    target.reportReseasonAd = Utils.findRequiredViewAsType(source, R.id.report_reseason_ad, "field 'reportReseasonAd'", TextView.class);
    target.reportReseasonLaw = Utils.findRequiredViewAsType(source, R.id.report_reseason_law, "field 'reportReseasonLaw'", TextView.class);
    target.reportReseasonYellow = Utils.findRequiredViewAsType(source, R.id.report_reseason_yellow, "field 'reportReseasonYellow'", TextView.class);
    target.reportReseasonUnreal = Utils.findRequiredViewAsType(source, R.id.report_reseason_unreal, "field 'reportReseasonUnreal'", TextView.class);
    target.repotStepOne = Utils.findRequiredViewAsType(source, R.id.repot_step_one, "field 'repotStepOne'", RelativeLayout.class);
    target.reportSuccess = Utils.findRequiredViewAsType(source, R.id.report_success, "field 'reportSuccess'", TextView.class);
    target.reportStepTwo = Utils.findRequiredViewAsType(source, R.id.report_step_two, "field 'reportStepTwo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call is refused with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // ReportDialog's click, dismiss and reply handlers read these fields, so the dialog must not
    // be used after unbind.
    target.reportCancel = null;
    target.reportReseasonAd = null;
    target.reportReseasonLaw = null;
    target.reportReseasonYellow = null;
    target.reportReseasonUnreal = null;
    target.repotStepOne = null;
    target.reportSuccess = null;
    target.reportStepTwo = null;

    this.target = null;
  }
}
