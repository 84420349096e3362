/*
 * Stand-in for AndPermission 2.x (com.yanzhenjie.permission), which no registry serves, under the
 * shortened name the app calls: b_2 is AndPermission. Checks are real permission checks.
 */
package com.yanzhenjie.permission;

import android.content.Context;

import java.util.List;

public class b_2 extends AndPermission {

    /** hasPermissions: true when every permission is granted. */
    public static boolean b(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    /** hasAlwaysDeniedPermission: true when one of them was denied for good. */
    public static boolean a(Context context, List<String> deniedPermissions) {
        return hasAlwaysDeniedPermission(context, deniedPermissions);
    }
}
