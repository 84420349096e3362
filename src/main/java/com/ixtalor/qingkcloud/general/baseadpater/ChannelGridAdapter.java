/*
 * Renders each ProgramTypeBean as a fixed-width name cell in a three-column grid and highlights
 * the cell at curForcused with white text on the theme button background, while other cells get
 * dark text on a light background. Views are recycled through a ViewHolder tag. A new highlight
 * set with setCurForcused only shows once getView runs again for the affected cells.
 */
package com.ixtalor.qingkcloud.general.baseadpater;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

/**
 *频道页 网格适配器
 *
 */
public class ChannelGridAdapter extends IPullToRefreshListAdapter<ProgramTypeBean> {
    /**
     * Position drawn as selected; it starts at 0, so the first cell is highlighted until a caller
     * sets another index.
     */
    private int curForcused;

    public int getCurForcused() {
        return curForcused;
    }

    public void setCurForcused(int curForcused) {
        this.curForcused = curForcused;
    }

    public ChannelGridAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int location) {
        // Every row reports id 0, whatever its position.
        return 0;
    }

    static class ViewHolder {
        TextView nameView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parents) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.channel_gridview_layout, null);
            viewHolder.nameView= (TextView) convertView.findViewById(R.id.channelName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The cell width is recomputed on every bind: screen width minus 76 units scaled by
        // AutoUtils' per-pixel factor, split in three; e.g. a 1080 px screen with a factor of 1.0
        // gives (1080 - 76) / 3 = 334 px.
        int screenWidth = CommonUtils.getScreenWidth(context);
        int width = (int) ((screenWidth - 76*AutoUtils.getPercentWidth1px())/3);
        ViewGroup.LayoutParams lparam = viewHolder.nameView.getLayoutParams();
        lparam.width =width;
        viewHolder.nameView.setLayoutParams(lparam);

        ProgramTypeBean typeBean=getItem(position);
        // Both branches set the text colour and the background, so a recycled view never keeps the
        // other state's look.
        if(curForcused==position){
            viewHolder.nameView.setTextColor(Color.WHITE);
            CommonUtils.setThemeButtonViewBackground(context,viewHolder.nameView);
        }else {
            viewHolder.nameView.setTextColor(Color.parseColor("#333333"));
            CommonUtils.setThemeButtonViewBackground(context, viewHolder.nameView,"#f2f7fa");
        }
        viewHolder.nameView.setText(typeBean.getItemsName());

        return convertView;
    }

}
