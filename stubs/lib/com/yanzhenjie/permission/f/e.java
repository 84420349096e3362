/*
 * Stand-in for AndPermission 2.x (com.yanzhenjie.permission), which no registry serves, under the
 * shortened names the app calls: f.e is runtime.Permission, e.a its Group of permission sets
 * (b CAMERA, i STORAGE).
 */
package com.yanzhenjie.permission.f;

public final class e {

    public static final class a {
        public static final String[] b = new String[]{"android.permission.CAMERA"};
        public static final String[] i = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
    }
}
