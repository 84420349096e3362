package com.ixtalor.qingkcloud.media;

import android.content.Intent;

import com.ixtalor.qingkcloud.general.baseactivity.BaseListActivity;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** What the list screens' tests share: the home page, a tap on a list item. */
public abstract class ListTestBase extends DetailTestBase {

    /** Taps the list's item at the position; the intent of the screen it asks for. */
    static Intent tap(BaseListActivity<?> screen, int position) {
        // No view is passed; the item is picked by position alone.
        screen.gridView.performItemClick(null, position, 0);
        // Null when the tap starts no screen.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The home page (no list tab is left from an earlier test: AppTestBase clears its statics). */
    static HomePageActivity home() {
        // setup() takes the screen through create, start and resume, as on launch.
        return Robolectric.buildActivity(HomePageActivity.class).setup().get();
    }
}
