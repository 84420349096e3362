/*
 * Links the six view fields of MyTopicListActivity to views found by id in the given root view,
 * and clears them on unbind. The two selection indicators are kept as plain View, while the other
 * lookups also check the view's class.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class MyTopicListActivity_ViewBinding<T extends MyTopicListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyTopicListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails here, with a message naming the field.
    target.postTab = Utils.findRequiredViewAsType(source, R.id.myPostTab, "field 'postTab'", TextView.class);
    target.postSelectView = Utils.findRequiredView(source, R.id.myPostSelect, "field 'postSelectView'");
    target.replyTab = Utils.findRequiredViewAsType(source, R.id.myReplyTab, "field 'replyTab'", TextView.class);
    target.replySelectView = Utils.findRequiredView(source, R.id.reply_tabSelect, "field 'replySelectView'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.myTopic_viewPager, "field 'viewPager'", ViewPager.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.activity_my_topic_list, "field 'parentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.postTab = null;
    target.postSelectView = null;
    target.replyTab = null;
    target.replySelectView = null;
    target.viewPager = null;
    target.parentLayout = null;

    this.target = null;
  }
}
