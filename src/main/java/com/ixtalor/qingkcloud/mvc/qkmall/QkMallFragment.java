package com.ixtalor.qingkcloud.mvc.qkmall;

import com.ixtalor.qingkcloud.general.basefragement.BaseFragment;

/**
 * 轻快购商城栏目的碎片；首页退出时 cleanInstance 清除它的静态实例
 */
public class QkMallFragment extends BaseFragment {
    /**
     * Held statically, so it stays reachable until it is cleared.
     */
    public static QkMallFragment instance;
}
