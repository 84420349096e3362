/*
 * Implements ImageLoader on top of Picasso. The constructor builds a Picasso instance that
 * downloads through OkHttp3, with its cache directory at AppConfig.DEFAULT_SAVE_IMAGE_PATH, and
 * installs it as the process singleton so that the Picasso.with(context) calls below reach this
 * configured instance. The loading methods that have a body return without starting a request when
 * EmptyUtils.isEmpty reports the path empty. Otherwise each sets a placeholder, an error image and
 * a transform before calling into(imageView).
 */
package com.ixtalor.qingkcloud.general.image.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.image.ImageLoader;
import com.ixtalor.qingkcloud.general.image.ImageOptions;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.helper.transform.CircleTransform;
import com.ixtalor.qingkcloud.helper.transform.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PicassoImageLoader implements ImageLoader {


    private Picasso picasso;

    private Context context;

    private ImageOptions options;

    public PicassoImageLoader(Context context) {
        this.context = context;
        initPicasso();
    }

    /**
     * Picasso.setSingletonInstance throws IllegalStateException if a singleton already exists. As
     * a result, only one PicassoImageLoader can be built, and it must be built before any code
     * calls Picasso.with; the picasso null check guards only within this object.
     */
    private void initPicasso() {
        if (context != null && picasso == null) {
            picasso = new Picasso.Builder(context)
                    .downloader(new OkHttp3Downloader(new File(AppConfig.DEFAULT_SAVE_IMAGE_PATH)))
                    .build();
            Picasso.setSingletonInstance(picasso);
        }
    }

    @Override
    public void setOptions(ImageOptions options) {
        this.options = options;
    }

    @Override
    public void load(Context context, ImageView imageView, String url) {

    }

    @Override
    public void loadFile(Context context, ImageView imageView, String path) {

    }

    @Override
    public void loadResource(Context context, ImageView imageView, int resId) {

    }

    @Override
    public void loadRoundedWithPlaceholder(Context context, ImageView imageView, String path, int placeholderRes, int errorRes, int cornerRadius) {
        if (!EmptyUtils.isEmpty(path)) {
            // RoundedCornersTransformation here is the helper class, called with a second argument
            // of 0, not the Glide class of the same name; the path is loaded as a URL or URI
            // string.
            Picasso.with(context).load(path).placeholder(placeholderRes).error(errorRes)
                    .transform(new RoundedCornersTransformation(cornerRadius, 0)).into(imageView);
        }
    }

    @Override
    public void loadRoundedScaled(Context context, ImageView imageView, String path, int placeholderRes, int errorRes, int cornerRadius, ImageView.ScaleType scaleType) {
        if (!EmptyUtils.isEmpty(path)) {
            // Wrapping the path in a File makes the image come from local storage.
            Picasso.with(context).load(new File(path)).placeholder(placeholderRes).error(errorRes)
                    .transform(new RoundedCornersTransformation(cornerRadius, 0)).into(imageView);
        }
    }

    @Override
    public void loadCircle(Context context, ImageView imageView, String path) {
        if (!EmptyUtils.isEmpty(path)) {
            // Uses one fixed head image as both placeholder and error. RGB_565 stores 2 bytes per
            // pixel instead of 4 and has no alpha, and fit waits for the view's size and scales
            // the image to it.
            Picasso.with(context)
                    .load(path)
                    .error(R.mipmap.general_comment_headimg)
                    .placeholder(R.mipmap.general_comment_headimg)
                    .transform(new CircleTransform())
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .into(imageView);
        }
    }

    @Override
    public void loadWithPlaceholderAndError(Context context, ImageView imageView, String path, int placeholderRes, int errorRes) {
        if (!EmptyUtils.isEmpty(path)) {
            Picasso.with(context)
                    .load(path)
                    .error(errorRes)
                    .placeholder(placeholderRes)
                    .transform(new CircleTransform())
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .into(imageView);
        }
    }

    @Override
    public void loadCircleFile(Context context, ImageView imageView, String path) {

    }

    @Override
    public void loadFileResized(Context context, ImageView imageView, String path, int width, int height) {

    }

    @Override
    public void loadRounded(Context context, ImageView imageView, String path, int corner) {
        if (!EmptyUtils.isEmpty(path)) {
            // Reads the placeholder and error images from the stored ImageOptions, so setOptions
            // must have been called before this method.
            Picasso.with(context).load(path).placeholder(options.getPlaceholderRes()).error(options.getErrorRes())
                    .transform(new RoundedCornersTransformation(corner, 0)).into(imageView);
        }
    }
}
