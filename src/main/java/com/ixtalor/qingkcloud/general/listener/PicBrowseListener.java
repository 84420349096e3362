/*
 * Picture browser actions: toggling selection at a position, closing, or switching the large image
 * URL.
 */
package com.ixtalor.qingkcloud.general.listener;

public interface PicBrowseListener {
    void setSelectPics(int pos,boolean isAdd);

    void closePic();

    void changeBigPic(String url);
}
