/*
 * Renders circle entries, each an icon and a name, for two pages whose items are different bean
 * types. The pageType given to the constructor decides how each item is read in getView:
 * "mainDiscoverPage" reads a DiscoverBean's app name and icon, and any other value reads a QKGoods
 * shop name and logo. Items are cast without a check, so a list holding a bean type other than the
 * one pageType expects throws ClassCastException when rows are drawn.
 */
package com.ixtalor.qingkcloud.mvc.mainstation.discovery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.DiscoverBean;
import com.ixtalor.qingkcloud.bean.QKGoods;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.transform.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

public class HotFollowAdapter extends IPullToRefreshListAdapter {
    /**
     * Fixed at construction and compared with equals on the literal, so a null value falls into
     * the QKGoods branch.
     */
    private String pageType;

    public HotFollowAdapter(Context mContext,String pageType) {
        super(mContext);
        this.pageType = pageType;
        PrintLog.printDebug("HotFollowAdapter","---当前adapter页面是 ：--"+pageType);
    }
    @Override
    public long getItemId(int arg0) {
        // The position serves as the id, so ids are not stable when items move.
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        HotFollowViewHolder holder = null;
        // Inflates the layout and caches its views in a tagged holder only when there is no
        // recycled row to reuse.
        if(arg1==null){
            holder = new HotFollowViewHolder();
            arg1 = inflater.inflate(R.layout.hot_follow_layout,null);

            holder.circleImage = (ImageView) arg1.findViewById(R.id.hotCircleImg);
            holder.circleName = (TextView) arg1.findViewById(R.id.hotCircleName);
            arg1.setTag(holder);
        }else {
            holder = (HotFollowViewHolder) arg1.getTag();
        }

        AutoUtils.autoSize(arg1);
        String appName = "";
        String appIcon = "";
        //这里由于数据实体类不同，所以用需要在两个实体类中处理，若有更多页面，需要修改这里面的判断逻辑
        if("mainDiscoverPage".equals(pageType)){
            DiscoverBean bean = (DiscoverBean) getItem(arg0);
            appName = bean.getAppName();
            appIcon = bean.getAppIcon();
        } else {
            QKGoods d_result = (QKGoods) getItem(arg0);
            appName = d_result.getShopName();
            appIcon = d_result.getLogoUrl();
        }
        holder.circleName.setText(appName);
        // Icon edge is 120 design units scaled by the width of one unit, with a corner radius of
        // 16, which is larger than the 56-unit icons in the discover list.
        int size1= (int) (AutoUtils.getPercentWidth1px()*120);
        // A missing or empty icon URL loads the local default through the same resize, crop and
        // rounding chain, so every cell keeps the same shape.
        if(!CommonUtils.isEmpty(appIcon)) {
            Picasso.with(context).load(appIcon).placeholder(R.mipmap.circledefault).error(R.mipmap.circledefault).config(Bitmap.Config.RGB_565).resize(size1, size1).centerCrop().transform(new RoundedCornersTransformation(16,0)).into(holder.circleImage);
        } else {
            Picasso.with(context).load(R.mipmap.search_default).placeholder(R.mipmap.circledefault).error(R.mipmap.circledefault).config(Bitmap.Config.RGB_565).resize(size1, size1).centerCrop().transform(new RoundedCornersTransformation(16,0)).into(holder.circleImage);
        }
        return arg1;
    }


    static class HotFollowViewHolder{
        ImageView circleImage;
        TextView circleName;
    }
}
