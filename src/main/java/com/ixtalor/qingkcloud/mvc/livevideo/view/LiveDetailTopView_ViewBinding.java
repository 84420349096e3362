/*
 * Connects LiveDetailTopView's @BindView fields to the inflated views: the constructor looks up
 * each id inside source and assigns the view straight into the target's fields, and unbind clears
 * them again. The constructor must run first, and unbind may run only once, because a second call
 * throws.
 */
package com.ixtalor.qingkcloud.mvc.livevideo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

import pl.droidsonroids.gif.GifImageView;

public class LiveDetailTopView_ViewBinding<T extends LiveDetailTopView> implements Unbinder {
  /**
   * Set by the constructor and held until unbind; null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public LiveDetailTopView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or the view is not of the
    // given class; the quoted field name appears in that error.
    target.liveVideoXiaLaButton = Utils.findRequiredViewAsType(source, R.id.liveVideo_xiaLaButton, "field 'liveVideoXiaLaButton'", ImageView.class);
    target.liveTitle = Utils.findRequiredViewAsType(source, R.id.liveTitle, "field 'liveTitle'", TextView.class);
    target.livePlayCount = Utils.findRequiredViewAsType(source, R.id.live_playCount, "field 'livePlayCount'", TextView.class);
    target.jumpToComment = Utils.findRequiredViewAsType(source, R.id.liveVideo_jumpComment, "field 'jumpToComment'", RelativeLayout.class);
    target.detailCollection = Utils.findRequiredViewAsType(source, R.id.liveDetail_topCollection, "field 'detailCollection'", ImageView.class);
    target.shareAndCollectPart = Utils.findRequiredViewAsType(source, R.id.liveVideoDetail_shareAndCollect, "field 'shareAndCollectPart'", LinearLayout.class);
    target.programBroadcatTitle = Utils.findRequiredViewAsType(source, R.id.program_broadcatTitle, "field 'programBroadcatTitle'", TextView.class);
    target.liveVideoMoreProgramButtom = Utils.findRequiredViewAsType(source, R.id.liveVideo_moreProgramButtom, "field 'liveVideoMoreProgramButtom'", ImageView.class);
    target.desTextView = Utils.findRequiredViewAsType(source, R.id.liveVideo_desTextView, "field 'desTextView'", TextView.class);
    target.recentProgram = Utils.findRequiredViewAsType(source, R.id.liveVideo_recentProgram, "field 'recentProgram'", LinearLayout.class);
    target.liveVideoMoreButton = Utils.findRequiredViewAsType(source, R.id.liveVideo_moreButton, "field 'liveVideoMoreButton'", TextView.class);
    target.noRecentProgram = Utils.findRequiredViewAsType(source, R.id.liveVideoBroadcastEmpty, "field 'noRecentProgram'", RelativeLayout.class);
    target.topPart = Utils.findRequiredViewAsType(source, R.id.topPart, "field 'topPart'", LinearLayout.class);
    target.singleAdImgView = Utils.findRequiredViewAsType(source, R.id.singleAd_imgView, "field 'singleAdImgView'", GifImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, since the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the views be released while the target itself lives on; the target
    // must not use these fields afterwards.
    target.liveVideoXiaLaButton = null;
    target.liveTitle = null;
    target.livePlayCount = null;
    target.jumpToComment = null;
    target.detailCollection = null;
    target.shareAndCollectPart = null;
    target.programBroadcatTitle = null;
    target.liveVideoMoreProgramButtom = null;
    target.desTextView = null;
    target.recentProgram = null;
    target.liveVideoMoreButton = null;
    target.noRecentProgram = null;
    target.topPart = null;
    target.singleAdImgView = null;

    // Dropping the target is what makes the next unbind call throw.
    this.target = null;
  }
}
