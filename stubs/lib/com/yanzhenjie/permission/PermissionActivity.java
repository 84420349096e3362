/*
 * Stand-in for AndPermission 2.x (com.yanzhenjie.permission), which no registry serves: the
 * transparent screen that asks the system for permissions and hands the answer to the waiting
 * AndPermission.request callback, then closes.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends Activity {

    static final String KEY_PERMISSIONS = "permissions";
    static AndPermission.Callback pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        if (permissions == null || permissions.length == 0) {
            finish();
            return;
        }
        requestPermissions(permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        AndPermission.Callback callback = pending;
        pending = null;
        finish();
        if (callback != null) {
            callback.onResult(denied);
        }
    }
}
