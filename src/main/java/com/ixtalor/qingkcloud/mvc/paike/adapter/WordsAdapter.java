/*
 * Binds WorksBean items to list rows, each with a square picture, the author's avatar, a name, a
 * like count and a picture count. A view is inflated once and its children are cached in a
 * WordsViewHolder kept as the view's tag. Every later call resizes the picture area, fills the
 * texts, and either loads the picture or resets it to the default.
 */
package com.ixtalor.qingkcloud.mvc.paike.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.WorksBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 组件Adapter
 */
public class WordsAdapter extends IPullToRefreshListAdapter<WorksBean> {


    public WordsAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }


    /**
     * 设置内容
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WordsViewHolder holder = null;
        if (convertView == null) {
            // Sizing by AutoUtils happens only for a new view; recycled views reuse the scaled
            // layout and the cached holder.
            convertView = inflater.inflate(R.layout.works_layout, null);
            holder = new WordsViewHolder();
            holder.imgView = (ImageView) convertView.findViewById(R.id.works_img);
            holder.headImgView = (RoundImageView) convertView.findViewById(R.id.work_headImg);
            holder.picNumView = (TextView) convertView.findViewById(R.id.works_picNum);
            holder.titleView = (TextView) convertView.findViewById(R.id.work_title);
            holder.loveNumView = (TextView) convertView.findViewById(R.id.work_loveNum);
            holder.imgPartLayout = (RelativeLayout) convertView.findViewById(R.id.works_imgPart);

            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (WordsViewHolder) convertView.getTag();
        }
        //设置大小 宽高相等
        ViewGroup.LayoutParams layoutParams = holder.imgPartLayout.getLayoutParams();
        // The picture area is a square whose side is half of the screen width after 72 px are
        // taken off. A 1080 px screen gives (1080 - 72) / 2 = 504 px. It is recomputed on every
        // bind, recycled views included.
        layoutParams.width = (CommonUtils.getScreenWidth(context) - 72) / 2;
        layoutParams.height = layoutParams.width;
        holder.imgPartLayout.setLayoutParams(layoutParams);

        // The generic base type makes getItem return WorksBean directly, with no cast.
        WorksBean worksBean = getItem(position);
        //标题
        holder.titleView.setText(worksBean.getCustomerName());
        //喜欢数
        holder.loveNumView.setText(worksBean.getLikeNum());
        //设置用户头像
        CommonUtils.setUserHeadImg(context,holder.headImgView,worksBean.getHeadImg());
        //图片数
        holder.picNumView.setText(worksBean.getImgNum());
        if (!CommonUtils.isEmpty(worksBean.getWorksImg())) {
            // Picasso decodes the picture at the square's exact size and centre-crops it to fill,
            // so the bitmap is no larger than the tile. centerCrop depends on the resize call
            // before it, and RGB_565 halves memory per pixel compared with ARGB_8888.
            Picasso.with(context)
                    .load(worksBean.getWorksImg())
                    .placeholder(R.mipmap.work_default)
                    .error(R.mipmap.work_default)
                    .resize(layoutParams.width, layoutParams.height)
                    .centerCrop()
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.imgView);
        } else {
            // The default image is set explicitly so a recycled row does not keep the last item's
            // picture; a load still pending for this view is cancelled first so it cannot replace it.
            Picasso.with(context).cancelRequest(holder.imgView);
            holder.imgView.setImageResource(R.mipmap.work_default);
        }

        return convertView;
    }

    /**
     * Holds the row's child views so lookups happen once per inflated view.
     */
    static class WordsViewHolder {

        //作品图片
        ImageView imgView;
        //作品头像
        RoundImageView headImgView;
        //作品的张数
        TextView picNumView;
        //作品标题
        TextView titleView;
        //作品喜欢的人数
        TextView loveNumView;
        //图片部分的容器
        RelativeLayout imgPartLayout;
    }
}
