package com.lanberio.gegister.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for display.
 */
public class DateTools {

    private static final long ONE_DAY = 24L * 60 * 60 * 1000;
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] WEEK_SMALL = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** True when more than a day has passed since time (milliseconds); so 0 gives true. */
    public static boolean isThanOneDay(long time) {
        return System.currentTimeMillis() - time > ONE_DAY;
    }

    /** A millisecond time as "yyyy-MM-dd HH:mm". */
    public static String getDateTime(long time) {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date(time));
    }

    /** Now, as "yyyy-MM-dd HH:mm". */
    public static String getCurrentDateTime() {
        return getDateTime(System.currentTimeMillis());
    }

    /**
     * A "yyyy-MM-dd HH:mm" time as a list label: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd"
     * earlier this year, else "yyyy-MM-dd".
     */
    public static String setTimeSolt(String dateTime) throws ParseException {
        Date date = new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(dateTime);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(then, today)) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        } else if (sameDay(then, yesterday)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        } else if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** A "yyyyMMdd" date (dashes allowed) as "yyyy-MM-dd"; anything shorter is left as it is. */
    public static String setLineDate(String date) {
        String digits = date.replace("-", "");
        if (digits.length() < 8) {
            return date;
        }
        return digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6, 8);
    }

    /** The weekday of a "yyyy-MM-dd" date, e.g. "星期一"; "" if it is no such date. */
    public static String getChinaDayOfWeek(String date) {
        int day = dayOfWeek(date);
        return day < 0 ? "" : WEEK[day];
    }

    /** The short weekday of a "yyyy-MM-dd" date, e.g. "周一"; "" if it is no such date. */
    public static String getChinaDayOfWeekSmall(String date) {
        int day = dayOfWeek(date);
        return day < 0 ? "" : WEEK_SMALL[day];
    }

    /** 0 for Sunday to 6 for Saturday, -1 if the text is no "yyyy-MM-dd" date. */
    private static int dayOfWeek(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        } catch (ParseException e) {
            return -1;
        }
    }
}
