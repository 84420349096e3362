/*
 * Holds one process-wide ImageLoader backend in a static field and exposes a proxy object whose
 * interface methods each forward unchanged to that backend. getInstance installs the backend and
 * its options once, and from then on INSTANCE and the returned loader reach the same object.
 * getInstance must run before anything is called on INSTANCE, because the forwarding methods read
 * the static field at the time of each call.
 */
package com.ixtalor.qingkcloud.general.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * 静态代理模式
 * 代理类 ImageLoaderProxy  被代理类 ImageLoader
 */

public class ImageLoaderProxy implements ImageLoader {

    /**
     * volatile so that a thread reading it outside the lock in getInstance sees the write made
     * inside the synchronized block.
     */
    public static volatile ImageLoader instance;

    /**
     * 代理对象：调用都转给 instance
     */
    public static final ImageLoaderProxy INSTANCE = new ImageLoaderProxy();

    /**
     * The first call wins. The outer null check skips the lock once a backend exists, and the
     * inner check stops two threads that both saw null from each installing a backend. Later calls
     * ignore both arguments, so their options are never applied, and they return the first
     * backend.
     */
    public static ImageLoader getInstance(ImageLoader imageLoader, ImageOptions options) {
        if (instance == null) {
            synchronized (ImageLoaderProxy.class) {
                if (instance == null) {
                    instance = imageLoader;
                    instance.setOptions(options);
                }
            }
        }
        return instance;
    }





    @Override
    public void setOptions(ImageOptions options) {
        // Replaces the options on the shared backend, so later loads see the change whether they
        // go through the proxy or through the loader returned by getInstance.
        instance.setOptions(options);
    }

    @Override
    public void load(Context context, ImageView imageView, String url) {
        instance.load(context, imageView, url);
    }

    @Override
    public void loadFile(Context context, ImageView imageView, String path) {
        instance.loadFile(context, imageView, path);
    }

    @Override
    public void loadResource(Context context, ImageView imageView, int resId) {
        instance.loadResource(context, imageView, resId);
    }

    @Override
    public void loadRoundedWithPlaceholder(Context context, ImageView imageView, String path, int placeholderRes, int errorRes, int cornerRadius) {
        instance.loadRoundedWithPlaceholder(context, imageView, path, placeholderRes, errorRes, cornerRadius);
    }

    @Override
    public void loadRoundedScaled(Context context, ImageView imageView, String path, int placeholderRes, int errorRes, int cornerRadius, ImageView.ScaleType scaleType) {
        instance.loadRoundedScaled(context, imageView, path, placeholderRes, errorRes, cornerRadius, scaleType);
    }

    @Override
    public void loadCircle(Context context, ImageView imageView, String path) {
        instance.loadCircle(context, imageView, path);
    }

    @Override
    public void loadWithPlaceholderAndError(Context context, ImageView imageView, String path, int placeholderRes, int errorRes) {
        instance.loadWithPlaceholderAndError(context, imageView, path, placeholderRes, errorRes);
    }

    @Override
    public void loadFileResized(Context context, ImageView imageView, String path, int width, int height) {
        instance.loadFileResized(context, imageView, path, width, height);
    }

    @Override
    public void loadCircleFile(Context context, ImageView imageView, String path) {
        instance.loadCircleFile(context, imageView, path);
    }

    @Override
    public void loadRounded(Context context, ImageView imageView, String path, int corner) {
        instance.loadRounded(context, imageView, path, corner);
    }

}
