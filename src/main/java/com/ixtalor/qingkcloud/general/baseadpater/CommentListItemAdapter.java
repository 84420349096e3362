/*
 * Binds CommentBean rows in a comment list. Each bind shows the review status, avatar, an optional
 * official answer with an icon, the quoted reply, emoji-rendered content, time and praise count.
 * It also wires the reply, praise, delete and report actions for that row. Praise and delete go
 * through CommentModel, which reports back via loadCommentMethodCallBack. That callback either
 * updates the praise views of the captured holder or removes the row from viewList, tells
 * onDeleteClick and refreshes the list. Reply casts the context to BaseDetailActivity, so the
 * adapter must be built with such an activity.
 */
package com.ixtalor.qingkcloud.general.baseadpater;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.comment.CommentModel;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.general.commonview.dialog.ReportDialog;
import com.ixtalor.qingkcloud.general.listener.CommentActionListener;
import com.ixtalor.qingkcloud.helper.CenterImgSpan;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.tb.emoji.EmojiUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.IOException;

/**
 *评论列表适配器
 *
 */
public class CommentListItemAdapter extends IPullToRefreshListAdapter<CommentBean> {
    /**
     * Also used in the reply click, which casts it to BaseDetailActivity.
     */
    private Context context;
    OnDeleteClickListener onDeleteClick;
    private Boolean hasData = true;
    private ReportDialog reportDialog;
    private Boolean hasPrise=false;
    private CommentModel commentModel;
    /**
     * Passed unchanged to CommentModel on every praise and delete request.
     */
    private String programType;

    public CommentListItemAdapter(Context context) {
        super(context);
        this.context=context;
        commentModel = new CommentModel(context);
    }

