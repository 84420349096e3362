/*
 * Feeds a horizontal strip of pictures, given as an array of image URLs, into a RecyclerView.
 * Callers set the array with setDataString and must then notify the adapter themselves. Each row
 * inflates mall_pic_items. Binding loads the URL with Picasso, or shows a default picture when the
 * entry is blank. A null array shows no rows.
 */
package com.ixtalor.qingkcloud.mvc.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.BaseViewHolder;
import com.ixtalor.qingkcloud.general.listener.ItemClickListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

public class MallPicAdapter extends RecyclerView.Adapter<MallPicAdapter.MallPicViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    private ItemClickListener myItemClickListener;
    /**
     * Null until setDataString runs; getItemCount treats null as zero rows.
     */
    private String[] dataString;

    /**
     * Replaces the array without notifying, so the caller has to call notifyDataSetChanged
     * afterwards, as SearchResultAdapter does.
     */
    public void setDataString(String[] dataString) {
        this.dataString = dataString;
    }

    public MallPicAdapter(Context context, ItemClickListener itemClickListener){
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.myItemClickListener = itemClickListener;
    }

    @Override
    public MallPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the list supplies the layout params when it attaches the
        // view; AutoUtils.autoSize then adjusts the inflated view's dimensions.
        View view = mInflater.inflate(R.layout.mall_pic_items, null);
        MallPicViewHolder holder = new MallPicViewHolder(view,myItemClickListener);
        AutoUtils.autoSize(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MallPicViewHolder holder, int position) {
        // A position past the end of the array leaves the row unchanged instead of throwing
        // ArrayIndexOutOfBoundsException.
        if (position < dataString.length) {
            if (!CommonUtils.isEmpty(dataString[position])) {
                // RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888;
                // the default picture shows while the image loads and again if loading fails.
                Picasso.with(context).load(dataString[position]).placeholder(R.mipmap.singlepicdefault).error(R.mipmap.singlepicdefault).config(Bitmap.Config.RGB_565).into(holder.imageView);
            } else {
                holder.imageView.setImageResource(R.mipmap.singlepicdefault);
            }
        }
    }

    @Override
    public int getItemCount() {
        // no pictures set yet
        if (dataString == null) {
            return 0;
        }
        return dataString.length;
    }



    static class MallPicViewHolder extends BaseViewHolder {

        ImageView imageView;

        public MallPicViewHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
            imageView = (ImageView)itemView.findViewById(R.id.mall_imgView);
        }
    }
}
