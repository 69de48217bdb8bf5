/*
 * Formats epoch milliseconds as a local date or a clock time. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.dratelor.retail.zhiwei.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates in the local time zone.
 */
public class DateUtils {

    public static String formatDateDay(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    public static String fromTimeToHour(long time) {
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }
}
