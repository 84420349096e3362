package com.ixtalor.qingkcloud.mvc.personal;

import android.widget.Toast;

import com.ixtalor.qingkcloud.general.baseactivity.BaseListActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.List;

import okhttp3.Request;

/**
 * 我的活动、礼物、收藏列表长按删除的回调：删除成功后刷新列表
 */
class ListDeleteCallBack implements ResultCallback {
    private BaseListActivity<?> screen;

    ListDeleteCallBack(BaseListActivity<?> screen) {
        this.screen = screen;
    }

    @Override
    public void loadString(String result) {
        // Success means results.ret equals "100". Any other ret, or a body that doesn't parse to
        // one, shows the failure toast.
        String results = GsonUtils.getNoteJsonString(result, "results");
        if ("100".equals(GsonUtils.getNoteJsonString(results, "ret"))) {
            ToaskShow.showToast(screen, "删除成功", Toast.LENGTH_SHORT);
            // Reloading the list is what removes the deleted row from the screen.
            screen.refreshListData();
        } else {
            ToaskShow.showToast(screen, "删除失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void loadList(List list) {
    }

    @Override
    public void systemError(Request request, String errorInfo, Exception e) {
        // Network and system errors show the same failure toast and leave the list unchanged.
        ToaskShow.showToast(screen, "删除失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void retLoad(String code) {
    }
}
