/*
 * Fills each view field of a SettingActivity from a given root view, and clears the same fields
 * again in unbind. The constructor looks up every id with findRequiredViewAsType, which fails with
 * a message naming the field if the view is missing or of another type. unbind sets each of those
 * fields and the stored target to null, so a second call throws IllegalStateException.
 */
package com.ixtalor.qingkcloud.mvc.personal;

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
 * 设置页面
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread; source is the root view searched for each id.
   */
  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.settingCacheNum = Utils.findRequiredViewAsType(source, R.id.setting_cacheNum, "field 'settingCacheNum'", TextView.class);
    target.settingClearCachePart = Utils.findRequiredViewAsType(source, R.id.setting_clearCachePart, "field 'settingClearCachePart'", RelativeLayout.class);
    target.settingVersionPart = Utils.findRequiredViewAsType(source, R.id.setting_versionPart, "field 'settingVersionPart'", RelativeLayout.class);
    target.settingHelpPart = Utils.findRequiredViewAsType(source, R.id.setting_helpPart, "field 'settingHelpPart'", RelativeLayout.class);
    target.settingAboutUsPart = Utils.findRequiredViewAsType(source, R.id.setting_aboutUsPart, "field 'settingAboutUsPart'", RelativeLayout.class);
    target.settingQingkPart = Utils.findRequiredViewAsType(source, R.id.setting_qingkPart, "field 'settingQingkPart'", RelativeLayout.class);
    target.settingLoginOut = Utils.findRequiredViewAsType(source, R.id.setting_loginOut, "field 'settingLoginOut'", TextView.class);
    target.tuiSongBUtton = Utils.findRequiredViewAsType(source, R.id.setting_tuiSongBUtton, "field 'tuiSongBUtton'", ImageView.class);
    target.settingTuiSongImg = Utils.findRequiredViewAsType(source, R.id.setting_tuiSongImg, "field 'settingTuiSongImg'", ImageView.class);
    target.settingStatisticImg = Utils.findRequiredViewAsType(source, R.id.setting_statisticImg, "field 'settingStatisticImg'", ImageView.class);
    target.settingStatisticBUtton = Utils.findRequiredViewAsType(source, R.id.setting_statisticBUtton, "field 'settingStatisticBUtton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingCacheNum = null;
    target.settingClearCachePart = null;
    target.settingVersionPart = null;
    target.settingHelpPart = null;
    target.settingAboutUsPart = null;
    target.settingQingkPart = null;
    target.settingLoginOut = null;
    target.tuiSongBUtton = null;
    target.settingTuiSongImg = null;
    target.settingStatisticImg = null;
    target.settingStatisticBUtton = null;

    // Dropping the target ends this binding's reference to the activity.
    this.target = null;
  }
}
