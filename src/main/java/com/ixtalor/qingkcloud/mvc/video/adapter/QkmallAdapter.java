package com.ixtalor.qingkcloud.mvc.video.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.BaseViewHolder;
import com.ixtalor.qingkcloud.bean.QKGoods;
import com.ixtalor.qingkcloud.general.listener.ItemClickListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.transform.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 点播详情中横向滚动的商品列表适配器
 */
public class QkmallAdapter extends RecyclerView.Adapter<QkmallAdapter.GoodsViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<QKGoods> dataList;
    private ItemClickListener myItemClickListener;

    public QkmallAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the list as given and does not refresh the view; callers notify the adapter
     * afterwards. A null list shows no items.
     */
    public void setDataList(List<QKGoods> dataList) {
        this.dataList = dataList;
    }

    /**
     * Holders made earlier keep the listener they were built with; only holders created after this
     * call get the new one.
     */
    public void setMyItemClickListener(ItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.livebro_mall_layout, parent, false);
        AutoUtils.autoSize(itemView);
        return new GoodsViewHolder(itemView, myItemClickListener);
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        QKGoods goods = dataList.get(position);
        int defaultImg = R.mipmap.qkz_default;
        // With no picture URL the default image is set directly. With a URL it also serves as the
        // placeholder and as the image when loading fails.
        if (!CommonUtils.isEmpty(goods.getQkmallPic())) {
            Picasso.with(context).load(goods.getQkmallPic()).placeholder(defaultImg).error(defaultImg)
                    .transform(new RoundedCornersTransformation(16, 0)).into(holder.img);
        } else {
            holder.img.setImageResource(defaultImg);
        }
        holder.title.setText(goods.getQkmallTitle());
        holder.nowPrice.setText("¥" + goods.getQkmallPrice());
        // Recycled holders may still show a previous item's old price, so visibility is set in
        // both branches. The strike-through flag is set on every bind.
        if (!CommonUtils.isEmpty(goods.getQkmallNormalPrice())) {
            holder.oldPrice.setText("¥" + goods.getQkmallNormalPrice());
            holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.oldPrice.setVisibility(View.VISIBLE);
        } else {
            holder.oldPrice.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    static class GoodsViewHolder extends BaseViewHolder {
        ImageView img;
        TextView title;
        TextView nowPrice;
        TextView oldPrice;

        GoodsViewHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            img = (ImageView) itemView.findViewById(R.id.mall_img);
            title = (TextView) itemView.findViewById(R.id.mall_title);
            nowPrice = (TextView) itemView.findViewById(R.id.mall_nowPrice);
            oldPrice = (TextView) itemView.findViewById(R.id.mall_oldPrice);
        }
    }
}
