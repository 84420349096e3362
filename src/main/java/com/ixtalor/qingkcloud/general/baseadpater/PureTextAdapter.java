package com.ixtalor.qingkcloud.general.baseadpater;

import android.content.Context;

/**
 * 纯文字列表：只显示文字字段，不显示图片
 */
public class PureTextAdapter<T> extends SinglePicAdapter<T> {

    public PureTextAdapter(Context context, String pageType) {
        super(context, pageType);
    }

    /**
     * Never shows the image, so no image is loaded for any item.
     */
    @Override
    protected boolean showImage(T item) {
        return false;
    }
}
