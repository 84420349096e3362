/*
 * Fragment version of the IntegrtionListActivity list: initData builds the same channel and item
 * parameters and passes them to BaseListFragement.setChannelList.
 */
package com.ixtalor.qingkcloud.mvc.integration;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.general.basefragement.BaseListFragement;
import com.ixtalor.qingkcloud.mvc.integration.model.IntegrtionListDataModel;

import java.lang.reflect.Type;
import java.util.List;

public class IntegrtionListFragment extends BaseListFragement {


    /**
     * Only the two-argument constructor sets this, to the most recently created instance. The
     * no-argument constructor leaves it unchanged.
     */
    public static IntegrtionListFragment inteInstance;

    public IntegrtionListFragment(){}
    /**
     * Passes the id and the given TextView straight to the base fragment, then records this
     * instance in inteInstance.
     */
    @SuppressLint("ValidFragment")
    public IntegrtionListFragment(String id, TextView noDataTextView) {
        super(id, noDataTextView);
        inteInstance=this;
    }

    @Override
    public void initData() {
        IntegrtionListDataModel instance = new IntegrtionListDataModel();
        ListParamsBean listParams = instance.getListParams();
        Type mType = new TypeToken<List<ProgramTypeBean>>() {
        }.getType();
        setChannelList(instance.getChannelParams(), mType, "convergeGroup", listParams);
    }
}
