package com.ixtalor.qingkcloud.media;

import android.content.Intent;
import android.view.View;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;
import com.ixtalor.qingkcloud.mvc.livebroadcast.LiveDetailContentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LiveDetailContentActivity (opened by intent with paike_content): the HTML content or the empty view, closed by its button. */
public class LiveDetailContentTest extends DetailTestBase {

    static LiveDetailContentActivity open(String content) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailContentActivity.class);
        intent.putExtra("paike_content", content);
        // The cast is needed because startActivity returns the general Activity type.
        return (LiveDetailContentActivity) startActivity(intent);
    }

    @Test
    public void contentIsShownInThePageAndTheCloseButtonClosesIt() {
        LiveDetailContentActivity screen = open("<p>拍客现场：城市夜景</p>");
        BaseWebView page = screen.findViewById(R.id.ann_content);
        // The content is placed at the very end of the page body, right before its closing tag.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<p>拍客现场：城市夜景</p></body>"));
        assertEquals(View.GONE, screen.findViewById(R.id.list_zanWuLayout).getVisibility());
        screen.findViewById(R.id.ann_delImg).performClick();
        // The close button finishes the screen rather than hiding the content.
        assertTrue(screen.isFinishing());

        // Empty content hides the web page and shows the empty view instead.
        LiveDetailContentActivity empty = open("");
        assertEquals(View.GONE, empty.findViewById(R.id.ann_content).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.list_zanWuLayout).getVisibility());
    }
}
