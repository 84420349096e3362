/*
 * A full-width audio player widget built around one static IjkMediaPlayer that every instance of
 * the view shares. play() either resumes a prepared player or fetches a stream address with an
 * HTTP POST. It then releases the old player on a worker thread and has releaseHandler call
 * playAudio(), which builds a new player and prepares it asynchronously. Once the player is
 * prepared, okToPlay() starts a one-second progress loop (runnable) that moves the seek bar and
 * time labels and hands off to the completion listener at the end of the track. The flags isPause,
 * isPrepared and isPrepareing tie these steps together, while audio-focus and connectivity
 * callbacks pause, release or block playback.
 */
package com.ixtalor.qingkcloud.mvc.liveaudio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.AudioBean;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.ixtalor.qingkcloud.general.okhttp.callback.OkHttpResponseCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.liveaudio.tranformation.BlurTransformation;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 播放器视图,负责显示频幕中的视图
 */
public class MusicMediaPlayerView extends RelativeLayout implements AudioManager.OnAudioFocusChangeListener  {
    /**
     * 日志tag
     */
    private static final String TAG = "MusicMediaPlayerView";
    /**
     * Static, so every instance of this view and any code holding the class reads and replaces the
     * same player; playAudio() assigns a new instance each time a stream is loaded.
     */
    public static IjkMediaPlayer mMediaPlayer;

    /**
     * The seek bar's scale: progress runs 0..100, so each step is one hundredth of the track
     * duration.
     */
    private static final int PROCESSLONG = 100;//进度条长度

    /**
     * 是否暂停
     */
    private boolean isPause = true;
    /**
     * Set only on a transient focus loss; it records whether playback was running, so that a later
     * focus gain resumes only in that case.
     */
    private boolean isPlayed = false;

    /**
     * 是否准备完成
     */
    private boolean isPrepared;
    private ImageView play;
    private TextView totalTime, releasedTime;
    private Context context;
    /**
     * 进度条控件
     */
    private SeekBar progress;
    private ImageView musicBackground;
    private ImageView flagImg;

    /**
     * Filled by the stream-address response in getPlayUrl() and read by playAudio() as the data
     * source.
     */
    private String playUrl;

    private static final String TIME_ZERO = "00:00";

    private static final String NO_TIME = "--:--";

    /**
     * Compared against "liveAudio" throughout; live content gets no seek handling, no progress
     * loop and "--:--" labels.
     */
    private String audioType;
    /**
     * 是否可用
     */
    private boolean isNetUse;

    /**
     * Drives the one-second progress loop in runnable; callbacks are removed from it on release
     * and on error.
     */
    private Handler handler = new Handler() {};
    /**
     * Makes the first tick after okToPlay() show "00:01" instead of the real position; it is
     * cleared after that tick.
     */
    Boolean newMusicLoad = true;

    /**
     * Progress tick, first posted one second after okToPlay() and reposting itself every second
     * while the position is below the duration.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {//捕获播放器停止时异常
                // Reads from the shared static player; an exception thrown while it is stopped or
                // released is caught below, and the loop then ends because nothing reposts it.
                pos = mMediaPlayer.getCurrentPosition();
                long duration = mMediaPlayer.getDuration();
                if (pos < duration) {
                    // Example: pos 30000 ms of a 120000 ms track gives 30000*100/120000 = 25 on
                    // the 0..100 bar.
                    progress.setProgress((int) (pos * PROCESSLONG / duration));
                    if (newMusicLoad) {
                        releasedTime.setText("00:01");
                    } else {
                        releasedTime.setText(toTime(pos));
                    }
                    newMusicLoad=false;
                    // The loop continues only in this branch; reaching the duration ends it and
                    // switches tracks instead.
                    handler.postDelayed(this, 1000);
                }else{
                    // Once the position reaches the duration, the listener gets the next-track
                    // request, or the player is paused when there is no listener.
                    autoToPlayNext();
                }
            }catch (Exception e){
                PrintLog.printError(TAG,e.getMessage());//捕获线程异常
            }
        }
    };

    /**
     * Last position read by the progress loop, in milliseconds.
     */
    private long pos;
    /**
     * True from the moment a stream address is being loaded into a fresh player until prepare
     * finishes or fails; play() and pause() do nothing while it is set, which blocks double loads.
     */
    private Boolean isPrepareing = false;

