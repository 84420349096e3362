/*
 * Links twenty-two fields of JoinActivity to views found by id under a root view, and clears them
 * all when unbound. The constructor runs on the UI thread once the layout is inflated. Each lookup
 * is required: a missing id, or a view of another class, throws at once with the field named in
 * the message. Unbind works once per binding. Subclasses that override it must call super.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.KeyboardListenRelativeLayout;

public class JoinActivity_ViewBinding<T extends JoinActivity> implements Unbinder {
    protected T target;

    @UiThread
    public JoinActivity_ViewBinding(T target, View source) {
        // The target is kept so unbind can reach the same instance, and its being non-null marks
        // the binding as live.
        this.target = target;

        // The description string is used only in the exception text when the view is missing or
        // has the wrong class, so it names the field to make the error point at it.
        target.joinTitleView = Utils.findRequiredViewAsType(source, R.id.join_titleView, "field 'joinTitleView'", EditText.class);
        target.joinContentView = Utils.findRequiredViewAsType(source, R.id.join_contentView, "field 'joinContentView'", EditText.class);
        target.joinImg = Utils.findRequiredViewAsType(source, R.id.join_img, "field 'joinImg'", ImageView.class);
        target.joinBiaoQing = Utils.findRequiredViewAsType(source, R.id.join_biaoQing, "field 'joinBiaoQing'", ImageView.class);
        target.joinTextNum = Utils.findRequiredViewAsType(source, R.id.join_textNum, "field 'joinTextNum'", TextView.class);
        target.joinImgGridView = Utils.findRequiredViewAsType(source, R.id.join_imgGridView, "field 'joinImgGridView'", GridView.class);
        target.joinAddImg = Utils.findRequiredViewAsType(source, R.id.join_addImg, "field 'joinAddImg'", LinearLayout.class);
        target.emojContainer = Utils.findRequiredViewAsType(source, R.id.emojContainer, "field 'emojContainer'", RelativeLayout.class);
        target.joinBottomPart = Utils.findRequiredViewAsType(source, R.id.join_bottomPart, "field 'joinBottomPart'", RelativeLayout.class);
        // joinLayout is typed as KeyboardListenRelativeLayout, so the view with id join_Layout
        // must be that class and not a plain RelativeLayout, or the cast check fails.
        target.joinLayout = Utils.findRequiredViewAsType(source, R.id.join_Layout, "field 'joinLayout'", KeyboardListenRelativeLayout.class);
        target.joinPicNum = Utils.findRequiredViewAsType(source, R.id.join_picNum, "field 'joinPicNum'", TextView.class);
        target.cirNameView = Utils.findRequiredViewAsType(source, R.id.join_circleName, "field 'cirNameView'", TextView.class);
        target.joinBiaotiDel = Utils.findRequiredViewAsType(source, R.id.join_biaotiDel, "field 'joinBiaotiDel'", ImageView.class);
        target.joinTotalCount = Utils.findRequiredViewAsType(source, R.id.join_totalCount, "field 'joinTotalCount'", TextView.class);
        target.joinBiaoTiPart = Utils.findRequiredViewAsType(source, R.id.join_biaoTiPart, "field 'joinBiaoTiPart'", RelativeLayout.class);
        target.chooseCirclr = Utils.findRequiredViewAsType(source, R.id.join_chooseCircle, "field 'chooseCirclr'", RelativeLayout.class);
        target.circleListView = Utils.findRequiredViewAsType(source, R.id.circleListView, "field 'circleListView'", ListView.class);
        // joinLine, cirButton and chooseCircleListBg are fetched as plain views with no class
        // check; only their presence is required.
        target.joinLine = Utils.findRequiredView(source, R.id.join_line, "field 'joinLine'");
        target.cirButton = Utils.findRequiredView(source, R.id.join_circleList_button, "field 'cirButton'");
        target.addImgPart = Utils.findRequiredViewAsType(source, R.id.addImgPart, "field 'addImgPart'", RelativeLayout.class);
        target.addBiaoqingPart = Utils.findRequiredViewAsType(source, R.id.addBiaoqingPart, "field 'addBiaoqingPart'", RelativeLayout.class);
        target.chooseCircleListBg = Utils.findRequiredView(source, R.id.chooseCircle_listBg, "field 'chooseCircleListBg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so calling it again fails instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is nulled here. A field added to one list needs
        // adding to the other, or its view stays referenced after unbind.
        target.joinTitleView = null;
        target.joinContentView = null;
        target.joinImg = null;
        target.joinBiaoQing = null;
        target.joinTextNum = null;
        target.joinImgGridView = null;
        target.joinAddImg = null;
        target.emojContainer = null;
        target.joinBottomPart = null;
        target.joinLayout = null;
        target.joinPicNum = null;
        target.cirNameView = null;
        target.joinBiaotiDel = null;
        target.joinTotalCount = null;
        target.joinBiaoTiPart = null;
        target.chooseCirclr = null;
        target.circleListView = null;
        target.joinLine = null;
        target.cirButton = null;
        target.addImgPart = null;
        target.addBiaoqingPart = null;
        target.chooseCircleListBg = null;

        this.target = null;
    }
}
