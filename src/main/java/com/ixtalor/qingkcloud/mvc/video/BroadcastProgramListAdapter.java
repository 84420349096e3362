/*
 * Builds each row of the program schedule list in the player screen: it inflates a row and fills
 * it with the item's name and air time. A status label is set from two string flags on the item,
 * and the inflater and getItem come from the base adapter.
 */
package com.ixtalor.qingkcloud.mvc.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.BroadcastProgramRealation;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;

/**
 * 节目单listview适配器
 */
class BroadcastProgramListAdapter extends IPullToRefreshListAdapter<BroadcastProgramRealation> {

    public BroadcastProgramListAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // convertView is ignored, so each call inflates a new row rather than reusing a recycled
        // one.
        View view = inflater.inflate(R.layout.program_list_item_in_player, null);
        TextView liveTime = (TextView) view.findViewById(R.id.liveTime);
        TextView liveName = (TextView) view.findViewById(R.id.liveName);
        TextView liveStatus = (TextView) view.findViewById(R.id.livePlayStatus);

        BroadcastProgramRealation item = getItem(position);
        liveName.setText(item.getProgramName());
        liveTime.setText(item.getLiveTime());
        // The flags are strings compared to "true", so null or any other value counts as false. If
        // both flags are set, "now playing" wins. With neither set, the label is GONE and takes no
        // space.
        if ("true".equals(item.getIsNowBroadcast())) {
            liveStatus.setText("正在播放");
            liveStatus.setVisibility(View.VISIBLE);
        } else if ("true".equals(item.getIsNextBroadcast())) {
            liveStatus.setText("即将播放");
            liveStatus.setVisibility(View.VISIBLE);
        } else {
            liveStatus.setVisibility(View.GONE);
        }
        return view;
    }

}
