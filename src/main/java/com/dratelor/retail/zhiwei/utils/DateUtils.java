package com.dratelor.retail.zhiwei.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates in the local time zone. Ranges run from 00:00:00.000 of the first day to 23:59:59.999 of
 * the last; weeks start on Monday.
 */
public class DateUtils {

    public static String formatDateDay(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    public static String fromTimeToHour(long time) {
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }

    public static long getDateTodayStart() {
        return dayStart().getTimeInMillis();
    }

    public static long getDateTodayEnd() {
        Calendar calendar = dayStart();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    public static long getTimeStampWeekStart() {
        Calendar calendar = dayStart();
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return calendar.getTimeInMillis();
    }

    public static long getTimeStampWeekEnd() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTimeStampWeekStart());
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        return calendar.getTimeInMillis() - 1;
    }

    public static long getTimeStampMonthStart() {
        Calendar calendar = dayStart();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public static long getTimeStampMonthEnd() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTimeStampMonthStart());
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    private static Calendar dayStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
