package com.callevo.biomass.config;

import android.app.Application;

/**
 * @Description:数据访问记录
 */
public class AccessRecord extends Application {
    //日志记录最大保持天数
    public static final int LOG_MAX_KEEP_TIME = 5;

    /**
     * These static fields are shared process-wide and start as empty strings until something
     * assigns them, so readers should expect "" when no value has been recorded.
     */
    public static String longitude = "";// 经 度
    public static String latitude = "";// 纬 度
    public static String networkType = "";// 网络类型
    public static String phonemodel = "";// 手机型号
    public static String systemVersion = "";// 系统版本

}
