/*
 * Stand-in for the tb-emoji panel (com.tb.emoji), which no registry serves (the fork the app
 * calls, with setEmojiText and getLength). The emoji set is stored in text as codes
 * such as "[微笑]"; setEmojiText draws every code as its glyph, and after a delete removes what is
 * left of a code cut in half; getLength counts each code as one character.
 */
package com.tb.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EmojiUtil {

    static final List<Emoji> EMOJIS;

    static {
        String[][] set = {
                {"[微笑]", "\uD83D\uDE0A"}, {"[大笑]", "\uD83D\uDE04"}, {"[笑哭]", "\uD83D\uDE02"},
                {"[色色]", "\uD83D\uDE0D"}, {"[亲亲]", "\uD83D\uDE18"}, {"[眨眼]", "\uD83D\uDE09"},
                {"[酷酷]", "\uD83D\uDE0E"}, {"[大哭]", "\uD83D\uDE2D"}, {"[发怒]", "\uD83D\uDE21"},
                {"[惊恐]", "\uD83D\uDE31"}, {"[睡觉]", "\uD83D\uDE34"}, {"[思考]", "\uD83E\uDD14"},
                {"[点赞]", "\uD83D\uDC4D"}, {"[踩踩]", "\uD83D\uDC4E"}, {"[鼓掌]", "\uD83D\uDC4F"},
                {"[感谢]", "\uD83D\uDE4F"}, {"[加油]", "\uD83D\uDCAA"}, {"[玫瑰]", "\uD83C\uDF39"},
                {"[爱心]", "\u2764"}, {"[庆祝]", "\uD83C\uDF89"}};
        List<Emoji> list = new ArrayList<>();
        for (String[] item : set) {
            list.add(new Emoji(item[0], item[1]));
        }
        EMOJIS = Collections.unmodifiableList(list);
    }

    /**
     * Sets the text on the view with each emoji code drawn as its glyph; in an EditText the cursor
     * goes to cursor (kept inside the text). isDelete: a character was just deleted at the cursor,
     * so a code left incomplete before it is removed whole.
     */
    public static void setEmojiText(TextView textView, String text, Context context, int cursor, boolean isDelete) throws IOException {
        if (text == null) {
            text = "";
        }
        if (isDelete && cursor > 0 && cursor <= text.length()) {
            int open = text.lastIndexOf('[', cursor - 1);
            if (open >= 0) {
                String part = text.substring(open, cursor);
                for (Emoji emoji : EMOJIS) {
                    if (emoji.getContent().startsWith(part) && !emoji.getContent().equals(part)) {
                        text = text.substring(0, open) + text.substring(cursor);
                        cursor = open;
                        break;
                    }
                }
            }
        }
        SpannableString spannable = new SpannableString(text);
        for (Emoji emoji : EMOJIS) {
            int from = text.indexOf(emoji.getContent());
            while (from >= 0) {
                spannable.setSpan(new GlyphSpan(emoji.glyph()), from, from + emoji.getContent().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = text.indexOf(emoji.getContent(), from + emoji.getContent().length());
            }
        }
        textView.setText(spannable);
        if (textView instanceof EditText) {
            ((EditText) textView).setSelection(Math.max(0, Math.min(cursor, textView.getText().length())));
        }
    }

    /** The length of the text with each emoji code counted as one character. */
    public static int getLength(Context context, String text) {
        if (text == null) {
            return 0;
        }
        int length = text.length();
        for (Emoji emoji : EMOJIS) {
            int from = text.indexOf(emoji.getContent());
            while (from >= 0) {
                length -= emoji.getContent().length() - 1;
                from = text.indexOf(emoji.getContent(), from + emoji.getContent().length());
            }
        }
        return length;
    }

    /** Draws an emoji's glyph in place of its code. */
    private static class GlyphSpan extends ReplacementSpan {
        private final String glyph;

        GlyphSpan(String glyph) {
            this.glyph = glyph;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            return Math.round(paint.measureText(glyph));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            canvas.drawText(glyph, x, y, paint);
        }
    }
}
