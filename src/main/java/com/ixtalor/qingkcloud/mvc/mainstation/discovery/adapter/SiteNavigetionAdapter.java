/*
 * Lists content sites as Category rows, each with an icon, a name, a description and a follow
 * toggle. getView binds the row and attaches a click listener. Once skipLoginPage returns false,
 * the listener calls FollowModel.follow or unFollow, chosen by the category's attention status. A
 * successful callback updates both the Category and the row's toggle through setFollowStatus, so
 * the state survives later redraws of that position. The onDone callbacks leave the row and the
 * bean unchanged. setFollowStatus is the only place that maps the "0" and "1" status strings to
 * the toggle's background, icon and label.
 */
package com.ixtalor.qingkcloud.mvc.mainstation.discovery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Category;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.general.listener.StringActionListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.transform.RoundedCornersTransformation;
import com.ixtalor.qingkcloud.mvc.mainstation.discovery.model.FollowModel;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

public class SiteNavigetionAdapter extends IPullToRefreshListAdapter<Category>{
    private static final String TAG = "SiteNavigetionAdapter";
    public SiteNavigetionAdapter(Context mContext) {
        super(mContext);
    }
    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, so ids cannot be used to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        SiteNavigationViewHolder holder = null;
        // Creates and tags a holder only for a new row; a recycled row reuses the views cached in
        // its tag.
        if(arg1==null){
            holder = new SiteNavigationViewHolder();
            arg1 = inflater.inflate(R.layout.site_navigation_listlayout,null);
            holder.icon = (ImageView) arg1.findViewById(R.id.site_appIconView);
            holder.name = (TextView) arg1.findViewById(R.id.site_appNameView);
            holder.desc = (TextView) arg1.findViewById(R.id.site_appDesView);
            holder.followStatus = (TextView) arg1.findViewById(R.id.site_followStatusView);
            holder.followImage = (ImageView) arg1.findViewById(R.id.site_followImgView);
            holder.followLayout = (LinearLayout) arg1.findViewById(R.id.site_followLayout);

            arg1.setTag(holder);
        }else{
            holder = (SiteNavigationViewHolder) arg1.getTag();
        }

        AutoUtils.autoSize(arg1);

        // Declared final so that the anonymous click listener and its callbacks can capture this
        // item. Each getView call sets a new listener, so a recycled row's clicks act on the item
        // it currently shows.
        final Category category = getItem(arg0);
        holder.desc.setText(category.getAppDescription());
        holder.name.setText(category.getContentSite());
        // Icon edge is 132 design units scaled by the width of one unit, with a corner radius of
        // 16; at 1.5 px per unit this gives 198 px.
        int size1= (int) (AutoUtils.getPercentWidth1px()*132);
        if(!CommonUtils.isEmpty(category.getContentImg())) {
            Picasso.with(context).load(category.getContentImg()).placeholder(R.mipmap.search_default).error(R.mipmap.search_default).config(Bitmap.Config.RGB_565).resize(size1, size1).centerCrop().transform(new RoundedCornersTransformation(16,0)).into(holder.icon);
        } else {
            // An empty image URL still goes through Picasso at the same size and rounding, so a
            // recycled row cannot keep an earlier site's icon.
            Picasso.with(context).load(R.mipmap.search_default).placeholder(R.mipmap.search_default).resize(size1, size1).centerCrop().transform(new RoundedCornersTransformation(16,0)).into(holder.icon);
        }
        // Draws the toggle from the stored status. A value other than "0" or "1" changes nothing,
        // so the row keeps whatever toggle it showed before.
        setFollowStatus(category.getAttentionStatus(), holder.followLayout, holder.followImage, holder.followStatus);
      // A final copy of the holder for the asynchronous callbacks, which restyle these views when
      // a follow request succeeds.
      final SiteNavigationViewHolder finalHolder = holder;
        holder.followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrintLog.printDebug(TAG,"===点击关注按钮=");
                if(!CommonUtils.skipLoginPage(context)) {
                    FollowModel followModel = new FollowModel();
                    // Only "0" sends a follow request. "1" and any other value, including null,
                    // send an unfollow request.
                    if("0".equals(category.getAttentionStatus())) {
                        followModel.follow(context, category.getContentId(), new StringActionListener() {
                            @Override
                            public void onDone() {
                                PrintLog.printDebug(TAG,"关注失败----");
                            }

                            @Override
                            public void onDoneWithValue(String resultValue) {
                                // Both the views and the bean are updated, so a later getView for
                                // this position shows the followed state without reloading.
                                setFollowStatus("1",finalHolder.followLayout,finalHolder.followImage,finalHolder.followStatus);
                                category.setAttentionStatus("1");
                            }
                        });
                    } else {
                        followModel.unFollow(context,category.getContentId(), new StringActionListener() {
                            @Override
                            public void onDone() {

                            }

                            @Override
                            public void onDoneWithValue(String resultValue) {
                                // Resetting the bean to "0" means the next click on this row sends
                                // a follow request again.
                                category.setAttentionStatus("0");
                                setFollowStatus("0",finalHolder.followLayout,finalHolder.followImage,finalHolder.followStatus);
                            }
                        });

                    }
                }
            }
        });
        return arg1;
    }

    /**
     * Sets the toggle's background, icon and label for "0" (the follow prompt) or "1" (already
     * followed). Any other status, including null, leaves all three views as they were.
     */
    private void setFollowStatus(String status,LinearLayout followLayout,ImageView followImage,TextView followStatus) {
        if("0".equals(status)) {
            followLayout.setBackgroundResource(R.drawable.site_guanzhu_bg);
            followImage.setImageResource(R.mipmap.site_guanzhu);
            followStatus.setText("关注");
        } else if("1".equals(status)) {
            followLayout.setBackgroundResource(R.drawable.site_qxgz_bg);
            followImage.setImageResource(R.mipmap.site_qxgzhu);
            followStatus.setText("已关注");
        }
    }

    static class SiteNavigationViewHolder{
        ImageView icon,followImage;
        TextView name,desc,followStatus;
        LinearLayout followLayout;
    }
}
