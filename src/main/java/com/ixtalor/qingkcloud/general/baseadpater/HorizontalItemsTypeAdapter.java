/*
 * Shows a horizontal strip of category names, one string per view. The name at curForcused gets
 * the theme text colour and a visible underline in the theme colour. The others get the
 * month_notselected colour with the line hidden. Views are recycled through an ItemsType tag, and
 * setForcused changes only the stored index, so the strip must be refreshed to show a new
 * selection.
 */
package com.ixtalor.qingkcloud.general.baseadpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

/**
 *项目类别适配器
 *
 */
public class HorizontalItemsTypeAdapter extends IPullToRefreshListAdapter<String> {

    /**
     * Starts at 0, so the first category is highlighted until setForcused is called.
     */
    private int curForcused=0;
    private Context context;

    public HorizontalItemsTypeAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ItemsType itemsType;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.itemstypescroolview, null);
            itemsType = new ItemsType();
            itemsType.commonSelLayout = (RelativeLayout) convertView.findViewById(R.id.common_sel_layout);
            itemsType.commonSelName = (TextView) convertView.findViewById(R.id.common_sel_name);
            itemsType.selectLineView= convertView.findViewById(R.id.select_line);
            convertView.setTag(itemsType);
        } else {
            itemsType = (ItemsType) convertView.getTag();
        }
        // Sizing is applied on each bind, recycled views included.
        AutoUtils.autoSize(convertView);
        String name = viewList.get(position);
        itemsType.commonSelName.setText(name);
        // Visibility is forced on each bind so a recycled view always shows its name.
        itemsType.commonSelName.setVisibility(View.VISIBLE);
        if (curForcused == position) {
            CommonUtils.setThemeTextViewBackground(context,itemsType.commonSelName);
            CommonUtils.setThemeBackground(context,itemsType.selectLineView);
            itemsType.selectLineView.setVisibility(View.VISIBLE);
        } else {
            // The unselected colour is set explicitly because a recycled view may still carry the
            // theme colour from an earlier selected bind.
            itemsType.commonSelName.setTextColor(itemsType.commonSelName.getResources().getColor(R.color.month_notselected));
            itemsType.selectLineView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setForcused(int curForcused) {
        this.curForcused=curForcused;
    }

    /**
     * Tag holder caching the views found once at inflation; commonSelLayout is looked up but not
     * changed in getView.
     */
    static class ItemsType {
        RelativeLayout commonSelLayout;
        TextView commonSelName;
        View selectLineView;
    }
}
