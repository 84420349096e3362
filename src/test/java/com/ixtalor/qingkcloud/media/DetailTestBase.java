package com.ixtalor.qingkcloud.media;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.AppTestBase;
import com.ixtalor.qingkcloud.R;

import org.robolectric.android.controller.ActivityController;

/** What the detail screens' tests share: a pager's pages, the texts under a view of an id, a return to a first screen. */
public abstract class DetailTestBase extends AppTestBase {

    /** The pager's page of that type (those next to the one shown exist), or null. */
    static <T extends View> T page(ViewGroup pager, Class<T> type) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (type.isInstance(pager.getChildAt(i))) {
                return type.cast(pager.getChildAt(i));
            }
        }
        return null;
    }

    /**
     * Opens a detail screen and a second one over it, then goes back to the first: a pull on its
     * comments loads its own (comment/list with its programId).
     */
    static void pullingTheFirstsCommentsAfterASecondScreenLoadsItsOwn(String firstRoute, String firstId, String secondRoute, String secondId) {
        ActivityController<Activity> first = controller(firstRoute);
        until(() -> wasSent("comment/list", "programId=" + firstId));
        first.pause();
        ActivityController<Activity> second = controller(secondRoute);
        until(() -> wasSent("comment/list", "programId=" + secondId));
        second.pause();
        first.resume();
        second.stop().destroy();
        long before = sent("comment/list", "programId=" + firstId);
        ((XRefreshView) first.get().findViewById(R.id.liveVideo_xRefreshView)).startRefresh();
        until(() -> sent("comment/list", "programId=" + firstId) > before);
    }

    static String texts(Activity screen, int id) {
        return texts(screen.findViewById(id));
    }

    static String texts(View root, int id) {
        return texts(root.findViewById(id));
    }
}
