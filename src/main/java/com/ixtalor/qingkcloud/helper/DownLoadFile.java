package com.ixtalor.qingkcloud.helper;

import android.content.Context;

import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载到 AppConfig.DEFAULT_SAVE_FILE_PATH（经应用的 OkHttp 客户端，qingk.backend 设置同样生效）。
 * download(url)：在调用线程同步下载（升级包），先回调总大小，每读一段回调 downloadCallBack 报进度，完成回调 downComplete；
 * downLoadFile(url, name)：后台线程下载（图片、文档），失败回调 downloadCallBack，成功回调 downComplete。
 */
public class DownLoadFile {

    /** 文件总大小（字节） */
    public long totalSize;
    /** 已下载大小（字节） */
    public long downLoadFileSize;
    /** 进度说明，如 "35%" */
    public String downDescription = "0%";
    /** 下载得到的文件 */
    public File updateFile;

    private DownloadFileListener listener;

    public DownLoadFile() {
    }

    public DownLoadFile(Context context, DownloadFileListener listener) {
        this.listener = listener;
    }

    public void setDownloadFileListener(DownloadFileListener listener) {
        this.listener = listener;
    }

    /**
     * 同步下载，文件名取地址最后一段
     */
    public void download(String url) {
        // The query is stripped, so ".../app.apk?v=2" saves as "app.apk". A url without "/" keeps
        // its whole text.
        String name = url.substring(url.lastIndexOf("/") + 1);
        if (name.contains("?")) {
            name = name.substring(0, name.indexOf("?"));
        }
        try {
            save(url, name, true);
            if (listener != null) {
                listener.downComplete();
            }
        } catch (Exception e) {
            // On failure no listener method is called, so the caller gets neither progress nor
            // completion.
            PrintLog.printError("DownLoadFile", "download failed: " + e.getMessage());
        }
    }

    /**
     * 后台下载并保存为 fileName
     */
    public void downLoadFile(final String url, final String fileName) {
        // Callbacks run on this background thread, not the UI thread. Here downloadCallBack means
        // failure only.
        new Thread() {
            @Override
            public void run() {
                try {
                    save(url, fileName, false);
                    if (listener != null) {
                        listener.downComplete();
                    }
                } catch (Exception e) {
                    PrintLog.printError("DownLoadFile", "download failed: " + e.getMessage());
                    if (listener != null) {
                        listener.downloadCallBack();
                    }
                }
            }
        }.start();
    }

    private void save(String url, String fileName, boolean reportProgress) throws Exception {
        Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        // A non-2xx response throws before any file is created.
        if (!response.isSuccessful()) {
            response.close();
            throw new java.io.IOException("HTTP " + response.code());
        }
        // contentLength is -1 when the server sends no length. The percent then stays unchanged
        // until the end, when totalSize becomes the byte count actually read.
        totalSize = response.body().contentLength();
        downLoadFileSize = 0;
        if (reportProgress && listener != null) {
            listener.downFileTotalSizeBack();
        }
        File dir = new File(AppConfig.DEFAULT_SAVE_FILE_PATH);
        // A directory that cannot be created fails the download before any stream is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName);
        InputStream in = response.body().byteStream();
        // An existing file with the same name is overwritten.
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                downLoadFileSize += read;
                if (totalSize > 0) {
                    // The multiply happens before the divide in long, so 3500 of 10000 bytes gives
                    // "35%".
                    downDescription = (int) (downLoadFileSize * 100 / totalSize) + "%";
                }
                if (reportProgress && listener != null) {
                    listener.downloadCallBack();
                }
            }
        } finally {
            // If copying fails part-way, the partial file stays on disk and updateFile keeps its
            // previous value.
            out.close();
            response.close();
        }
        if (totalSize <= 0) {
            totalSize = downLoadFileSize;
        }
        downDescription = "100%";
        // Set only after the full copy.
        updateFile = file;
    }

    public interface DownloadFileListener {
        /** 得到文件总大小 */
        void downFileTotalSizeBack();

        /** download：下载进度；downLoadFile：下载失败 */
        void downloadCallBack();

        /** 下载完成 */
        void downComplete();
    }
}
