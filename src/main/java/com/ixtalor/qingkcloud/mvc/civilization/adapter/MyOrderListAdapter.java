/*
 * Binds the user's service orders to a pull-to-refresh list in one of two row styles, chosen by
 * the role type given to the constructor. For role "2", a row shows the volunteer section, the
 * address, the service time range, and a status label with a timestamp picked by status. For any
 * other role those parts are hidden, and the order time fills the time field. Both styles color
 * the status button by order status and fill in type and content. Child views are looked up once
 * per inflated row and cached in a MyOrderViewHolder kept as the view's tag.
 */
package com.ixtalor.qingkcloud.mvc.civilization.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.MyOrderInfoBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;

public class MyOrderListAdapter extends IPullToRefreshListAdapter<MyOrderInfoBean> {

    /**
     * Always replaced by the constructor argument. Null, or any value but "2", selects the
     * non-volunteer row style.
     */
    private String roleType = "1";

    public MyOrderListAdapter(Context context, String roleType) {
        super(context);
        this.roleType = roleType;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyOrderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.items_my_orderlist, null);
            holder = new MyOrderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyOrderViewHolder) convertView.getTag();
        }

        final MyOrderInfoBean orderInfoBean = getItem(position);
        // roleType is fixed for the adapter's life, so every row of one list goes through the same
        // branch.
        if ("2".equals(roleType)) {
            holder.volunteerLayout.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
            holder.addressTxt.setVisibility(View.VISIBLE);
            // The time field shows a span built by CommonUtils from the service begin and end
            // times.
            holder.orderTimeText.setText(CommonUtils.getTimeDuration(orderInfoBean.getServiceBeginTime(), orderInfoBean.getServiceEndTime()));
            holder.addressTxt.setText(orderInfoBean.getOrderAddress());

            // Statuses "1" to "3" all get one label here, and each status chooses which timestamp
            // goes beside the button. An unlisted status leaves the button and timestamp as the
            // recycled view had them. A null status throws NullPointerException.
            switch (orderInfoBean.getOrderStatus()) {//待完成 1，2，3 已完成 4 已失效 5
                case "1":
                case "2":
                case "3":
                    holder.statusBtn.setBackgroundResource(R.drawable.shape_violet_corner_bg);
                    holder.statusBtn.setText("待完成");
                    holder.statusTimeText.setText(orderInfoBean.getAcceptedTime());
                    break;
                case "4":
                    holder.statusBtn.setBackgroundResource(R.drawable.shape_green_corner_bg);
                    holder.statusBtn.setText("已完成");
                    holder.statusTimeText.setText(orderInfoBean.getCompleteTime());
                    break;
                case "5":
                    holder.statusBtn.setBackgroundResource(R.drawable.shape_gray_corner_bg);
                    holder.statusBtn.setText("已失效");
                    holder.statusTimeText.setText(orderInfoBean.getOrderTime());
                    break;
            }
        } else {
            holder.volunteerLayout.setVisibility(View.GONE);
            holder.addressTxt.setVisibility(View.GONE);
            // The divider shows under every row but the last. With four rows, positions 0 to 2
            // show it.
            if (position != getCount() - 1) {
                holder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.GONE);
            }

            holder.orderTimeText.setText(orderInfoBean.getOrderTime());
            // No timestamp is written in this style; only the button label and background change
            // with status.
            switch (orderInfoBean.getOrderStatus()) {//待接单 1，2 已接单 3 已完成 4  已失效 5
                case "1":
                case "2":
                    holder.statusBtn.setBackgroundResource(R.drawable.shape_violet_corner_bg);
                    holder.statusBtn.setText("待接单");
                    break;
                case "3":
                    holder.statusBtn.setBackgroundResource(R.drawable.shape_blue_corner_bg);
                    holder.statusBtn.setText("已接单");
                    break;
                case "4":
                    holder.statusBtn.setBackgroundResource(R.drawable.shape_green_corner_bg);
                    holder.statusBtn.setText("已完成");
                    break;
                case "5":
                    holder.statusBtn.setBackgroundResource(R.drawable.shape_gray_corner_bg);
                    holder.statusBtn.setText("已失效");
                    break;
            }
        }

        // Reapplied after the background change, because a background drawable can reset padding.
        // Values are raw pixels.
        holder.statusBtn.setPadding(30, 10, 30, 10);
        holder.orderTypeText.setText(orderInfoBean.getOrderType());
        holder.orderContentText.setText(orderInfoBean.getOrderContent());

        return convertView;
    }

    static class MyOrderViewHolder {
        private LinearLayout volunteerLayout;
        private TextView orderTimeText;
        private TextView orderTypeText;
        private TextView statusTimeText;
        private TextView orderContentText;
        private Button statusBtn;
        private View bottomLine;
        private TextView addressTxt;

        /**
         * Resolves all eight child views once from the freshly inflated row.
         */
        MyOrderViewHolder(View convertView) {
            this.volunteerLayout = (LinearLayout) convertView.findViewById(R.id.volunteer_order_linear);
            this.orderTimeText = (TextView) convertView.findViewById(R.id.order_time_tv);
            this.orderTypeText = (TextView) convertView.findViewById(R.id.order_type_tv);
            this.statusTimeText = (TextView) convertView.findViewById(R.id.status_time_tv);
            this.orderContentText = (TextView) convertView.findViewById(R.id.order_content_tv);
            this.statusBtn = (Button) convertView.findViewById(R.id.order_status_btn);
            this.bottomLine = convertView.findViewById(R.id.bottom_line_view);
            this.addressTxt = (TextView) convertView.findViewById(R.id.address_tv);
        }
    }

}
