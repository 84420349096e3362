/*
 * Binds each QKGoods item into a grid cell inflated from qkmall_contentitem, and reuses recycled
 * cells through a ViewHolder stored as the view tag. getView sizes the cell from AutoUtils screen
 * scaling and fills in the name, the price and an optional shop name. It shows the flash-sale
 * badge only when pageType is "2", loads the product image with Picasso and sizes a 2-pixel
 * divider on the cell's right edge. The inflater, context and viewList it reads come from
 * IPullToRefreshListAdapter, and the callers fill the item list through setResultList.
 */
package com.ixtalor.qingkcloud.mvc.mainstation.goods.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.QKGoods;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

public class QkListAdapter extends IPullToRefreshListAdapter<QKGoods> {
    private String pageType;//0：精选 1：新品 2：秒杀

    public QkListAdapter(Context context, String pageType, GridView gridView) {
        super(context);
        this.pageType = pageType;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated and its child views are looked up once. The holder is kept as the
        // tag, so a recycled cell skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.qkmall_contentitem, null);
            holder.goodsImage = (ImageView) convertView.findViewById(R.id.goodsImg);
            holder.flashSaleImage = (ImageView) convertView.findViewById(R.id.miaoshaImg);
            holder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            holder.nowPrice = (TextView) convertView.findViewById(R.id.nowPrice);
            holder.imgPart = (RelativeLayout) convertView.findViewById(R.id.imgPart);
            holder.shopName = (TextView) convertView.findViewById(R.id.source_shopName);
            holder.rightLine = convertView.findViewById(R.id.rightLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Scaling runs on every bind, recycled cells included, before any size below is computed.
        AutoUtils.autoSize(convertView);
        // Cell width is a scaled 750-unit width split over three columns. For example, with
        // getPercentWidth1px() at 1.44, (int)(1080.0) / 3 = 360 pixels.
        int itemWidth = (int) (AutoUtils.getPercentWidth1px() * 750)/3;

        QKGoods goods = getItem(position);
        holder.goodsName.setText(goods.getGoodsName());
        holder.nowPrice.setText("¥" + goods.getPrice());
        // Only pageType "2" shows the badge. Any other value, null included, hides it, which also
        // resets a recycled cell that showed it before.
        if("2".equals(pageType)){
            holder.flashSaleImage.setVisibility(View.VISIBLE);
        }else{
            holder.flashSaleImage.setVisibility(View.GONE);
        }
        // When CommonUtils.isEmpty reports the shop name as empty, the label is hidden, so a
        // recycled cell does not show an earlier item's shop name.
        if(!CommonUtils.isEmpty(goods.getShopName())){
            holder.shopName.setText(goods.getShopName());
            holder.shopName.setVisibility(View.VISIBLE);
        }else{
            holder.shopName.setVisibility(View.GONE);
        }

        // The image is a square 40 scaled units narrower than the cell. With the 1.44 factor
        // above, each side is 360 - (int)57.6 = 303 pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth-(int)(AutoUtils.getPercentWidth1px() * 40),itemWidth-(int)(AutoUtils.getPercentWidth1px() * 40));
        holder.goodsImage.setLayoutParams(layoutParams);
        if (!CommonUtils.isEmpty(goods.getGoodsImages())) {
            // Picasso decodes with RGB_565, which uses 2 bytes per pixel instead of the 4 of
            // ARGB_8888. It shows thipicdefault_qkmall both while loading and when the URL fails.
            Picasso mPicasso = Picasso.with(context);
            int defaultImg = R.mipmap.thipicdefault_qkmall;
            mPicasso.load(goods.getGoodsImages())
                    .placeholder(defaultImg)
                    .error(defaultImg)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.goodsImage);
        } else {
            // Without an image URL, the local thipicdefault resource is loaded, with
            // paike_listdefault as its placeholder and error image.
            Picasso mPicasso = Picasso.with(context);
            int defaultImg = R.mipmap.thipicdefault;
            mPicasso.load(defaultImg)
                    .placeholder(R.mipmap.paike_listdefault)
                    .error(R.mipmap.paike_listdefault)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.goodsImage);
        }
        // The divider is 2 raw pixels wide, unscaled, and pinned to the cell's right edge. Only
        // its height varies by case.
        RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(2,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With more than three entries in viewList, positions 0 to 2 add 150 scaled height units
        // to the cell width and later positions add 60. With three or fewer entries, every
        // position adds 60.
        if(viewList.size()>3){
            if(position>2){
                lineLayoutParams.height=itemWidth+(int)(AutoUtils.getPercentHeight1px() * 60);
            }else{
                lineLayoutParams.height=itemWidth+(int)(AutoUtils.getPercentHeight1px() * 150);
            }
        }else{
            lineLayoutParams.height=itemWidth+(int)(AutoUtils.getPercentHeight1px() * 60);
        }
        lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        holder.rightLine.setLayoutParams(lineLayoutParams);
        return convertView;
    }

    static class ViewHolder {
        ImageView goodsImage;
        ImageView flashSaleImage;
        TextView goodsName;
        TextView nowPrice;
        TextView shopName;
        RelativeLayout imgPart;
        View rightLine;
    }
}
