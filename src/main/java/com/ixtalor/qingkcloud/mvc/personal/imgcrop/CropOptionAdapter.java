package com.ixtalor.qingkcloud.mvc.personal.imgcrop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;

import java.util.ArrayList;

/**
 * 选择裁剪应用的列表：图标和名称
 */
public class CropOptionAdapter extends ArrayAdapter<CropOption> {
    private LayoutInflater inflater;

    public CropOptionAdapter(Context context, ArrayList<CropOption> options) {
        super(context, R.layout.crop_selector, options);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        // Rows are recycled, and the layout is inflated only when there is no view to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.crop_selector, null);
        }
        CropOption item = getItem(position);
        // A null item leaves the row as inflated or as last filled.
        if (item != null) {
            ((ImageView) convertView.findViewById(R.id.crop_iv_icon)).setImageDrawable(item.icon);
            ((TextView) convertView.findViewById(R.id.crop_tv_name)).setText(item.title);
        }
        return convertView;
    }
}
