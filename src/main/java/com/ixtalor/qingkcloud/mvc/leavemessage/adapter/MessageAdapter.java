/*
 * Renders leave-message items in a pull-to-refresh list and lets the user delete a message that is
 * still under review. getView recycles rows through a ViewHolder kept in the view tag. It shows
 * the reply block only when a reply exists, and the status and delete controls only for the
 * "checking" status. A confirmed delete goes through deleteMessage, which posts the request via
 * ListDataSource; on success it removes the item from viewList by id and tells DeleteInterface
 * whether the list is now empty. Failures show a toast and still fire deleteCallBack.
 */
package com.ixtalor.qingkcloud.mvc.leavemessage.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.LeaveMessage;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * Description: 消息适配器
 */
public class MessageAdapter extends IPullToRefreshListAdapter<LeaveMessage> {

    /**
     * Optional listener: every use is null-checked, so deletes still work without one, but nothing
     * outside is told of the outcome.
     */
    private DeleteInterface deleteInterface;

    /**
     * Callbacks fire when the server answers, so the listener must be set by then to be notified.
     */
    public void setDeleteInterface(DeleteInterface deleteInterface) {
        this.deleteInterface = deleteInterface;
    }

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates message_layout and caches its views in a ViewHolder, while a recycled
        // row reuses the holder from its tag. Because rows are reused, every visibility below is
        // set in both branches; otherwise a previous item's state would show on the new one.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.message_layout, null);
            holder.headImgView = (RoundImageView) convertView.findViewById(R.id.message_headImgView);
            holder.nameView = (TextView) convertView.findViewById(R.id.message_nameView);
            holder.contentView = (TextView) convertView.findViewById(R.id.message_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.message_timeView);
            holder.replyContentView = (TextView) convertView.findViewById(R.id.message_replyContent);
            holder.statusView = (TextView) convertView.findViewById(R.id.message_status);
            holder.deleteView = (TextView) convertView.findViewById(R.id.message_delete);
            holder.deleteImgView = (ImageView) convertView.findViewById(R.id.message_delImg);
            holder.replyAppNameView = (TextView) convertView.findViewById(R.id.message_replyAppName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AutoUtils.auto(convertView);
        final LeaveMessage message = getItem(position);
        holder.nameView.setText(message.getCustomerName());
        holder.timeView.setText(message.getCreateTime());
        holder.contentView.setText(message.getContent());
        // The reply label, reply text and delete image appear together only when
        // CommonUtils.isEmpty reports the reply as not empty; otherwise all three are hidden.
        if (!CommonUtils.isEmpty(message.getReplyContent())) {//回复内容不为空
            holder.replyAppNameView.setText("星河频道回复：");
            holder.replyContentView.setText(message.getReplyContent());
            holder.replyAppNameView.setVisibility(View.VISIBLE);
            holder.replyContentView.setVisibility(View.VISIBLE);
            holder.deleteImgView.setVisibility(View.VISIBLE);
        } else {
            holder.replyAppNameView.setVisibility(View.GONE);
            holder.replyContentView.setVisibility(View.GONE);
            holder.deleteImgView.setVisibility(View.GONE);
        }
        CommonUtils.setUserHeadImg(context,holder.headImgView,message.getCustomerImg());

        // Only a status equal to "checking" shows the status label and delete button. A null
        // status takes the else branch, because equals is called on the literal.
        if ("checking".equals(message.getStatus())) {
            holder.statusView.setText("审核中");
            holder.statusView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.deleteView.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.GONE);
        }
        // The listener is attached only when the button is visible. A recycled row may keep an
        // older listener, but a GONE view receives no clicks.
        if (holder.deleteView.getVisibility() == View.VISIBLE) {
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When offline, no dialog opens and only a toast appears. When online, a
                    // centred TextView becomes the body of the confirmation dialog.
                    if (CommonUtils.isNetOk(context)) {
                        TextView tv = new TextView(context);
                        tv.setText("确定删除该留言？");
                        tv.setPadding(10, 30, 10, 10);// 设置字体显示内容的位置
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(18);
                        CommonUtils.getBuilder(context).setView(tv)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialog, int which) {
                                        // The message is looked up by its id when the server
                                        // replies, so a shifted list still removes the right item.
                                        deleteMessage(message.getLeaveMessageId(),position);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                    } else {
                        ToaskShow.showToast(context, "网络已断开，请联网后重试", Toast.LENGTH_SHORT);
                    }
                }
            });
        }
        return convertView;
    }

    private void deleteMessage(final String messageId, final int position) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("model", "leaveMessage");
        params.put("method", "delete");
        PrintLog.printError("MessageAdapter:", "messageId: "+ messageId);
        params.put("leaveMessageId", messageId);
        new ListDataSource<LeaveMessage>(context).load(params, new ResultCallback() {
            @Override public void loadList(List list) {

            }

            @Override public void retLoad(String data) {

            }

            @Override public void loadString(String data) {
                // The "results" node is taken from the reply, then its "ret" is compared with
                // "100"; only that value counts as success.
                String results = GsonUtils.getNoteJsonString(data, "results");
                if ("100".equals(GsonUtils.getNoteJsonString(results, "ret"))) {
                    // The message is found again by its id, as the list may have shifted while
                    // the request ran.
                    for (int i = 0; i < viewList.size(); i++) {
                        // TextUtils.equals accepts nulls. The loop stops at the first match, so
                        // duplicate ids remove a single item.
                        if (TextUtils.equals(messageId, getItem(i).getLeaveMessageId())) {
                            viewList.remove(i);
                            break;
                        }
                    }
                    if (deleteInterface != null) {
                        // Emptiness is checked after removal: deleting the only remaining item
                        // sends noDataCallBack instead of deleteCallBack.
                        if (viewList.size() == 0) {
                            deleteInterface.noDataCallBack();
                        } else {
                            deleteInterface.deleteCallBack();
                        }
                    }
                    // Runs whether or not an item with the id was found, redrawing the list from
                    // viewList.
                    notifyDataSetChanged();
                    ToaskShow.showToast(context, "删除成功", Toast.LENGTH_SHORT);
                } else {
                    // On any other code, the server's "msg" text is shown with its quotes removed,
                    // and the list is left unchanged.
                    ToaskShow.showToast(context,
                            CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(results, "msg")),
                            Toast.LENGTH_SHORT);
                    if (deleteInterface != null) {
                        deleteInterface.deleteCallBack();
                    }
                }
            }

            // Request or system errors leave the list unchanged and notify the listener in the
            // same way as a refused delete.
            @Override public void systemError(Request request, String errorMessage, Exception e) {
                ToaskShow.showToast(context, "删除失败，请稍后重试", Toast.LENGTH_SHORT);
                if (deleteInterface != null) {
                    deleteInterface.deleteCallBack();
                }
            }
        });
    }

    /**
     * deleteCallBack fires after failures and after successes that leave items; noDataCallBack
     * fires only when a successful delete empties the list.
     */
    public interface DeleteInterface {
        void deleteCallBack();

        void noDataCallBack();
    }

    /**
     * Holds a row's child views so that findViewById runs only once per inflated row.
     */
    static class ViewHolder {
        RoundImageView headImgView;
        TextView nameView;
        TextView contentView;
        TextView timeView;
        TextView replyContentView;
        TextView statusView;
        TextView deleteView;
        TextView replyAppNameView;
        ImageView deleteImgView;
    }
}
