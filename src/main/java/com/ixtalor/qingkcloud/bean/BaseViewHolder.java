package com.ixtalor.qingkcloud.bean;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixtalor.qingkcloud.general.listener.ItemClickListener;

/**
 * RecyclerView 列表项：点击整项时回调 ItemClickListener（带位置）
 */
public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ItemClickListener itemClickListener;

    public BaseViewHolder(View itemView, ItemClickListener itemClickListener) {
        super(itemView);
        this.itemClickListener = itemClickListener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With a null listener, clicks are ignored.
        if (itemClickListener != null) {
            // This can be RecyclerView.NO_POSITION (-1) while the item is being removed or before
            // layout, so listeners must check it.
            itemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
