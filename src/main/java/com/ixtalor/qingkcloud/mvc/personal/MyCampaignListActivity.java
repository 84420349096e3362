package com.ixtalor.qingkcloud.mvc.personal;

import com.ixtalor.qingkcloud.bean.Campaign;
import com.ixtalor.qingkcloud.general.baseactivity.BaseListActivity;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.listener.SimpleCompleteListener;
import com.ixtalor.qingkcloud.mvc.personal.model.MyCampaignListDataModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的活动：参加过的活动，长按删除
 */
public class MyCampaignListActivity extends BaseListActivity<Campaign> {

    @Override
    protected String setTitle() {
        return "我的活动";
    }

    @Override
    public void initData() {
        isNeedRefresh = true;
        // The list starts empty. The params set the page type that turns on long-press delete.
        setPageList(new ArrayList(), new MyCampaignListDataModel().getListParams());
        // 长按确认删除时 pojo 为长按的那一项
        setLongClickListener(new SimpleCompleteListener() {
            @Override
            public void onComplete() {
                HashMap<String, String> params = new HashMap<>();
                params.put("model", "activity");
                params.put("method", "delete");
                // The server deletes by the pressed item's activityId. ListDeleteCallBack
                // refreshes the list only on success.
                params.put("activityId", pojo.getActivityId());
                new ListDataSource(MyCampaignListActivity.this).request(params, new ListDeleteCallBack(MyCampaignListActivity.this));
            }
        });
    }
}
