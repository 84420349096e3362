package com.ixtalor.qingkcloud.mvc.personal;

import com.ixtalor.qingkcloud.bean.GiftBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseListActivity;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.listener.SimpleCompleteListener;
import com.ixtalor.qingkcloud.mvc.personal.model.MyGiftListDataModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的礼物：中奖得到的奖品，点击打开奖品页面，长按删除
 */
public class MyGiftListActivity extends BaseListActivity<GiftBean> {

    @Override
    protected String setTitle() {
        return "我的礼物";
    }

    @Override
    public void initData() {
        isNeedRefresh = true;
        // The list starts empty. The params set the page type "myGiftPage", which turns on
        // long-press delete.
        setPageList(new ArrayList(), new MyGiftListDataModel().getListParams());
        // 长按确认删除时 pojo 为长按的那一项
        setLongClickListener(new SimpleCompleteListener() {
            @Override
            public void onComplete() {
                HashMap<String, String> params = new HashMap<>();
                params.put("model", "gift");
                params.put("method", "delete");
                // The server deletes by the pressed item's giftId. ListDeleteCallBack refreshes
                // the list only on success.
                params.put("giftId", pojo.getGiftId());
                new ListDataSource(MyGiftListActivity.this).request(params, new ListDeleteCallBack(MyGiftListActivity.this));
            }
        });
    }
}
