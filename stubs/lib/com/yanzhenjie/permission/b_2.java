/*
 * Stand-in for AndPermission 2.x (com.yanzhenjie.permission), which no registry serves, under the
 * shortened name the app calls: b_2 is AndPermission. Checks are real permission checks.
 */
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;

public class b_2 {

    /** hasPermissions: true when every permission is granted. */
    public static boolean b(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
