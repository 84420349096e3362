/*
 * Feeds a list of share targets: each SharePlatform item supplies a string resource for its label
 * and a drawable resource for its icon, and getView binds them into a recycled row. The icon is
 * resized to a square on every bind from the current screen size and orientation, so after a
 * rotation the new size shows when rows are redrawn.
 */
package com.ixtalor.qingkcloud.general.commonview.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.SharePlatform;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

public class SharePlatformsAdapter extends IPullToRefreshListAdapter<SharePlatform> {
    public SharePlatformsAdapter(Context context)
    {
        super(context);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A row is inflated only when the list offers no recycled view. The holder stored as its
        // tag lets later binds skip findViewById, and the AutoUtils scaling runs just once per
        // inflated view.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.share_platform_layout, null);
            holder = new ViewHolder();
            holder.imgView = (ImageView)convertView.findViewById(R.id.platform_imgView);
            holder.nameView = (TextView)convertView.findViewById(R.id.platform_nameView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        SharePlatform sharePlatform =getItem(position);
        holder.nameView.setText(context.getResources().getString(sharePlatform.getPlatformName()));
        holder.imgView.setImageResource(sharePlatform.getPlatformDrawable());
        ViewGroup.LayoutParams layoutParams = holder.imgView.getLayoutParams();
        // Portrait: the width is the screen width minus 144 and minus 80dp, split three ways. For
        // example, 1080 px wide with 80dp = 240 px gives (1080-144-240)/3 = 232 px, and the height
        // copies it to keep the icon square.
        if(Configuration.ORIENTATION_PORTRAIT == context.getResources().getConfiguration().orientation){
            layoutParams.width =(CommonUtils.getScreenWidth(context)-144-CommonUtils.dip2px(context,80))/3;
            layoutParams.height = layoutParams.width;
        }else {
            int mWidth =  CommonUtils.getScreenWidth(context);
            int mHeight =  CommonUtils.getScreenHeight(context);
            // Landscape sizes come from the height. If the height still exceeds the width, it
            // takes half the height times 0.7 over three (1920 gives 960, then 672, then 224 px).
            // Otherwise it takes 0.7 of the height over three (1080 gives 756, then 252 px).
            if(mHeight>mWidth){
                layoutParams.width = (int)((int)(mHeight*0.5)*0.7)/3;
                layoutParams.height = layoutParams.width;
            }else{
                int halfWidth = (int)(mWidth*0.5);
                layoutParams.width = (int)(mHeight*0.7)/3;
                layoutParams.height = layoutParams.width;
            }
        }
        holder.imgView.setLayoutParams(layoutParams);
        return convertView;
    }

    static class ViewHolder {
        private ImageView imgView;
        private TextView nameView;
    }
}
