package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixtalor.qingkcloud.bean.ImgBean;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步的网络读取与图片上传，在工作线程中调用
 */
public class HttpUtil {

    private static final String TAG = "HttpUtil";

    /**
     * 下载图片，失败时为 null
     */
    public static Bitmap getBitmapFromNet(Context context, String url) {
        // try-with-resources closes the response even when decoding fails. A non-2xx status or
        // undecodable data gives null.
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient()
                .newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
        } catch (Exception e) {
            PrintLog.printError(TAG, "getBitmapFromNet " + url + ": " + e);
            return null;
        }
    }

    /**
     * 上传图片（表单字段 file、width、height）；应答 results.body 为图片信息（image_id、thumbnails_img），
     * 上传失败时为 null
     */
    public static ImgBean uploadFiles(String url, File file, int width, int height) {
        // Width and height are sent as decimal text. The file part is always labelled image/jpeg.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("width", String.valueOf(width))
                .addFormDataPart("height", String.valueOf(height))
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient()
                .newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            // The body is read without checking the HTTP status. A body that is not JSON yields an
            // empty ret, and so null.
            String results = GsonUtils.getNoteJsonString(response.body().string(), "results");
            // Only ret "100" counts as success. A numeric 100 also matches, because primitives are
            // read as text.
            if (!"100".equals(GsonUtils.getJsonString(results, "ret"))) {
                PrintLog.printError(TAG, "uploadFiles: " + results);
                return null;
            }
            String info = GsonUtils.getNoteJsonString(results, "body");
            // A missing image_id or thumbnails_img becomes "", not null. Path, name and size come
            // from the arguments, not from the reply.
            ImgBean bean = new ImgBean();
            bean.setImage_id(GsonUtils.getJsonString(info, "image_id"));
            bean.setThumbnails_img(GsonUtils.getJsonString(info, "thumbnails_img"));
            bean.setImgPath(file.getPath());
            bean.setImgName(file.getName());
            bean.setWidth(width);
            bean.setHeight(height);
            bean.setUploadComplete(true);
            return bean;
        } catch (IOException e) {
            // Only IOException is caught here. Any other exception thrown while reading reaches
            // the caller.
            PrintLog.printError(TAG, "uploadFiles " + url + ": " + e);
            return null;
        }
    }
}
