package com.ixtalor.qingkcloud.mvc.homepage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CircleBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.squareup.picasso.Picasso;

/**
 * 首页圈子推荐：一行横向排列的圈子（图片 + 名称）
 */
public class IndexCircleAdapter extends IPullToRefreshListAdapter<CircleBean> {

    public IndexCircleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.index_content_gridview_item, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.mImage);
        TextView nameView = (TextView) convertView.findViewById(R.id.mText);
        convertView.findViewById(R.id.shadowContent).setVisibility(View.GONE);
        CircleBean bean = getItem(position);
        nameView.setText(bean.getProgramName());
        if (!CommonUtils.isEmpty(bean.getProgramImg())) {
            Picasso.with(context).load(bean.getProgramImg()).placeholder(R.mipmap.circledefault)
                    .error(R.mipmap.circledefault).config(Bitmap.Config.RGB_565).into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.circledefault);
        }
        return convertView;
    }
}
