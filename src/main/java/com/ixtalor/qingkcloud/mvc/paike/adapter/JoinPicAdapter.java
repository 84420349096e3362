package com.ixtalor.qingkcloud.mvc.paike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ImgBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.general.commonview.PhotoDialog;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 发布页面已选的图片：最后一格是添加按钮（isAddFlag），上传失败的图片显示失败图标，每张可删除
 */
public class JoinPicAdapter extends IPullToRefreshListAdapter<ImgBean> {

    private PhotoDialog dialog;
    private String pageFrom;
    private IChangeImgNum changePicNum;

    public JoinPicAdapter(Context context, PhotoDialog dialog, String pageFrom) {
        super(context);
        this.dialog = dialog;
        this.pageFrom = pageFrom;
    }

    public void setChangePicNum(IChangeImgNum changePicNum) {
        this.changePicNum = changePicNum;
    }

    /**
     * 作品最多6张，话题和回复最多9张
     */
    private int maxPicNum() {
        // addWorksPage allows 6 pictures. Any other pageFrom, including null, allows 9.
        return "addWorksPage".equals(pageFrom) ? 6 : 9;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PicHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.join_pic_item, null);
            holder = new PicHolder();
            holder.imgView = (ImageView) convertView.findViewById(R.id.joinPic_imgView);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.joinPic_delete);
            convertView.setTag(holder);
        } else {
            holder = (PicHolder) convertView.getTag();
        }
        AutoUtils.auto(convertView);
        // Thumbnail side is 150 design px scaled to the screen.
        int imgW = (int) (AutoUtils.getPercentWidth1px() * 150);
        final ImgBean imgBean = getItem(position);
        // The add cell has no delete button, and tapping it opens the picker.
        if (imgBean.isAddFlag()) {
            holder.deleteView.setVisibility(View.GONE);
            holder.imgView.setImageResource(R.mipmap.bt_fabu_tianjia);
            holder.imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 添加按钮之前的都是已选的图片
                    dialog.setSelectNum(viewList.size() - 1);
                    dialog.show();
                }
            });
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            // Clears the add listener that a recycled add cell may still carry.
            holder.imgView.setOnClickListener(null);
            // A non-zero drawable id marks a failed upload and takes priority over the thumbnail
            // path.
            if (imgBean.getDrawableId() != 0) {
                //上传失败
                holder.imgView.setImageResource(imgBean.getDrawableId());
            } else if (!CommonUtils.isEmpty(imgBean.getThumbnails_img())) {
                PicAdapter.loadThumb(context, imgBean.getThumbnails_img(), imgW, holder.imgView);
            }
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured at bind time. notifyDataSetChanged below
                    // rebinds the rows, so later rows get their new positions.
                    viewList.remove(position);
                    // 删除后不足最大张数时，末尾重新出现添加按钮
                    if (viewList.isEmpty() || !viewList.get(viewList.size() - 1).isAddFlag()) {
                        // For example, a works page full at 6 has no add cell. Deleting one leaves
                        // 5, so an add cell is appended.
                        if (viewList.size() < maxPicNum()) {
                            ImgBean addBean = new ImgBean();
                            addBean.setAddFlag(true);
                            viewList.add(addBean);
                        }
                    }
                    notifyDataSetChanged();
                    if (changePicNum != null) {
                        // Called with the removed index after both the list and the view have been
                        // updated.
                        changePicNum.imgNumCallBack(position);
                    }
                }
            });
        }
        return convertView;
    }

    static class PicHolder {
        ImageView imgView;
        ImageView deleteView;
    }

    /**
     * 删除图片后的回调，参数为删除的图片位置
     */
    public interface IChangeImgNum {
        void imgNumCallBack(int removedIndex);
    }
}
