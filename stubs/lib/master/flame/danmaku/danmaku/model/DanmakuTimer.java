/*
 * Plain stand-in for DanmakuFlameMaster (master.flame.danmaku), a bullet-comment renderer that no
 * registry serves. No renderer: DanmakuView shows the latest comments as lines of text while it
 * runs and drops them while it is paused or not started.
 */
package master.flame.danmaku.danmaku.model;

/** The clock handed to DrawHandler.Callback.updateTimer (the stand-in never ticks it). */
public class DanmakuTimer {
}
