/*
 * Plain stand-in for DanmakuFlameMaster (master.flame.danmaku), a bullet-comment renderer that no
 * registry serves. No renderer: DanmakuView shows the latest comments as lines of text while it
 * runs and drops them while it is paused or not started.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends TextView {

    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private final List<BaseDanmaku> shown = new ArrayList<>();
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private long startTime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** No frame counter: nothing is drawn frame by frame. */
    public void showFPS(boolean show) {
    }

    /** No drawing cache: comments are plain text. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        config = context;
        setTypeface(context.isBold() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        prepared = true;
        if (callback != null) {
            // Runs before prepare returns, unlike DanmakuFlameMaster, which reports prepared later
            // from its drawing thread.
            callback.prepared();
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public void start() {
        started = true;
        paused = false;
        startTime = SystemClock.uptimeMillis();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    /** Milliseconds since start. */
    public long getCurrentTime() {
        return started ? SystemClock.uptimeMillis() - startTime : 0;
    }

    /** Shows the comment as the newest line while running; otherwise drops it. */
    public void addDanmaku(BaseDanmaku danmaku) {
        // The comment is dropped while paused or not started, unlike DanmakuFlameMaster, which
        // keeps it and draws it at its time.
        if (!prepared || !started || paused) {
            return;
        }
        shown.add(danmaku);
        int max = config.getMaximumLines();
        while (max > 0 && shown.size() > max) {
            shown.remove(0);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, danmaku.textSize * config.getScaleTextSize());
        render();
        if (callback != null) {
            callback.danmakuShown(danmaku);
        }
    }

    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        shown.clear();
        render();
    }

    public void clear() {
        shown.clear();
        render();
    }

    public void release() {
        prepared = false;
        started = false;
        paused = false;
        clear();
    }

    private void render() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (BaseDanmaku danmaku : shown) {
            if (text.length() > 0) {
                text.append('\n');
            }
            int from = text.length();
            text.append(danmaku.text);
            text.setSpan(new ForegroundColorSpan(danmaku.textColor), from, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }
}
