/*
 * Carries the image defaults a backend reads: a normal and a fallback pair of placeholder and
 * error resource ids, plus width, height, corner radius and scale type. Instances are made through
 * the nested Builder, whose chained setters fill the builder's own copy of each field. build
 * passes the builder to the constructor, which copies every value once, so later builder changes
 * do not reach an ImageOptions that is already built. Int fields that are never set stay 0, and
 * scaleType stays null. The instance setters change values in place, and a backend holding the
 * object sees the change.
 */
package com.ixtalor.qingkcloud.general.image;

import android.widget.ImageView;

public class ImageOptions {

    private int placeholderRes;//占位符
    private int errorRes;      //错误占位符

    /**
     * Read by GlideImageLoader.createFallbackOptions for its circular loads, in place of
     * placeholderRes and errorRes.
     */
    private int placeholderFallbackRes;//占位符备胎
    private int errorFallbackRes;      //错误占位符备胎

    private int width;
    private int height;
    private int cornerRadius;
    private ImageView.ScaleType scaleType;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Public, so an ImageOptions can also be made from a Builder without calling build; both paths
     * copy the same eight fields.
     */
    public ImageOptions(Builder builder) {
        this.placeholderRes = builder.placeholderRes;
        this.errorRes = builder.errorRes;
        this.placeholderFallbackRes = builder.placeholderFallbackRes;
        this.errorFallbackRes = builder.errorFallbackRes;
        this.width = builder.width;
        this.height = builder.height;
        this.cornerRadius = builder.cornerRadius;
        this.scaleType = builder.scaleType;
    }


    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public void setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public int getPlaceholderFallbackRes() {
        return placeholderFallbackRes;
    }

    public int getErrorFallbackRes() {
        return errorFallbackRes;
    }

    public void setErrorRes(int errorRes) {
        this.errorRes = errorRes;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }


    /**
     * Each setter returns the same builder, so calls chain, as in
     * newBuilder().setPlaceholderRes(p).setErrorRes(e).build(). A builder can be built more than
     * once, and each build yields an independent copy.
     */
    public static class Builder {

        private int placeholderRes;//占位符
        private int errorRes;      //错误占位符

        private int placeholderFallbackRes;//占位符备胎
        private int errorFallbackRes;      //错误占位符备胎

        private int width;
        private int height;
        private int cornerRadius;
        private ImageView.ScaleType scaleType;

        public ImageOptions build() {
            return new ImageOptions(this);
        }

        public Builder setPlaceholderRes(int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        public Builder setPlaceholderFallbackRes(int placeholderFallbackRes) {
            this.placeholderFallbackRes = placeholderFallbackRes;
            return this;
        }

        public Builder setErrorFallbackRes(int errorFallbackRes) {
            this.errorFallbackRes = errorFallbackRes;
            return this;
        }

        public Builder setErrorRes(int errorRes) {
            this.errorRes = errorRes;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder cornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

    }

}
