package com.ixtalor.qingkcloud.mvc.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.transform.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 点播详情的相关节目（往期节目、最新节目）列表适配器
 * 当前播放的节目（programID）高亮显示；音频节目以 audioId/audioName 包装在 VideoBean 中。
 */
public class DemandRelativeListAdapter extends IPullToRefreshListAdapter<VideoBean> {
    private String programType;
    private String programID;//当前播放的节目ID
    private String showPV;//是否显示播放次数 "1"显示

    public DemandRelativeListAdapter(Context context) {
        super(context);
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public void setProgramID(String programID) {
        this.programID = programID;
    }

    public void setShowPV(String showPV) {
        this.showPV = showPV;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DemandViewHolder holder;
        // The holder caches the views once per inflated row; recycled rows get them back from the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.demand_relative_item, parent, false);
            holder = new DemandViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.demand_itemImg);
            holder.name = (TextView) convertView.findViewById(R.id.demand_itemName);
            holder.time = (TextView) convertView.findViewById(R.id.demand_itemTime);
            holder.count = (TextView) convertView.findViewById(R.id.demand_itemCount);
            convertView.setTag(holder);
        } else {
            holder = (DemandViewHolder) convertView.getTag();
        }
        AutoUtils.autoSize(convertView);
        VideoBean bean = getItem(position);
        // Video fields come first. An empty video id or name falls back to the audio fields, since
        // audio items are wrapped in VideoBean.
        String id = CommonUtils.isEmpty(bean.getVideoId()) ? bean.getAudioId() : bean.getVideoId();
        String name = CommonUtils.isEmpty(bean.getVideoName()) ? bean.getAudioName() : bean.getVideoName();
        holder.name.setText(name);
        holder.time.setText(bean.getPlayTime());
        // Shown only when showPV is exactly "1" and a count exists, e.g. "25" gives "25次播放".
        // Otherwise GONE, which also hides a count left on a recycled row.
        if ("1".equals(showPV) && !CommonUtils.isEmpty(bean.getPlayCount())) {
            holder.count.setText(bean.getPlayCount() + "次播放");
            holder.count.setVisibility(View.VISIBLE);
        } else {
            holder.count.setVisibility(View.GONE);
        }
        // Audio programs use their own placeholder; both the loading and the error image use it.
        int defaultImg = "audio".equals(programType) ? R.mipmap.qkz_default : R.mipmap.singlepicdefault;
        if (!CommonUtils.isEmpty(bean.getVideoImg())) {
            Picasso.with(context).load(bean.getVideoImg()).placeholder(defaultImg).error(defaultImg)
                    .transform(new RoundedCornersTransformation(10, 0)).into(holder.img);
        } else {
            holder.img.setImageResource(defaultImg);
        }
        //当前播放的节目
        if (id != null && id.equals(programID)) {
            int color = SharedPreUtils.getPreIntInfo(context, "statusColor");
            if (color == 0) {
                color = context.getResources().getColor(R.color.common_sort_text_sel);
            }
            holder.name.setTextColor(color);
        } else {
            // Resetting the color is required because recycled rows may still carry the highlight.
            holder.name.setTextColor(context.getResources().getColor(R.color.liveVideo_listTitle_color));
        }
        return convertView;
    }

    static class DemandViewHolder {
        ImageView img;
        TextView name;
        TextView time;
        TextView count;
    }
}