    /**
     * 准备播放
     */
    private IMediaPlayer.OnPreparedListener onPreparedListen = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mediaPlayer) {
            // Starts playback only while the detail activity's static instance exists; otherwise
            // the prepared player stays idle.
            if (LiveAudioDetailActivity.liveAudioDetailActivityInstance != null && mMediaPlayer != null) {
                mMediaPlayer.start();
                okToPlay();
            }
        }
    };

    private IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // The error handler releases the player and resets the UI; the loading flag must be
            // cleared too, or play() would stay blocked.
            errorPlay();
            isPrepareing = false;
            return false;
        }
    };

    private IMediaPlayer.OnCompletionListener onCompleteListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            PrintLog.printError(TAG, "播放完成");
            // Hands off to the next track only for non-live content that has finished buffering
            // and has a listener registered.
            if (afterAudioCompletListener != null && !"liveAudio".equals(audioType) && isPrepared) {
                PrintLog.printInfor(TAG,"执行afterAudioCompletListener");
                pause();
                if(mMediaPlayer!=null){
                    long pos = mMediaPlayer.getCurrentPosition();
                    long duration = mMediaPlayer.getDuration();
                    // Treats the end as real only when within one second of the duration, e.g. pos
                    // 179500 of 180000 gives 180500 >= 180000, so an early completion callback
                    // does not skip a track.
                    if(pos+1000>=duration){
                        autoToPlayNext();
                    }
                }
            }
        }
    };

    /**
     * 自动到下一首播放
     */
    private void autoToPlayNext(){
        // Resets the elapsed label to 00:00 in both branches; with no listener, the shared player
        // is paused instead.
        if(afterAudioCompletListener!=null){
            afterAudioCompletListener.onAfterAudioCompletListener(myAudioBean);
            releasedTime.setText(TIME_ZERO);
        }else{
            releasedTime.setText(TIME_ZERO);
            mMediaPlayer.pause();
        }
    }


    public void hidePlayButton(){
        seekBarLayout.setVisibility(GONE);
        play.setVisibility(GONE);
    }

    public void showPlayButton(){
        seekBarLayout.setVisibility(VISIBLE);
        play.setVisibility(VISIBLE);
    }

    /**
     * The buffering-end event is one of the points that marks the player prepared, which enables
     * seeking in the seek bar listener.
     */
    private IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int arg1, int arg2) {

            if (arg1 == IMediaPlayer.MEDIA_INFO_BUFFERING_START
            ) {
                // 缓冲动画
                PrintLog.printError(TAG, "开始缓冲");
                addAnimation();
            } else if (arg1 == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                PrintLog.printError(TAG, "缓冲结束");
                // Seeking and onCompletion's next-track hand-off both depend on this flag, so
                // buffering must have ended or okToPlay must have run before they act.
                isPrepared = true;

            }
            return false;
        }
    };

    /**
     * Runs updateThread, the 100 ms check that playback has actually advanced.
     */
    private Handler mi2PlayHandler = new Handler();
    /**
     * 缓冲时间错误时，启用这个线程确认播放
     */
    Runnable updateThread = new Runnable() {
        // Polls every 100 ms until the player's position passes 100 ms, then marks the player
        // prepared, shows the pause icon and stops polling; a null player keeps it polling.
        public void run() {
            try {
                //确认是否真的缓冲成功
                if(mMediaPlayer!=null&&mMediaPlayer.getCurrentPosition()>100){
                    isPrepared = true;
                    play.setImageDrawable(context.getResources().getDrawable(R.mipmap.bt_gbxq_zanting));
                    mi2PlayHandler.removeCallbacks(updateThread);
                }else{
                    mi2PlayHandler.postDelayed(updateThread, 100);
                }
            }catch (Exception e){
                PrintLog.printError(TAG,e.getMessage());//捕获线程异常
            }

        }
    };

    /**
     * Receives message 100 from release(false) once the old player is released, and only then
     * builds and prepares the new player, so the two never overlap.
     */
    private  Handler releaseHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(100==msg.what){
                playAudio();
            }
            super.handleMessage(msg);
        }
    };


    private RelativeLayout seekBarLayout;

    /**
     * 当前音频数据
     */
    private AudioBean myAudioBean;

    /**
     * Returns the AudioBean most recently passed to either setData overload, or null before any
     * call.
     */
    public AudioBean getData(){
        return myAudioBean;
    }
    /**
     * 播放音频完成后的监听
     */
    private AfterAudioCompletListener afterAudioCompletListener;

    /**
     * Connectivity receiver held so it can be unregistered; null means it is not registered.
     */
    private NetworkRecever homeBroadCastReceiver;

    /**
     * Must run before initMediaPlayer(), because that method looks up its views in the layout
     * inflated here.
     */
    private void initPlayerView(){
        this.removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.music_player, this);
        musicBackground = (ImageView) findViewById(R.id.music_player_background);
        seekBarLayout = (RelativeLayout) findViewById(R.id.seekbar_layout);
        flagImg = (ImageView) findViewById(R.id.music_flagImg);
        ImageView imageView=(ImageView)findViewById(R.id.audio_playingBg);
        // The playing-animation frames come from the background drawable declared in the layout;
        // addAnimation and removeAnimation start and stop it.
        animationDrawable = (AnimationDrawable) imageView.getBackground();
        /*
        添加网络监听广播
         */
        registerNetworkReceiver();

    }

    /**
     * Registers on the application context, so the registration is not tied to the activity;
     * onDetachedFromWindow undoes it.
     */
    private void registerNetworkReceiver() {
        IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        homeBroadCastReceiver = new NetworkRecever();
        context.getApplicationContext().registerReceiver(homeBroadCastReceiver, homeFilter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers only after a detach has cleared the receiver; the first attach skips this
        // because the constructor already registered.
        if (homeBroadCastReceiver == null) {
            registerNetworkReceiver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters and nulls the field, so a later attach registers again and no receiver is
        // unregistered twice.
        if (homeBroadCastReceiver != null) {
            context.getApplicationContext().unregisterReceiver(homeBroadCastReceiver);
            homeBroadCastReceiver = null;
        }
        super.onDetachedFromWindow();
    }
    /**
     * Each constructor stores the context before inflating, because registerNetworkReceiver and
     * the player setup use that field.
     */
    public MusicMediaPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPlayerView();
        initMediaPlayer();
    }

    public MusicMediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPlayerView();
        initMediaPlayer();
    }

    public MusicMediaPlayerView(Context context) {
        super(context);
        this.context = context;
        initPlayerView();
        initMediaPlayer();
    }

    /**
     * 初始化播放器
     */
    private void initMediaPlayer() {
        // Playback is allowed until the connectivity receiver reports no network.
        this.isNetUse = true;
        totalTime = (TextView) findViewById(R.id.big_mediacontroller_time_total);
        releasedTime = (TextView) findViewById(R.id.big_mediacontroller_time_current);
        progress = (SeekBar) findViewById(R.id.mediacontroller_seekbar_big);
        progress.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        progress.setThumbOffset(0);
        // Max 0 keeps the bar empty until prepareNewMusic sets the max to 100.
        progress.setMax(0);
        // audioType is still null when constructors call this, so the seek listener is always
        // attached; live content is handled by disabling the bar elsewhere.
        if(!"liveAudio".equals(audioType)){
            progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Dragging before the player is prepared snaps the bar back to zero.
                    if(!isPrepared){
                        seekBar.setProgress(0);
                    }else{
                        // Dragging to the far end counts as finishing the track.
                        if (seekBar.getProgress() >= PROCESSLONG) {
                            autoToPlayNext();
                        }else{

                            // Example: duration 180000 ms gives 1800 ms per step; progress 40
                            // seeks to 72000 ms, with precision limited to whole steps.
                            int maxLong = (int) mMediaPlayer.getDuration() / PROCESSLONG;
                            int seekLong = maxLong * progress.getProgress();
                            PrintLog.printInfor(TAG, "检测进度改变到：" + seekLong);
                            play.setImageDrawable(context.getResources().getDrawable(R.mipmap.bt_gbxq_zanting));
                            addAnimation();
                            mMediaPlayer.seekTo(seekLong);
                            // A seek made while paused also resumes playback.
                            if (isPause) {
                                play();
                            }
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        if(!isPrepared){
                            seekBar.setProgress(0);
                        }else{
                            // Shows the time under the thumb while dragging, e.g. 1800 ms per step
                            // times 40 gives 72000 ms, shown as "01:12".
                            long times = mMediaPlayer.getDuration() / PROCESSLONG;
                            releasedTime.setText(toTime(times * progress));
                        }
                    }
                    // Shifts the thumb offset with progress, e.g. progress 55 gives an offset of
                    // 5.
                    seekBar.setThumbOffset(progress/10);
                }
            });
        }

        play = (ImageView) findViewById(R.id.music_player_play);
        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Toggles on isPause rather than on the player state; netPause and netResume
                // replace this listener.
                if(!isPause){//如果明在播放则暂停
                    pause();
                }else{
                    play();
                }
            }

        });

    }


    /**
     * 设置音频数据及播放完成监听
     *
     * @param data

     */
    public void setData(AudioBean data, AfterAudioCompletListener listener) {
        // A null bean is ignored, leaving the current track and listener in place.
        if (data != null) {
            myAudioBean =data;
            progress.setProgress(0);
            progress.setSecondaryProgress(0);
            this.audioType = myAudioBean.getContentType();

            // Stops current playback before the new track is marked unprepared, so the next play()
            // fetches a fresh stream.
            if (mMediaPlayer != null && !isPause) {
                pause();
            }
            isPrepared = false;
            // A null listener keeps the previously registered one.
            if (listener != null) {
                this.afterAudioCompletListener = listener;
            }
            releasedTime.setText(TIME_ZERO);
        }
    }

    public void play() {
        PrintLog.printDebug(TAG, "调用play方法。。isPrepareing。" + isPrepareing);
        // No-op while the network is down or a stream is loading.
        if (this.isNetUse && !isPrepareing) {
            if(myAudioBean!=null){
                // Records a visit entry with the bean's id, name, type, image and the current time
                // in milliseconds.
                CommonUtils.addVisitHistory(context , myAudioBean.getAudioId() , myAudioBean.getAudioName() , audioType , myAudioBean.getAudioImg() , Long.toString(Calendar.getInstance().getTime().getTime())) ;
            }
            play.setImageDrawable(context.getResources().getDrawable(R.mipmap.bt_gbxq_zanting));
            addAnimation();
            isPause = false;
            PrintLog.printDebug(TAG, "==isPrepared===" + isPrepared+ "==isPrepareing== " + isPrepareing);
            // A prepared player is simply resumed; otherwise a full reload through prepareNewMusic
            // starts.
            if (isPrepared) {
                mMediaPlayer.start();
            }else {
                if(!isPrepareing){//如果正在加载则等待加载完成
                    prepareNewMusic();
                }
            }
        }
    }



    /**
     * 暂停其他音乐播放并释放当前播放器，之后重新创建播放器
     *
     * @param url 播放地址
     */
    private void prepareAsyncAndSetListeners(String url) {
        Log.i(TAG, "添加mediaplayer监听");
        // A null address leaves the loading flag unset and the current player untouched.
        if (url != null) {
            isPrepareing = true;
            // Broadcasts a pause command to the system music service so another player stops
            // before this one starts.
            Intent i = new Intent("com.android.music.musicservicecommand");
            i.putExtra("command", "pause");
            this.context.sendBroadcast(i);
            // Not silent, so release() ends by triggering playAudio() through releaseHandler.
            release(false);
        }
    }






    /**
     * Always builds a fresh player and attaches all four listeners before prepareAsync. Errors in
     * setDataSource are logged and handled as a playback error.
     */
    private void playAudio() {
        // Replaces the shared static player; the earlier one was released by release() beforehand.
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setOnPreparedListener(onPreparedListen);
        mMediaPlayer.setOnCompletionListener(onCompleteListener);
        mMediaPlayer.setOnErrorListener(onErrorListener);
        mMediaPlayer.setOnInfoListener(onInfoListener);
        try {
            mMediaPlayer.setDataSource(context, Uri.parse(playUrl));
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            PrintLog.printError(TAG, "播放错误"+e.getMessage());
            // A bad address or data source is handled like a playback error, and the loading flag
            // is cleared so play() works again.
            errorPlay();
            isPrepareing = false;
        }
    }

    private AudioManager audioManager;

    /**
     * 准备新的音乐
     */
    public void prepareNewMusic() {
        // Requests long-term music focus; release() abandons it, and focus changes arrive in
        // onAudioFocusChange.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // 请求音频焦点
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
        addAnimation();
        // Live streams show "--:--" for elapsed time, on-demand content starts at 00:00.
        if (audioType != null && "liveAudio".equals(audioType)) {
            releasedTime.setText(NO_TIME);
        } else {
            releasedTime.setText(TIME_ZERO);
        }
        totalTime.setText(NO_TIME);
        try {
            // Sets the bar to the 0..100 scale that the progress loop and seek math assume.
            progress.setMax(PROCESSLONG);
            progress.setProgress(0);//重置进度条0
            progress.setSecondaryProgress(0);
            getPlayUrl();//准备播放地址
        }catch (Exception e){
            PrintLog.printDebug(TAG,e.getMessage());
        }

    }

    private void getPlayUrl(){
        // Cleared before the request so nothing treats the old player as ready while the new
        // address loads.
        isPrepared = false;
        Map<String , String> params =new HashMap<>();
        params.put("model","mediaPlayer");
        params.put("method","getPlayerUrl");
        params.put("programId",myAudioBean.getAudioId());
        params.put("programType",myAudioBean.getProgramType());
        params.put("sign","true");
        // On Android versions below API 19 the request adds mp3Flag=1.
        if(Build.VERSION.SDK_INT<19){
            params.put("mp3Flag","1");
        }
        // Tagged "musicPost"; the result comes back through the callback below, and both outcomes
        // lead to playback or errorPlay().
        OkHttpUtils.post().tag("musicPost").params(params).build().execute(new OkHttpResponseCallback() {
            @Override
            public void onResponse(Object response) {
                handleResponse((String) response);
            }
            @Override
            public void onError(Call call, Exception e) {
                PrintLog.printError(TAG,"获取播放地址失败:"+e.getMessage());
                errorPlay();
            }
            public void handleResponse(String response) {
                PrintLog.printError(TAG,"获取播放地址:" + response) ;
                // The stream address is read from the body object inside results; missing or
                // unparsable JSON falls through to errorPlay().
                String jsonResults = GsonUtils.getNoteJsonString(response,"results");
                String jsonBody = GsonUtils.getNoteJsonString(jsonResults,"body");
                Gson gson = new Gson();
                VideoBean infoBean = gson.fromJson(jsonBody, VideoBean.class);
                if(infoBean!=null){
                    infoBean.setType("video");
                    // The address is also copied into the current bean.
                    playUrl = infoBean.getSDUrl();
                    myAudioBean.setSDUrl(playUrl);
                    if(!CommonUtils.isEmpty(infoBean.getScore())){
                        ToaskShow.getInstance().ToastShow(context,null,infoBean.getScore(),"收听广播");
                    }
                    PrintLog.printError(TAG, "==当前播放名字:====" + myAudioBean.getAudioName()+"播放地址 playUrl:"+playUrl);
                    // Playback starts only while the detail activity's static instance exists;
                    // otherwise the address is stored but nothing loads.
                    if (LiveAudioDetailActivity.liveAudioDetailActivityInstance != null) {
                        toPlay(playUrl);
                    }
                }else{
                    errorPlay();
                }
            }
        });

    }

    /**
     * Runs the release-then-rebuild sequence that ends in playAudio().
     */
    private void toPlay(String url) {
        prepareAsyncAndSetListeners(url);
    }

    /**
     * 正常播放
     */
    private void okToPlay() {
        // 定时查看播放进度
        mi2PlayHandler.post(updateThread);
        // Loading is done, so play() and pause() act normally from here.
        isPrepareing = false;
        isPause = false;
        isPrepared = true;
        // Duration is in milliseconds and cast to int for the label.
        int duration = (int) mMediaPlayer.getDuration();
        if (!"liveAudio".equals(audioType)) {
            progress.setEnabled(true);
            totalTime.setText(toTime(duration));
            // Starts the one-second progress loop; live streams get no loop.
            handler.postDelayed(runnable, 1000);
            PrintLog.printDebug(TAG, "查看播放时长：watchTime:: " + 0);
            if ("audio".equals(myAudioBean.getContentType())) {

            }
            // Makes the first progress tick show 00:01.
            newMusicLoad=true;
        } else {
            releasedTime.setText(NO_TIME);
            totalTime.setText(NO_TIME);
        }
    }

    /**
     * 播放失败时处理
     */
    private void errorPlay() {
        PrintLog.printError(TAG, "播放异常了。");
        removeAnimation();
        ToaskShow.showToast(context, "播放异常", Toast.LENGTH_SHORT);
        try{
            // Releases and nulls the shared player, so the next play() must go through a full
            // reload.
            if (mMediaPlayer != null) {

                mMediaPlayer.pause();
                handler.removeCallbacks(runnable);
                mMediaPlayer.release();
                mMediaPlayer = null;

            }
        }catch (Exception e){
            PrintLog.printError(TAG, "errorPlay:"+e.getMessage());
        }

        // The play icon and the paused flag return the view to its idle state.
        isPrepared= false;//不可播放
        play.setImageDrawable(context.getResources().getDrawable(R.mipmap.bt_gbxq_bofang));
        isPause = true;
    }

    /**
     * 暂停播放
     */
    public void pause() {
        PrintLog.printDebug(TAG, "暂停播放 ");
        try {
            removeAnimation();
            // Skipped while loading, already paused or without a player, so repeated calls are
            // harmless.
            if (!isPause && !isPrepareing && mMediaPlayer != null) {
                // The player is paused only once it reports a duration above 100 ms, or for live
                // streams; the paused flag and icon are set either way.
                if (mMediaPlayer.getDuration() > 100 || "liveAudio".equals(audioType)) {
                    mMediaPlayer.pause();
                }
                isPause = true;
                play.setImageDrawable(context.getResources().getDrawable(R.mipmap.bt_gbxq_bofang));
                // Runs after the paused flag is set, reading the paused position.
                savePlayLong();
            }
        } catch (Exception e) {
            PrintLog.printError(TAG, "播放音频异常" + e.getMessage());
        }
    }

    /***
     * 保存播放时间
     *
     */
    private void savePlayLong() {
        // For "audio" content only, reads the current position and logs it when it is above 100
        // ms.
        if (mMediaPlayer != null && "audio".equals(myAudioBean.getContentType())) {
            long playLong = mMediaPlayer.getCurrentPosition();
            if (playLong > 100) {

                PrintLog.printError(TAG, "续播时间：" + (int) playLong);
            }
        }
    }

    /**
     * 释放播放器资源
     */

    public void release(final Boolean silent) {
        // Cleared before the worker thread runs, so the isPrepared check inside it sees false
        // unless another path sets the flag first.
        isPrepared = false;
        if(audioManager!=null){
            audioManager.abandonAudioFocus(this);
        }
        progress.setEnabled(false);
        // The release runs on a new thread; when not silent, its message brings playAudio() back
        // on releaseHandler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mMediaPlayer != null) {
                    if (isPrepared) {
                        savePlayLong();
                        isPrepareing=false;
                    }
                    handler.removeCallbacks(runnable);
                    mMediaPlayer.release();

                }
                // Silent releases, used on permanent focus loss, free the player without starting
                // a new one.
                if(!silent){
                    Message message = new Message();
                    message.what=100;
                    releaseHandler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:// 你已经得到了音频焦点
                PrintLog.printError(TAG, "监听音频焦点变化：已获得了音频焦点");
                // Resumes only when the transient-loss branch recorded that playback was running.
                if ( mMediaPlayer != null && isPlayed)
                    play();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:// 你失去音频焦点很长的时间了。你必须停止所有的音频播放。这是保证清理对象的好地方
                PrintLog.printInfor(TAG, "监听音频焦点变化：必须停止所有的音频播放");
                removeAnimation();
                isPause = true;
                isPrepareing = false;
                play.setImageDrawable(context.getResources().getDrawable(R.mipmap.bt_gbxq_bofang));
                // Permanent loss releases the player silently, so a new stream is not started.
                release(true);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:// 暂时性的丢掉了音频焦点。但是你被允许继续以低音量播放。在这种情况下， 你需要降低音量。–duck();
                PrintLog.printInfor(TAG, "临时性的丢掉了音频焦点，但是你被允许继续以低音量播放");
                if (mMediaPlayer != null ) {
                    // Ducking is handled by pausing, without setting isPlayed, so a later focus
                    // gain does not resume.
                    if (isPrepared && mMediaPlayer.isPlaying()) {
                        pause();
                    }
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:// 暂时性的丢掉了音频焦点，你不再被允许播放声音，但是你很快就会得到它的应用。如果你需要一直保持播放声音，那么你必须停止播放，在音频焦点回来后再回放。如果不需要，你可以忽略这个变化，继续你的播放。
                if (mMediaPlayer != null) {
                    // Records whether playback was running at the loss, so AUDIOFOCUS_GAIN resumes
                    // only then.
                    if (isPrepared && mMediaPlayer.isPlaying()) {
                        pause();
                        isPlayed=true;
                    }else{
                        isPlayed=false;
                    }
                }
                break;
        }
    }

    /**
     * 网络不可用的时候暂停播放，并设置警告框
     */
    public void netPause() {
        // Blocks play() until netResume; the current track is paused.
        this.isNetUse = false;
        pause();
        // While offline, tapping play only shows the network-failure toast.
        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToaskShow.showToast(context, context.getResources().getString(R.string.net_fail), Toast.LENGTH_LONG);
            }
        });
    }

    public void netResume() {
        this.isNetUse = true;
        // Restores the same play/pause toggle that initMediaPlayer installs.
        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isPause){//如果明在播放则暂停
                    pause();
                }else{
                    play();
                }
            }

        });
    }

    /***
     * 转换格式
     *
     * @param time 毫秒
     * @return 分：秒
     */
    private String toTime(long time) {

        // Negative values, such as an unknown duration, become "--:--".
        if (time<0){
            return NO_TIME;
        }
        // Example: 3725000 ms gives 3725 s, 62 minutes, hour 1, second 5 and minute 2 after the
        // modulo.
        int time2 = (int) time / 1000;
        int minute = time2 / 60;
        int hour = minute / 60;
        int second = time2 % 60;
        minute %= 60;
        // Hours appear only when present, so the example above prints "01:02:05", and 72000 ms
        // prints "01:12".
        if(hour>0){
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }else{
            return String.format(Locale.CHINA, "%02d:%02d", minute, second);
        }

    }


    /**
     * 播放完毕监听接口
     */
    public interface AfterAudioCompletListener {
        /**
         * Called with the bean that just finished, from autoToPlayNext.
         */
        void onAfterAudioCompletListener(AudioBean audioBean);
    }

    public boolean isNetUse() {
        return isNetUse;
    }


    public void setFlagImg(String flag) {
        // Target size is 220 by 198 design pixels, scaled to the screen through AutoUtils.
        int with = (int) (220* AutoUtils.getPercentWidth1px());
        int hight = (int) (198* AutoUtils.getPercentHeight1px());
        if (!CommonUtils.isEmpty(flag)) {
            Picasso.with(context).load(flag).placeholder(R.mipmap.pic_quanzi_default).error(R.mipmap.pic_quanzi_default).resize(with, hight).centerCrop().into(flagImg);

        }
    }
    /**
     * Inner class, so it can call netPause and netResume on the view that registered it.
     */
    public class NetworkRecever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                // No active network, or one that is not available, counts as offline.
                if (getActiveNetwork(context) == null || !getActiveNetwork(context).isAvailable()) {
                    PrintLog.printError(TAG, "网络不可用");
                    netPause();

                } else {
                    PrintLog.printError(TAG, "网络可用");
                    netResume();
                }
            }
        }

        /**
         * Returns null when the context or the connectivity service is missing, which onReceive
         * treats as offline.
         */
        public NetworkInfo getActiveNetwork(Context context) {
            if (context == null) return null;
            ConnectivityManager mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnMgr == null) return null;
            return mConnMgr.getActiveNetworkInfo();
        }
    }
    public void setData(AudioBean data, AfterAudioCompletListener listener, String type) {
        if (data != null) {
            // Unlike the two-argument overload, the type comes from the caller here instead of the
            // bean's content type.
            this.audioType=type;
            myAudioBean =data;
            if (!CommonUtils.isEmpty(myAudioBean.getAudioImg())) {
                Picasso.with(context).load(myAudioBean.getAudioImg()).transform(new BlurTransformation(30)).config(Bitmap.Config.RGB_565).into(musicBackground);
                setFlagImg(myAudioBean.getAudioImg());//设置视图
            }else{
                Picasso.with(context).load(R.mipmap.livevideo_videoviewbg).transform(new BlurTransformation(30)).config(Bitmap.Config.RGB_565).into(musicBackground);
            }
            // Disabling the bar here also happens unconditionally below, so every track starts
            // with a disabled bar until playback begins.
            if("liveAudio".equals(myAudioBean.getProgramType())){
                progress.setEnabled(false);
            }
            progress.setProgress(0);
            progress.setSecondaryProgress(0);

            // Stops current playback and clears both readiness flags, so the next play() fetches
            // this track's stream.
            if (mMediaPlayer != null && !isPause) {
                pause();
            }
            isPrepared = false;
            isPrepareing =false;
            if (listener != null) {
                this.afterAudioCompletListener = listener;
            }
            // The bar is enabled again in okToPlay for non-live content.
            progress.setEnabled(false);//设置是否可用
            progress.setClickable(false);//设置是否可用
            releasedTime.setText(NO_TIME);
            totalTime.setText(NO_TIME);
        }
    }

    public void setLiveAudioBroadcastProgram(String programId){
    }

    /**
     * 播放时添加动画
     */
    private AnimationDrawable animationDrawable;

    /**
     * Stops the frames only if running; a missing background drawable is tolerated.
     */
    public void removeAnimation() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            PrintLog.printDebug(TAG, "动画停止播放");
            animationDrawable.stop();
        }
    }

    /**
     * Safe to call repeatedly; the play, seek, buffering and loading paths all call it.
     */
    public void addAnimation() {
        if (animationDrawable != null) {
            animationDrawable.start();
            PrintLog.printDebug(TAG, "===播放动画==");
        }
    }

    /**
     * Adds 0.5 before truncating to round, e.g. 10 dp at density 2.0 gives 20.5, which truncates
     * to 20.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    //设置进度条
    public void showSeekBar(boolean p) {
        // Only the seek bar row changes; unlike hidePlayButton, the play button stays visible.
        if (p) {
            seekBarLayout.setVisibility(VISIBLE);
        }else{
            seekBarLayout.setVisibility(GONE);
        }

    }

}
