package com.ixtalor.qingkcloud;

/**
 * 应用的 FileProvider（Android 7 起拍照、分享文件时用 content:// 地址）
 */
public class FileProvider extends android.support.v4.content.FileProvider {
}
