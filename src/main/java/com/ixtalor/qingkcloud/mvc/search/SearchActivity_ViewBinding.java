/*
 * Binds SearchActivity's annotated view fields: the constructor looks up each id under the source
 * view and assigns it, cast to the field's type, and unbind sets every one of those fields back to
 * null. The target reference is kept only between these two calls, so each binding object unbinds
 * once.
 */
package com.ixtalor.qingkcloud.mvc.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // description string names the field in that error.
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'searchButton'", RelativeLayout.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_textView, "field 'searchText'", TextView.class);
    target.searchInputView = Utils.findRequiredViewAsType(source, R.id.search_inputView, "field 'searchInputView'", AutoCompleteTextView.class);
    target.searchDelInputImg = Utils.findRequiredViewAsType(source, R.id.search_delInputImg, "field 'searchDelInputImg'", ImageView.class);
    target.searchInputPart = Utils.findRequiredViewAsType(source, R.id.search_inputPart, "field 'searchInputPart'", RelativeLayout.class);
    target.searchContentPart = Utils.findRequiredViewAsType(source, R.id.searchContentPart, "field 'searchContentPart'", LinearLayout.class);
    // erWeiMa and searchLineBar are plain View fields, so these lookups need no cast.
    target.erWeiMa = Utils.findRequiredView(source, R.id.saoYiSao, "field 'erWeiMa'");
    target.searchTimeView = Utils.findRequiredViewAsType(source, R.id.search_timeView, "field 'searchTimeView'", TextView.class);
    target.searchJianTou = Utils.findRequiredViewAsType(source, R.id.search_souSuoImg, "field 'searchJianTou'", ImageView.class);
    target.searchTimePart = Utils.findRequiredViewAsType(source, R.id.search_timePart, "field 'searchTimePart'", LinearLayout.class);
    target.searchLineBar = Utils.findRequiredView(source, R.id.searchLine_bar, "field 'searchLineBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchButton = null;
    target.searchText = null;
    target.searchInputView = null;
    target.searchDelInputImg = null;
    target.searchInputPart = null;
    target.searchContentPart = null;
    target.erWeiMa = null;
    target.searchTimeView = null;
    target.searchJianTou = null;
    target.searchTimePart = null;
    target.searchLineBar = null;

    // Clearing the reference is what lets the check above detect a repeated unbind.
    this.target = null;
  }
}
