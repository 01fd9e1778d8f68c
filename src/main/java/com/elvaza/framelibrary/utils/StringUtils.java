package com.elvaza.framelibrary.utils;

public class StringUtils {

    /**
     * null 或 "" 为空
     */
    public static boolean isEmpty(String s) {
        // Whitespace is not empty: " " returns false.
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * 拼接字符串，null 按 "" 处理
     */
    public static String appand(String... parts) {
        StringBuilder builder = new StringBuilder();
        // A null array or null parts add nothing: appand("a", null, "b") is "ab".
        if (parts != null) {
            for (String part : parts) {
                if (part != null) {
                    builder.append(part);
                }
            }
        }
        return builder.toString();
    }
}
