/*
 * Lets BaseListFragement load the list for a given component, starting from an empty list with
 * ImgTextDataModel's params, then requests the component info.
 */
package com.ixtalor.qingkcloud.mvc.imagetext;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.ixtalor.qingkcloud.general.basefragement.BaseListFragement;
import com.ixtalor.qingkcloud.mvc.imagetext.model.ImgTextDataModel;

import java.util.ArrayList;

public class ImgTextListFragment extends BaseListFragement {

    /**
     * The no-argument constructor lets the framework recreate the fragment.
     */
    public ImgTextListFragment(){}
    /**
     * Passing arguments through a constructor triggers the ValidFragment lint check, which this
     * annotation suppresses.
     */
    @SuppressLint("ValidFragment")
    public ImgTextListFragment(String componentId, TextView titleView) {
        super(componentId,titleView);
    }
    @Override
    public void initData() {
        ImgTextDataModel listDataModel=new ImgTextDataModel();
        setPageList(new ArrayList(), listDataModel.getListParams());
        //获取组件信息
        getCompenInfo();
    }

}
