package com.tellalin.mediapicker.manager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elvaza.framelibrary.utils.permissions.Permissions;

/**
 * 读取图片/视频的运行时权限：API 33 起分别申请 READ_MEDIA_IMAGES / READ_MEDIA_VIDEO，之前申请存储读取权限。
 * 已有权限时立即回调；否则申请，结果须由 Activity 的 onRequestPermissionsResult 转给 handlePermissionResult。
 */
public class MediaPermissionManager {
    /**
     * handlePermissionResult answers only results that carry this code.
     */
    private static final int REQUEST_CODE = 7301;

    private final Activity mActivity;
    private PermissionCallback mPendingCallback;

    public MediaPermissionManager(Activity activity) {
        mActivity = activity;
    }

    public void requestImagePermission(PermissionCallback callback) {
        // From API 33 (TIRAMISU), reading media uses per-type permissions instead of external
        // storage.
        request(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE, callback);
    }

    public void requestVideoPermission(PermissionCallback callback) {
        request(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE, callback);
    }

    private void request(String permission, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED) {
            // Already granted: the callback runs synchronously and no request is made.
            callback.onPermissionGranted();
            return;
        }
        // Only one callback is held. A second request made before the result arrives replaces it.
        mPendingCallback = callback;
        ActivityCompat.requestPermissions(mActivity, new String[]{permission}, REQUEST_CODE);
    }

    /**
     * Answers the pending request: granted only when every result is granted. Other request
     * codes are ignored.
     */
    public void handlePermissionResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mPendingCallback == null) {
            return;
        }
        PermissionCallback callback = mPendingCallback;
        // Cleared before the callback runs, so a repeated result for the same code is ignored.
        mPendingCallback = null;
        // An empty results array counts as denied. Otherwise, any single denial makes the whole
        // result denied.
        boolean granted = grantResults != null && grantResults.length > 0;
        for (int i = 0; granted && i < grantResults.length; i++) {
            granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onPermissionGranted();
        } else {
            callback.onPermissionDenied();
        }
    }

    public void gotoPermissionSettings(Activity activity) {
        Permissions.gotoPermissionSettings(activity);
    }

    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
