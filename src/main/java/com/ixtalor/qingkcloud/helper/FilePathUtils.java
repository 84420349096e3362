package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片文件工具：尺寸、旋转角度、压缩与保存
 */
public class FilePathUtils {

    /** 上传图片的最长边 */
    private static final int MAX_SIDE = 1280;
    /** compressImage 的目标大小（KB） */
    private static final int MAX_KB = 100;

    /**
     * 图片宽高，无法解码时为 {0, 0}
     */
    public static int[] getPictureSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // outWidth and outHeight are -1 when the file cannot be decoded, so they are clamped to 0.
        // Bounds-only decoding allocates no pixels.
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /**
     * 照片的 EXIF 旋转角度：0、90、180 或 270
     */
    public static int readPictureDegree(String path) {
        try {
            // A missing tag counts as normal. Flipped and transposed orientations also give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The result is a new bitmap, and the input bitmap is left as is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                // decodeStream returns null for data it cannot decode. Any IOException or
                // NullPointerException is logged and also gives null.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException | NullPointerException e) {
            PrintLog.printError("FilePathUtils", "decode " + uri + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * 以 JPEG 保存到文件
     */
    public static void saveBitmapFile(Bitmap bitmap, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            PrintLog.printError("FilePathUtils", "save " + file + ": " + e.getMessage());
        }
    }

    /**
     * 按比例缩小到最长边不超过 1280 并以 JPEG(80) 保存。
     * flag 1：存为 AppConfig.DEFAULT_SAVE_IMAGE_PATH 下的 "temp_原名"（png 改为 jpg），原图不变；
     * flag 2：覆盖原文件。
     */
    public static Bitmap compressImageFromFile(String path, int flag) {
        int[] size = getPictureSize(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        // The sample is a power of two. A 4000 px side gives 4000/2 = 2000, which is above 1280,
        // and 4000/4 = 1000, so the sample is 4. An undecodable file keeps the sample at 1, and
        // the decode below returns null.
        while (Math.max(size[0], size[1]) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File source = new File(path);
        File target = source;
        // Any flag other than 1, not just 2, overwrites the source file.
        if (flag == 1) {
            String name = "temp_" + source.getName();
            // The content is JPEG whatever the name. Only names ending in png get a jpg name.
            if (name.endsWith("png")) {
                name = name.replace("png", "jpg");
            }
            File dir = new File(AppConfig.DEFAULT_SAVE_IMAGE_PATH);
            dir.mkdirs();
            target = new File(dir, name);
        }
        try {
            FileOutputStream out = new FileOutputStream(target);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // A write failure is only logged, and the decoded bitmap is still returned.
            PrintLog.printError("FilePathUtils", "compress " + path + ": " + e.getMessage());
        }
        return bitmap;
    }

    /**
     * 尺寸压缩：缩小到不超过 480x800
     */
    public static Bitmap comp(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The image is re-encoded so that its bounds can be read from bytes.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        byte[] data = baos.toByteArray();
        BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
        int sample = 1;
        // For example, 1080x1920 gives 1920/2 = 960, which is above 800, and 1920/4 = 480, so the
        // sample is 4 and the result is 270x480.
        while (options.outWidth / sample > 480 || options.outHeight / sample > 800) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
        return bitmap == null ? image : bitmap;
    }

    /**
     * 质量压缩：逐步降低 JPEG 质量直到不超过 100KB
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer KB, so 100.9 KB passes as 100. There are at most 9 steps down to quality 10,
        // after which the output may still exceed 100 KB.
        while (baos.toByteArray().length / 1024 > MAX_KB && quality > 10) {
            // The stream is cleared before re-encoding. Otherwise each attempt would be appended
            // to the last.
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The limit applies to the encoded bytes. The returned bitmap is decoded from them and
        // carries the JPEG loss.
        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
        return bitmap == null ? image : bitmap;
    }
}
