/*
 * Fills grid cells with images from a list of URL strings, sizing each cell as a square whose
 * width is computed from the screen width and the page type. On "recomTopicList" and
 * "myTopicListPage" the third cell also carries a total-count label when there are more than three
 * images. Any other page type uses a different margin rule and leaves the label alone. Images load
 * through Picasso, with a color placeholder.
 */
package com.ixtalor.qingkcloud.mvc.circle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

public class ImgGridAdapter extends IPullToRefreshListAdapter<String> {

    public ImgGridAdapter(Context context) {
        super(context);
    }

    private String pageType;
    /**
     * The total image count is passed in separately, because the grid's own items may be fewer
     * than this total.
     */
    private int imgNum;//全部图片的张数

    public ImgGridAdapter(Context context, String pageType, int imgNum) {
        super(context);
        this.pageType = pageType;
        this.imgNum = imgNum;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImgGridViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.img_gridview_layout, parent, false);
            viewHolder = new ImgGridViewHolder();
            viewHolder.itemImg = (ImageView) convertView.findViewById(R.id.img_itemView);
            viewHolder.imgCountText = (TextView) convertView.findViewById(R.id.imgNumView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ImgGridViewHolder) convertView.getTag();
        }
        AutoUtils.autoSize(convertView);

        String url = getItem(position);
        RelativeLayout.LayoutParams params;
        int imgW;
        // The -1 values are MATCH_PARENT, and both are replaced by the computed square size below.
        params = new RelativeLayout.LayoutParams(-1, -1);
        if ("recomTopicList".equals(pageType)) {
            // Three columns share the screen width minus 80 scaled units; for example, a
            // 1080-pixel screen with a factor of 1.0 gives (1080 - 80) / 3 = 333 pixels.
            imgW = (int) ((CommonUtils.getScreenWidth(context) - AutoUtils.getPercentWidth1px() * 80) / 3f);
            params.rightMargin = (int) (AutoUtils.getPercentWidth1px() * 10);
            // Position 2 is the third cell; for example, with imgNum 7 it shows the label with the
            // count 7.
            if (position == 2 && imgNum > 3) {
                viewHolder.imgCountText.setText("共" + imgNum + "张");
                viewHolder.imgCountText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgCountText.setVisibility(View.GONE);
            }
        } else if ("myTopicListPage".equals(pageType)) {
            // This branch subtracts 260 units scaled by the height factor, not the width factor,
            // before dividing by three.
            imgW = (int) ((CommonUtils.getScreenWidth(context) - AutoUtils.getPercentHeight1px() * 260) / 3f);
            params.rightMargin = (int) (AutoUtils.getPercentWidth1px() * 10);
            if (position == 2 && imgNum > 3) {
                viewHolder.imgCountText.setText("共" + imgNum + "张");
                viewHolder.imgCountText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgCountText.setVisibility(View.GONE);
            }
        } else {
            // The default branch subtracts 255 height-scaled units and uses a right margin of 10
            // raw pixels, not scaled ones.
            imgW = (int) ((CommonUtils.getScreenWidth(context) - AutoUtils.getPercentHeight1px() * 255) / 3f);
            params.rightMargin = 10;
        }
        params.width = imgW;
        params.height = imgW;

        viewHolder.itemImg.setLayoutParams(params);
        // A color resource serves as both placeholder and error image, so an empty or failed cell
        // shows a solid block.
        Picasso.with(context).load(url).placeholder(R.color.pk_title_color).error(R.color.pk_title_color).config(Bitmap.Config.RGB_565).into(viewHolder.itemImg);
        return convertView;
    }

    class ImgGridViewHolder {
        ImageView itemImg;
        TextView imgCountText;
    }

}
