package com.ixtalor.qingkcloud.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import com.ixtalor.qingkcloud.FileProvider;

import java.io.File;

/**
 * 用系统应用打开下载的文件（安装包交给安装程序）
 */
public class OpenFile {

    private static final String AUTHORITY = "com.qingk.arbscbffdsfasoqaxcvudowoewvwecot.android7.fileprovider";
    private final Activity activity;

    public OpenFile(Activity activity) {
        this.activity = activity;
    }

    public void openFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        String name = file.getName().toLowerCase();
        // A name without a dot makes lastIndexOf return -1, so the whole name is used as the
        // extension. "Report.PDF" is lowercased to "pdf" first.
        String extension = name.substring(name.lastIndexOf('.') + 1);
        String type = "apk".equals(extension) ? "application/vnd.android.package-archive"
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        try {
            // If no app handles the type, it is only logged.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            PrintLog.printError("OpenFile", "no app opens " + file);
        }
    }
}
