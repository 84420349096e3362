/*
 * Implements ImageLoader on top of Glide. Each load starts a request from Glide.with(context),
 * sets default request options built by one of the three helpers below, and loads a URL string, a
 * File built from a path, or a resource id into the view. createDefaultOptions and
 * createFallbackOptions read the ImageOptions stored by setOptions, so setOptions shapes every
 * load that uses them. createRoundedOptions takes its images and radius only from its arguments.
 */
package com.ixtalor.qingkcloud.general.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixtalor.qingkcloud.general.image.ImageLoader;
import com.ixtalor.qingkcloud.general.image.ImageOptions;
import com.ixtalor.qingkcloud.general.image.glide.transform.RoundedCornersTransformation;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    private Context context;
    private ImageOptions options;

    public GlideImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public void setOptions(ImageOptions options) {
        this.options = options;
    }

    @Override
    public void load(Context context, ImageView imageView, String url) {
        Glide.with(context).applyDefaultRequestOptions(createDefaultOptions()).load(url).into(imageView);
    }

    @Override
    public void loadFile(Context context, ImageView imageView, String path) {
        Glide.with(context).applyDefaultRequestOptions(createDefaultOptions()).load(new File(path)).into(imageView);
    }

    @Override
    public void loadFileResized(Context context, ImageView imageView, String path, int width, int height) {
        // override makes Glide size the decoded image to width by height pixels instead of the
        // view's measured size.
        Glide.with(context).applyDefaultRequestOptions(createDefaultOptions().override(width, height)).load(new File(path)).into(imageView);
    }

    @Override
    public void loadResource(Context context, ImageView imageView, int resId) {
        Glide.with(context).applyDefaultRequestOptions(createDefaultOptions()).load(resId).into(imageView);
    }

    @Override
    public void loadRoundedWithPlaceholder(Context context, ImageView imageView, String url, int placeholderRes, int errorRes, int cornerRadius) {
        Glide.with(context).applyDefaultRequestOptions(createDefaultOptions()).load(url).into(imageView);
    }

    @Override
    public void loadRoundedScaled(Context context, ImageView imageView, String url, final int placeholderRes, final int errorRes, final int cornerRadius, final ImageView.ScaleType scaleType) {
        // The path is wrapped in a File, so this loads from local storage rather than from a URL.
        Glide.with(context).applyDefaultRequestOptions(createRoundedOptions(placeholderRes, errorRes, cornerRadius, scaleType))
                .load(new File(url)).into(imageView);
    }

    @Override
    public void loadCircle(Context context, ImageView imageView, String url) {
        // Uses the fallback placeholder and error ids from ImageOptions rather than the normal
        // pair, and circleCrop trims the result to a circle.
        Glide.with(context).applyDefaultRequestOptions(createFallbackOptions().circleCrop()).load(url).into(imageView);
    }

    @Override
    public void loadWithPlaceholderAndError(Context context, ImageView imageView, String url, int placeholderRes, int errorRes) {
        // Takes the placeholder and error images straight from the arguments instead of the stored
        // ImageOptions, and crops the result to a circle with CircleCrop.
        Glide.with(context).load(url).placeholder(placeholderRes).error(errorRes).transform(new CircleCrop()).into(imageView);
    }

    @Override
    public void loadCircleFile(Context context, ImageView imageView, String path) {
        Glide.with(context).applyDefaultRequestOptions(createFallbackOptions().circleCrop()).load(new File(path)).into(imageView);
    }

    @Override
    public void loadRounded(Context context, ImageView imageView, String path, int corner) {
        // Rounds with the local RoundedCornersTransformation, which center-crops first and treats
        // corner as density-independent units; for example, 4 becomes 8 pixels at density 2.
        Glide.with(context).applyDefaultRequestOptions(createDefaultOptions().transform(new RoundedCornersTransformation(context, corner))).load(path).into(imageView);
    }


    ///////////////////////////////////创建默认的options///////////////////////////////////////////

    public RequestOptions createDefaultOptions() {
        // A new RequestOptions is built on each call, so a resize or transform that one caller
        // adds is not carried into the next request. If no options have been stored, no
        // placeholder or error image is set.
        RequestOptions options = new RequestOptions();
        if (this.options != null) {
            options.error(this.options.getErrorRes()).placeholder(this.options.getPlaceholderRes());
        }

        return options;
    }

    public RequestOptions createFallbackOptions() {
        // Works like createDefaultOptions but uses the fallback pair of resource ids.
        RequestOptions options = new RequestOptions();
        if (this.options != null) {
            options.error(this.options.getErrorFallbackRes())
                    .placeholder(this.options.getPlaceholderFallbackRes());
        }

        return options;
    }

    /**
     * Corners are rounded by default; a scale type adds its scale step, applied before the
     * rounding.
     */
    public RequestOptions createRoundedOptions(int placeholderRes, int errorRes, int cornerRadius, ImageView.ScaleType scaleType)  {
        // Error, placeholder and plain RoundedCorners are set first, so any scale type other than
        // the three checked below, null included, ends with rounding alone.
        RequestOptions options = new RequestOptions().error(errorRes)
                .placeholder(placeholderRes)
                .transform(new RoundedCorners(cornerRadius));

        if (ImageView.ScaleType.CENTER == scaleType) {
            // MultiTransformation runs its parts in the order given, so the image is scaled before
            // its corners are cut and the rounding lands on the edge that is shown.
            options.centerInside().transform(new MultiTransformation<Bitmap>(new CenterInside(), new RoundedCorners(cornerRadius)));
        } else {
            if (ImageView.ScaleType.CENTER_CROP == scaleType) {
                options.centerCrop().transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(cornerRadius)));
            } else {
                if (ImageView.ScaleType.FIT_CENTER == scaleType) {
                    options.fitCenter().transform(new MultiTransformation<Bitmap>(new FitCenter(), new RoundedCorners(cornerRadius)));
                }
            }
        }
        return options;
    }














}
