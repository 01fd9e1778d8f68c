package com.elvaza.framelibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取，值的类型由传入的值（或默认值）决定
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores String, Integer, Boolean, Float and Long as themselves; anything else as its
     * toString(); null removes the key.
     */
    public static void put(Context context, String key, Object value) {
        // apply() writes to disk in the background, but a get right afterwards already sees the
        // new value.
        SharedPreferences.Editor editor = sp(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Values stored here, such as a Double, come back from get only as a String.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Reads the key as the type of defaultValue; a missing key (or one stored with another type)
     * gives defaultValue.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        SharedPreferences sp = sp(context);
        // Checked first so that a missing key returns defaultValue even when it is null.
        if (!sp.contains(key)) {
            return defaultValue;
        }
        try {
            Object value;
            if (defaultValue instanceof Integer) {
                value = sp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                value = sp.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                value = sp.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                value = sp.getLong(key, (Long) defaultValue);
            } else {
                // A null defaultValue reads the key as a String. A default of an unlisted type
                // fails this cast and is returned unchanged; a Double default, for example, always
                // comes back as itself.
                value = sp.getString(key, (String) defaultValue);
            }
            return (T) value;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /**
     * 清除全部数据（退出登录）
     */
    public static void clear(Context context) {
        // Removes every key in "share_data", and only in that file.
        sp(context).edit().clear().apply();
    }
}
