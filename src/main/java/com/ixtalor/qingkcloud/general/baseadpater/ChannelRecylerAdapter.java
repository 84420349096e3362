/*
 * Binds ProgramTypeBean channel names into a RecyclerView and marks the item at curForcused with a
 * colour, a visible indicator view and bold text. The highlight colour comes from the
 * "statusColor" preference, with a colour resource as the fallback. The click listener is handed
 * to each holder when it is created. So setMyItemClickListener and setDataList must be called
 * before the RecyclerView builds holders, and setForcused takes effect only on the next bind.
 */
package com.ixtalor.qingkcloud.general.baseadpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.BaseViewHolder;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.general.listener.ItemClickListener;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 *频道页 recyceler适配器
 *
 */
public class ChannelRecylerAdapter extends RecyclerView.Adapter<ChannelRecylerAdapter.TestViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * The list is kept as passed in; it is not copied, so outside changes to it show up on the
     * next bind.
     */
    private List<ProgramTypeBean> dataList;
    /**
     * Read only in onCreateViewHolder, so holders created before it is set keep the old listener.
     */
    private ItemClickListener myItemClickListener;
    private int curForcused;
    /**
     * Only compared with "searchList" to skip bold text; the one-argument constructor leaves it
     * null, so bold applies there.
     */
    private String pageType;

    public void setDataList(List<ProgramTypeBean> dataList) {
        this.dataList = dataList;
    }
    public List<ProgramTypeBean> getDataList() {
        return dataList;
    }

    public void setMyItemClickListener(ItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    public ChannelRecylerAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }
    public ChannelRecylerAdapter(Context context,String pageType) {
        this.context = context;
        this.pageType=pageType;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.channel_view_layout, parent, false);
        TestViewHolder holder = new TestViewHolder(itemView,myItemClickListener);
        AutoUtils.autoSize(itemView);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the RecyclerView binds nothing before setDataList
        // is called.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(TestViewHolder holder, int position) {
        ProgramTypeBean typeBean=dataList.get(position);
        if(curForcused==position){
            // A stored value of 0 is treated as no saved colour and replaced by
            // common_sort_text_sel, so a saved colour whose int value is 0 also falls back.
            int preIntInfo = SharedPreUtils.getPreIntInfo(context, "statusColor");
            if(preIntInfo==0){
                preIntInfo=context.getResources().getColor(R.color.common_sort_text_sel);
            }
            holder.nameView.setTextColor(preIntInfo);
            holder.selectView.setBackgroundColor(preIntInfo);
            holder.selectView.setVisibility(View.VISIBLE);
            if(!"searchList".equals(pageType))
               holder.nameView.getPaint().setFakeBoldText(true);//设置字体加粗
        }else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.work_content_color));
            holder.selectView.setVisibility(View.GONE);
            // The paint belongs to a recycled view, so bold must be cleared explicitly or a row
            // that was once selected would stay bold.
            holder.nameView.getPaint().setFakeBoldText(false);
        }
        holder.nameView.setText(typeBean.getItemsName());
    }

    static class TestViewHolder extends BaseViewHolder {

        TextView nameView;
        View selectView;
        public TestViewHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            nameView = (TextView) itemView.findViewById(R.id.text_nameView);
            selectView=itemView.findViewById(R.id.text_selected);
        }
    }

    /**
     * Only stores the index; the adapter must be notified for rows to redraw.
     */
    public void setForcused(int curForcused) {
        this.curForcused=curForcused;
    }
}
