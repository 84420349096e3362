/*
 * Plain stand-in for DanmakuFlameMaster (master.flame.danmaku), a bullet-comment renderer that no
 * registry serves. No renderer: DanmakuView shows the latest comments as lines of text while it
 * runs and drops them while it is paused or not started.
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
