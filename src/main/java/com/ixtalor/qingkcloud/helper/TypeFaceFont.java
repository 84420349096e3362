package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 图标字体：assets/iconfont.ttf，全局只加载一次
 */
public class TypeFaceFont {

    private static TypeFaceFont instance;
    private final Typeface iconfont;

    private TypeFaceFont(Context context) {
        // The application context keeps this singleton from holding an activity. Contexts passed
        // on later calls are ignored.
        iconfont = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "iconfont.ttf");
    }

    public static synchronized TypeFaceFont getInstance(Context context) {
        if (instance == null) {
            instance = new TypeFaceFont(context);
        }
        return instance;
    }

    public Typeface getIconfont() {
        return iconfont;
    }
}
