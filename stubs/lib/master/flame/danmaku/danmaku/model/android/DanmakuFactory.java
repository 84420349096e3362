/*
 * Plain stand-in for DanmakuFlameMaster (master.flame.danmaku), a bullet-comment renderer that no
 * registry serves. No renderer: DanmakuView shows the latest comments as lines of text while it
 * runs and drops them while it is paused or not started.
 */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Makes comments of a type (DanmakuContext.mDanmakuFactory). */
public class DanmakuFactory {

    public BaseDanmaku createDanmaku(int type) {
        return new BaseDanmaku(type);
    }
}
