/*
 * Binds circle records to rows of a pull-to-refresh list, reusing each row's looked-up child views
 * through a view holder stored as the row's tag. The row's look depends on pageType:
 * "addWorksPage" rows get a selectable background and hide the comment part, and any other value
 * gives a white row with the comment part shown. When the base adapter's showNoContent flag is
 * set, the row shows a screen-wide placeholder block in place of the circle content. Circle images
 * load through Picasso into a square whose size is scaled to the screen, with rounded corners.
 */
package com.ixtalor.qingkcloud.mvc.circle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CircleBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.transform.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

public class CircleAdapter extends IPullToRefreshListAdapter<CircleBean> {

    /**
     * Optional override for the placeholder label; a null or empty value leaves whatever text the
     * label already holds.
     */
    private String noContentText;
    /**
     * Only "addWorksPage" is compared against; null (from the one-argument constructor) or any
     * other value selects the default white-row mode.
     */
    private String pageType;
    public void setNoContentText(String noContentText) {
        this.noContentText = noContentText;
    }

    public CircleAdapter(Context context) {
        super(context);

    }


    public CircleAdapter(Context context, String pageType) {
        super(context);
        this.pageType = pageType;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change whenever items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircleViewHolder viewHolder;
        // Child views are looked up once per inflated row and cached in the tag, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.circlelist_layout, null);
            viewHolder = new CircleViewHolder();
            viewHolder.circleLayout = (RelativeLayout) convertView.findViewById(R.id.circle_layout);
            viewHolder.circleImg = (ImageView) convertView.findViewById(R.id.circleList_img);
            viewHolder.circleTitle = (TextView) convertView.findViewById(R.id.circleList_title);
            viewHolder.topicNum = (TextView) convertView.findViewById(R.id.circleList_topicNum);
            viewHolder.commentNum = (TextView) convertView.findViewById(R.id.circleList_commnetNum);
            viewHolder.commentPart = (RelativeLayout) convertView.findViewById(R.id.circleList_commnetPart);
            /**暂无内容提示*/
            viewHolder.noContentView = (TextView) convertView.findViewById(R.id.recom_noContentText);
            viewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.recom_contentLayout);
            viewHolder.zanWuLayout = (LinearLayout) convertView.findViewById(R.id.recom_zanWuLayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CircleViewHolder) convertView.getTag();
        }
        // Runs on every bind, recycled rows included, so the row's dimensions are scaled to the
        // screen by the autolayout utility.
        AutoUtils.auto(convertView);
        // Both branches set the background and the comment-part visibility every time, because a
        // recycled row can still carry the other mode's settings.
        if ("addWorksPage".equals(pageType)) {
            viewHolder.circleLayout.setBackgroundResource(R.drawable.select_bg_drawable);
            viewHolder.commentPart.setVisibility(View.GONE);
        } else {
            viewHolder.circleLayout.setBackgroundResource(R.color.white);
            viewHolder.commentPart.setVisibility(View.VISIBLE);
        }
        /**暂无内容*/
        if (showNoContent) {
            PrintLog.printDebug("singlePic","----显示暂无内容 ---");
            // The label is overwritten only when noContentText is non-empty, so otherwise the text
            // from the layout or from an earlier bind stays.
            if (!CommonUtils.isEmpty(noContentText))
                viewHolder.noContentView.setText(noContentText);
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(CommonUtils.getScreenWidth(context), noContentViewHeight);
            viewHolder.zanWuLayout.setLayoutParams(llp);
            viewHolder.zanWuLayout.setVisibility(View.VISIBLE);
            viewHolder.contentLayout.setVisibility(View.GONE);
        } else {
            viewHolder.zanWuLayout.setVisibility(View.GONE);
            viewHolder.contentLayout.setVisibility(View.VISIBLE);

            CircleBean circleBean = getItem(position);
            viewHolder.circleTitle.setText(circleBean.getCircelName());
            viewHolder.topicNum.setText("话题 " + circleBean.getTopicCount());
            viewHolder.commentNum.setText(circleBean.getReplyCount());
            int imgW = 90;
            // Converts 90 design units to pixels; for example, a factor of 1.5 gives a 135-pixel
            // square for the resize.
            imgW = (int) (AutoUtils.getPercentWidth1px() * imgW);
            // A blank image address loads the default mipmap instead, with the same size, crop and
            // corner transform so both kinds of row look alike.
            if (!CommonUtils.isEmpty(circleBean.getCircelImg())) {
                Picasso.with(context).load(circleBean.getCircelImg()).placeholder(R.mipmap.paike_listdefault).error(R.mipmap.paike_listdefault).
                        config(Bitmap.Config.RGB_565).resize(imgW, imgW).transform(new RoundedCornersTransformation(10, 0)).centerCrop().into(viewHolder.circleImg);
            } else {
                Picasso.with(context).load(R.mipmap.paike_listdefault).placeholder(R.mipmap.paike_listdefault).error(R.mipmap.paike_listdefault).
                        config(Bitmap.Config.RGB_565).resize(imgW, imgW).centerCrop().transform(new RoundedCornersTransformation(10, 0)).into(viewHolder.circleImg);
            }
        }
        return convertView;
    }

    static class CircleViewHolder {
        RelativeLayout circleLayout;
        ImageView circleImg;
        TextView circleTitle, topicNum, commentNum;
        RelativeLayout commentPart;
        /**暂无内容提示*/
        TextView noContentView;
        RelativeLayout contentLayout;
        LinearLayout zanWuLayout;

    }

}
