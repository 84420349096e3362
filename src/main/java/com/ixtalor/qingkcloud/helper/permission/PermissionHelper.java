package com.ixtalor.qingkcloud.helper.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限申请（基于 AndPermission）：全部授予回调 onGranted，否则 onDenied(被拒绝的权限)；
 * 被永久拒绝时可弹出前往设置的对话框（设置页以请求码 2001 返回）。
 */
public class PermissionHelper {

    /** 从设置页返回时的请求码 */
    public static final int REQUEST_CODE_SETTING = 2001;

    private final Activity activity;
    private AlertDialog dialog;
    private boolean disposed;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 申请若干组权限
     */
    public void requestPermissions(final PermissionCallback callback, String[]... groups) {
        AndPermission.request(activity, flatten(groups), new AndPermission.Callback() {
            @Override
            public void onResult(List<String> denied) {
                if (disposed) {
                    return;
                }
                if (denied.isEmpty()) {
                    callback.onGranted();
                } else {
                    callback.onDenied(denied);
                }
            }
        });
    }

    /**
     * 申请前若系统建议说明理由，先弹出简单的说明，用户同意后再申请
     */
    public void requestPermissionsWithSimpleRationale(final PermissionCallback callback, final String[]... groups) {
        final List<String> needRationale = new ArrayList<>();
        for (String permission : flatten(groups)) {
            if (!AndPermission.hasPermissions(activity, permission) && activity.shouldShowRequestPermissionRationale(permission)) {
                needRationale.add(permission);
            }
        }
        if (needRationale.isEmpty()) {
            requestPermissions(callback, groups);
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("应用需要" + names(needRationale) + "权限才能正常使用")
                .setCancelable(false)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        requestPermissions(callback, groups);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onDenied(needRationale);
                    }
                }).show();
    }

    /**
     * 启动时的默认权限：存储
     */
    public void requestDefaultPermissionsWithCallback(PermissionCallback callback) {
        requestPermissions(callback, Permission.Group.STORAGE);
    }

    /**
     * 拍照、选图所需权限：相机与存储
     */
    public void requestExtraPermissions(PermissionCallback callback) {
        requestPermissions(callback, Permission.Group.CAMERA, Permission.Group.STORAGE);
    }

    /**
     * 权限被永久拒绝：只能去设置或退出当前页面
     */
    public void showPermanentDeniedDialog(Activity context, List<String> permissions) {
        showSettingDialog(context, permissions, false);
    }

    /**
     * 权限被永久拒绝：可去设置，也可关闭对话框留在当前页面
     */
    public void showPermanentDeniedDialogDismissable(Activity context, List<String> permissions) {
        showSettingDialog(context, permissions, true);
    }

    private void showSettingDialog(final Activity context, List<String> permissions, final boolean dismissable) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("您已拒绝" + names(permissions) + "权限，请在设置中开启")
                .setCancelable(dismissable)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivityForResult(intent, REQUEST_CODE_SETTING);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (!dismissable) {
                            context.finish();
                        }
                    }
                }).show();
    }

    /**
     * 页面销毁时调用：关闭对话框，之后不再回调
     */
    public void dispose() {
        disposed = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private static String[] flatten(String[]... groups) {
        List<String> all = new ArrayList<>();
        for (String[] group : groups) {
            all.addAll(Arrays.asList(group));
        }
        return all.toArray(new String[0]);
    }

    private static String names(List<String> permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            String name = permission.contains("CAMERA") ? "相机"
                    : permission.contains("EXTERNAL_STORAGE") ? "存储" : permission.substring(permission.lastIndexOf('.') + 1);
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            sb.append(sb.length() == 0 ? "" : "、").append(name);
        }
        return sb.toString();
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied(List<String> deniedPermissions);
    }
}
