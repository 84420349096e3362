/*
 * Binds each CommentBean in the inherited viewList to a recycled row that shows the author, floor,
 * review status, quoted reply, emoji text, praise count and attached images. Taps on a row go
 * three ways: replying goes back to the hosting activity, praising and deleting go through a
 * CommentModel, and reports open a ReportDialog. CommentModel reports its results through the
 * shared loadCommentMethodCallBack, which updates the tapped row's holder or passes a deletion's
 * position on to the OnDeleteClickListener. Image taps open BigImageActivity with the whole image
 * string and the tapped index.
 */
package com.ixtalor.qingkcloud.mvc.circle.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.general.comment.CommentModel;
import com.ixtalor.qingkcloud.general.commonview.NoScrollGridView;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.general.commonview.dialog.ReportDialog;
import com.ixtalor.qingkcloud.general.listener.ReplyListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.circle.BigImageActivity;
import com.ixtalor.qingkcloud.mvc.circle.PositionReplyActivity;
import com.ixtalor.qingkcloud.mvc.circle.TopicDetailActivity;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */
public class ReplyAdapter  extends IPullToRefreshListAdapter<CommentBean> {

    private static final String TAG = "ReplyAdapter";
    /**
     * Receives the list position after CommentModel reports a deletion; loadCommentMethodCallBack
     * calls it without a null check, so it must be set before any delete is confirmed.
     */
    OnDeleteClickListener onDeleteClick;


    private boolean hasData;
    /**
     * Chooses which activity class the context is cast to when the reply button is tapped.
     */
    private String pageFrom;
    private ReportDialog reportDialog;

    /**
     * Passed unchanged to CommentModel.deleteReply; it is null until setProgramType is called.
     */
    private String programType;

