/*
 * Shows each list row as an image tile, or as a single "no content" layout when the inherited
 * showNoContent flag is set. The page type given to the constructor picks which image field of
 * each WebSite item is loaded and how the tile is sized. Row views are reused through a
 * BaseListViewHolder kept as the view's tag. Images are fetched with Picasso at the computed tile
 * size.
 */
package com.ixtalor.qingkcloud.mvc.website.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.BaseListViewHolder;
import com.ixtalor.qingkcloud.bean.WebSite;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

public class WebsiteAdapter<Website> extends IPullToRefreshListAdapter{
    private String pagetType;
    /**
     * Only "webSite" and "convergeGroup" are recognised. Any other value leaves the URL empty and
     * the layout params unchanged, so the row shows the default image.
     */
    public WebsiteAdapter(Context context, String pagetType) {
        super(context);
        this.pagetType = pagetType;
    }
    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so item ids never tell rows apart.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseListViewHolder holder = null;
        if (convertView == null) {
            holder = new BaseListViewHolder();
            convertView = inflater.inflate(R.layout.website_layout, null);
            holder.imgView = (ImageView)convertView.findViewById(R.id.website_imgView);
            holder.noContentView = (LinearLayout)convertView.findViewById(R.id.website_zanWuLayout);
            convertView.setTag(holder);
            // Runs only when a view is first inflated. Recycled views keep the sizing already
            // applied.
            AutoUtils.autoSize(convertView);
        } else {
            holder = (BaseListViewHolder)convertView.getTag();
        }
        if (showNoContent) {
            PrintLog.printDebug("singlePic", "----显示暂无内容 ---");
            // The placeholder spans the full screen width, and its height comes from the inherited
            // noContentViewHeight.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.getScreenWidth(context), noContentViewHeight);
            holder.noContentView.setLayoutParams(layoutParams);
            holder.noContentView.setVisibility(View.VISIBLE);
            holder.imgView.setVisibility(View.GONE);
        } else {
            holder.noContentView.setVisibility(View.GONE);
            holder.imgView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = holder.imgView.getLayoutParams();
            // getItem must return a WebSite here; any other item type throws ClassCastException.
            WebSite webSiteTo = (WebSite)this.getItem(position);
            String imgUrl = "";
            if ("webSite".equals(pagetType)) {
                imgUrl = webSiteTo.getWebSiteImg();
                // This gives three equal square tiles. For example, with a 1080px screen and
                // dip2px returning 84, (1080-84)/3 = 332, so each tile is 332 by 332.
                layoutParams.width = (CommonUtils.getScreenWidth(context)-CommonUtils.dip2px(context, 28))/3;
                layoutParams.height = layoutParams.width;
            } else if ("convergeGroup".equals(pagetType)) {
                imgUrl = webSiteTo.getItemPic();
                layoutParams.width = (int)((CommonUtils.getScreenWidth(context)- AutoUtils.getPercentWidth1px()*50)/3);
                // Multiplying before dividing keeps the 330:236 ratio in integer math. For
                // example, a width of 300 gives 70800/330 = 214.
                layoutParams.height = layoutParams.width*236/330;
            }
            holder.imgView.setLayoutParams(layoutParams);
            // An empty URL skips loading; any pending request is cancelled and the default
            // image is shown instead.
            if (!CommonUtils.isEmpty(imgUrl)) {
                // The image is decoded at the tile's own size in RGB_565, which uses 2 bytes per
                // pixel. The same default image serves as both the placeholder and the error
                // image.
                Picasso.with(context)
                        .load(imgUrl)
                        .resize(layoutParams.width,layoutParams.height)
                        .placeholder(R.mipmap.singlepicdefault)
                        .error(R.mipmap.singlepicdefault)
                        .config(Bitmap.Config.RGB_565)
                        .into(holder.imgView);
            } else {
                Picasso.with(context).cancelRequest(holder.imgView);
                holder.imgView.setImageResource(R.mipmap.singlepicdefault);
            }
        }
        return convertView;
    }

}
