/*
 * Binds citizen order records to rows of a pull-to-refresh list: customer avatar, name, order
 * time, type, content and a colored status button. getView inflates a row only when no recycled
 * view is given, caches its child views in a CitizenOrderViewHolder stored as the view's tag, and
 * on every call rebinds all fields from getItem(position). The order status picks both the button
 * label and its background shape, and the divider is hidden on the last row.
 */
package com.ixtalor.qingkcloud.mvc.civilization.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CitizenOrderBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.helper.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CitizenOrderListAdapter extends IPullToRefreshListAdapter<CitizenOrderBean> {


    public CitizenOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CitizenOrderViewHolder holder = null;
        if(null == convertView){
            holder = new CitizenOrderViewHolder();
            // Inflated with no parent, so the root's layout_ attributes from the XML are not
            // applied here.
            convertView = inflater.inflate(R.layout.items_citizenorder_list,null);
            holder.citizenImg = (RoundImageView) convertView.findViewById(R.id.citizen_img);
            holder.nameTxt = (TextView) convertView.findViewById(R.id.name_txt);
            holder.timeTxt = (TextView) convertView.findViewById(R.id.time_txt);
            holder.typeTxt = (TextView) convertView.findViewById(R.id.type_txt);
            holder.contentTxt = (TextView) convertView.findViewById(R.id.content_txt);
            holder.statusBtn = (Button) convertView.findViewById(R.id.status_btn);
            holder.lineView = convertView.findViewById(R.id.line_view);
            convertView.setTag(holder);
        }else{
            holder = (CitizenOrderViewHolder) convertView.getTag();
        }
        CitizenOrderBean order = getItem(position);
        CommonUtils.setUserHeadImg(context,holder.citizenImg,order.getCustomerImg());
        holder.nameTxt.setText(order.getCustomerName());
        holder.timeTxt.setText(order.getOrderTime());
        holder.typeTxt.setText(order.getOrderType());
        holder.contentTxt.setText(order.getOrderContent());
        // The status must be non-null, since switching on a null String throws
        // NullPointerException. Codes "1" and "2" share the same label. Any value outside "1" to
        // "5" leaves the button's text and background as this recycled view last had them.
        switch (order.getOrderStatus()){
            case "1":
            case "2":
                holder.statusBtn.setText("待接单");
                holder.statusBtn.setBackgroundResource(R.drawable.shape_violet_corner_bg);
                break;
            case "3":
                holder.statusBtn.setText("已接单");
                holder.statusBtn.setBackgroundResource(R.drawable.shape_blue_corner_bg);
                break;
            case "4":
                holder.statusBtn.setText("已完成");
                holder.statusBtn.setBackgroundResource(R.drawable.shape_green_corner_bg);
                break;
            case "5":
                holder.statusBtn.setText("已失效");
                holder.statusBtn.setBackgroundResource(R.drawable.shape_gray_corner_bg);
                break;
            default:
                break;
        }
        // Setting a background resource can replace a view's padding with the drawable's own, so
        // the fixed pixel padding is applied after the switch.
        holder.statusBtn.setPadding(30,10,30,10);
        // Compares against the size of the inherited viewList. With three items, only position 2
        // hides its line. The else branch is needed because a recycled view may have been the last
        // row before. INVISIBLE keeps the line's space, so row heights stay equal.
        if(position == viewList.size() - 1){
            holder.lineView.setVisibility(View.INVISIBLE);
        }else{
            holder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    /**
     * Parses with "yyyy-MM-dd HH:mm" and formats with "MM-dd HH:mm", which drops the year. On a
     * ParseException it prints the trace and returns the empty string.
     */
    private String getFormatTime(String str){
        SimpleDateFormat sdf_start = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdf_end = new SimpleDateFormat("MM-dd HH:mm");
        String timeStr = "";
        try {
            timeStr = sdf_end.format(sdf_start.parse(str));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStr;
    }
    /**
     * Caches a row's child views so findViewById runs once per inflated row, not on every bind.
     */
    static class CitizenOrderViewHolder{
        RoundImageView citizenImg;
        TextView nameTxt;
        TextView timeTxt;
        TextView typeTxt;
        TextView contentTxt;
        Button statusBtn;
        View lineView;
    }

}
