/*
 * Draws a pull-to-refresh list of news rows from NewsBlogBean items, or an empty-state panel
 * instead. The choice comes from showNoContent, and the panel height comes from
 * noContentViewHeight. Both are inherited fields set outside this class. Rows are recycled through
 * a holder kept in the view tag. A content row shows the title, the creation time and an image
 * loaded by Picasso.
 */
package com.ixtalor.qingkcloud.mvc.mainstation.discovery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.NewsBlogBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

public class InfoNewsAdapter extends IPullToRefreshListAdapter<NewsBlogBean> {
    public InfoNewsAdapter(Context mContext) {
        super(mContext);
    }
    @Override
    public long getItemId(int arg0) {
        // The position is used as the id, so ids shift when items are inserted or removed.
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        InfoNewsViewHolder holder = null;
        // Inflates once per new row and caches its views in a holder stored as the tag, so
        // recycled rows skip the lookups.
        if (arg1 == null) {
            holder = new InfoNewsViewHolder();
            arg1 = inflater.inflate(R.layout.info_news_layout, null);
            holder.image = (ImageView) arg1.findViewById(R.id.info_imgView);
            holder.title = (TextView) arg1.findViewById(R.id.info_titleView);
            holder.time = (TextView) arg1.findViewById(R.id.info_timeView);
            holder.noContentLayout = (LinearLayout) arg1.findViewById(R.id.infoNews_zanWuLayout);
            holder.contentLayout = (RelativeLayout) arg1.findViewById(R.id.appInfo_contentLayout);

            arg1.setTag(holder);
        } else {
            holder = (InfoNewsViewHolder) arg1.getTag();
        }

        AutoUtils.autoSize(arg1);
        if(showNoContent){//显示暂无数据
            // The panel spans the screen width and takes its height from the inherited
            // noContentViewHeight. getItem is skipped here, so the position need not hold an item.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtils.getScreenWidth(context),noContentViewHeight);
            holder.noContentLayout.setLayoutParams(params);
            holder.noContentLayout.setVisibility(View.VISIBLE);

            holder.contentLayout.setVisibility(View.GONE);
        } else {
            // Both layouts are set each time, because a recycled row may have been an empty panel
            // before.
            holder.noContentLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            NewsBlogBean bean = getItem(arg0);

            holder.title.setText(bean.getNewsTitle());
            holder.time.setText(bean.getCreateTime());

            // Without an icon URL, the default is still loaded through Picasso into the same
            // ImageView, so a recycled row does not keep an earlier item's picture.
            if (!CommonUtils.isEmpty(bean.getIcon())) {
                Picasso.with(context).load(bean.getIcon()).placeholder(R.mipmap.singlepicdefault).error(R.mipmap.singlepicdefault).config(Bitmap.Config.RGB_565).into(holder.image);
            } else {
                Picasso.with(context).load(R.mipmap.singlepicdefault).placeholder(R.mipmap.singlepicdefault).error(R.mipmap.singlepicdefault).config(Bitmap.Config.RGB_565).into(holder.image);
            }
        }
        return arg1;
    }

    static class InfoNewsViewHolder {
        TextView title,time;
        ImageView image;
        LinearLayout noContentLayout;
        RelativeLayout contentLayout;
    }
}
