/*
 * Date and time helpers built on shared SimpleDateFormat instances that use the default locale and
 * time zone, plus a main-thread Handler for posting work. Formatting goes through format2, and
 * parseDate reads the full date-time pattern for isToday.
 */
package com.baidu.fb.adp.lib.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
  public static final SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
  public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
  static {
    new SimpleDateFormat("MM-dd", Locale.getDefault());
  }
  public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

  private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

  /**
   * Created at class load from the main Looper, so posted runnables always run on the main thread
   * whatever thread posts them.
   */
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());

  public static long nowMillis() {
    return System.currentTimeMillis();
  }

  public static long getTimeMillis() {
    return System.currentTimeMillis();
  }

  public static String formatDateTime(long serverTime) {
    return format2(serverTime, dateTimeFormat);
  }

  public static String formatWithPattern(long serverTime, String pattern) {
    return format2(serverTime, new SimpleDateFormat(pattern, Locale.getDefault()));
  }

  public static String format2(long serverTime, SimpleDateFormat format) {
    return format.format(new Date(serverTime));
  }

  /**
   * Returns null instead of throwing when the text does not match yyyy-MM-dd HH:mm:ss.
   */
  private static Date parseDate(String date) {
    Date result = null;
    try {
      result = dateTimeFormat.parse(date);
    } catch (Exception e) {
    }
    return result;
  }

  public static void postToMainThread(Runnable runnable) {
    mainHandler.post(runnable);
  }

  /**
   * 两个时间是否为同一天（时间以秒为单位）
   */
  public static boolean isSameDay(long time1, long time2) {
    // Inputs are seconds and are scaled by 1000 before formatting. Two times match when their
    // local calendar dates are equal, not when they fall within 24 hours, so 23:59 and 00:01 the
    // next day differ.
    return TextUtils.equals(formatWithPattern(time1 * 1000, "yyyy-MM-dd"), formatWithPattern(time2 * 1000, "yyyy-MM-dd"));
  }

  /**
   * 是否为当天
   */
  public static boolean isToday(String dateStr) {
    boolean result = false;
    Date date = parseDate(dateStr);
    Date today = new Date();
    if (date != null && dateFormat.format(today).equals(dateFormat.format(date))) {
      result = true;
    }
    return result;
  }

  /**
   * 获取形同"1995-01-01"的日期
   */
  public static String getFileDate(String filePath) {
    // A missing file yields this fixed fallback. An existing file's date is formatted with a fixed
    // China locale rather than the default.
    String compileDate = "1970-01-01";
    File f = new File(filePath);
    if (f.exists()) {
      long modifiedDate = f.lastModified();
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
      compileDate = formatter.format(new Date(modifiedDate));
    }
    return compileDate;
  }

  public static long nowSeconds() {
    return System.currentTimeMillis() / 1000;
  }

  public static void postDelayed(Runnable runnable) {
    // The delay is fixed at 50 milliseconds.
    mainHandler.postDelayed(runnable, 50);
  }
}
