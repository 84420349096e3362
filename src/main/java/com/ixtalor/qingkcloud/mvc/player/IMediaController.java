package com.ixtalor.qingkcloud.mvc.player;

/**
 * 播放控制条：IjkVideoView.setMediaController 把自己交给控制条，控制条读写播放器的状态。
 */
public interface IMediaController {

    /**
     * 连接要控制的播放器
     */
    void setMediaPlayer(IjkVideoView player);

    /**
     * 隐藏控制条
     */
    void hide();

    /**
     * 显示或隐藏控制条上的部件：share 分享按钮，playButton 播放按钮，msg 新消息提示
     */
    void showView(String key, int visibility);

    /**
     * 刷新点赞数
     */
    void refreshLikeNum(String num);

    /**
     * 按播放器当前状态刷新播放/暂停按钮
     */
    void setPauseButton();

    /**
     * 停止刷新进度和自动隐藏的定时任务
     */
    void stopTimerTask();

    /**
     * 视频加载完成，显示完整的控制条
     */
    void loadCompeleteShow();

    /**
     * 网络恢复
     */
    void netNormal();

    /**
     * 网络断开
     */
    void netError();
}
