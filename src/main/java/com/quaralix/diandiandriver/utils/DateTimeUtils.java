/*
 * Parses text with a Joda pattern and turns parse failures into null.
 */
package com.quaralix.diandiandriver.utils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class DateTimeUtils {

    /**
     * 按格式解析时间，解析不了时返回null
     */
    public static DateTime forPattern(String text, String pattern) {
        try {
            return DateTime.parse(text, DateTimeFormat.forPattern(pattern));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
