/*
 * Stand-in for AndPermission 2.x (com.yanzhenjie.permission), which no registry serves, under the
 * library's own names, with only the members the app uses: runtime.Permission and its Group of
 * permission sets.
 */
package com.yanzhenjie.permission.runtime;

public final class Permission {

    public static final class Group {
        public static final String[] CAMERA = new String[]{"android.permission.CAMERA"};
        public static final String[] STORAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
    }
}
