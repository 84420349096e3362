package com.ixtalor.qingkcloud.mvc.video.qkmall;

import java.util.List;

/**
 * 商品列表加载完成的回调
 */
public interface LoadQkMallListCallBack {
    /**
     * @param list        商品列表，无商品时为 null
     * @param isGoodsList 调用方传入的切换标记
     */
    void loadList(List list, Boolean isGoodsList);
}
