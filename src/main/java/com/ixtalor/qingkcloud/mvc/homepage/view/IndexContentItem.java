/*
 * Builds a horizontal row of image-and-caption tiles from a list of RecommendBar.Content,
 * inflating each tile from index_content_gridview_item. The list constructor stores the context,
 * creates an inflater and calls setValues. For each element, setValues inflates a fresh tile
 * through findViews, loads its image with Picasso and filters its name into the caption. It then
 * sizes the tile to a third of the usable screen width read from AppContext and appends it.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.RecommendBar;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class IndexContentItem<E> extends LinearLayout {
    private Context context;
    private ImageView mImage;
    private RelativeLayout relativeLayout;
    private TextView shadowContent;
    private TextView mText;
    private LayoutInflater inflater;

    public IndexContentItem(Context context) {
        super(context);
    }

    @SuppressLint("NewApi")
    public IndexContentItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IndexContentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexContentItem(Context context, List<E> mData) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        setValues(mData);
    }

    /**
     * dp times density plus 0.5, truncated, e.g. 4dp at density 2.625 gives 10.5+0.5 = 11.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 全角转换半角
     */
    public static String ToDBC(String input) {
        // Each 12288 becomes 32, and any char strictly between 65280 and 65375 drops by 65248,
        // e.g. 65292 becomes 44. Everything else is kept.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;

                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * 剔除特殊字符
     */
    public static String StringFilter(String str) throws PatternSyntaxException {
        // Gives the listed full-width marks their ASCII forms, removes 『 and 』, then trims. A null
        // str throws NullPointerException.
        str = str.replaceAll("【", "[").replaceAll("】", "]")
                .replaceAll("！", "!").replaceAll("，", ",");
        str = str.replace("：", ":");
        String regEx = "[『』]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    private void findViews() {
        // Inflating with a null root leaves the tile's own layout params null, which is why
        // setValues builds fresh params for it. The child views still get RelativeLayout params
        // from the XML.
        relativeLayout = (RelativeLayout) inflater.inflate(R.layout.index_content_gridview_item, null);
        mImage = (ImageView) relativeLayout.findViewById(R.id.mImage);
        shadowContent = (TextView) relativeLayout.findViewById(R.id.shadowContent);
        mText = (TextView) relativeLayout.findViewById(R.id.mText);
    }

    @SuppressLint("NewApi")
    public void setValues(final List<E> mData) {

        final int t = CommonUtils.dip2px(context, 4f);
        for (int i = 0; i < mData.size(); i++) {
            findViews();

            RecommendBar.Content content = (RecommendBar.Content) mData.get(i);
            String img = content.getProgramImg();
            Picasso.with(context).load(img).config(Bitmap.Config.RGB_565).into(mImage);
            shadowContent.setVisibility(View.GONE);
            mText.setText(StringFilter(content.getProgramName()));
//		图片整个父布局的点击
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Width comes from AppContext's screen width, e.g. (1080 - 84) / 3 = 332 at density 3.
            int tile_w = (AppContext.getInstance().getScreenWidth() - CommonUtils.dip2px(context,28f)) / 3;
            LayoutParams relativeLayoutParams = (LayoutParams) relativeLayout.getLayoutParams();
            android.widget.RelativeLayout.LayoutParams imageLayoutParams = (android.widget.RelativeLayout.LayoutParams) mImage.getLayoutParams();
            // This branch is taken for inflated tiles: width tile_w and height image height plus
            // 41dp, e.g. 218 + 123 = 341 at density 3.
            if (relativeLayout.getLayoutParams() == null) {
                relativeLayoutParams = new LayoutParams(tile_w, tile_w*138/210+CommonUtils.dip2px(context,41f));
            } else {
                relativeLayoutParams.width = tile_w;
            }
            // The image's params from the XML exist, so only its height is replaced.
            if (imageLayoutParams == null) {
                imageLayoutParams = new android.widget.RelativeLayout.LayoutParams(tile_w,  tile_w*138/210);
            } else {
                imageLayoutParams.height = tile_w*138/210;
            }
            mImage.setLayoutParams(imageLayoutParams);
            // The last tile gets no right gap; the bottom margin of 4 is in raw pixels.
            if (i == mData.size() - 1) {
                relativeLayoutParams.setMargins(0, 0, 0, 4);
            } else {
                relativeLayoutParams.setMargins(0, 0, t, 4);
            }
            addView(relativeLayout, relativeLayoutParams);
        }
    }
}
