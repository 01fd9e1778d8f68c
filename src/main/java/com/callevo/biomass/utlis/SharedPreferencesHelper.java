/*
 * Wraps one private SharedPreferences file in static save and get pairs for banner hide flags and
 * times, push registration state, an authority flag, a permission-prompt flag, and the upload
 * address and project name. The file is opened once, when the class is first used, from
 * JGApplication.context, so that context must already be set by then. Writes go through apply(),
 * which queues the disk write while later reads in the same process already see the new value.
 * When nothing is stored, booleans read false except the permission prompt, which reads true;
 * times read 0 and strings read "".
 */
package com.callevo.biomass.utlis;

import android.content.Context;
import android.content.SharedPreferences;

import com.callevo.biomass.config.JGApplication;

public class SharedPreferencesHelper {
    private static final String KEY_SPS_NAME = "SharedPreferences_name";

    private static final String KEY_REGISTRATION_ID = "key_registration_id";
    private static final String KEY_AUTHORITY = "key_authority ";
    private static final String KEY_POWER_PERMISSION = "key_Power_permission";

    private static final String KEY_UPLOAD_ADDRESS = "key_upload_Address";
    private static final String KEY_UPLOAD_PROJECT_NAME = "key_upload_Project_Name";

    // 存储
    private static final SharedPreferences sp = JGApplication.context.getSharedPreferences(KEY_SPS_NAME, Context.MODE_PRIVATE);

    /**
     * 储存广告视图屏蔽
     */
    public static void saveBannerView(String key, boolean is) {
        // The caller supplies the key, for example SetAdvertisementViewUtil's type plus
        // "Position".
        sp.edit().putBoolean(key, is).apply();
    }

    /**
     * 获取广告视图屏蔽
     */
    public static Boolean getBannerView(String key) {
        return sp.getBoolean(key, false);
    }

    /**
     * 储存广告视图屏蔽 时间
     */
    public static void saveBannerViewTime(String key,Long time) {
        sp.edit().putLong(key, time).apply();
    }

    /**
     * 获取广告视图屏蔽 时间
     */
    public static Long getBannerViewTime(String key) {
        // Returns 0 when no time was stored under the key.
        return sp.getLong(key, 0L);
    }

    /**
     * 保存推送注册状态
     *
     * @param aBoolean 是否注册成功 未注册为false,注册成功 true
     */
    public static void saveRegistrationId(boolean aBoolean) {
        sp.edit().putBoolean(KEY_REGISTRATION_ID, aBoolean).apply();
    }

    public static Boolean getRegistrationID() {
        return sp.getBoolean(KEY_REGISTRATION_ID, false);
    }

    // 本地缓存授权
    public static void saveAuthority(boolean aBoolean) {
        sp.edit().putBoolean(KEY_AUTHORITY, aBoolean).apply();
    }

    public static Boolean getAuthority() {
        return sp.getBoolean(KEY_AUTHORITY, false);
    }

    // 权限未开启提示
    public static void savePowerPermission(boolean aBoolean) {
        sp.edit().putBoolean(KEY_POWER_PERMISSION, aBoolean).apply();
    }

    public static Boolean getPowerPermission() {
        // Defaults to true, so the prompt counts as enabled until false is saved.
        return sp.getBoolean(KEY_POWER_PERMISSION, true);
    }


    // 上传地址
    public static void saveUploadAddress(String address) {
        sp.edit().putString(KEY_UPLOAD_ADDRESS, address).apply();
    }

    public static String getUploadAddress() {
        return sp.getString(KEY_UPLOAD_ADDRESS, "");
    }


    // 工程名称
    public static void saveUploadProjectName(String projectName) {
        sp.edit().putString(KEY_UPLOAD_PROJECT_NAME, projectName).apply();
    }

    public static String getUploadProjectName() {
        return sp.getString(KEY_UPLOAD_PROJECT_NAME, "");
    }
}
