package com.ixtalor.qingkcloud.mvc.livebroadcast.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.LiveBroadBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 图文直播（现场直播）列表适配器
 * 显示封面、标题、开始时间和直播状态；组件开启浏览量时显示参与人数。
 */
public class LiveBroAdapter extends IPullToRefreshListAdapter<LiveBroadBean> {
    private boolean showPv = false;   //是否显示浏览次数
    /**
     * Set true the first time a row is bound with showPv on, and never reset here. isHasShowPv
     * exposes it.
     */
    private boolean hasShowPv = false;//是否已经按显示浏览次数绘制过

    public LiveBroAdapter(Context context) {
        super(context);
    }

    /**
     * Applies from the next getView. Rows already drawn keep their count visibility until they are
     * bound again.
     */
    public void setShowPv(boolean showPv) {
        this.showPv = showPv;
    }

    public boolean isHasShowPv() {
        return hasShowPv;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveBroViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.livebro_list_item, parent, false);
            holder = new LiveBroViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.liveBroItem_img);
            holder.status = (TextView) convertView.findViewById(R.id.liveBroItem_status);
            holder.title = (TextView) convertView.findViewById(R.id.liveBroItem_title);
            holder.time = (TextView) convertView.findViewById(R.id.liveBroItem_time);
            holder.num = (TextView) convertView.findViewById(R.id.liveBroItem_num);
            convertView.setTag(holder);
        } else {
            holder = (LiveBroViewHolder) convertView.getTag();
        }
        AutoUtils.autoSize(convertView);
        LiveBroadBean bean = getItem(position);
        holder.title.setText(bean.getModernTitle());
        holder.time.setText(bean.getModernStartTime());
        //直播状态
        if ("playBack".equals(bean.getModernStatus())) {
            holder.status.setText("回顾");
        } else if ("living".equals(bean.getModernStatus())) {
            holder.status.setText("直播中");
        } else {
            holder.status.setText("预告");
        }
        CommonUtils.setThemeTextViewBackground(context, holder.status);
        //参与人数
        if (showPv) {
            hasShowPv = true;
            // A numType of "playNum" uses the play count; any other value uses the visit count. A
            // null or empty count shows as "0人参与".
            String num = "playNum".equals(bean.getNumType()) ? bean.getPlayNum() : bean.getVisitNum();
            holder.num.setText((CommonUtils.isEmpty(num) ? "0" : num) + "人参与");
            holder.num.setVisibility(View.VISIBLE);
        } else {
            holder.num.setVisibility(View.GONE);
        }
        // An empty cover gets the default image directly, so a recycled row does not keep the
        // previous cover.
        if (!CommonUtils.isEmpty(bean.getModernImg())) {
            Picasso.with(context).load(bean.getModernImg()).placeholder(R.mipmap.singlepicdefault)
                    .error(R.mipmap.singlepicdefault).config(Bitmap.Config.RGB_565).into(holder.img);
        } else {
            holder.img.setImageResource(R.mipmap.singlepicdefault);
        }
        return convertView;
    }

    static class LiveBroViewHolder {
        ImageView img;
        TextView status;
        TextView title;
        TextView time;
        TextView num;
    }
}
