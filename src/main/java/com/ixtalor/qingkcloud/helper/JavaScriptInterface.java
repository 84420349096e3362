package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.ixtalor.qingkcloud.mvc.circle.BigImageActivity;

/**
 * 网页 JS 接口 "imagelistner"：点击正文图片时网页调用 openImage(全部图片地址, 序号)，打开大图浏览
 */
public class JavaScriptInterface {

    private final Context context;

    public JavaScriptInterface(Context context) {
        this.context = context;
    }

    /**
     * @param imgUrls 逗号分隔的图片地址；页面脚本从未赋值的变量开始拼接，开头的 "undefined" 不是图片
     * @param index   被点击图片在页面中的序号
     */
    @JavascriptInterface
    public void openImage(String imgUrls, int index) {
        // Only a leading "undefined" is removed. For example, "undefineda.jpg,b.jpg" becomes
        // "a.jpg,b.jpg".
        if (imgUrls != null && imgUrls.startsWith("undefined")) {
            imgUrls = imgUrls.substring("undefined".length());
        }
        Intent intent = new Intent(context, BigImageActivity.class);
        intent.putExtra("imgurl", imgUrls);
        // The index is sent as a string extra, not an int.
        intent.putExtra("currentNum", Integer.toString(index));
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
