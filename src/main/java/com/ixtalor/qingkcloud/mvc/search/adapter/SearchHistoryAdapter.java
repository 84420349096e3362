/*
 * Shows past search terms as a list, one plain string per row, using the list and inflater held by
 * IPullToRefreshListAdapter. getView reuses rows through a holder stored in the view tag. It hides
 * the divider under the last entry.
 */
package com.ixtalor.qingkcloud.mvc.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.zhy.autolayout.utils.AutoUtils;

public class SearchHistoryAdapter extends IPullToRefreshListAdapter<String> {


    public SearchHistoryAdapter(Context context){
        super(context);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
        // New rows are inflated and sized once; recycled rows take their holder back from the tag.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.search_history_layout, null);
            holder=new HistoryViewHolder();
            holder.titleView=(TextView)convertView.findViewById(R.id.searchHistory_annTitle);
            holder.dividerView=convertView.findViewById(R.id.searchHistory_listDivider);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        }else{
            holder=(HistoryViewHolder)convertView.getTag();
        }
        String searchBean=getItem(position);
        // Example: with 3 entries, only position 2 hides its divider. The else branch restores the
        // divider because a recycled row may have been the last one before.
        if(position==viewList.size()-1){
            holder.dividerView.setVisibility(View.GONE);
        }else{
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        holder.titleView.setText(searchBean);
        return convertView;
    }


    class HistoryViewHolder{
        TextView titleView;
        View dividerView;
    }
}