    /**
     * The row id is the position itself.
     */
    public long getItemId(int positon) {
        return positon;

    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public static class CommentItem {
        RoundImageView commentUserheadImageview;
        TextView commentUserName;
        TextView commentTime;
        TextView commentContent;
        ImageView commentReply;
        TextView commentRepliedContent;
        TextView offcialReplyContent;
        ImageView officalImg;
        TextView commentStatus;
        RelativeLayout hasExamineLayout;
        RelativeLayout noExamineLayout;
        RelativeLayout priseLayout;
        ImageView priseImage;
        TextView priseNum;
        RelativeLayout commentRepliedContentLayout;
        TextView commentDelete;
        TextView commentRepliedDelete;
        View bottomView;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentItem holder = null;
        // A recycled view without comment_user_name was not inflated from general_comment_item, so
        // its tag is not a CommentItem and it is inflated anew.
        if (convertView == null || (convertView != null && convertView.findViewById(R.id.comment_user_name) == null)) {
            convertView = inflater.inflate(R.layout.general_comment_item, null);
            holder = new CommentItem();
            holder.commentUserheadImageview = (RoundImageView) convertView.findViewById(R.id.comment_userhead_imageview);
            holder.commentUserName = (TextView) convertView.findViewById(R.id.comment_user_name);
            holder.commentContent = (TextView) convertView.findViewById(R.id.comment_content);
            holder.commentStatus = (TextView) convertView.findViewById(R.id.comment_status);
            holder.commentTime = (TextView) convertView.findViewById(R.id.comment_time);
            holder.commentReply = (ImageView) convertView.findViewById(R.id.comment_reply);
            holder.hasExamineLayout = (RelativeLayout) convertView.findViewById(R.id.hasExamineLayout);
            holder.noExamineLayout = (RelativeLayout) convertView.findViewById(R.id.noExamineLayout);
            holder.priseLayout = (RelativeLayout) convertView.findViewById(R.id.priseLayout);
            holder.priseImage = (ImageView) convertView.findViewById(R.id.priseImage);
            holder.priseNum = (TextView) convertView.findViewById(R.id.priseNum);
            holder.commentDelete= (TextView) convertView.findViewById(R.id.comment_delete);
            holder.commentRepliedContent= (TextView) convertView.findViewById(R.id.comment_replied_content);
            holder.commentRepliedDelete= (TextView) convertView.findViewById(R.id.comment_replied_delete);
            holder.commentRepliedContentLayout= (RelativeLayout) convertView.findViewById(R.id.comment_replied_contentLayout);
            holder.offcialReplyContent= (TextView) convertView.findViewById(R.id.offical_replyContent);
            holder.officalImg= (ImageView) convertView.findViewById(R.id.message_officalImg);
            holder.bottomView =convertView.findViewById(R.id.bottomView);
            convertView.setTag(holder);
        } else {
            holder = (CommentItem) convertView.getTag();
        }

        // Applied on each bind, recycled views included.
        AutoUtils.auto(convertView);

        final CommentBean commentBean = viewList.get(position);
        // Status "1" and "4" both show the not-yet-approved layout with their own status text; any
        // other status, null included, shows the approved layout.
        if ("1".equals(commentBean.getStatus())) {
            if(holder!=null&&holder.noExamineLayout!=null)
              holder.noExamineLayout.setVisibility(View.VISIBLE);
            if(holder!=null&&holder.hasExamineLayout!=null)
              holder.hasExamineLayout.setVisibility(View.GONE);
            holder.commentStatus.setText("未通过");
        } else if("4".equals(commentBean.getStatus())){
            if(holder!=null&&holder.noExamineLayout!=null)
                holder.noExamineLayout.setVisibility(View.VISIBLE);
            if(holder!=null&&holder.hasExamineLayout!=null)
                holder.hasExamineLayout.setVisibility(View.GONE);
            holder.commentStatus.setText("审核中");
        }else {
            holder.noExamineLayout.setVisibility(View.GONE);
            holder.hasExamineLayout.setVisibility(View.VISIBLE);
        }
        CommonUtils.setUserHeadImg(context,holder.commentUserheadImageview,commentBean.getCustomerImg());
        if (!CommonUtils.isEmpty(commentBean.getAnswer())) {
            // The last character of the label, the "*", is covered by the official icon span, and
            // the answer text follows after " : ".
            CenterImgSpan offcial=new CenterImgSpan(context, R.mipmap.offical);
            SpannableString spannableString= new SpannableString("示例频道*");
            spannableString.setSpan(offcial,spannableString.length()-1,spannableString.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.offcialReplyContent.setText(spannableString);
            holder.offcialReplyContent.append(" : "+commentBean.getAnswer());
            holder.officalImg.setVisibility(View.VISIBLE);
            holder.offcialReplyContent.setVisibility(View.VISIBLE);
        }else {
            holder.offcialReplyContent.setVisibility(View.GONE);
            holder.officalImg.setVisibility(View.GONE);
        }
        // A final copy lets the praise click listener pass this row's holder to the callback.
        final CommentItem holder2=holder;
        holder.commentUserName.setText(commentBean.getCustomerName());
        // Reply status "0" shows the replied-deleted marker instead of the quote; otherwise the
        // quote shows only when it has content.
        if("0".equals(commentBean.getReplayCommentStatus())){
            holder.commentRepliedDelete.setVisibility(View.VISIBLE);
            holder.commentRepliedContentLayout.setVisibility(View.GONE);
        }else {
            holder.commentRepliedDelete.setVisibility(View.GONE);
            if(!CommonUtils.isEmpty(commentBean.getReplayCommentContent())){
                // The quote is the target user's name, a colon and the text, e.g. "A" and "hi"
                // give "A:hi", with its full length 4 handed to EmojiUtil.
                String comContent=commentBean.getAtCustomerName()+":"+commentBean.getReplayCommentContent();
                try {
                    EmojiUtil.setEmojiText(holder.commentRepliedContent,comContent, context, comContent.length(), false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                holder.commentRepliedContentLayout.setVisibility(View.VISIBLE);
            }else {
                holder.commentRepliedContentLayout.setVisibility(View.GONE);
            }

        }
        String content = commentBean.getContent();
        if(!CommonUtils.isEmpty(content)){
            try {
                EmojiUtil.setEmojiText(holder.commentContent,content, context, content.length(), false);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        holder.commentTime.setText(commentBean.getCreateTime());
        // The reply goes ahead only when CommonUtils.skipLoginPage returns false.
        holder.commentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!CommonUtils.skipLoginPage(context))
                   ((BaseDetailActivity)(context)).replayAction(commentBean);
            }
        });
        // A liked comment shows its raw count in red; otherwise an empty isPraise shows "0" and
        // any other value shows the count formatted by numFormat, in grey.
        if(!CommonUtils.isEmpty(commentBean.getIsPraise())&&"true".equals(commentBean.getIsPraise())){
            hasPrise=true;
            holder.priseNum.setText(commentBean.getPraiseCount());
            holder.priseNum.setTextColor(Color.RED);
            holder.priseImage.setBackgroundResource(R.mipmap.ic_pinglun_yizan);
        }else {
            hasPrise=false;
            if(CommonUtils.isEmpty(commentBean.getIsPraise()))
               holder.priseNum.setText("0");
            else
               holder.priseNum.setText(CommonUtils.numFormat(commentBean.getPraiseCount()));
            holder.priseNum.setTextColor(Color.parseColor("#808080"));
            holder.priseImage.setBackgroundResource(R.mipmap.ic_spzb_zan);
        }
        // The praise result comes back through loadPrise with holder2, so it updates the views
        // captured at bind time.
        holder.priseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentModel.praiseComment(commentBean,holder2,programType,loadCommentMethodCallBack);
            }
        });
        holder.commentDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked before the confirmation dialog; when offline only a toast
                // is shown and nothing is deleted.
                if(CommonUtils.isNetOk(context)){
                    TextView tv=new TextView(context);
                    tv.setText("确定要删除该条评论吗?");
                    tv.setPadding(10, 30, 10, 10);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(18.0f);
                    CommonUtils.getBuilder(context).setView(tv).setPositiveButton(
                            "确定", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The row to remove is found again by the comment's id once the
                                    // delete succeeds, as the list may have shifted meanwhile.
                                    commentModel.deleteComment(commentBean,position,programType,new CommentActionListener() {
                                        @Override
                                        public void deleteComment(int pos) {
                                            // If no row with the same commentId is left, nothing
                                            // is removed.
                                            for (int i = 0; i < viewList.size(); i++) {
                                                if (TextUtils.equals(commentBean.getCommentId(), viewList.get(i).getCommentId())) {
                                                    loadCommentMethodCallBack.deleteComment(i);
                                                    break;
                                                }
                                            }
                                        }

                                        @Override
                                        public void loadPrise(CommentBean item, String contentId, CommentItem commentItem) {
                                        }
                                    });
                                }
                            }).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            }).show();
                }else {
                    ToaskShow.showToast(context,"网络已断开，请联网后重试", Toast.LENGTH_SHORT);
                }
            }
        });
        // The bottom spacer shows only under the last row.
        if(position==viewList.size()-1){
            holder.bottomView.setVisibility(View.VISIBLE);
        }else {
            holder.bottomView.setVisibility(View.GONE);
        }
        holder.commentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!CommonUtils.skipLoginPage(context)){
                    // the dialog is bound to one comment, so build it for the clicked one
                    reportDialog = new ReportDialog(context, R.style.Dialog_Fullscreen, commentBean.getCommentId(), commentBean.getContent(),"comment");
                    reportDialog.show();
                }
            }
        });

        return convertView;
    }

    /**
     * Receives CommentModel results for the praise and delete actions started in getView.
     */
    private CommentActionListener loadCommentMethodCallBack=new CommentActionListener() {
        @Override
        public void loadPrise(CommentBean bean,String result, CommentItem item) {
            // The result "0" means the praise failed; any other result is shown as the new count
            // with its quotes stripped, e.g. "\"12\"" becomes 12, in red with the liked icon.
            if ("0".equals(result)) {
                ToaskShow.showToast(context, "点赞失败", Toast.LENGTH_LONG);
            } else {
                item.priseNum.setText(CommonUtils.removeQuotes(result));
                item.priseNum.setTextColor(Color.RED);
                item.priseImage.setBackgroundResource(R.mipmap.ic_pinglun_yizan);
            }
        }

        @Override
        public void deleteComment(int position) {
            // The row is removed before the listener is told and the list refreshed. The listener
            // is called without a null check, so setOnDeleteClickListener must be called before
            // any delete can complete.
            viewList.remove(position);
            onDeleteClick.onItemClick(position);
            notifyDataSetChanged();
        }
    };

    public void setOnDeleteClickListener(OnDeleteClickListener onCommentClickListener) {
        this.onDeleteClick = onCommentClickListener;
    }

    /**
     * Told the index of a row just removed from viewList.
     */
    public static interface OnDeleteClickListener {
        public void onItemClick(int position);
    }

    public void setHasData(Boolean hasData) {
        this.hasData = hasData;
    }
}
