/*
 * Renders each ConvenServiceBean as a grid cell with a name and an icon, reusing recycled cell
 * views through a ViewHolder kept in the view's tag. The data list, getItem and the inflater come
 * from IPullToRefreshListAdapter.
 */
package com.ixtalor.qingkcloud.mvc.convenience.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ConvenServiceBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

public class ConvenAdapter extends IPullToRefreshListAdapter<ConvenServiceBean> {

    public ConvenAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            // A new cell is inflated only when there is no recycled view to reuse.
            convertView = inflater.inflate(R.layout.conven_list_layout, null);

            holder = new ViewHolder();

            holder.icon = (ImageView)convertView.findViewById(R.id.convern_listImg);        //显示图片
            holder.nameText =(TextView)convertView.findViewById(R.id.convern_listName);     //标题

            convertView.setTag(holder);

            // Scaling runs once, on fresh views; recycled views keep their earlier sizing.
            AutoUtils.autoSize(convertView);

        } else {

            // Recycled views already carry their holder, so no lookups by id are repeated.
            holder = (ViewHolder) convertView.getTag();

        }

        ConvenServiceBean item = getItem(position);
        holder.nameText.setText(item.getThirdPartyName());
        // The icon is requested only for a non-empty URL; the default image is shown while loading
        // and on error, and RGB_565 uses 2 bytes per pixel instead of 4.
        if(!CommonUtils.isEmpty(item.getThirdPartyIcon())){
            Picasso.with(context).load(item.getThirdPartyIcon()).placeholder(R.mipmap.twopicdefault).error(R.mipmap.twopicdefault).config(Bitmap.Config.RGB_565).into(holder.icon);
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Caches a cell's two child views so getView skips lookups by id.
     */
    static class ViewHolder {
        ImageView icon;
        TextView nameText;
    }

}
