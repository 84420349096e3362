package com.ixtalor.qingkcloud.mvc.personal;

import com.ixtalor.qingkcloud.bean.CollectBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseListActivity;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.listener.SimpleCompleteListener;
import com.ixtalor.qingkcloud.mvc.personal.model.MyCollectListDataModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的收藏：在详情页收藏的节目，长按删除收藏
 */
public class MyCollectListActivity extends BaseListActivity<CollectBean> {

    @Override
    protected String setTitle() {
        return "我的收藏";
    }

    @Override
    public void initData() {
        isNeedRefresh = true;
        // The list starts empty. The params set the page type "myCollectPage", which turns on
        // long-press delete.
        setPageList(new ArrayList(), new MyCollectListDataModel().getListParams());
        // 长按确认删除时 pojo 为长按的那一项
        setLongClickListener(new SimpleCompleteListener() {
            @Override
            public void onComplete() {
                HashMap<String, String> params = new HashMap<>();
                params.put("model", "collect");
                params.put("method", "delete");
                // The server deletes by the pressed item's collectId. ListDeleteCallBack refreshes
                // the list only on success.
                params.put("collectId", pojo.getCollectId());
                new ListDataSource(MyCollectListActivity.this).request(params, new ListDeleteCallBack(MyCollectListActivity.this));
            }
        });
    }
}
