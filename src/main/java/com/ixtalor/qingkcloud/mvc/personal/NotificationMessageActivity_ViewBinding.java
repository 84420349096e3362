/*
 * Assigns each view field of a NotificationMessageActivity from the given source view by resource
 * id, and clears those fields on unbind. The constructor fails when a view is missing or has the
 * wrong type, and unbind may run only once per instance.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;

public class NotificationMessageActivity_ViewBinding<T extends NotificationMessageActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public NotificationMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted field name goes into that error message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.notiMessage_listView, "field 'listView'", ListView.class);
    target.xRefreshview = Utils.findRequiredViewAsType(source, R.id.notiMessage_xRefreshview, "field 'xRefreshview'", XRefreshView.class);
    target.prompt = Utils.findRequiredViewAsType(source, R.id.notiMessage_prompt, "field 'prompt'", TextView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.notiMessage_loginButton, "field 'loginButton'", TextView.class);
    target.noContentPart = Utils.findRequiredViewAsType(source, R.id.notiMessage_noContentPart, "field 'noContentPart'", LinearLayout.class);
    target.notiMsgLayout = Utils.findRequiredViewAsType(source, R.id.notification_message_layout, "field 'notiMsgLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views.
    target.listView = null;
    target.xRefreshview = null;
    target.prompt = null;
    target.loginButton = null;
    target.noContentPart = null;
    target.notiMsgLayout = null;

    this.target = null;
  }
}
