/*
 * Formats route distance and duration for display.
 */
package com.quaralix.diandiandriver.utils;

/**
 * 路线的距离和时间的显示
 */
public class AMapUtil {

    /**
     * 米换算成千米，保留一位小数
     */
    public static double getKiloLength(float meters) {
        // For 1234 m: 12.34 rounds to 12, giving 1.2 km.
        return Math.round(meters / 100d) / 10d;
    }

    /**
     * 秒换算成“X小时X分钟”、“X分钟”或“X秒”
     */
    public static String getFriendlyTime(int second) {
        if (second >= 3600) {
            // 3725 s gives 1小时2分钟; the leftover seconds are dropped.
            return second / 3600 + "小时" + second % 3600 / 60 + "分钟";
        }
        if (second >= 60) {
            return second / 60 + "分钟";
        }
        return second + "秒";
    }
}
