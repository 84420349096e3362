/*
 * Broadcast receiver that reacts to connectivity changes for a video player. When the network
 * drops, it saves whether the player was playing under broadcastPlayState through SharedPreUtils
 * and pauses it. When a network is available again, it hides buffering, tells the controller, then
 * shows a mobile-data tip or resumes on wifi only if that flag was set, and removes the flag.
 * Network lookup uses the constructor's context, while the flag is read and written with the
 * context passed to onReceive.
 */
package com.ixtalor.qingkcloud.general.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.ixtalor.qingkcloud.general.commonview.PlayVideoView;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.player.IMediaController;
import com.ixtalor.qingkcloud.mvc.player.IjkVideoView;

/**
 * 功能描述：播放器网络状态变化检测
 */
public class NetVitamioworkRecever extends BroadcastReceiver {
    private final String logTag = "NetVitamioworkRecever";
    private IjkVideoView videoView;
    private Context context;
    private PlayVideoView playVideoView;
    /**
     * Starts true so the first loss broadcast saves state and pauses. Set false on loss and back
     * to true only when a network is available, so repeated loss broadcasts cannot overwrite the
     * saved flag.
     */
    private Boolean networkAvailable = true;
    private int lastNetworkType = -1;

    public NetVitamioworkRecever(Context context, IjkVideoView videoView, PlayVideoView playVideoView) {
        this.videoView = videoView;
        this.context = context;
        this.playVideoView = playVideoView;
    }

    @Override
    public void onReceive(Context context, Intent paramIntent) {
        // Any action other than a connectivity change is ignored.
        if(!TextUtils.equals(paramIntent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)){
            return;
        }
        // Null when the stored context or the connectivity service is missing, or when no network
        // is active; any of these takes the loss branch.
        NetworkInfo networkInfo = getNetworkInfo(this.context);
        // Without a player nothing happens, including the flag bookkeeping.
        if(videoView != null) {
            IMediaController mediaController = videoView.getmMediaController();
            PrintLog.printDebug(logTag,"--------IJKPLAYER不为空-----");
            // 监听视频播放恢复时是否是手动点击暂停的
            boolean broadcastPlayState = SharedPreUtils.getPreBooleanInfo(context, "broadcastPlayState");
            if(networkInfo != null && networkInfo.isAvailable()) {//网络可用
                networkAvailable = true;
                // Every available network type gets these shared steps before the type switch.
                videoView.showMediaBufferingIndicator(false);
                if(mediaController != null)
                    mediaController.netNormal();
                switch (networkInfo.getType()){
                    case ConnectivityManager.TYPE_MOBILE://移动网络
                        PrintLog.printDebug(logTag, "提示当前用户为移动网络");
                        // The tip appears only if the video was playing at the drop; a video
                        // paused by the user stays quiet.
                        if(broadcastPlayState){//非手动暂停
                            playVideoView.showMobileTips();
                        }

                        break;
                    case ConnectivityManager.TYPE_WIFI://wifi
                        // On wifi, playback resumes only if it was running when the network
                        // dropped.
                        if(broadcastPlayState && videoView != null){//非手动暂停
                            videoView.netResume();
                        }
                        break;
                    // Other network types get only the shared steps and the flag removal.
                    default:
                        break;
                }
                //清除播放器当前状态
                SharedPreUtils.removePre(context,"broadcastPlayState");
            }else if(networkAvailable){//网络不可用
                // Reached only on the first unavailable broadcast after an available state.
                PrintLog.printError(logTag,"-----IJKPLAYER-网络不可用");
                networkAvailable = false;
                // 保存当前状态
                if(videoView != null){
                    // Saves the playing state before pausing, so the recovery branch can choose
                    // between tip, resume or nothing.
                    SharedPreUtils.setBooleanToPre(context,"broadcastPlayState",videoView.isPlaying());
                    videoView.netPause();
                }else if(mediaController != null){
                    mediaController.netError();
                }
            }
        }

    }
    ///获取当前活动网络信息
    public NetworkInfo getNetworkInfo(Context paramContext){
        // A null context or missing service yields null, which onReceive treats as no network.
        if(paramContext == null) return null;
        ConnectivityManager connectivityManager = (ConnectivityManager) paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager == null) return null;
        // Returns null when no network is active.
        return connectivityManager.getActiveNetworkInfo();
    }
}
