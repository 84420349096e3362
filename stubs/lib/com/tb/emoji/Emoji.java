/*
 * Stand-in for the tb-emoji panel (com.tb.emoji), which no registry serves: one emoji of the
 * panel's set, stored in text as its code (for example "[微笑]") and drawn as its glyph.
 */
package com.tb.emoji;

public class Emoji {

    private final String content;
    private final String glyph;

    Emoji(String content, String glyph) {
        this.content = content;
        this.glyph = glyph;
    }

    /** The code that goes into the text. */
    public String getContent() {
        return content;
    }

    String glyph() {
        return glyph;
    }
}
