package com.ixtalor.qingkcloud.general.baseactivity;

/**
 * 页面初始化的两个步骤：先初始化控件，再加载数据
 */
public interface BaseViewInterface {

    /**
     * BaseActivity calls this after binding views; initData follows.
     */
    void initView();

    void initData();
}
