/*
 * RecyclerView adapter for a row of category tabs, each tab showing a Category title. The position
 * set through setForcused is drawn in a highlight colour with a visible indicator. Every other tab
 * uses the normal text colour with the indicator hidden. setDataList and setForcused only store
 * values, so the caller must trigger a notify call afterwards. The click listener is passed to
 * each holder when the holder is created, so it should be set before the first holders are made.
 */
package com.ixtalor.qingkcloud.mvc.mainstation.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.BaseViewHolder;
import com.ixtalor.qingkcloud.bean.Category;
import com.ixtalor.qingkcloud.general.listener.ItemClickListener;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SiteTabAdapter extends RecyclerView.Adapter<SiteTabAdapter.SiteTabViewHolder> {
    private List<Category> dataList;
    private Context context;
    private LayoutInflater mInflater;
    private ItemClickListener myItemClickListener;
    /**
     * Index of the highlighted tab. It defaults to 0, so the first tab is highlighted until
     * setForcused is called.
     */
    private int curForcused;

    public void setDataList(List<Category> dataList) {
        this.dataList = dataList;
    }

    public List<Category> getDataList() {
        return dataList;
    }

    public void setMyItemClickListener(ItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    public SiteTabAdapter(Context mContext) {
        super();
        context = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public SiteTabViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.channel_view_layout,viewGroup,false);
        // The listener is read at creation time, so a listener set later reaches only holders
        // created after that.
        SiteTabViewHolder holder = new SiteTabViewHolder(view,myItemClickListener);
        AutoUtils.autoSize(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero tabs, so nothing is bound before setDataList is called.
        return (dataList!=null?dataList.size():0);
    }

    @Override
    public void onBindViewHolder(SiteTabViewHolder siteTabViewHolder, int i) {
        Category category = dataList.get(i);
        if(curForcused==i){
            // The highlight colour comes from the stored "statusColor" preference. A value of 0 is
            // treated as unset and replaced by the default selected colour.
            int statusColor = SharedPreUtils.getPreIntInfo(context,"statusColor");
            if(statusColor==0){
                statusColor = context.getResources().getColor(R.color.common_sort_text_sel);
            }
            siteTabViewHolder.nameView.setTextColor(statusColor);
            siteTabViewHolder.selectedView.setBackgroundColor(statusColor);
            siteTabViewHolder.selectedView.setVisibility(View.VISIBLE);

        }else {
            siteTabViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.work_content_color));
            siteTabViewHolder.selectedView.setVisibility(View.GONE);
            // Clears fake bold on a holder that may be recycled from another tab.
            siteTabViewHolder.nameView.getPaint().setFakeBoldText(false);
        }
        siteTabViewHolder.nameView.setText(category.getCategoryTitle());

    }



    static class SiteTabViewHolder extends BaseViewHolder{
        TextView nameView;
        View selectedView;

        public SiteTabViewHolder(View arg0, ItemClickListener mItemClickListener) {
            super(arg0, mItemClickListener);
            nameView = (TextView) arg0.findViewById(R.id.text_nameView);
            selectedView = arg0.findViewById(R.id.text_selected);
        }
    }

    /**
     * Stores the index only; the highlight moves when the caller next notifies the adapter.
     */
    public void setForcused(int curForcused) {
        this.curForcused = curForcused;
    }


}
