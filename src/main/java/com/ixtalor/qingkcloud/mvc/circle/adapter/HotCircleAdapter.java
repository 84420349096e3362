/*
 * RecyclerView adapter that shows each circle's image, name and topic count in a hot-circle item
 * layout. The data list and click listener are supplied by the owner through setters. Each view
 * holder receives the listener when it is created and hands it to the shared base holder.
 */
package com.ixtalor.qingkcloud.mvc.circle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.BaseViewHolder;
import com.ixtalor.qingkcloud.bean.CircleBean;
import com.ixtalor.qingkcloud.general.listener.ItemClickListener;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class HotCircleAdapter extends RecyclerView.Adapter<HotCircleAdapter.HotCircleViewHolder> {
    private LayoutInflater mInflater;
    private Context context;
    private List<CircleBean> dataList;
    /**
     * Passed to each holder only in onCreateViewHolder, so it must be set before holders are
     * created; later changes do not reach holders that already exist.
     */
    private ItemClickListener myItemClickListener;

    public List<CircleBean> getDataList() {
        return dataList;
    }

    public HotCircleAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public HotCircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.hot_circle_layout, parent, false);
        AutoUtils.autoSize(view);
        HotCircleViewHolder viewHolder = new HotCircleViewHolder(view, myItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HotCircleViewHolder holder, int position) {
        CircleBean circleBean = dataList.get(position);
        // The image view is tagged with the raw image address, blank or not.
        holder.hotCircleImg.setTag(circleBean.getCircelImg());
        String circleImg = circleBean.getCircelImg();
        // A blank address becomes null because Picasso rejects an empty path, while a null path
        // just shows the placeholder (here also the error image).
        if (circleImg != null && circleImg.trim().length() == 0) {
            circleImg = null;
        }
        Picasso.with(context).load(circleImg).placeholder(R.mipmap.paike_listdefault).error(R.mipmap.paike_listdefault).into(holder.hotCircleImg);
        holder.hotCircleName.setText(circleBean.getCircelName());
        holder.hotCircleNum.setText("话题  " + circleBean.getTopicCount());
    }


    @Override
    public int getItemCount() {
        // With no list set yet the adapter reports zero items.
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Only swaps the reference; the caller has to notify the adapter for the list to redraw.
     */
    public void setDataList(List<CircleBean> dataList) {
        this.dataList = dataList;
    }

    class HotCircleViewHolder extends BaseViewHolder {
        ImageView hotCircleImg;
        TextView hotCircleName, hotCircleNum;

        public HotCircleViewHolder(View itemView, ItemClickListener myItemClickListener) {
            super(itemView, myItemClickListener);
            AutoUtils.autoSize(itemView);
            hotCircleImg = (ImageView) itemView.findViewById(R.id.hotCircleImg);
            hotCircleName = (TextView) itemView.findViewById(R.id.hotCircleName);
            hotCircleNum = (TextView) itemView.findViewById(R.id.hotCircleNum);
        }
    }

    public void setMyItemClickListener(ItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }
}
