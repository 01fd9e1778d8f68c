package com.callevo.biomass.utlis;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 毫秒时间戳按格式转成文字，如 "yyyy-MM-dd"、"yyyy-MM-dd HH:mm:ss"、"yyyyMMddHHmmss"
     */
    public static String convertToString(long millis, String pattern) {
        // A new SimpleDateFormat on each call, because instances are not thread-safe. It formats
        // in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
