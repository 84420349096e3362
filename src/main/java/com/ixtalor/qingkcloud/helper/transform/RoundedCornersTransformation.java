package com.ixtalor.qingkcloud.helper.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

/**
 * Picasso 变换：圆角，margin 为四周留白
 */
public class RoundedCornersTransformation implements Transformation {

    private final int radius;
    private final int margin;

    public RoundedCornersTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // The rectangle is inset by margin on every side: with width 100 and margin 5 it spans 5
        // to 95. The strip outside it stays transparent in the new ARGB_8888 bitmap.
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        // Picasso expects the source to be recycled when a different bitmap is returned, so source
        // must not be touched after this line.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // The key must change whenever radius or margin change, otherwise Picasso's cache could
        // hand back a bitmap rounded with other values.
        return "rounded(radius=" + radius + ", margin=" + margin + ")";
    }
}
