/*
 * Works on local calendar days and builds a relative time label. snsFormat measures the elapsed
 * milliseconds and the calendar-day gap through calculateDifferentDay, which compares startOfDay
 * of both instants. It then returns the first label that fits, and formatDate hands pattern
 * formatting to DateUtils2.
 */
package com.mibevel.pickers.util;

import app.util.DateUtils2;

import java.util.Calendar;
import java.util.Date;

/** Dates as the short video lists show them. */
public final class DateUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DateUtils() {
    }

    /** Calendar days from the day of second to the day of first (negative when first is earlier). */
    public static int calculateDifferentDay(long first, long second) {
        // Rounding absorbs days of 23 or 25 hours around daylight-saving changes. For example,
        // 00:30 today against 23:50 yesterday gives 1, although the two are only 40 minutes apart.
        return (int) Math.round((startOfDay(first) - startOfDay(second)) / (double) DAY);
    }

    public static String formatDate(Date date, String pattern) {
        return DateUtils2.dateToString(date, pattern);
    }

    /**
     * A comment's time the way social feeds show it: 刚刚 within a minute, N分钟前 within an hour,
     * N小时前 the same day, 昨天 HH:mm the day before, MM-dd HH:mm earlier this year, else yyyy-MM-dd.
     */
    public static String snsFormat(long time) {
        long now = System.currentTimeMillis();
        long ago = now - time;
        int days = calculateDifferentDay(now, time);
        // A time in the future, with a negative ago, skips the three relative labels and falls
        // through to the date forms.
        if (ago >= 0 && ago < MINUTE) {
            return "刚刚";
        }
        if (ago >= 0 && ago < HOUR) {
            return ago / MINUTE + "分钟前";
        }
        if (ago >= 0 && days == 0) {
            // Integer division floors, so a time 2 h 59 min ago gives 2小时前.
            return ago / HOUR + "小时前";
        }
        // A time under an hour ago that lies before midnight already got N分钟前 above, so only older
        // times from the previous day get this form.
        if (days == 1) {
            return "昨天 " + formatDate(new Date(time), "HH:mm");
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return formatDate(new Date(time), "MM-dd HH:mm");
        }
        return formatDate(new Date(time), "yyyy-MM-dd");
    }

    /**
     * Uses the default time zone, so day boundaries follow the device's local midnight.
     */
    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
