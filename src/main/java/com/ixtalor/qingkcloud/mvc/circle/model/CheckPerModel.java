package com.ixtalor.qingkcloud.mvc.circle.model;

import android.content.Context;
import android.widget.Toast;

import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 验证用户的发表权限（发表话题、回复）
 * 调用方先显示提交中的遮罩，这里收到结果后隐藏；有权限时回调 allowPermisson，没有权限时提示服务器返回的信息
 */
public class CheckPerModel {
    private static final String TAG = "CheckPerModel";
    private Context context;
    private PermissonListener listener;

    /**
     * context must be a BaseActivity. Both callbacks cast it to hide the posting overlay, so any
     * other Context throws ClassCastException.
     */
    public CheckPerModel(Context context, PermissonListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * @param type 发表的类型，如 topic
     */
    public void checkPermissons(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("model", "topic");
        params.put("method", "checkPermission");
        params.put("type", type);
        new ListDataSource(params, context).requestData(new ResultCallback() {
            @Override
            public void loadList(List list) {
            }

            @Override
            public void loadString(String result) {
                ((BaseActivity) context).showPostLoadingView(false);
                String results = GsonUtils.getNoteJsonString(result, "results");
                String ret = GsonUtils.getNoteJsonString(results, "ret");
                PrintLog.printDebug(TAG, "发表权限 ret:" + ret);
                // Only "100" grants permission. "201" means not logged in and starts auto login
                // without calling the listener. Any other ret shows the server's msg.
                if ("100".equals(ret)) {
                    // listener may be null, in which case an allowed check has no effect.
                    if (listener != null) {
                        listener.allowPermisson();
                    }
                } else if ("201".equals(ret)) {
                    //未登录
                    CommonUtils.auto_login(context);
                } else {
                    // The msg comes back wrapped in quotes, so they are stripped. An empty msg
                    // falls back to the default text.
                    String msg = CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(results, "msg"));
                    ToaskShow.showToast(context, CommonUtils.isEmpty(msg) ? "您暂无发表权限" : msg, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void retLoad(String ret) {
            }

            @Override
            public void systemError(Request request, String msg, Exception e) {
                ((BaseActivity) context).showPostLoadingView(false);
                // Every failure shows the same text, and the listener is not called.
                ToaskShow.showToast(context, "网络已断开，请稍后重试", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 有发表权限的回调
     */
    public interface PermissonListener {
        void allowPermisson();
    }
}
