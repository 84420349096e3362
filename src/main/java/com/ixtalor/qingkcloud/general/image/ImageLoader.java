/*
 * Declares the image-loading operations that each backend implements and that ImageLoaderProxy
 * forwards to. They cover plain loads from a URL, a file path or a resource id, plus variants that
 * add placeholders, error images, resizing, circular crops or rounded corners. setOptions hands a
 * backend the shared ImageOptions, which some of these variants read for their default images.
 */
package com.ixtalor.qingkcloud.general.image;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void setOptions(ImageOptions options);

    void load(Context context, ImageView imageView, String url);

    void loadFile(Context context, ImageView imageView, String path);

    void loadResource(Context context, ImageView imageView, int resId);

    void loadRoundedWithPlaceholder(Context context, ImageView imageView, String path, int placeholderRes, int errorRes, int cornerRadius);

    void loadRoundedScaled(Context context, ImageView imageView, String path, int placeholderRes, int errorRes, int cornerRadius, ImageView.ScaleType scaleType);

    void loadCircle(Context context, ImageView imageView, String url);

    void loadWithPlaceholderAndError(Context context, ImageView imageView, String path, int placeholderRes, int errorRes);

    void loadFileResized(Context context, ImageView imageView, String path, int width, int height);

    void loadCircleFile(Context context, ImageView imageView, String path);

    void loadRounded(Context context, ImageView imageView, String path, int corner);
}
