/*
 * Connects ChoosePicActivity's ten view fields to views found by id under a source view, and
 * clears them again in unbind. Each lookup uses Utils.findRequiredViewAsType, which fails when the
 * id is missing or the view has another type, and names the field in its message. unbind works
 * once; a second call finds target null and throws.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class ChoosePicActivity_ViewBinding<T extends ChoosePicActivity> implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    /**
     * Must run on the UI thread, and all ten fields are set by the time the constructor returns.
     */
    @UiThread
    public ChoosePicActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.picGridView = Utils.findRequiredViewAsType(source, R.id.choosePic_gridView, "field 'picGridView'", GridView.class);
        target.picYuLan = Utils.findRequiredViewAsType(source, R.id.pic_yuLan, "field 'picYuLan'", TextView.class);
        target.choosePicView = Utils.findRequiredViewAsType(source, R.id.choosePicView, "field 'choosePicView'", RelativeLayout.class);
        target.bigPicView = Utils.findRequiredViewAsType(source, R.id.bigPicView, "field 'bigPicView'", LinearLayout.class);
        target.chooseBackButton = Utils.findRequiredViewAsType(source, R.id.choose_backButton, "field 'chooseBackButton'", ImageView.class);
        target.chooseTitleView = Utils.findRequiredViewAsType(source, R.id.choose_titleView, "field 'chooseTitleView'", TextView.class);
        target.chooseXiaLaImg = Utils.findRequiredViewAsType(source, R.id.choose_xiaLaImg, "field 'chooseXiaLaImg'", ImageView.class);
        target.chooseMore = Utils.findRequiredViewAsType(source, R.id.choose_more, "field 'chooseMore'", TextView.class);
        target.floderListView = Utils.findRequiredViewAsType(source, R.id.picFloderListView, "field 'floderListView'", ListView.class);
        target.chooseTitleBar = Utils.findRequiredViewAsType(source, R.id.choose_titleBar, "field 'chooseTitleBar'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to the views, so they are not kept
        // after unbinding.
        target.picGridView = null;
        target.picYuLan = null;
        target.choosePicView = null;
        target.bigPicView = null;
        target.chooseBackButton = null;
        target.chooseTitleView = null;
        target.chooseXiaLaImg = null;
        target.chooseMore = null;
        target.floderListView = null;
        target.chooseTitleBar = null;

        this.target = null;
    }
}
