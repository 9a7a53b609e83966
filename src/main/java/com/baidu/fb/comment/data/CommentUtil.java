/*
 * Static helpers for the comment screens: compact count text in units of 万 (ten thousand),
 * relative timestamps in Chinese, and soft-keyboard hide and show. formatRelativeTime finds the
 * start of today and of yesterday by formatting a millisecond time to a date-only string with
 * formatDate and parsing it back with parseTime, both in the device's default time zone.
 */
package com.baidu.fb.comment.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 工具类
 */
public final class CommentUtil {

    /**
     * pattern
     */
    private static String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * pattern
     */
    private static String DATE_PATTERN = "yyyy-MM-dd";

    static {
        new HashMap<>();
    }

    /**
     * 时间换算
     * 
     * @param dateStr
     *            时间文字
     * @param pattern
     *            pattern
     * @return 毫秒数 long
     */
    @SuppressLint("SimpleDateFormat")
    private static long parseTime(final String dateStr, String pattern) {
        // Result stays 0 when dateStr is null or cannot be parsed; a null pattern falls back to
        // the full date-time pattern.
        long ms = 0;

        try {
            Date d = null;
            if (dateStr != null) {
                if (pattern == null) {
                    pattern = DATETIME_PATTERN;
                }
                final SimpleDateFormat format = new SimpleDateFormat(pattern);
                d = format.parse(dateStr);
                ms = d.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ms;
    }

    /**
     * 顯示
     * 
     * @param count
     *            long
     * @return 格式化后的文字
     */
    public static String formatCount(long count) {
        // Values below 10000, including negatives, are returned as plain digits.
        String text = String.valueOf(count);
        if (count >= 10000) {
            final double dec = (double) count / 10000;
            // Rounds half up to one decimal, and the check below drops a ".0". Example: 12345
            // gives 1.2345, t = 1.2 and tInt = 1, so "1.2万"; 20000 gives t = 2.0 and tInt = 2, so
            // "2万"; 19999 rounds to t = 2.0 and also prints "2万".
            final double t = new BigDecimal(dec).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            final int tInt = (int) (Math.round(dec));
            if (t == tInt) {
                text = tInt + "万";
            } else {
                text = t + "万";
            }
        }
        return text;
    }

    /**
     * 顯示
     * 
     * @param currentTime
     *            long
     * @param time
     *            long
     * @return 格式化后的文字
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatRelativeTime(long currentTime, long time) {
        // Ladder: up to one minute ago (or any future time) gives "刚刚", up to one hour gives whole
        // minutes, for example a difference of 150000 ms gives "2分钟前", then today, yesterday, and
        // otherwise month-day with no year.
        final long timeHour = 3600000L;
        final long timeMinute = 60000L;
        final long timeDay = 1440 * timeMinute;
        String text = "";

        /* 1小时内 */
        if ((currentTime - time) <= timeHour) {
            if ((currentTime - time) <= timeMinute) {
                text = "刚刚";
            } else {
                text = (currentTime - time) / timeMinute + "分钟前";
            }
        } else {
            boolean flag = false;
            // Midnight of the current day, in milliseconds, obtained by reducing currentTime to a
            // yyyy-MM-dd string and parsing it back.
            long date = parseTime(formatDate(currentTime, DATE_PATTERN), DATE_PATTERN);
            if ((time - date) >= 0) {
                flag = true;
            }
            /* 当天内 */
            if (flag) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                text = "今天 " + simpleDateFormat.format(new Date(time));
            } else {
                /* 昨天 */
                flag = false;
                // Midnight of the previous day, found by stepping back 24 hours from currentTime
                // and reducing that to its date.
                date = parseTime(formatDate(currentTime - timeDay, DATE_PATTERN), DATE_PATTERN);
                if ((time - date) >= 0) {
                    flag = true;
                }
                if (flag) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                    text = "昨天 " + simpleDateFormat.format(new Date(time));
                } else {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                    text = simpleDateFormat.format(new Date(time));
                }
            }
        }
        return text;
    }

    /**
     * 格式化日期
     * 
     * @param currentTime
     *            long
     * @param pattern
     *            pattern
     * @return 日期文字
     */
    @SuppressLint("SimpleDateFormat")
    private static String formatDate(final long currentTime, String pattern) {
        // Returns "" for zero or negative times; a null pattern falls back to the full date-time
        // pattern.
        String date = "";
        if (currentTime > 0) {
            if (pattern == null) {
                pattern = DATETIME_PATTERN;
            }
            final SimpleDateFormat format = new SimpleDateFormat(pattern);
            date = format.format(new Date(currentTime));
        }
        return date;
    }

    /**
     * 隐藏虚拟键盘
     * 
     * @param context
     *            上下文
     */
    public static void hideKeyboard(final Context context) {
        // Calls toggleSoftInput with no flags, and only when the input method manager reports
        // isActive().
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(0, 0);
        }
    }

    /**
     * 显示虚拟键盘
     * 
     * @param context
     *            上下文
     * @param view
     *            view
     */
    public static void showKeyboard(final Context context, final View view) {
        InputMethodManager imm;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        final Runnable showKeyboard = new ShowKeyboardTask(imm);
        // The show request runs 100 ms later on the view's message queue instead of at once.
        view.postDelayed(showKeyboard, 100);
    }
}
