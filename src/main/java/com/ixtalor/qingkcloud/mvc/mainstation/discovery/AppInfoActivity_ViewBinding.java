/*
 * Connects the views of the app-info layout to fields on an AppInfoActivity and later clears them.
 * The constructor looks up each view in the source view by resource id and assigns it to the
 * matching field, casting all but one to the field's declared widget type. unbind sets every one
 * of those fields to null, then drops the stored target. A second unbind call therefore fails
 * instead of silently doing nothing.
 */
package com.ixtalor.qingkcloud.mvc.mainstation.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;

public class AppInfoActivity_ViewBinding<T extends AppInfoActivity> implements Unbinder {
  /**
   * Holds the activity whose fields were filled; null means unbind has already run.
   */
  protected T target;

  @UiThread
  public AppInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView is called without a class, so lineBar stays a plain View. The quoted text
    // names the field in the library's error message if the id is missing from the layout.
    target.lineBar = Utils.findRequiredView(source, R.id.appDetailLine_bar, "field 'lineBar'");
    target.backPart = Utils.findRequiredViewAsType(source, R.id.backPart, "field 'backPart'", RelativeLayout.class);
    target.backButton2 = Utils.findRequiredViewAsType(source, R.id.backButton2, "field 'backButton2'", ImageView.class);
    target.topBackPart = Utils.findRequiredViewAsType(source, R.id.pkSubject_topBackPart, "field 'topBackPart'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.centerTitleTextView, "field 'titleTextView'", TextView.class);
    target.detailNagivaPart = Utils.findRequiredViewAsType(source, R.id.detail_NagivaPart, "field 'detailNagivaPart'", RelativeLayout.class);
    target.detailShare = Utils.findRequiredViewAsType(source, R.id.detail_share, "field 'detailShare'", ImageButton.class);
    target.detailSharePart = Utils.findRequiredViewAsType(source, R.id.detail_sharePart, "field 'detailSharePart'", RelativeLayout.class);
    target.topButtons = Utils.findRequiredViewAsType(source, R.id.appDetail_buttons, "field 'topButtons'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.info_listView, "field 'listView'", ListView.class);
    target.xRefreshview = Utils.findRequiredViewAsType(source, R.id.info_xRefreshview, "field 'xRefreshview'", XRefreshView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.activity_app_info, "field 'parentLayout'", RelativeLayout.class);
    target.defaultImg = Utils.findRequiredViewAsType(source, R.id.appDetail_imgDefault, "field 'defaultImg'", RelativeLayout.class);
    target.appErrorView = Utils.findRequiredViewAsType(source, R.id.appDetail_errorLayout, "field 'appErrorView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind reaches this check with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lineBar = null;
    target.backPart = null;
    target.backButton2 = null;
    target.topBackPart = null;
    target.titleTextView = null;
    target.detailNagivaPart = null;
    target.detailShare = null;
    target.detailSharePart = null;
    target.topButtons = null;
    target.listView = null;
    target.xRefreshview = null;
    target.parentLayout = null;
    target.defaultImg = null;
    target.appErrorView = null;

    // Cleared last, after the fields, so the null check above only trips once the target's fields
    // are already cleared.
    this.target = null;
  }
}
