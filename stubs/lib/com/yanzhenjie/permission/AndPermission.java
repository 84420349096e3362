/*
 * Stand-in for AndPermission 2.x (com.yanzhenjie.permission), which no registry serves, under the
 * library's own names, with only the members the app calls; request() and Callback are a short
 * form of the library's request chain. Checks are real permission checks; request() asks the
 * system through PermissionActivity (a transparent screen, as the library does) unless
 * everything is already granted, and reports granted and denied.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class AndPermission {

    /** true when every permission is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * true when one of the denied permissions was denied for good ("don't ask again"): the system
     * no longer offers a rationale for it.
     */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPermissions) {
        if (!(context instanceof Activity)) {
            return false;
        }
        for (String permission : deniedPermissions) {
            if (!((Activity) context).shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /** What a request ends with: the permissions denied (empty when all were granted). */
    public interface Callback {
        void onResult(List<String> denied);
    }

    /** Asks for the permissions the context does not hold yet; the callback runs on the main thread. */
    public static void request(Context context, String[] permissions, Callback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!missing.contains(permission) && !hasPermissions(context, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onResult(missing);
            return;
        }
        PermissionActivity.pending = callback;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(PermissionActivity.KEY_PERMISSIONS, missing.toArray(new String[0]));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
