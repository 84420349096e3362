/*
 * Binds the views of a search-result screen to fields of a SearchResultActivity, and later
 * releases them. The constructor looks up each id in the given root view and stores the match on
 * the target. unbind clears the same fields and drops the target reference. The two calls are
 * meant to run once each and in that order; a second unbind throws.
 */
package com.ixtalor.qingkcloud.mvc.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  /**
   * Held only between construction and unbind, and null afterwards; unbind uses that null to
   * detect a repeated call.
   */
  protected T target;

  @UiThread
  public SearchResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if source has no view with the id, or the view is not of the given
    // class, Utils throws and names the field from the quoted description, so the layout and the
    // field have to change together.
    target.resultButton = Utils.findRequiredViewAsType(source, R.id.result_button, "field 'resultButton'", RelativeLayout.class);
    target.resultTextView = Utils.findRequiredViewAsType(source, R.id.result_textView, "field 'resultTextView'", TextView.class);
    target.delInputButton = Utils.findRequiredViewAsType(source, R.id.result_delInputImg, "field 'delInputButton'", ImageView.class);
    target.resultInputView = Utils.findRequiredViewAsType(source, R.id.result_inputView, "field 'resultInputView'", AutoCompleteTextView.class);
    target.searchResultContentPart = Utils.findRequiredViewAsType(source, R.id.searchResult_contentPart, "field 'searchResultContentPart'", RelativeLayout.class);
    target.resultInputPart = Utils.findRequiredViewAsType(source, R.id.result_inputPart, "field 'resultInputPart'", RelativeLayout.class);
    target.resultTabs = Utils.findRequiredViewAsType(source, R.id.result_tabs, "field 'resultTabs'", RecyclerView.class);
    target.erWeiMa = Utils.findRequiredViewAsType(source, R.id.result_saoYiSao, "field 'erWeiMa'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.search_listView, "field 'listView'", ListView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.search_xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    target.platformNoView = Utils.findRequiredViewAsType(source, R.id.result_noContent, "field 'platformNoView'", LinearLayout.class);
    target.resultTimeView = Utils.findRequiredViewAsType(source, R.id.result_timeView, "field 'resultTimeView'", TextView.class);
    target.resultSouSuoImg = Utils.findRequiredViewAsType(source, R.id.result_souSuoImg, "field 'resultSouSuoImg'", ImageView.class);
    target.searchTimePart = Utils.findRequiredViewAsType(source, R.id.search_timePart, "field 'searchTimePart'", LinearLayout.class);
    // linearBbar is fetched without a type check, so that field only has to accept a plain View.
    target.linearBbar = Utils.findRequiredView(source, R.id.searchResultLine_bar, "field 'linearBbar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the view tree be released while the activity object lives on; code
    // that reads these fields after unbind gets null.
    target.resultButton = null;
    target.resultTextView = null;
    target.delInputButton = null;
    target.resultInputView = null;
    target.searchResultContentPart = null;
    target.resultInputPart = null;
    target.resultTabs = null;
    target.erWeiMa = null;
    target.listView = null;
    target.xRefreshView = null;
    target.platformNoView = null;
    target.resultTimeView = null;
    target.resultSouSuoImg = null;
    target.searchTimePart = null;
    target.linearBbar = null;

    this.target = null;
  }
}
