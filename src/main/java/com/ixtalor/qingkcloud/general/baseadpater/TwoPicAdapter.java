package com.ixtalor.qingkcloud.general.baseadpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.BaseListViewHolder;
import com.ixtalor.qingkcloud.helper.CommonUtils;

/**
 * 双图网格：每行两项，上图下文（firstName、secondName）
 */
public class TwoPicAdapter<T> extends SinglePicAdapter<T> {

    protected GridView gridView;

    public TwoPicAdapter(Context context, String pageType, GridView gridView) {
        super(context, pageType);
        this.gridView = gridView;
    }

    /**
     * The width math below divides by this, so it has to equal the grid's column count.
     */
    protected int columns() {
        return 2;
    }

    /**
     * 图片高度与宽度之比
     */
    protected int imageHeight(int width) {
        // 16:9 landscape; for example, width 480 gives 270.
        return width * 9 / 16;
    }

    protected int defaultImage() {
        return R.mipmap.twopicdefault;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseListViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_grid_pic_item, null);
            holder = new BaseListViewHolder();
            holder.noContentView = (LinearLayout) convertView.findViewById(R.id.grid_zanWuLayout);
            holder.contentView = convertView.findViewById(R.id.grid_contentPart);
            holder.imgView = (ImageView) convertView.findViewById(R.id.grid_imgView);
            holder.firstNameView = (TextView) convertView.findViewById(R.id.grid_firstName);
            holder.secondNameView = (TextView) convertView.findViewById(R.id.grid_secondName);
            convertView.setTag(holder);
        } else {
            holder = (BaseListViewHolder) convertView.getTag();
        }
        if (bindNoContent(holder)) {
            return convertView;
        }
        T item = getItem(position);
        // 网格宽度减去左右内边距和列间距后平分
        int gridWidth = gridView.getWidth() > 0 ? gridView.getWidth() : CommonUtils.getScreenWidth(context);
        // For example, 1080 px wide with 20 px padding on each side and a 21 px gap (7 dp at 3x)
        // gives (1080 - 40 - 21) / 2 = 509.
        int width = (gridWidth - gridView.getPaddingLeft() - gridView.getPaddingRight()
                - (columns() - 1) * CommonUtils.dip2px(context, 7)) / columns();
        ViewGroup.LayoutParams params = holder.imgView.getLayoutParams();
        params.width = width;
        params.height = imageHeight(width);
        holder.imgView.setLayoutParams(params);
        loadImage(holder.imgView, getKeyValue(item, "img"), defaultImage(), params.width, params.height);
        setText(holder.firstNameView, getKeyValue(item, "firstName"));
        setText(holder.secondNameView, getKeyValue(item, "secondName"));
        return convertView;
    }
}
