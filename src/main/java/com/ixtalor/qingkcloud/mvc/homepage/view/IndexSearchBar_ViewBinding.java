/*
 * Binds the view fields of an IndexSearchBar to children of a source view by resource ID, and
 * clears them again. The constructor fills each field in turn through Butter Knife's required
 * lookups. unbind nulls every field and then drops the target. Calls must go constructor first and
 * then unbind at most once, because a second unbind finds no target and throws
 * IllegalStateException.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

/**
 * The bound T lets one binding serve IndexSearchBar or any subclass. Fields are written straight
 * into the target from another class, so they cannot be private in IndexSearchBar.
 */
public class IndexSearchBar_ViewBinding<T extends IndexSearchBar> implements Unbinder {
  /**
   * Holds the bound object until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public IndexSearchBar_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if source has no view with the ID, or the view is not the stated
    // class, the lookup throws with the quoted field description in its message. Binding stops at
    // that field, and later fields stay unset.
    target.indexSearchbarHinttextview = Utils.findRequiredViewAsType(source, R.id.index_searchbar_hinttextview, "field 'indexSearchbarHinttextview'", TextView.class);
    target.indexSearchbarSearchtextview = Utils.findRequiredViewAsType(source, R.id.index_searchbar_searchtextview, "field 'indexSearchbarSearchtextview'", TextView.class);
    target.indexSearchbarImageview = Utils.findRequiredViewAsType(source, R.id.index_searchbar_imageview, "field 'indexSearchbarImageview'", ImageView.class);
    target.indexSearchbarButtonlayout = Utils.findRequiredViewAsType(source, R.id.index_searchbar_buttonlayout, "field 'indexSearchbarButtonlayout'", RelativeLayout.class);
    target.indexSearchbarview = Utils.findRequiredViewAsType(source, R.id.index_searchbarview, "field 'indexSearchbarview'", RelativeLayout.class);
    target.indexSearchbar = Utils.findRequiredViewAsType(source, R.id.index_searchbar, "field 'indexSearchbar'", RelativeLayout.class);
    target.search2icon = Utils.findRequiredViewAsType(source, R.id.search2icon, "field 'search2icon'", TextView.class);
    target.searchtextview = Utils.findRequiredViewAsType(source, R.id.searchtextview, "field 'searchtextview'", TextView.class);
    target.indexSearchbarview2 = Utils.findRequiredViewAsType(source, R.id.index_searchbarview2, "field 'indexSearchbarview2'", RelativeLayout.class);
    target.search3icon = Utils.findRequiredViewAsType(source, R.id.search3icon, "field 'search3icon'", TextView.class);
    target.indexSearchbarview3 = Utils.findRequiredViewAsType(source, R.id.index_searchbarview3, "field 'indexSearchbarview3'", RelativeLayout.class);
    target.search4icon = Utils.findRequiredViewAsType(source, R.id.search4icon, "field 'search4icon'", TextView.class);
    target.searchkuang = Utils.findRequiredViewAsType(source, R.id.searchkuang, "field 'searchkuang'", RelativeLayout.class);
    target.indexSearchbarview4 = Utils.findRequiredViewAsType(source, R.id.index_searchbarview4, "field 'indexSearchbarview4'", RelativeLayout.class);
    target.search5icon = Utils.findRequiredViewAsType(source, R.id.search5icon, "field 'search5icon'", TextView.class);
    target.searchkuang2 = Utils.findRequiredViewAsType(source, R.id.searchkuang2, "field 'searchkuang2'", RelativeLayout.class);
    target.indexSearchbarview5 = Utils.findRequiredViewAsType(source, R.id.index_searchbarview5, "field 'indexSearchbarview5'", RelativeLayout.class);
    target.search6icon = Utils.findRequiredViewAsType(source, R.id.search6icon, "field 'search6icon'", TextView.class);
    target.searchkuang3 = Utils.findRequiredViewAsType(source, R.id.searchkuang3, "field 'searchkuang3'", RelativeLayout.class);
    target.indexSearchbarButtonlayout6 = Utils.findRequiredViewAsType(source, R.id.index_searchbar_buttonlayout6, "field 'indexSearchbarButtonlayout6'", RelativeLayout.class);
    target.indexSearchbarview6 = Utils.findRequiredViewAsType(source, R.id.index_searchbarview6, "field 'indexSearchbarview6'", RelativeLayout.class);
    target.searchtextview3 = Utils.findRequiredViewAsType(source, R.id.searchtextview3, "field 'searchtextview3'", TextView.class);
    target.searchtextview4 = Utils.findRequiredViewAsType(source, R.id.searchtextview4, "field 'searchtextview4'", TextView.class);
    target.searchtextview5 = Utils.findRequiredViewAsType(source, R.id.searchtextview5, "field 'searchtextview5'", TextView.class);
    target.searchtextview6 = Utils.findRequiredViewAsType(source, R.id.searchtextview6, "field 'searchtextview6'", TextView.class);
    target.searchtextview7 = Utils.findRequiredViewAsType(source, R.id.searchtextview7, "field 'searchtextview7'", TextView.class);
    target.searchtextview2 = Utils.findRequiredViewAsType(source, R.id.searchtextview2, "field 'searchtextview2'", TextView.class);
    target.searchtextview8 = Utils.findRequiredViewAsType(source, R.id.searchtextview8, "field 'searchtextview8'", TextView.class);
    // These last six fields are bound as plain View with no class check, so any view type carrying
    // these IDs is accepted.
    target.searchkuang01 = Utils.findRequiredView(source, R.id.searchkuang01, "field 'searchkuang01'");
    target.searchkuang02 = Utils.findRequiredView(source, R.id.searchkuang02, "field 'searchkuang02'");
    target.searchkuang11 = Utils.findRequiredView(source, R.id.searchkuang11, "field 'searchkuang11'");
    target.searchkuang12 = Utils.findRequiredView(source, R.id.searchkuang12, "field 'searchkuang12'");
    target.lineview0 = Utils.findRequiredView(source, R.id.lineview0, "field 'lineview0'");
    target.lineview1 = Utils.findRequiredView(source, R.id.lineview1, "field 'lineview1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the bound views be collected even while the target object is still
    // referenced. Any field added to the constructor needs a matching line in this list.
    target.indexSearchbarHinttextview = null;
    target.indexSearchbarSearchtextview = null;
    target.indexSearchbarImageview = null;
    target.indexSearchbarButtonlayout = null;
    target.indexSearchbarview = null;
    target.indexSearchbar = null;
    target.search2icon = null;
    target.searchtextview = null;
    target.indexSearchbarview2 = null;
    target.search3icon = null;
    target.indexSearchbarview3 = null;
    target.search4icon = null;
    target.searchkuang = null;
    target.indexSearchbarview4 = null;
    target.search5icon = null;
    target.searchkuang2 = null;
    target.indexSearchbarview5 = null;
    target.search6icon = null;
    target.searchkuang3 = null;
    target.indexSearchbarButtonlayout6 = null;
    target.indexSearchbarview6 = null;
    target.searchtextview3 = null;
    target.searchtextview4 = null;
    target.searchtextview5 = null;
    target.searchtextview6 = null;
    target.searchtextview7 = null;
    target.searchtextview2 = null;
    target.searchtextview8 = null;
    target.searchkuang01 = null;
    target.searchkuang02 = null;
    target.searchkuang11 = null;
    target.searchkuang12 = null;
    target.lineview0 = null;
    target.lineview1 = null;

    // Clearing the target last marks this binding as spent for the check above.
    this.target = null;
  }
}
