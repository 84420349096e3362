/*
 * Plain stand-in for DanmakuFlameMaster (master.flame.danmaku), a bullet-comment renderer that no
 * registry serves. No renderer: DanmakuView shows the latest comments as lines of text while it
 * runs and drops them while it is paused or not started.
 */
package master.flame.danmaku.danmaku.model;

/** One comment: its text, look and time. */
public class BaseDanmaku {
    /** 从右往左滚动 */
    public static final int TYPE_SCROLL_RL = 1;
    /** 顶部固定 */
    public static final int TYPE_FIX_TOP = 5;

    public final int type;
    public CharSequence text;
    public int padding;
    public float textSize;
    public int textColor;
    public int textShadowColor;
    public int borderColor;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
