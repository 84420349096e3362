/*
 * Stand-in for the tb-emoji panel (com.tb.emoji), which no registry serves: EmojiUtil under the
 * shortened name the app calls. a(view, text, context, cursor, isDelete) is setEmojiText and
 * a(context, text) is getLength.
 */
package com.tb.emoji;

import android.content.Context;
import android.widget.TextView;

import java.io.IOException;

public class b extends EmojiUtil {

    public static void a(TextView textView, String text, Context context, int cursor, boolean isDelete) throws IOException {
        setEmojiText(textView, text, context, cursor, isDelete);
    }

    public static int a(Context context, String text) {
        return getLength(context, text);
    }
}