    /**
     * The context must be the hosting activity itself, because getView casts it to
     * TopicDetailActivity or PositionReplyActivity depending on from.
     */
    public ReplyAdapter(Context context, String from) {
        super(context);
        this.context = context;
        pageFrom = from;
        commentModel=new CommentModel(context);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids are not stable when rows are inserted or removed.
        return i;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewgroup) {
        // Rows are recycled: a new view gets its holder stored as its tag, and a reused view
        // returns that holder, so every branch below must set visibility both ways to clear the
        // previous row's state.
        final CommentItem itemHolder ;
        if(view == null){
            view = inflater.inflate(R.layout.reply_list_layout, null);
            itemHolder = new CommentItem();
            itemHolder.commentUserheadImageview = (RoundImageView) view.findViewById(R.id.reply_userhead_imageview);
            itemHolder.commentUserName = (TextView) view.findViewById(R.id.reply_user_name);
            itemHolder.commentContent = (TextView) view.findViewById(R.id.reply_content);
            itemHolder.commentStatus = (TextView) view.findViewById(R.id.reply_status);
            itemHolder.commentTime = (TextView) view.findViewById(R.id.reply_time);
            itemHolder.commentReply = (ImageView) view.findViewById(R.id.reply_img);
            itemHolder.hasExamineLayout = (LinearLayout) view.findViewById(R.id.reply_hasExaned);

            //点赞
            itemHolder.priseImage = (ImageView) view.findViewById(R.id.priseImage);
            itemHolder.priseNum = (TextView) view.findViewById(R.id.priseNum);

            itemHolder.commentDelete = (TextView) view.findViewById(R.id.reply_delete);
            itemHolder.commentRepliedContent = (TextView) view.findViewById(R.id.reply_replied_content);
            itemHolder.commentRepliedDelete = (TextView) view.findViewById(R.id.reply_replied_delete);
            itemHolder.floorView = (TextView) view.findViewById(R.id.reply_floor);
            //只有一张图片
            itemHolder.ongImgView = (ImageView) view.findViewById(R.id.reply_onlyOneImg);
            itemHolder.imgGridview = (NoScrollGridView) view.findViewById(R.id.reply_imgGridview);

            itemHolder.timeAndNameLayout=(LinearLayout) view.findViewById(R.id.timeFloorAndName);
            //包含图片的布局
            view.setTag(itemHolder);
            // This lookup runs after setTag, but the tag holds the holder object itself, so the
            // field is still filled in before the holder is read back.
            itemHolder.replyImglayout= (LinearLayout) view.findViewById(R.id.reply_imglayout);
        }else{
            itemHolder = (CommentItem) view.getTag();
        }
        // Runs on every bind, new or reused, so each row's sizes are scaled for the screen.
        AutoUtils.auto(view);

        final CommentBean comment = viewList.get(i);
        // A comment that failed review or is waiting for review shows its status label and hides
        // the examined-only layout; any other status does the opposite.
        if ("examineNo".equals(comment.getStatus()) || "waitExamine".equals(comment.getStatus())) {
            if ("examineNo".equals(comment.getStatus())) {
                itemHolder.commentStatus.setText("未通过");
            } else {
                itemHolder.commentStatus.setText("审核中");
            }
            itemHolder.commentStatus.setVisibility(View.VISIBLE);
            itemHolder.commentDelete.setVisibility(View.VISIBLE);
            itemHolder.hasExamineLayout.setVisibility(View.GONE);
        } else{
            itemHolder.hasExamineLayout.setVisibility(View.VISIBLE);
            itemHolder.commentStatus.setVisibility(View.GONE);
        }
        // Delete visibility is set again here from isCanDel for every row, after the status
        // branch, so this flag decides what the row finally shows.
        if (comment.isCanDel()) {
            itemHolder.commentDelete.setVisibility(View.VISIBLE);
        } else {
            itemHolder.commentDelete.setVisibility(View.GONE);
        }
        CommonUtils.setUserHeadImg(context, itemHolder.commentUserheadImageview, comment.getCustomerImg());
        itemHolder.floorView.setText(comment.getFloor() + "楼");
        itemHolder.floorView.setVisibility(View.VISIBLE);
        itemHolder.commentUserName.setText(comment.getCustomerName());
        // A deleted quoted reply shows only the deleted notice; otherwise the quoted text is shown
        // only when it is non-empty, so rows without a quote hide the view.
        if (comment.isReplyDeleted()) {
            itemHolder.commentRepliedDelete.setVisibility(View.VISIBLE);
            itemHolder.commentRepliedContent.setVisibility(View.GONE);
        } else {
            itemHolder.commentRepliedDelete.setVisibility(View.GONE);
            if (!CommonUtils.isEmpty(comment.getReplyContent())) {
                String replyContent = comment.getReplyContent();
                try {
                    // The full string length is passed as the text size argument; an IOException
                    // here is only logged, and the view keeps whatever text it had before.
                    com.tb.emoji.EmojiUtil.setEmojiText(itemHolder.commentRepliedContent, replyContent, context, replyContent.length(), false);
                } catch (IOException e) {
                    PrintLog.printDebug(TAG, e.getMessage());
                }
                itemHolder.commentRepliedContent.setVisibility(View.VISIBLE);
            } else {
                itemHolder.commentRepliedContent.setVisibility(View.GONE);
            }
        }
        String contentText = comment.getContentText();
        try {
            com.tb.emoji.EmojiUtil.setEmojiText(itemHolder.commentContent, contentText, context, contentText.length(), false);
        } catch (IOException e) {
            PrintLog.printDebug(TAG, e.getMessage());
        }
        // The creation time is shown as the bean supplies it, with no formatting.
        itemHolder.commentTime.setText(comment.getCreateTime());

        // 回复评论按钮
        itemHolder.commentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens when skipLoginPage returns true; otherwise the comment is handed
                // to the activity's replayAction, and the cast fails if the context is the other
                // activity type.
                if (!CommonUtils.skipLoginPage(context)) {
                    if ("topicDetailPage".equals(pageFrom)) {
                        ((TopicDetailActivity)context).replayAction(comment);
                    } else {
                        ((PositionReplyActivity)context).replayAction(comment);
                    }
                }
            }
        });

        /*
         * 点赞
		 */
        if ("true".equals(comment.getIsPraise())) {
            // An already praised count is shown raw, while the not praised branch runs it through
            // numFormat and falls back to "0" when it is empty.
            itemHolder.priseNum.setText(comment.getPraiseCount());
            itemHolder.priseNum.setTextColor(Color.RED);
            itemHolder.priseImage.setImageResource(R.mipmap.ic_pinglun_yizan);
        } else {
            if (!CommonUtils.isEmpty(comment.getPraiseCount())) {
                itemHolder.priseNum.setText(CommonUtils.numFormat((comment.getPraiseCount())));
            } else {
                itemHolder.priseNum.setText("0");
            }
            itemHolder.priseNum.setTextColor(Color.parseColor("#808080"));
            itemHolder.priseImage.setImageResource(R.mipmap.ic_pinglun_zan);
        }
        // 给评论点赞
        itemHolder.priseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The row's holder goes to CommentModel so the callback can redraw this row's
               // praise views without rebuilding the list.
               commentModel.praiseReply(comment,itemHolder,loadCommentMethodCallBack);
            }
        });

        /*
         * 图片处理：先用,分割，只有一张图片时用?分割，取前面地址，
		 * 后面参数是宽和高，按宽高显示；多张图片用GridView显示.
		 */
        final String contentImg = comment.getContentImg();
        // contentImg is a comma-separated list of URLs. A single image must have the form
        // url?width=W&height=H, with width first and height second (a url without them is shown
        // 328x328). A parameter that doesn't match its expected name leaves that dimension at 0.
        if (!CommonUtils.isEmpty(contentImg)) {
            // 用,分割.有多少图片
            String imgArray[] = contentImg.split(",");
            // A single URL gets a sized ImageView; two or more go into the grid.
            int length = imgArray.length;
            PrintLog.printDebug(TAG, "== 图片张数 ： ===" + length);
            if (length == 1) {
                int width = 0;
                int height = 0;
                // 用?分割,url和参数分离
                String imgUrl_paramStr[] = imgArray[0].split("\\?");
                String bigImgUrl = imgUrl_paramStr[0];
                // The default string only applies when there is no '?', and it sets both
                // dimensions to 328 before scaling.
                String urlParamStr = imgUrl_paramStr.length > 1 ? imgUrl_paramStr[1] : "width=328&height=328";
                // 宽度和高度
                String widthParam[] = urlParamStr.split("&");
                // Each parameter is matched by position, not by name lookup: height=H&width=W
                // leaves width at 0 and does not read the second pair as height.
                if ("width".equals(widthParam[0].split("=")[0])) {
                    width = Integer.parseInt(widthParam[0].split("=")[1]);
                }
                if (widthParam.length > 1 && "height".equals(widthParam[1].split("=")[0])) {
                    height = Integer.parseInt(widthParam[1].split("=")[1]);
                }

                // Both limits scale the 328 design size by the screen ratio; at a ratio of 1.0
                // each limit is 328 px.
                int maxWidth = (int) (328 * AutoUtils.getPercentWidth1px());
                int maxHeight = (int) (328 * AutoUtils.getPercentHeight1px());
                // Width is clamped first, keeping the aspect ratio with integer division; for
                // example 656x400 with limits of 328 becomes 328x200, which then passes the height
                // check.
                if (width > maxWidth) {
                    height = maxWidth * height / width;
                    width = maxWidth;
                }
                // Height is clamped next; for example 200x600 becomes 109x328, since 328*200/600
                // truncates to 109. Because height is positive here, the division cannot be by
                // zero.
                if (height > maxHeight) {
                    maxWidth = maxHeight * width / height;
                    width = maxWidth;
                    height = maxHeight;
                }

                PrintLog.printDebug(TAG, "WIDTH:.....>>>>>" + width + "===height:===" + height);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        width, height);
                // Fixed layout params sized from the URL, together with fit(), let Picasso decode
                // to the final box instead of the full bitmap.
                itemHolder.ongImgView.setLayoutParams(params);
                // 使用picasso加载网络图片
                Picasso.with(context).load(bigImgUrl)
                        .placeholder(R.mipmap.paike_listdefault)
                        .error(R.mipmap.paike_listdefault)
                        .config(Bitmap.Config.RGB_565)
                        .fit()
                        .into(itemHolder.ongImgView);

                itemHolder.ongImgView.setVisibility(View.VISIBLE);
                itemHolder.imgGridview.setVisibility(View.GONE);
                // 点击查看大图
                itemHolder.ongImgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole image string, query included, is passed with index 0, so the
                        // viewer receives the same data whether it came from a single image or the
                        // grid.
                        changeToBigPic(contentImg, 0);
                    }
                });
            } else {
                itemHolder.ongImgView.setVisibility(View.GONE);
                itemHolder.imgGridview.setVisibility(View.VISIBLE);
                // GridView显示多张图片
                List<String> bigImgUrl_param = new ArrayList<String>();
                // 取每张图片的地址
                for (int m = 0; m < length; m++) {
                    String imgOneURL = imgArray[m];
                    // Only the part before '?' is kept per image, because the grid cells do not
                    // use the size parameters.
                    bigImgUrl_param.add(imgOneURL.split("\\?")[0]);
                }
                // A new grid adapter is built on every bind, because the recycled view may have
                // shown another comment's images.
                ImgGridAdapter imgGridAdapter = new ImgGridAdapter(context);
                imgGridAdapter.setResultList(bigImgUrl_param);
                itemHolder.imgGridview.setAdapter(imgGridAdapter);
                // GridView的点击事件监听
                itemHolder.imgGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
                        // The grid position is used as the image index into the same
                        // comma-separated string that was split above.
                        changeToBigPic(contentImg, arg2);
                    }
                });
            }
            itemHolder.replyImglayout.setVisibility(View.VISIBLE);
        } else {
            itemHolder.ongImgView.setVisibility(View.GONE);
            itemHolder.imgGridview.setVisibility(View.GONE);
            itemHolder.replyImglayout.setVisibility(View.GONE);
        }

        // 删除评论
        itemHolder.commentDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection is checked before the dialog opens, so no confirmation is shown
                // while offline.
                if (!CommonUtils.isNetOk(context)) {
                    ToaskShow.showToast(context, "网络已断开，请联网后重试", 0);
                    return;
                }
                TextView message = new TextView(context);
                message.setText("确定要删除该条评论吗?");
                message.setPadding(10, 30, 10, 10);
                message.setGravity(android.view.Gravity.CENTER);
                message.setTextSize(18);
                CommonUtils.getBuilder(context).
                        setView(message)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Position i is the index this row had when it was bound;
                                // CommentModel returns it through onDeleteAt so the listener can
                                // remove that entry.
                                commentModel.deleteReply(comment,i,programType,loadCommentMethodCallBack);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });
        // 举报评论
        itemHolder.commentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the comment text or the name and time row opens the same report dialog
                // for this reply's id and content.
                showReportDialog(comment.getReplyId(),comment.getContent());
            }
        });
        itemHolder. timeAndNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportDialog(comment.getReplyId(),comment.getContent());

            }
        });

        return view;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClick) {
        this.onDeleteClick = onDeleteClick;
    }

    public static interface OnDeleteClickListener {
        public abstract void onItemClick(int i);
    }

    /**
     * Only stores the flag; getView does not read it.
     */
    public void setHasData(Boolean hasData) {
        this.hasData = hasData;
    }

    /**
     * Public and static so CommentModel and ReplyListener can receive a row's views and update
     * them after an asynchronous result.
     */
    public static class CommentItem {
        TextView commentContent;
        ImageView commentReply;
        TextView commentStatus;
        TextView commentTime;
        RoundImageView commentUserheadImageview;
        TextView commentUserName;
        TextView commentDelete;
        TextView commentRepliedContent;
        TextView commentRepliedDelete;
        ImageView ongImgView;
        ImageView priseImage;
        TextView priseNum;
        LinearLayout hasExamineLayout;
        NoScrollGridView imgGridview;
        TextView floorView;
        LinearLayout timeAndNameLayout;
        LinearLayout replyImglayout;
    }

    /**
     * 变成大图
     */
    private void changeToBigPic(String imgUrl_Param, int num) {
        PrintLog.printDebug(TAG, "==selectNum===" + num);
        Intent intent = new Intent(context, BigImageActivity.class);
        // The index goes in as a String extra under "currentNum", so the receiving activity must
        // read it as a string.
        intent.putExtra("imgurl", imgUrl_Param);
        intent.putExtra("currentNum", Integer.toString(num));
        context.startActivity(intent);
    }

    /**
     * A field initializer, so it exists before the constructor body runs; its callbacks read the
     * context, which the constructor sets.
     */
    private ReplyListener loadCommentMethodCallBack=new ReplyListener() {
        @Override
        public void onReplyAction(CommentBean comment, String praiseManager, CommentItem holder) {
            // A praiseManager of "0" means the praise failed; any other value is taken as the new
            // count and has its quotes stripped before display.
            if ("0".equals(praiseManager)) {
                ToaskShow.showToast(context, "点赞失败", 1);
            } else {
                holder.priseNum.setText(CommonUtils.removeQuotes(praiseManager));
                holder.priseNum.setTextColor(Color.RED);
                holder.priseImage.setImageResource(R.mipmap.ic_pinglun_yizan);
                // Updating the bean keeps the red, praised state when this row is bound again
                // later.
                comment.setIsPraise("true");
            }
        }

        @Override
        public void onDeleteAt(int i) {
            onDeleteClick.onItemClick(i);
        }
    };
    /**
     * Created in the constructor with the adapter's context and shared by the praise and delete
     * handlers of every row.
     */
    private CommentModel commentModel;
    /**
     * 举报评论
     */
    private void showReportDialog(String replyId, String content) {
        // The dialog is shown only when skipLoginPage returns false. It is built for each report,
        // so it carries the id and content of the reply tapped.
        if(!CommonUtils.skipLoginPage(context)) {
            // A new dialog is built for each tap and stored in the field, replacing any earlier
            // reference.
            reportDialog = new ReportDialog(context, R.style.Dialog_Fullscreen, replyId, content, "comment");
            reportDialog.show();
        }
    }
}
