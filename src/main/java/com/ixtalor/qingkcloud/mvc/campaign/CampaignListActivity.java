/*
 * Shows a list screen of campaigns with a back button. It sets its page code in the hook that runs
 * before the content layout is set. In initData it passes an empty starting list and the campaign
 * query parameters to the base list, then calls getCompenInfo.
 */
package com.ixtalor.qingkcloud.mvc.campaign;

import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseListActivity;
import com.ixtalor.qingkcloud.mvc.campaign.model.CampainListDataModel;

import java.util.ArrayList;

public class CampaignListActivity extends BaseListActivity {

    private static final String TAG = "CampaignListActivity";
    private ListParamsBean paramsBean;

    @Override
    protected String setTitle() {
        return "活动专区";
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }


    @Override
    protected void onBeforeSetContentLayout() {
        pageCode = "activity-list";
    }

    @Override
    public void initData() {
        CampainListDataModel model=new CampainListDataModel();
        // The refresh flag is set before setPageList, so that call and the rest of initData see it
        // as true.
        isNeedRefresh=true;
        setPageList(new ArrayList(),model.getListParams());
        getCompenInfo();
    }
}
