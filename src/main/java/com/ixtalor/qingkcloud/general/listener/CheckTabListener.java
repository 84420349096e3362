package com.ixtalor.qingkcloud.general.listener;

/**
 * 功能描述：根据数据是否存在控制标签的显示
 */
public interface CheckTabListener {
    /**
     * isShow false means the tab named tabName has no data and should be hidden.
     */
    void isShowTab(boolean isShow, String tabName);
}
