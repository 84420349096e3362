/*
 * Fills a pull-to-refresh list with DiscoverBean rows, or with an empty-state panel when the
 * caller has marked the list as having no data. getView reuses recycled rows through a holder kept
 * in the row's tag. With data, a row shows the item's title, time and app name, a rounded square
 * app icon and a news image, both loaded through Picasso. Without data, the content is hidden and
 * the empty panel is sized from the screen. The hasData flag is read on every getView call, so it
 * must be set through setHasData before the list redraws.
 */
package com.ixtalor.qingkcloud.mvc.mainstation.discovery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.DiscoverBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.transform.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

public class DiscoverAdapter extends IPullToRefreshListAdapter<DiscoverBean> {
    /**
     * Picks the content or the empty panel for every row. It defaults to false, so each row shows
     * the empty panel until setHasData(true) is called.
     */
    private boolean hasData;

    public DiscoverAdapter(Context mContext) {
        super(mContext);
    }
    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        DiscoverViewHolder holder = null;
        // A null convertView means there is no row to recycle. The layout is inflated once and its
        // child views are cached in a holder set as the tag, so later calls skip findViewById.
        if(arg1==null){
            holder = new DiscoverViewHolder();
            arg1 = inflater.inflate(R.layout.discover_newfocus_layout,null);
            holder.appIcon = (ImageView) arg1.findViewById(R.id.dis_appIconView);
            holder.appName = (TextView) arg1.findViewById(R.id.dis_appNameView);
            holder.newsTitle = (TextView) arg1.findViewById(R.id.dis_newTitleView);
            holder.newsTime = (TextView) arg1.findViewById(R.id.dis_newsTimeView);
            holder.newsImage = (ImageView) arg1.findViewById(R.id.dis_newsImgView);
            holder.contentLayout = (LinearLayout) arg1.findViewById(R.id.listContentLayout);
            holder.noContentLayout = (LinearLayout) arg1.findViewById(R.id.listNoContentView);

            arg1.setTag(holder);
        }else {
            holder = (DiscoverViewHolder) arg1.getTag();
        }

        // Rescales the row's dimensions for the screen on every call, whether the row is new or
        // recycled.
        AutoUtils.autoSize(arg1);
        if(hasData) {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.noContentLayout.setVisibility(View.GONE);
            DiscoverBean bean = getItem(arg0);

            //显示数据
            holder.newsTitle.setText(bean.getNewsTitle());
            holder.newsTime.setText(bean.getCreateTime());
            holder.appName.setText(bean.getAppName());
            // Icon edge in pixels is 56 design units times the width of one unit; if one unit is
            // 2.0 px, the icon is decoded at 112 by 112.
            int size1= (int) (AutoUtils.getPercentWidth1px()*56);
            //设置对应的图标
            if(!CommonUtils.isEmpty(bean.getAppIcon())) {
                Picasso.with(context).load(bean.getAppIcon()).placeholder(R.mipmap.circledefault).error(R.mipmap.circledefault).config(Bitmap.Config.RGB_565).resize(size1, size1).centerCrop().transform(new RoundedCornersTransformation(8,0)).into(holder.appIcon);
            } else {
                Picasso.with(context).load(R.mipmap.search_default).config(Bitmap.Config.RGB_565).resize(size1, size1).centerCrop().transform(new RoundedCornersTransformation(8,0)).into(holder.appIcon);
            }

            //设置图片
            if (!CommonUtils.isEmpty(bean.getNewsImage())) {
                Picasso.with(context).load(bean.getNewsImage()).placeholder(R.mipmap.singlepicdefault).error(R.mipmap.singlepicdefault).config(Bitmap.Config.RGB_565).into(holder.newsImage);
            } else {
                // Setting the resource directly keeps a recycled row from keeping an earlier
                // item's image. A load still pending for this view is cancelled first so it
                // cannot replace the default.
                Picasso.with(context).cancelRequest(holder.newsImage);
                holder.newsImage.setImageResource(R.mipmap.singlepicdefault);
            }
        }else {
            holder.contentLayout.setVisibility(View.GONE);
            // The empty panel takes the full screen width and half the screen height, for example
            // 1080 by 960 on a 1080 by 1920 screen. getItem is not called in this branch, so no
            // item is needed at this position.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.getScreenWidth(context),CommonUtils.getScreenHeight(context)/2);
            holder.noContentLayout.setLayoutParams(params);
            holder.noContentLayout.setVisibility(View.VISIBLE);

        }
        return arg1;
    }


    static class DiscoverViewHolder{
        ImageView appIcon,newsImage;
        TextView appName,newsTitle,newsTime;
        LinearLayout contentLayout,noContentLayout;
    }


    /**
     * Only stores the flag. The list shows the change only when the caller refreshes it
     * afterwards.
     */
    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }
}
