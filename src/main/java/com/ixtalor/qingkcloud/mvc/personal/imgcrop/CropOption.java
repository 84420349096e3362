package com.ixtalor.qingkcloud.mvc.personal.imgcrop;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * 一个可裁剪图片的应用：名称、图标和启动它的 Intent
 */
public class CropOption {
    /**
     * Plain public fields, set directly by whoever builds the option list.
     */
    public CharSequence title;
    public Drawable icon;
    public Intent appIntent;
}
