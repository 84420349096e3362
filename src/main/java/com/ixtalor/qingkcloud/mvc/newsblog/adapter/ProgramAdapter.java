/*
 * Binds ProgramTypeBean items to rows of program_layout in one of two modes picked by numClomns.
 * Above 1, only the picture is shown, sized so that numClomns pictures fit across the screen. At 1
 * or below, the single-picture block with the item name is shown instead. Rows are reused through
 * a BaseListViewHolder kept as the row's tag, and Picasso loads the pictures, with bundled default
 * images for empty paths.
 */
package com.ixtalor.qingkcloud.mvc.newsblog.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.BaseListViewHolder;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 栏目的适配器
 * @类名称：ProgramAdapter
 * @修改备注： 单图/双图模式
 */
public class ProgramAdapter extends IPullToRefreshListAdapter<ProgramTypeBean> {

    // 每行显示的数目
    private int numClomns = 2;

    /**
     * getView reads this on every call, so a change affects rows bound afterwards, while rows
     * already on screen keep their mode until they are rebound.
     */
    public void setNumClomns(int numClomns) {
        this.numClomns = numClomns;
    }

    public ProgramAdapter(Context context) {
        super(context);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseListViewHolder baseListViewHolder;
        // Inflation, view lookup and percentage scaling happen only for a new row; a recycled row
        // already carries its holder and scaled sizes, so it is not scaled a second time.
        if (convertView == null) {
            baseListViewHolder = new BaseListViewHolder();
            convertView = inflater.inflate(R.layout.program_layout, null);
            baseListViewHolder.imgView = (ImageView) convertView.findViewById(R.id.website_imgView);
            // 单图
            baseListViewHolder.msImg = (ImageView) convertView.findViewById(R.id.channel_singlePic);
            baseListViewHolder.firstNameView = (TextView) convertView.findViewById(R.id.channel_nameView);
            baseListViewHolder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.single_pic_part);
            convertView.setTag(baseListViewHolder);
            //进行百分比适配
            AutoUtils.autoSize(convertView);
        } else {
            baseListViewHolder = (BaseListViewHolder) convertView.getTag();
        }
        // The same LayoutParams object is edited in place and, in two-picture mode, set back on
        // imgView.
        ViewGroup.LayoutParams layoutParams = baseListViewHolder.imgView.getLayoutParams();
        ProgramTypeBean tempbean = getItem(position);
        String imgPicPath = tempbean.getFlagImg();

        if (numClomns > 1) {
            // 双图
            baseListViewHolder.titleLayout.setVisibility(View.GONE);
            baseListViewHolder.imgView.setVisibility(View.VISIBLE);

            // Screen width minus 50 design pixels scaled by AutoUtils, split by the column count:
            // if that margin scales to 90 on a 1080-wide screen with 2 columns, the width is (1080
            // - 90) / 2 = 495.
            layoutParams.width = (int) ((CommonUtils.getScreenWidth(context) - AutoUtils.getPercentWidth1px() * 50) / numClomns);
            // Keeps a 330:236 aspect ratio with integer arithmetic, so a width of 495 gives 495 *
            // 236 / 330 = 354.
            layoutParams.height = layoutParams.width * 236 / 330;

            baseListViewHolder.imgView.setLayoutParams(layoutParams);

            // Picasso decodes at exactly the computed size and in RGB_565, two bytes per pixel
            // with no alpha, which keeps bitmap memory down.
            if (!CommonUtils.isEmpty(imgPicPath)) {
                //获取图片资源
                Picasso.with(context).load(imgPicPath).resize(layoutParams.width, layoutParams.height).placeholder(R.mipmap.singlepicdefault).error(R.mipmap.singlepicdefault).config(Bitmap.Config.RGB_565).into(baseListViewHolder.imgView);
            } else {
                // Cancelling first stops a pending load, started for the item this recycled row
                // showed before, from later replacing the default image.
                Picasso.with(context).cancelRequest(baseListViewHolder.imgView);
                baseListViewHolder.imgView.setImageResource(R.mipmap.twopicdefault);
            }
        } else {
            // 单图
            baseListViewHolder.titleLayout.setVisibility(View.VISIBLE);
            baseListViewHolder.imgView.setVisibility(View.GONE);
            baseListViewHolder.firstNameView.setText(tempbean.getItemsName());
            // Single mode loads without resize, so the picture is decoded at its own size and
            // scaled by the view.
            if (!CommonUtils.isEmpty(imgPicPath)) {
                //获取图片资源
                Picasso.with(context).load(imgPicPath).placeholder(R.mipmap.singlepicdefault).error(R.mipmap.singlepicdefault).config(Bitmap.Config.RGB_565).into(baseListViewHolder.msImg);
            } else {
                Picasso.with(context).cancelRequest(baseListViewHolder.msImg);
                baseListViewHolder.msImg.setImageResource(R.mipmap.singlepicdefault);
            }
        }
        return convertView;
    }

}
