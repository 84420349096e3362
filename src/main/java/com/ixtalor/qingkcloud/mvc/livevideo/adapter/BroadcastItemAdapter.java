/*
 * Fills each row of a broadcast schedule with a program's name, time and play state, plus a toggle
 * for booking a reminder. Booking state lives in the "orderInfos" SharedPreferences under "order_"
 * plus the broadcast ID. getView reads that entry to mark the program as booked or not. The click
 * listener then flips the state: it adds or cancels a BootReceiver reminder and writes or removes
 * the entry. The setters must run before rows are clicked, because their fields go into the
 * reminder's route URL, the stored entry and the reminder time.
 */
package com.ixtalor.qingkcloud.mvc.livevideo.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.BroadcastProgramRealation;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.general.service.BootReceiver;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.helper.TypeFaceFont;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BroadcastItemAdapter extends IPullToRefreshListAdapter<BroadcastProgramRealation> {
    private String liveVideoId;
    private String dateTime;
    /**
     * Day offset from today for the schedule shown; createTime adds it to the current date.
     */
    private int days;
    private String channelName;
    private String imgUrl;
    /**
     * "liveVideo" routes reminders to the video detail page; any other value, including null,
     * routes to the audio detail page.
     */
    private String liveType;

    public BroadcastItemAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setLiveVideoId(String liveVideoId) {
        this.liveVideoId = liveVideoId;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled, so every branch below must set text, colour and visibility itself, or
        // values from an earlier program would leak into the reused row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.livevideo_broadcastview_item, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.liveName);
            holder.statusView = (TextView) convertView.findViewById(R.id.livePlayStatus);
            holder.timeView = (TextView) convertView.findViewById(R.id.liveTime);
            holder.orderView = ((TextView) convertView.findViewById(R.id.live_pro_isOrder));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AutoUtils.autoSize(convertView);
        final ViewHolder clickHolder = holder;
        final BroadcastProgramRealation program = viewList.get(position);
        holder.nameView.setText(program.getProgramName());
        holder.timeView.setText(program.getLiveTime());
        //预约信息
        SharedPreferences prefer = context.getSharedPreferences("orderInfos", Context.MODE_PRIVATE);
        String str = prefer.getString("order_" + program.getBroadcastID(), null);
        holder.orderView.setTypeface(TypeFaceFont.getInstance(context).getIconfont());
        // No stored entry means not booked. A stored colour of 0 is taken as unset, and the icon
        // keeps its layout colour.
        if (CommonUtils.isEmpty(str)) {
            program.setIsCanTip("true");
            holder.orderView.setText(context.getString(R.string.yuyue_icon));
            int color = SharedPreUtils.getPreIntInfo(context, "statusColor");
            if (color != 0) {
                holder.orderView.setTextColor(color);
            }
        } else {
            program.setIsTip("true");
            holder.orderView.setText(context.getString(R.string.yiyue_icon));
            holder.orderView.setTextColor(Color.GRAY);
        }
        //显示播放状态
        if ("true".equals(program.getIsNowBroadcast())) {
            holder.statusView.setText("正在播放");
            CommonUtils.setThemeTextViewBackground(context, holder.statusView);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.orderView.setVisibility(View.GONE);
        } else if ("true".equals(program.getIsNextBroadcast())) {
            holder.statusView.setText("即将播放");
            holder.statusView.setTextColor(Color.parseColor("#848484"));
            holder.statusView.setVisibility(View.VISIBLE);
            holder.orderView.setVisibility(View.GONE);
        } else {
            holder.statusView.setVisibility(View.GONE);
            holder.statusView.setTextColor(Color.parseColor("#848484"));
            holder.orderView.setVisibility(View.VISIBLE);
        }
        holder.orderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the flag set in getView or by an earlier click on this same program
                // object, so repeated clicks alternate between cancel and book.
                if ("true".equals(program.getIsTip())){
                    clickHolder.orderView.setText(context.getString(R.string.yuyue_icon));
                    int color = SharedPreUtils.getPreIntInfo(context, "statusColor");
                    if (color != 0) {
                        clickHolder.orderView.setTextColor(color);
                    }
                    ToaskShow.showToast(context,context.getResources().getString(R.string.order_cancel), Toast.LENGTH_SHORT);

                    program.setIsCanTip("true");
                    program.setIsTip("false");
                    // The reminder ID is recomputed the same way as when booking. Cancelling
                    // matches the booking only if the live time and days are the same as they were
                    // then.
                    long settime = createTime(program.getLiveTime());
                    BootReceiver.cancelRemind(context, (int)settime);
                    SharedPreUtils.removePre(context,"order_"+program.getBroadcastID());
                    SharedPreferences prefer = context.getSharedPreferences("orderInfos", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefer.edit();
                    editor.putString("order_"+program.getBroadcastID(),"");
                    editor.remove("order_" + program.getBroadcastID());
                    editor.commit();
                }else{
                    clickHolder.orderView.setText(context.getString(R.string.yiyue_icon));
                    clickHolder.orderView.setTextColor(Color.GRAY);
                    ToaskShow.showToast(context,context.getResources().getString(R.string.order_ready_tip), Toast.LENGTH_SHORT);

                    program.setIsCanTip("false");
                    program.setIsTip("true");
                    String remindContent = "《" + program.getProgramName() + "》 将于" + program.getLiveTime() + "播出，请请及时观看!";
                    //组件跳转、数据传递
                    Map<String,Object> parameters = new HashMap<>();
                    String liveUrl="";
                    if ("liveVideo".equals(liveType)) {
                        parameters.put("liveVideoID",""+liveVideoId);
                        parameters.put("liveVideoType",liveType);
                        liveUrl = RouteHelper.buildRouteUrl(context, "liveVideoDetail", parameters, false);
                    }else {//音频
                        parameters.put("liveAudioID",""+liveVideoId);
                        parameters.put("livAudioType",liveType);
                        liveUrl = RouteHelper.buildRouteUrl(context, "liveAudioDetail", parameters, false);
                    }
                    // opentime serves as both the trigger time and, cast to int, the reminder ID
                    // that the cancel branch recomputes.
                    long opentime = createTime(program.getLiveTime());
                    BootReceiver.addRemind(context, liveUrl, remindContent, opentime, (int)opentime, liveVideoId);
                    SharedPreferences prefer= context.getSharedPreferences("orderInfos", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefer.edit();
                    Calendar calendar = Calendar.getInstance();
                    // The value joins type, time, name, channel, date, ID and image URL with
                    // underscores, then adds the booking moment in epoch milliseconds. Any field
                    // that contains an underscore would make the parts ambiguous to split.
                    editor.putString("order_" + program.getBroadcastID(),liveType+"_"+program.getLiveTime() + "_" +
                            program.getProgramName() + "_" + channelName +
                            "_" + dateTime + "_" + liveVideoId + "_" + imgUrl + "_" +
                            calendar.getTime().getTime());
                    editor.commit();
                }

            }
        });
        return convertView;
    }

    /**
     * Builds the reminder time from an "HH:mm" live time on today's date plus days. For example,
     * with days = 1 and "20:30" it parses tomorrow's date at "20:30:00" and returns that instant
     * minus 900000 ms, which is 20:15. If parsing fails the result stays 0.
     */
    private long createTime(String time) {
        long settime = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        // The trailing space in the pattern separates the date from the appended time.
        String date = new SimpleDateFormat("yyyy-MM-dd ").format(calendar.getTime());
        time = date + time + ":00";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long playTime = simpleDateFormat.parse(time).getTime();
            PrintLog.printInfor("order: ", Long.toString(playTime));
            // 提前15分钟提醒
            settime = playTime - 15 * 60 * 1000;
        } catch (ParseException e) {
            PrintLog.printDebug("BroadcastItemAdapter", e.getMessage());
        }
        return settime;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    static class ViewHolder {
        private TextView nameView;
        private TextView timeView;
        private TextView orderView;
        private TextView statusView;
    }
}
