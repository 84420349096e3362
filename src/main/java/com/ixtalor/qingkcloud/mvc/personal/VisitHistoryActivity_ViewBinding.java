/*
 * ButterKnife binding for VisitHistoryActivity. The constructor looks up the four bound views by
 * id and assigns them to the activity's fields. unbind clears those fields and the stored target,
 * so a second unbind throws.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;

public class VisitHistoryActivity_ViewBinding<T extends VisitHistoryActivity> implements Unbinder {
    protected T target;

    @UiThread
    public VisitHistoryActivity_ViewBinding(T target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, and
        // names the field in the message.
        target.pullListView = Utils.findRequiredViewAsType(view, R.id.visit_history_listView, "field 'pullListView'", XRefreshView.class);
        target.noContentView = Utils.findRequiredViewAsType(view, R.id.visit_history_noContent, "field 'noContentView'", LinearLayout.class);
        target.historyListView = Utils.findRequiredViewAsType(view, R.id.historyListView, "field 'historyListView'", ListView.class);
        target.historyLayout = Utils.findRequiredViewAsType(view, R.id.historyLayout, "field 'historyLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time fails here because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pullListView = null;
        target.noContentView = null;
        target.historyListView = null;
        target.historyLayout = null;

        // Drops the activity reference so this binding no longer holds it.
        this.target = null;
    }
}
