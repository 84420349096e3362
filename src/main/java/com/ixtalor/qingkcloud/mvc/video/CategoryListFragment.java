/*
 * Category list fragment whose initData takes request and list parameters from
 * CategoryListDataModel and hands them to the base list fragment's setChannelList, with a List of
 * ProgramTypeBean as the type and "videoColumnList" as the key.
 */
package com.ixtalor.qingkcloud.mvc.video;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.general.basefragement.BaseListFragement;
import com.ixtalor.qingkcloud.mvc.video.model.CategoryListDataModel;

import java.util.List;

/**
 * 分类列表
 */

public class CategoryListFragment extends BaseListFragement {
    /**
     * Holds the last instance made with the two-argument constructor; the no-argument constructor
     * leaves it unchanged.
     */
    public static CategoryListFragment cateInstance;
    public CategoryListFragment(){}
    @SuppressLint("ValidFragment")
    public CategoryListFragment(String tag,TextView view){
        super(tag,view);
        cateInstance = this;
    }
    /**
     * 获取栏目列表
     */
    @Override
    public void initData() {
        CategoryListDataModel categoryListDataModel = new CategoryListDataModel();
        ListParamsBean bean = categoryListDataModel.getListParams();

        setChannelList(categoryListDataModel.getChannelParams(),
                new TypeToken<List<ProgramTypeBean>>(){}.getType(),"videoColumnList",bean);
    }
}
