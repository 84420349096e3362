/*
 * Binds a list of Announcement beans to rows of ann_list_layout for the pull-to-refresh list base
 * class, showing each item's name and creation time. getView reuses recycled rows through a
 * ViewHolder kept as the row's tag. It uses the base class's viewList size and isHaveMore flag to
 * decide how the final row looks.
 */
package com.ixtalor.qingkcloud.mvc.announcement.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Announcement;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 公告
 */
public class AnnAdapter extends IPullToRefreshListAdapter<Announcement> {
    

    public AnnAdapter(Context context){
        super(context);
    }

    /**
     * The row position doubles as the id, so an id names the same announcement only while the list
     * order stays unchanged.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hold;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ann_list_layout, null);
            hold = new ViewHolder();
            hold.titleView = (TextView) convertView
                    .findViewById(R.id.annList_annTitle);
            hold.timeView = (TextView) convertView
                    .findViewById(R.id.annList_annTime);
            hold.dividerView = convertView.findViewById(R.id.annList_fenge);
            hold.bottomView = convertView.findViewById(R.id.ann_bottom);
            convertView.setTag(hold);
            // Sizing runs only when a row is newly inflated; a recycled row already carries its
            // adjusted sizes.
            AutoUtils.autoSize(convertView);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        final Announcement bean =  getItem(position);
        // The last row drops its divider, and shows its bottom view only when isHaveMore is false;
        // with 10 items, position 9 takes this branch. Other rows reset both views because a
        // recycled row may have been the last row before.
        if(position == viewList.size()-1){
            hold.dividerView.setVisibility(View.GONE);
            if(isHaveMore){
                hold.bottomView.setVisibility(View.GONE);
            }else{
                hold.bottomView.setVisibility(View.VISIBLE);
            }

        }else{
            hold.dividerView.setVisibility(View.VISIBLE);
            hold.bottomView.setVisibility(View.GONE);
        }
        hold.titleView.setText(bean.getAnnouncementName());
        hold.timeView.setText(bean.getCreateTime());
        return convertView;
    }


    class ViewHolder{

        TextView timeView;
        View dividerView;
        TextView titleView;
        View bottomView;


    }
    
}
