/*
 * Binds notification messages into rows with a time heading, a title and content. getView reuses a
 * cached NotiMsgHolder and compares each message's creation time with the previous item's. As a
 * result, consecutive messages with the same time share one visible heading. Messages of type
 * "goods" get a fixed title color; all others are black.
 */
package com.ixtalor.qingkcloud.mvc.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.NotificationMessage;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;

public class NotiMsgAdapter extends IPullToRefreshListAdapter<NotificationMessage>{
    private static final String TAG = "NotiMsgAdapter";
    public NotiMsgAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotiMsgHolder notiMsgHolder;
        if(convertView == null) {
        	convertView = inflater.inflate(R.layout.notimsg_itemlayout, null);
        	notiMsgHolder = new NotiMsgHolder();
        	notiMsgHolder.timeView = (TextView) convertView.findViewById(R.id.msg_timeView);
        	notiMsgHolder.titleView = (TextView) convertView.findViewById(R.id.msg_titleView);
        	notiMsgHolder.contentView = (TextView) convertView.findViewById(R.id.msg_contentView);
            convertView.setTag(notiMsgHolder);
        } else {
        	notiMsgHolder = (NotiMsgHolder) convertView.getTag();
        }
        NotificationMessage notificationMessage = this.getItem(position);
        // Row 0 has no predecessor, so its heading always shows.
        NotificationMessage flagNM = null;
        if(position > 0){
        	flagNM = this.getItem(position-1);
        }
        // For example, times T1, T1, T2 give a heading that is shown, hidden, then shown. Only the
        // item directly above is compared, and its getCreateTime must not return null.
        if(flagNM == null || !flagNM.getCreateTime().equals(notificationMessage.getCreateTime())){
        	notiMsgHolder.timeView.setVisibility(View.VISIBLE);
		}else{
			notiMsgHolder.timeView.setVisibility(View.GONE);
		}
        // The text is set even when the heading is hidden, so the row is correct if it is reused
        // where the heading shows.
        notiMsgHolder.timeView.setText(notificationMessage.getCreateTime());
        notiMsgHolder.titleView.setText(notificationMessage.getTitle());
        // The literal comes first in equals, so a null type falls to the black branch. Both
        // branches set a color because rows are recycled.
        if("goods".equals(notificationMessage.getType())){
        	notiMsgHolder.titleView.setTextColor(Color.parseColor("#ff800f"));
		}else{
			notiMsgHolder.titleView.setTextColor(Color.BLACK);
		}
        notiMsgHolder.contentView.setText(notificationMessage.getContent());
        return convertView;
    }

    static class NotiMsgHolder{
        TextView timeView;
        TextView titleView;
        TextView contentView;
    }
}
