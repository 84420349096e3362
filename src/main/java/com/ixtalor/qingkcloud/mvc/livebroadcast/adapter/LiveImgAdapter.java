package com.ixtalor.qingkcloud.mvc.livebroadcast.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 图文直播条目中的图片（或视频封面）网格适配器
 * pageType 为 "video" 时在封面上显示播放图标，并按一列的宽度显示。
 */
public class LiveImgAdapter extends IPullToRefreshListAdapter<String> {
    /**
     * Any value other than "video" is treated as image mode.
     */
    private String pageType = "img";

    public LiveImgAdapter(Context context) {
        super(context);
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImgViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.live_img_item, parent, false);
            holder = new ImgViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.liveImg_itemView);
            holder.playIcon = (TextView) convertView.findViewById(R.id.liveImg_playIcon);
            convertView.setTag(holder);
        } else {
            holder = (ImgViewHolder) convertView.getTag();
        }
        AutoUtils.autoSize(convertView);
        //一张图片或视频：宽度为两张图片的宽度；多张图片：三列方图
        int width = CommonUtils.getScreenWidth(context) - CommonUtils.dip2px(context, 80);
        ViewGroup.LayoutParams params = holder.img.getLayoutParams();
        // getCount() == 1 gives a single image the wide 16:9 size even outside video mode.
        if ("video".equals(pageType) || getCount() == 1) {
            params.width = width * 2 / 3;
            params.height = params.width * 9 / 16;
        } else {
            params.width = width / 3;
            params.height = params.width;
        }
        holder.img.setLayoutParams(params);
        // The icon is hidden outside video mode so a recycled cell does not keep it.
        if ("video".equals(pageType)) {
            holder.playIcon.setText(context.getResources().getString(R.string.videoplay_icon));
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.GONE);
        }
        String url = getItem(position);
        if (!CommonUtils.isEmpty(url)) {
            Picasso.with(context).load(url).placeholder(R.mipmap.singlepicdefault)
                    .error(R.mipmap.singlepicdefault).config(Bitmap.Config.RGB_565).into(holder.img);
        } else {
            holder.img.setImageResource(R.mipmap.singlepicdefault);
        }
        return convertView;
    }

    static class ImgViewHolder {
        ImageView img;
        TextView playIcon;
    }
}
