package com.elvaza.framelibrary.utils;

/**
 * Same helpers as StringUtils, kept under this name for its callers.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        // Delegates, so both classes give the same results, including for null.
        return StringUtils.isEmpty(s);
    }

    public static String appand(String... parts) {
        return StringUtils.appand(parts);
    }
}
