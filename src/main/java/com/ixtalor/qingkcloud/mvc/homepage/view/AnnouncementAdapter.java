/*
 * Feeds a list of announcements into a list-style view, with one row per item showing the
 * announcement name. Rows whose announcement has a non-empty id become clickable and route to the
 * "announcementDetail" destination, passing that id as the "ann_id" parameter. The list starts
 * empty until setAnnouncements supplies one.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Announcement;
import com.ixtalor.qingkcloud.general.navigation.RouteHelper;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class AnnouncementAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list so getCount returns 0 before setAnnouncements is called.
     */
    private List<Announcement> announcements = new ArrayList<Announcement>();
    private LayoutInflater inflater;
    public AnnouncementAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }
    @Override
    public int getCount() {
        return announcements.size();
    }

    @Override
    public Object getItem(int i) {
        return announcements.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LinearLayout rowView = (LinearLayout) inflater.inflate(R.layout.annunce_item, null);
        //让布局管理器自动适配每个子视图
        AutoUtils.autoSize(rowView);
        TextView announceTittle = (TextView) rowView.findViewById(R.id.annunce_item_tittle);
        // Declared final so the click listener below can read it after getView returns.
        final Announcement announcement = announcements.get(i);
        announceTittle.setText(announcement.getAnnouncementName());
        announceTittle.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        // Without an id there is nothing to route to, so such rows get no click listener and stay
        // inert.
        if(!CommonUtils.isEmpty(announcement.getAnnouncementId())){
            announceTittle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("ann_id",announcement.getAnnouncementId());
                    RouteHelper.buildRouteUrl(context,"announcementDetail",params,true);
                }
            });
        }
        return rowView;
    }

    /**
     * Keeps the caller's list reference as is and sends no change notification, so the view is not
     * refreshed from here.
     */
    public void setAnnouncements(List<Announcement> announcements){
        this.announcements = announcements;
    }
}
