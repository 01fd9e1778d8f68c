/*
 * Builds lists of storage and media runtime permissions the app does not yet hold, chosen by
 * device API level, so a caller can request only what is missing. Both methods branch the same
 * way: below API 23 (M) the list is always empty, and from API 33 (TIRAMISU) the granular
 * READ_MEDIA_* permissions are checked. Between those levels only WRITE_EXTERNAL_STORAGE is
 * checked. An empty result means nothing needs requesting.
 */
package com.elvaza.framelibrary.utils.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class NeedPermission {
    /**
     * On API 33+ this checks images, video and audio. For example, on API 34 with only
     * READ_MEDIA_IMAGES granted, the result is [READ_MEDIA_VIDEO, READ_MEDIA_AUDIO].
     */
    public static ArrayList<String> getNeedPermissions(Context context) {
        ArrayList<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                    }
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
                    }
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.READ_MEDIA_AUDIO);
                }
            } else {
                    // Below API 33 a single write permission is checked, and no separate read
                    // permission is added.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
        }
        return permissions;
    }

    /**
     * Same branching as getNeedPermissions, except READ_MEDIA_AUDIO is never checked, so on API
     * 33+ the list holds at most the image and video permissions.
     */
    public static ArrayList<String> getUpdatePermissions(Context context) {
        ArrayList<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                    }
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
                    }

            } else {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
        }
        return permissions;
    }
}
