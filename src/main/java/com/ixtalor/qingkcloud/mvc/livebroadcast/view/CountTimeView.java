/*
 * Counts down to a start time and shows the remaining days, hours, minutes and seconds in four
 * two-digit text views. setTimeAndStart parses the time, shows the remainder at once and starts a
 * one-second CountDownTimer, and each tick redraws the digits on the host Activity's UI thread.
 * When the timer finishes, the view hides itself and calls the TimeFinishListener. A tick that
 * reports no time left instead stops the timer, hides the view and notifies the
 * ChangeChannelListener.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.listener.ChangeChannelListener;
import com.ixtalor.qingkcloud.helper.DateUtil;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 倒计时View
 */

public class CountTimeView extends LinearLayout {

    @BindView(R.id.countTime_days)
    TextView countTimeDays;
    @BindView(R.id.countTime_hours)
    TextView countTimeHours;
    @BindView(R.id.countTime_minutes)
    TextView countTimeMinutes;
    @BindView(R.id.countTime_seconds)
    TextView countTimeSeconds;

    public void setListener(ChangeChannelListener listener) {
        this.listener = listener;
    }

    /**
     * Optional; set through setListener and called only from the zero-tick path.
     */
    private ChangeChannelListener listener;
    private Context context;
    /**
     * Units in milliseconds; each constant is a multiple of the next smaller one.
     */
    public static final long DAY = 24 * 60 * 60 * 1000;
    public static final long HOURS = 60 * 60 * 1000;
    public static final long MINUTE = 60 * 1000;
    public static final long SECOND = 1000;

    private CountDownTimer timer;

    public CountTimeView(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public CountTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    public CountTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }

    private void initUI() {
        LayoutInflater.from(context).inflate(R.layout.count_time_layout, this);
        ButterKnife.bind(this);
        AutoUtils.autoSize(this);
    }

    /**
     * 设置视频播放开始的倒数时间
     *
     * @param startTime ==videoBeginTime
     */
    public void setTimeAndStart(String startTime, final TimeFinishListener timeFinishListener) {
        // startTime must match the pattern yy-MM-dd hh:mm for DateUtil to parse it.
        long videoBeginTime = DateUtil.dateStringToLong(startTime, "yy-MM-dd hh:mm");
        long curLonTime = System.currentTimeMillis();
        // Zero or negative when the start time has passed; CountDownTimer then calls onFinish as
        // soon as it starts, and the digits show all zeros.
        long countTime = videoBeginTime - curLonTime;
        longToString(countTime);
        PrintLog.printDebug("CountTimeView","--倒数计时总时间 ："+countTime);
        timer = new CountDownTimer(countTime, SECOND) {
            @Override
            public void onTick(long l) {
                if (l > 0) {
                    longToString(l);
                } else {
                    stopTimer();
                    changeStatus();
                }
            }

            @Override
            public void onFinish() {
                // timeFinishListener is called without a null check, so callers must pass one.
                stopTimer();
                CountTimeView.this.setVisibility(GONE);
                timeFinishListener.timeFinished();
            }
        };
        timer.start();
    }

    private void changeStatus(){
        CountTimeView.this.setVisibility(GONE);
        if( listener !=null){
            listener.changeChannel();
        }
    }

    public void stopTimer() {
        // Does nothing before setTimeAndStart has created a timer.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void longToString(final long milliseconds) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second, giving 01 in
                // every field. Java division truncates, so a negative input yields zero or
                // negative parts.
                long day = milliseconds / DAY;
                long hour = (milliseconds - (day * DAY)) / HOURS;
                long minute = (milliseconds - (day * DAY) - (hour * HOURS)) / MINUTE;
                long second = (milliseconds - (day * DAY) - (hour * HOURS) - (minute * MINUTE)) / SECOND;
                // Zero or negative parts show 00.
                if (day <= 0) {
                    countTimeDays.setText("00");
                } else {
                    countTimeDays.setText(formatNumString(day));
                }
                if (hour <= 0) {
                    countTimeHours.setText("00");
                } else {
                    countTimeHours.setText(formatNumString(hour));
                }
                if (minute <= 0) {
                    countTimeMinutes.setText("00");
                } else {
                    countTimeMinutes.setText(formatNumString(minute));
                }
                if (second <= 0) {
                    countTimeSeconds.setText("00");
                } else {
                    countTimeSeconds.setText(formatNumString(second));
                }
            }
        });
    }

    private String formatNumString(long time) {
        // Pads single digits: 7 becomes 07, while 123 days stay 123.
        if (time < 10) {
            return "0" + time;
        }
        return time + "";
    }

    public interface TimeFinishListener {
        void timeFinished();
    }

}
