package com.ixtalor.qingkcloud.general.baseadpater;

import android.content.Context;

import com.ixtalor.qingkcloud.helper.CommonUtils;

/**
 * 图文混排的资讯列表：有图的资讯左图右文，无图的资讯只显示文字
 */
public class NewsIntegratAdapter extends SinglePicAdapter {

    public NewsIntegratAdapter(Context context) {
        super(context, "newsList");
    }

    /**
     * Items with an empty "img" value hide the image view and show text only.
     */
    @Override
    protected boolean showImage(Object item) {
        return !CommonUtils.isEmpty(getKeyValue(item, "img"));
    }
}
