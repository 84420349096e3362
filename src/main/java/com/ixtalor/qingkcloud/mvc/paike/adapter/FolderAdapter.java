package com.ixtalor.qingkcloud.mvc.paike.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ImgBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 相册的文件夹列表：第一张图片、文件夹名称和图片张数（"all" 为全部图片）
 */
public class FolderAdapter extends IPullToRefreshListAdapter<String> {

    /**
     * Maps a folder name to its images. A null map or a missing key counts as zero images.
     */
    private Map<String, List<ImgBean>> dataMap;

    public FolderAdapter(Context context) {
        super(context);
    }

    public void setDataMap(Map<String, List<ImgBean>> dataMap) {
        this.dataMap = dataMap;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.folder_list_item, null);
            holder = new FolderHolder();
            holder.imgView = (ImageView) convertView.findViewById(R.id.folder_imgView);
            holder.nameView = (TextView) convertView.findViewById(R.id.folder_nameView);
            holder.numView = (TextView) convertView.findViewById(R.id.folder_numView);
            convertView.setTag(holder);
        } else {
            holder = (FolderHolder) convertView.getTag();
        }
        AutoUtils.auto(convertView);
        String folder = getItem(position);
        // The "all" key is shown as 所有图片.
        holder.nameView.setText("all".equals(folder) ? "所有图片" : folder);
        List<ImgBean> list = dataMap == null ? null : dataMap.get(folder);
        int count = list == null ? 0 : list.size();
        holder.numView.setText(count + "张");
        if (count > 0) {
            // The cover is the first image's thumbnail: 120 design px scaled by
            // getPercentWidth1px, center-cropped.
            int imgW = (int) (AutoUtils.getPercentWidth1px() * 120);
            Picasso.with(context).load(new File(list.get(0).getThumbnails_img())).placeholder(R.mipmap.paike_listdefault)
                    .error(R.mipmap.paike_listdefault).config(Bitmap.Config.RGB_565).resize(imgW, imgW).centerCrop().into(holder.imgView);
        }
        return convertView;
    }

    static class FolderHolder {
        ImageView imgView;
        TextView nameView, numView;
    }
}
