package com.ixtalor.qingkcloud.media;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixtalor.qingkcloud.AppTestBase;

/** What the detail screens' tests share: a pager's pages and the texts under a view of an id. */
public abstract class DetailTestBase extends AppTestBase {

    /** The pager's page of that type (those next to the one shown exist), or null. */
    static <T extends View> T page(ViewGroup pager, Class<T> type) {
        // Returns the first child of the type, so with two pages of one type only the first is
        // found.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (type.isInstance(pager.getChildAt(i))) {
                return type.cast(pager.getChildAt(i));
            }
        }
        return null;
    }

    /**
     * Searches the whole screen for the id; the overload below searches only under root.
     */
    static String texts(Activity screen, int id) {
        return texts(screen.findViewById(id));
    }

    static String texts(View root, int id) {
        return texts(root.findViewById(id));
    }
}
