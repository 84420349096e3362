package com.ixtalor.qingkcloud.mvc.mainstation.recommendlink.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.RecommendLinkBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 推荐链接列表（与公告列表同一行布局）：标题，最后一行在没有下一页时显示底部
 */
public class RecommendLinkAdapter extends IPullToRefreshListAdapter<RecommendLinkBean> {

    public RecommendLinkAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hold;
        if (convertView == null) {
            // No parent is passed to inflate, so the root layout params from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.ann_list_layout, null);
            hold = new ViewHolder();
            hold.titleView = (TextView) convertView.findViewById(R.id.annList_annTitle);
            hold.dividerView = convertView.findViewById(R.id.annList_fenge);
            hold.bottomView = convertView.findViewById(R.id.ann_bottom);
            // This list hides the time field of the shared announcement row. It is done only at
            // inflation because nothing shows the field again.
            convertView.findViewById(R.id.annList_annTime).setVisibility(View.GONE);
            convertView.setTag(hold);
            AutoUtils.autoSize(convertView);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        // Only the last row hides its divider, and it shows the bottom view only when isHaveMore
        // says there is no further page. Other rows reset both because views are recycled.
        if (position == viewList.size() - 1) {
            hold.dividerView.setVisibility(View.GONE);
            hold.bottomView.setVisibility(isHaveMore ? View.GONE : View.VISIBLE);
        } else {
            hold.dividerView.setVisibility(View.VISIBLE);
            hold.bottomView.setVisibility(View.GONE);
        }
        hold.titleView.setText(getItem(position).getRecommondTitle());
        return convertView;
    }

    class ViewHolder {
        TextView titleView;
        View dividerView;
        View bottomView;
    }
}
