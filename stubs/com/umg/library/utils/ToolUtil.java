// Stand-in for the umg library's ToolUtil: date, time-of-day and number text helpers.
package com.umg.library.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Days are "yyyy-MM-dd", moments (as the watch writes them) "yyyy-MM-dd HH:mm:ss", times of day "HH:mm".
 * Months in int arrays are 1-based.
 */
public class ToolUtil {
    private static final String DAY = "yyyy-MM-dd";
    private static final String MOMENT = "yyyy-MM-dd HH:mm:ss";

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private static long parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String addDays(String day, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getTimeMillis(day));
        c.add(Calendar.DAY_OF_MONTH, days);
        return savepublishday(c.getTimeInMillis());
    }

    /** Two digits at least: 7 gives "07". */
    public static String numToString(int n) {
        return n < 10 && n >= 0 ? "0" + n : String.valueOf(n);
    }

    public static String savepublishday(long millis) {
        return format(DAY, new Date(millis));
    }

    /** Start of the day in millis. */
    public static long getTimeMillis(String day) {
        return parse(DAY, day);
    }

    public static long getLongMillis(String moment) {
        return parse(MOMENT, moment);
    }

    public static String getheart(long millis) {
        return format(MOMENT, new Date(millis));
    }

    public static String getHeartRateTime(Date date) {
        return format(MOMENT, date);
    }

    /** The day of a moment. */
    public static String getHearttime(String moment) {
        return moment.substring(0, DAY.length());
    }

    public static String getMonitorTime(long millis) {
        return format("HH:mm", new Date(millis));
    }

    /** Minute of the day of a moment or a time of day ("HH:mm[:ss]"). */
    public static int getMinute(String time) {
        String[] hm = time.substring(time.lastIndexOf(' ') + 1).split(":");
        return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }

    /** "HH:mm" of a half-hour chart slot: 3 gives "01:30", 48 gives "24:00". */
    public static String getMinute(float slot) {
        int minutes = Math.round(slot * 30);
        return numToString(minutes / 60) + ":" + numToString(minutes % 60);
    }

    /** Minutes of the day of "HH:mm". */
    public static int getDateTime(String time) {
        return getMinute(time);
    }

    /** {hours, minutes} of a minute count, wrapped into one day. */
    public static int[] tosleeptime(int minutes) {
        int m = (minutes % 1440 + 1440) % 1440;
        return new int[]{m / 60, m % 60};
    }

    public static int[] tosleeptime(long minutes) {
        return tosleeptime((int) (minutes % 1440));
    }

    public static int[] getYMDHM(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }

    public static int[] getHM(Date date) {
        int[] ymdhm = getYMDHM(date);
        return new int[]{ymdhm[3], ymdhm[4]};
    }

    public static String getYear() {
        return String.valueOf(getYMDHM(new Date())[0]);
    }

    /** {year, month} n months before "yyyy-MM". */
    public static int[] getLastMonth(String yearMonth, int n) {
        String[] ym = yearMonth.split("-");
        int months = Integer.parseInt(ym[0]) * 12 + Integer.parseInt(ym[1]) - 1 - n;
        return new int[]{months / 12, months % 12 + 1};
    }

    public static String getBeforeDay(String day) {
        return addDays(day, -1);
    }

    /** The day after. */
    public static String getLastDay(String day) {
        return addDays(day, 1);
    }

    /** Whole days from the day to today. */
    public static Long dateDiff(String day) {
        long today = getTimeMillis(savepublishday(System.currentTimeMillis()));
        return Math.round((today - getTimeMillis(day)) / 86400000.0);
    }

    /** Age in whole years on today's date. */
    public static int getAge(String birthday) {
        int[] now = getYMDHM(new Date());
        String[] ymd = birthday.split("-");
        int age = now[0] - Integer.parseInt(ymd[0]);
        int monthDay = Integer.parseInt(ymd[1]) * 100 + Integer.parseInt(ymd[2]);
        return now[1] * 100 + now[2] < monthDay ? age - 1 : age;
    }

    public static String getDecimal(float value) {
        return getDecimal((double) value);
    }

    /** Two decimals: 36.456 gives "36.46". */
    public static String getDecimal(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** One decimal: 170.04 gives "170.0". */
    public static String getDecimal1(double value) {
        return String.format(Locale.US, "%.1f", value);
    }

    public static float getDecimalf(double value) {
        return Float.parseFloat(getDecimal(value));
    }

    /** The value at textPx pixels followed by its unit at the view's own size. */
    public static void setText(int textPx, String value, String unit, TextView view) {
        SpannableString text = new SpannableString(value + unit);
        text.setSpan(new AbsoluteSizeSpan(textPx), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
    }

    /** 8 to 16 letters and digits, with at least one of each. */
    public static boolean checkPassword(String password) {
        return password != null && password.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,16}");
    }
}
