/*
 * Glide bitmap transformation that center-crops the decoded image to the requested output size and
 * then redraws it with rounded corners of a fixed pixel radius. The radius also enters the disk
 * cache key, so images transformed with different radii are cached separately.
 */
package com.ixtalor.qingkcloud.general.image.glide.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Transform a photo with rounded corners to a matching View.
 *
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Corner radius in pixels, held per instance.
     */
    private float radius = 0f;

    public RoundedCornersTransformation(Context context) {
        this(context, 4);
    }

    public RoundedCornersTransformation(Context context, int radius) {
        // Converts density-independent units to pixels with the system display density; for
        // example, 4 at density 2.75 gives 11 pixels. The context argument plays no part in this.
        this.radius = radius * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the bitmap exactly outWidth by outHeight, so the rounded corners
        // fall on the edges of the output.
        return roundCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The same radius is used along both axes, which gives circular corners; the shader fills
        // the rounded rectangle with the source's own pixels.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }

    /**
     * Made from this instance's radius, rounded to whole pixels.
     */
    public String getCacheKey() {
        return getClass().getName() + Math.round(radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        // For a radius of 11.0, this writes the class name followed by 11.
        digest.update(getCacheKey().getBytes(CHARSET));
    }
}
