/*
 * Binds Snap items to rows of a pull-to-refresh list. Each row shows either a full-width
 * empty-state panel or a title, a count, a status icon and a cover image loaded with Picasso. A
 * row view is inflated once, and its child views are cached in a SnapViewHolder stored as the
 * view's tag so that recycled views reuse them. The empty-state flag, its height, the inflater and
 * the context are not declared here, so they come from the base adapter.
 */
package com.ixtalor.qingkcloud.mvc.paike.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Snap;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 组件Adapter
 */
public class SnapAdapter extends IPullToRefreshListAdapter {


    public SnapAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so the same item gets a different id once rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SnapViewHolder holder = null;
        if (convertView == null) {
            // AutoUtils.autoSize runs only on a freshly inflated row, so a recycled view is never
            // scaled a second time.
            convertView = inflater.inflate(R.layout.snap_list_item, null);
            holder = new SnapViewHolder();
            holder.coverView = (ImageView) convertView.findViewById(R.id.snap_imgView);
            holder.titleView = (TextView) convertView.findViewById(R.id.snap_titleView);
            holder.numView = (TextView) convertView.findViewById(R.id.snap_numView);
            holder.statusView = (ImageView) convertView.findViewById(R.id.snap_statusView);
            holder.zanWuLayout = (LinearLayout) convertView.findViewById(R.id.snap_zanWuLayout);
            holder.contentPartLayout=(RelativeLayout)convertView.findViewById(R.id.snap_contentPart);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (SnapViewHolder) convertView.getTag();
        }
        //如果呈现暂无内容的图
        if (showNoContent) {
            PrintLog.printDebug("singlePic","----显示暂无内容 ---");
            // In empty-state mode the panel is sized to the full screen width by
            // noContentViewHeight. The item at this position is never read, so the row can be
            // drawn even when no Snap exists.
            LinearLayout.LayoutParams zanwuParams = new LinearLayout.LayoutParams(CommonUtils.getScreenWidth(context), noContentViewHeight);
            holder.zanWuLayout.setLayoutParams(zanwuParams);
            holder.zanWuLayout.setVisibility(View.VISIBLE);
            holder.contentPartLayout.setVisibility(View.GONE);
        } else {
            holder.zanWuLayout.setVisibility(View.GONE);
            holder.contentPartLayout.setVisibility(View.VISIBLE);
            // The base adapter is used without a type argument, so getItem returns Object and must
            // be cast; any item that is not a Snap throws ClassCastException here.
            Snap snap = (Snap) getItem(position);

            //标题
            holder.titleView.setText(snap.getSnapTitle());
            //数员
            holder.numView.setText(snap.getSnapNum());


            //状态：notStart  processing  end
            String snapStatus=snap.getSnapStatus();
            // Only these three status strings pick an icon, and any other value sets none. Calling
            // equals on the literal keeps a null status from throwing.
            if("notStart".equals(snapStatus)){
                holder.statusView.setImageResource(R.mipmap.ic_pklist_weikaishi);
            }else if("processing".equals(snapStatus)){
                holder.statusView.setImageResource(R.mipmap.ic_pklist_jinxiangzhong);
            }else if("end".equals(snapStatus)){
                holder.statusView.setImageResource(R.mipmap.ic_pklist_yijieshu);
            }

            //调整封面图的大小
            ViewGroup.LayoutParams params = holder.coverView.getLayoutParams();
            // The cover spans the screen width at a 2:1 ratio. For example, 1080 px wide gives 540
            // px high, and integer division drops an odd half pixel.
            params.width = CommonUtils.getScreenWidth(context);
            params.height = params.width / 2;
            holder.coverView.setLayoutParams(params);


            // With no image URL nothing is loaded and the default cover is shown.
            if (!CommonUtils.isEmpty(snap.getSnapImg())) {
                // RGB_565 has no alpha and uses two bytes per pixel, half of ARGB_8888. The same
                // default image shows while loading and after a failure.
                Picasso.with(context)
                        .load(snap.getSnapImg())
                        .placeholder(R.mipmap.indexad_bg)
                        .error(R.mipmap.indexad_bg)
                        .config(Bitmap.Config.RGB_565)
                        .into(holder.coverView);
            } else {
                // Cancelling first keeps a load started for this recycled view's previous item
                // from replacing the default cover later.
                Picasso.with(context).cancelRequest(holder.coverView);
                holder.coverView.setImageResource(R.mipmap.indexad_bg);
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row. The two layouts
     * switch between the empty-state panel and the normal content.
     */
    static class SnapViewHolder {
        ImageView coverView;
        TextView titleView;
        TextView numView;
        ImageView statusView;

        //暂无内容
        LinearLayout zanWuLayout;

        //正常内容主体
        RelativeLayout contentPartLayout;


    }
}
