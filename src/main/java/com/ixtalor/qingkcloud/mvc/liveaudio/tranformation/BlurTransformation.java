/*
 * Picasso transformation that returns a blurred copy of each bitmap at a fixed radius and recycles
 * the source.
 */
package com.ixtalor.qingkcloud.mvc.liveaudio.tranformation;

import android.graphics.Bitmap;

import com.imageblur.core.BlurUtils;
import com.squareup.picasso.Transformation;

public class BlurTransformation implements Transformation {

    private int mBlurRadius;

    public BlurTransformation(int blurRadius) {
        super();
        mBlurRadius = blurRadius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap blurredBitmap = BlurUtils.blur(source, mBlurRadius);
        // The source must not be used after this call.
        source.recycle();
        return blurredBitmap;
    }

    @Override
    public String key() {
        // The key includes the radius, so results cached for different radii stay separate; for
        // example, radius 25 gives a key ending in "-25".
        return this.getClass().getCanonicalName() + "-" + mBlurRadius;
    }

}
