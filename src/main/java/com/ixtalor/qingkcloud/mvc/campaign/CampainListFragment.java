/*
 * Fragment form of the campaign list, which loads data the same way as CampaignListActivity. The
 * two-argument constructor also stores the new fragment in a static field, so other code can reach
 * it.
 */
package com.ixtalor.qingkcloud.mvc.campaign;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.general.basefragement.BaseListFragement;
import com.ixtalor.qingkcloud.mvc.campaign.model.CampainListDataModel;

import java.util.ArrayList;

public class CampainListFragment extends BaseListFragement {
    public static CampainListFragment camInstance;
    @SuppressLint("ValidFragment")
    public CampainListFragment(String s, TextView v) {
        super(s, v);
        // Each fragment built with this constructor replaces the previous one in camInstance,
        // while the no-argument constructor leaves the field unchanged.
        camInstance=this;
    }

    public CampainListFragment() {
        super();
    }

    @Override
    public void initData() {
        CampainListDataModel model=new CampainListDataModel();
        ListParamsBean paramsBean = model.getListParams();
        // The flag is set before setPageList, the same order CampaignListActivity uses.
        isNeedRefresh=true;
        setPageList(new ArrayList(),paramsBean);
        getCompenInfo();
    }

}
