package com.ixtalor.qingkcloud.mvc.paike.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ImgBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片的选择：点击图片选中或取消；选头像（personMessagePage）时只能选一张，再选会替换
 * checkedNum 从页面传入的已选张数算起，不超过 maxPicNum
 */
public class PicAdapter extends IPullToRefreshListAdapter<ImgBean> {

    /**
     * toggle changes checkedList and checkedNum together. checkedNum may be larger than
     * checkedList's size because it also counts pictures chosen earlier on the calling page.
     */
    public List<ImgBean> checkedList = new ArrayList<ImgBean>();
    public int checkedNum;
    private String pageType;
    private int maxPicNum;
    private GridView gridView;
    private CheckCallBack callBack;
    private List<ImgBean> urlArray;

    public PicAdapter(Context context, String pageType, int maxPicNum, List<ImgBean> dataList, GridView gridView, CheckCallBack callBack) {
        super(context);
        this.pageType = pageType;
        this.maxPicNum = maxPicNum;
        this.urlArray = dataList;
        this.gridView = gridView;
        this.callBack = callBack;
    }

    /**
     * 当前文件夹的图片
     */
    public void setUrlArray(List<ImgBean> urlArray) {
        this.urlArray = urlArray;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PicHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pic_grid_item, null);
            holder = new PicHolder();
            holder.imgView = (ImageView) convertView.findViewById(R.id.pic_imgView);
            holder.checkView = (ImageView) convertView.findViewById(R.id.pic_checkView);
            convertView.setTag(holder);
        } else {
            holder = (PicHolder) convertView.getTag();
        }
        // A non-positive column count falls back to 3. For example, a 1080 px screen then gives
        // 360 px squares.
        int columns = gridView.getNumColumns() > 0 ? gridView.getNumColumns() : 3;
        int imgW = CommonUtils.getScreenWidth(context) / columns;
        // These layout params assume the image sits in a RelativeLayout.
        holder.imgView.setLayoutParams(new RelativeLayout.LayoutParams(imgW, imgW));
        final ImgBean imgBean = getItem(position);
        loadThumb(context, imgBean.getThumbnails_img(), imgW, holder.imgView);
        if (imgBean.isSelected()) {
            holder.checkView.setImageResource(R.mipmap.zt_paike_checked);
            CommonUtils.setThemeCheckViewBackground(context, holder.checkView);
        } else {
            holder.checkView.setImageResource(R.mipmap.bt_paike__unchecked);
            CommonUtils.setThemeCheckViewBackground(context, holder.checkView, 0);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the urlArray bean at the same position when there is one, otherwise the
                // bound item. Both lists must line up by position.
                toggle(urlArray != null && position < urlArray.size() ? urlArray.get(position) : imgBean);
            }
        });
        return convertView;
    }

    /**
     * 本地图片的方形缩略图（选图页与发布页共用）
     */
    static void loadThumb(Context context, String path, int size, ImageView view) {
        Picasso.with(context).load(new File(path)).placeholder(R.mipmap.paike_listdefault)
                .error(R.mipmap.paike_listdefault).config(Bitmap.Config.RGB_565).resize(size, size).centerCrop().into(view);
    }

    private void toggle(ImgBean imgBean) {
        // Avatar mode always replaces the previous pick, so checkedNum stays 1 and maxPicNum is
        // not checked.
        if ("personMessagePage".equals(pageType)) {
            // 头像只选一张
            for (ImgBean checked : checkedList) {
                checked.setSelected(false);
            }
            checkedList.clear();
            imgBean.setSelected(true);
            checkedList.add(imgBean);
            checkedNum = 1;
        } else if (imgBean.isSelected()) {
            imgBean.setSelected(false);
            // Deselecting matches by thumbnail path, not identity, so a bean for the same file
            // from another list is removed too. Looping backward keeps the indices valid while
            // removing.
            for (int i = checkedList.size() - 1; i >= 0; i--) {
                if (checkedList.get(i).getThumbnails_img().equals(imgBean.getThumbnails_img())) {
                    checkedList.remove(i);
                }
            }
            checkedNum--;
        } else if (checkedNum >= maxPicNum) {
            ToaskShow.showToast(context, "最多只能选择" + maxPicNum + "张图片", Toast.LENGTH_SHORT);
            return;
        } else {
            imgBean.setSelected(true);
            checkedList.add(imgBean);
            checkedNum++;
        }
        // Only accepted changes reach this refresh and the callback.
        notifyDataSetChanged();
        if (callBack != null) {
            callBack.callBack();
        }
    }

    static class PicHolder {
        ImageView imgView;
        ImageView checkView;
    }

    /**
     * 选中张数变化的回调
     */
    public interface CheckCallBack {
        void callBack();
    }
}
