package com.ixtalor.qingkcloud.general.baseadpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.BaseListViewHolder;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.squareup.picasso.Picasso;

/**
 * 单图列表（默认模式）：左图右文，显示 keyList 配置的 img、firstName、secondName、thirdName、fourName 字段
 */
public class SinglePicAdapter<T> extends IPullToRefreshListAdapter<T> {

    public SinglePicAdapter(Context context, String pageType) {
        super(context);
    }

    /**
     * 是否显示这一项的图片
     */
    protected boolean showImage(T item) {
        return true;
    }

    /**
     * Rows are reused: the holder is made once per inflated row and read back from the tag, so
     * every view state set below is set on both branches.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseListViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_single_pic_item, null);
            holder = new BaseListViewHolder();
            holder.noContentView = (LinearLayout) convertView.findViewById(R.id.list_zanWuLayout);
            holder.contentView = convertView.findViewById(R.id.list_contentPart);
            holder.imgView = (ImageView) convertView.findViewById(R.id.list_imgView);
            holder.firstNameView = (TextView) convertView.findViewById(R.id.list_firstName);
            holder.secondNameView = (TextView) convertView.findViewById(R.id.list_secondName);
            holder.thirdNameView = (TextView) convertView.findViewById(R.id.list_thirdName);
            holder.fourNameView = (TextView) convertView.findViewById(R.id.list_fourName);
            convertView.setTag(holder);
        } else {
            holder = (BaseListViewHolder) convertView.getTag();
        }
        // The no-content row returns before any item is read or bound.
        if (bindNoContent(holder)) {
            return convertView;
        }
        T item = getItem(position);
        setText(holder.firstNameView, getKeyValue(item, "firstName"));
        setText(holder.secondNameView, getKeyValue(item, "secondName"));
        setText(holder.thirdNameView, getKeyValue(item, "thirdName"));
        setText(holder.fourNameView, getKeyValue(item, "fourName"));
        if (showImage(item)) {
            holder.imgView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = holder.imgView.getLayoutParams();
            // Image is 2/5 of the screen wide at 16:9; for example, a 1080 px screen gives 432 ×
            // 243.
            params.width = CommonUtils.getScreenWidth(context) * 2 / 5;
            params.height = params.width * 9 / 16;
            holder.imgView.setLayoutParams(params);
            loadImage(holder.imgView, getKeyValue(item, "img"), R.mipmap.singlepicdefault, params.width, params.height);
        } else {
            // GONE rather than INVISIBLE, so the text takes the whole row; a reused row may still
            // be visible from an earlier item.
            holder.imgView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 暂无内容：唯一的占位项画成整屏宽的提示，返回 true；否则显示内容部分
     */
    protected boolean bindNoContent(BaseListViewHolder holder) {
        // Both branches set both visibilities because a reused row may be in the opposite state.
        if (showNoContent) {
            holder.noContentView.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.getScreenWidth(context), noContentViewHeight));
            holder.noContentView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            return true;
        }
        holder.noContentView.setVisibility(View.GONE);
        holder.contentView.setVisibility(View.VISIBLE);
        return false;
    }

    protected void setText(TextView view, String text) {
        view.setText(text);
        // Empty text removes the line from the layout; the text is still set so a reused row never
        // keeps old text.
        view.setVisibility(CommonUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    protected void loadImage(ImageView view, String url, int defaultRes, int width, int height) {
        // An empty URL shows the default picture directly without calling Picasso.
        if (CommonUtils.isEmpty(url)) {
            view.setImageResource(defaultRes);
        } else {
            // RGB_565 uses half the memory of ARGB_8888 but has no alpha; resizing to the view
            // size keeps only the pixels shown.
            Picasso.with(context).load(url).resize(width, height).centerCrop().placeholder(defaultRes).error(defaultRes)
                    .config(Bitmap.Config.RGB_565).into(view);
        }
    }
}
