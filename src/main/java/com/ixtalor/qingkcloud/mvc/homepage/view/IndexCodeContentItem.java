/*
 * Builds a horizontal row of image-and-caption tiles in code, one tile per list element. The list
 * constructor stores the context and screen width and calls setValues. For each element, setValues
 * calls findViews to create a fresh tile, loads the element's image with Picasso and filters its
 * name into the caption. It then sizes the tile to a third of the usable screen width and appends
 * it. The static helpers convert dp to pixels and normalize full-width punctuation.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.bean.RecommendBar;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class IndexCodeContentItem<E> extends LinearLayout {
    private Context context;
    private ImageView mImage;
    private RelativeLayout relativeLayout;
    private TextView shadowContent;
    private TextView mText;
    private LayoutInflater inflater;
    /**
     * Only set by the constructors that take it; setValues divides it into three tile widths.
     */
    private int screenWidth;

    public IndexCodeContentItem(Context context) {
        super(context);
    }

    public IndexCodeContentItem(Context context, int screenWidth) {
        super(context);
        this.screenWidth = screenWidth;
    }

    @SuppressLint("NewApi")
    public IndexCodeContentItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IndexCodeContentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexCodeContentItem(Context context, List<E> mData,int screenWidth) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.screenWidth = screenWidth;
        setValues(mData);
    }

    /**
     * Rounds to the nearest pixel, e.g. 28dp at density 3 gives 28*3+0.5 = 84.5, truncated to 84.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 全角转换半角
     */
    public static String ToDBC(String input) {
        // Works in place on a char array. 12288 becomes 32, and any char strictly between 65280
        // and 65375 is shifted down by 65248, e.g. 65281 becomes 33. All other chars are kept.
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
        // Maps 【 】 ！ ， and ： to their ASCII forms, then deletes 『 and 』 and trims, e.g. "『【A】！』 "
        // becomes "[A]!". A null str throws NullPointerException.
        str = str.replaceAll("【", "[").replaceAll("】", "]")
                .replaceAll("！", "!").replaceAll("，", ",");
        str = str.replace("：", ":");
        String regEx = "[『』]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Creates a new tile and repoints relativeLayout, mImage, shadowContent and mText at it, so
     * these fields refer to the tile currently being filled. The ids 1 and 2 let the caption be
     * placed below the image and the shadow text through RelativeLayout rules.
     */
    private void findViews() {
        relativeLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setBackgroundColor(Color.WHITE);
        mImage = new ImageView(context);

        mImage.setId(1);
        android.widget.RelativeLayout.LayoutParams mImageRp = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dip2px(context, 66f));
        mImageRp.addRule(RelativeLayout.RIGHT_OF);
        mImage.setPadding(1, 1, 1, 1);
        mImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // A bundled placeholder bitmap shows until Picasso replaces it.
        mImage.setImageBitmap(CommonUtils.getImageFromAssetsFile(context, "listimgdefault.png"));
        mImage.setBackgroundColor(Color.parseColor("#cecece"));
        relativeLayout.addView(mImage, mImageRp);

        shadowContent = new TextView(context);

        shadowContent.setId(2);
        android.widget.RelativeLayout.LayoutParams shadowContentRp = new android.widget.RelativeLayout.LayoutParams(CommonUtils.dip2px(context, 100f), CommonUtils.dip2px(context, 22f));
        shadowContentRp.addRule(RelativeLayout.BELOW, 1);
        shadowContentRp.addRule(RelativeLayout.START_OF);
        shadowContent.setSingleLine(true);
        shadowContent.setTextColor(Color.parseColor("#000000"));
        shadowContent.setTextSize(10f);
        relativeLayout.addView(shadowContent, shadowContentRp);


        mText = new TextView(context);
        android.widget.RelativeLayout.LayoutParams mTextRp = new android.widget.RelativeLayout.LayoutParams(CommonUtils.dip2px(context, 100f), CommonUtils.dip2px(context, 40f));
        mTextRp.topMargin = CommonUtils.dip2px(context, 4f);
        mTextRp.addRule(RelativeLayout.BELOW, 2);
        mTextRp.addRule(RelativeLayout.ALIGN_LEFT, 1);
        mTextRp.addRule(RelativeLayout.START_OF);
        mText.setPadding(2, 2, 2, 2);
        mText.setMaxLines(2);
        mText.setTextColor(Color.parseColor("#000000"));
        mText.setTextSize(14f);
        mText.setGravity(Gravity.CENTER);
        relativeLayout.addView(mText, mTextRp);
    }

    @SuppressLint("NewApi")
    public void setValues(final List<E> mData) {

        // t is the 4dp gap placed to the right of every tile except the last.
        final int t = CommonUtils.dip2px(context, 4f);
        for (int i = 0; i < mData.size(); i++) {
            // Each element needs its own tile, since adding one view to the same parent twice
            // throws IllegalStateException.
            findViews();

            // E must actually be RecommendBar.Content, or this cast throws ClassCastException.
            RecommendBar.Content content = (RecommendBar.Content) mData.get(i);
            String img = content.getProgramImg();
            // RGB_565 decodes at two bytes per pixel with no alpha, half the memory of ARGB_8888.
            Picasso.with(context).load(img).config(Bitmap.Config.RGB_565).into(mImage);
            shadowContent.setVisibility(View.GONE);
            mText.setText(StringFilter(content.getProgramName()));
//		图片整个父布局的点击
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Example at 1080px width and density 3: (1080 - 84) / 3 = 332 pixels per tile.
            int tile_w = (screenWidth - CommonUtils.dip2px(context,28f)) / 3;
            LayoutParams relativeLayoutParams = (LayoutParams) relativeLayout.getLayoutParams();
            android.widget.RelativeLayout.LayoutParams imageLayoutParams = (android.widget.RelativeLayout.LayoutParams) mImage.getLayoutParams();
            // findViews has already given relativeLayout LinearLayout params, so the else branch
            // runs: the width becomes tile_w and the height stays WRAP_CONTENT.
            if (relativeLayout.getLayoutParams() == null) {
                relativeLayoutParams = new LayoutParams(tile_w, tile_w*138/210+CommonUtils.dip2px(context,41f));
            } else {
                relativeLayoutParams.width = tile_w;
            }
            // mImage already holds the RelativeLayout params from findViews, so only its height
            // changes to tile_w*138/210. Multiplying first keeps precision, e.g. 332*138/210 =
            // 218.
            if (imageLayoutParams == null) {
                imageLayoutParams = new android.widget.RelativeLayout.LayoutParams(tile_w,  tile_w*138/210);
            } else {
                imageLayoutParams.height = tile_w*138/210;
            }
            mImage.setLayoutParams(imageLayoutParams);
            // The bottom margin of 4 is in raw pixels, unlike t.
            if (i == mData.size() - 1) {
                relativeLayoutParams.setMargins(0, 0, 0, 4);
            } else {
                relativeLayoutParams.setMargins(0, 0, t, 4);
            }
            addView(relativeLayout, relativeLayoutParams);
        }
    }
}
