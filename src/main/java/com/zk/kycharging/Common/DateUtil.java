/*
 * Formats a Date as year-month-day in the default time zone, using a new formatter on each call.
 */
package com.zk.kycharging.Common;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * 日期转字符串 yyyy-MM-dd
     */
    public static String getStringDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
