/*
 * Reads device facts: CPU count, app version name, screen size and density, and a carrier label
 * taken from the subscriber ID. Only the CPU count is cached. The other methods query system
 * services on each call, and failures are routed to LogUtils.
 */
package com.baidu.fb.adp.lib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.RandomAccessFile;

public final class DeviceUtils {
  /**
   * Zero means not yet read. readCpuCount never returns less than 1, so after the first call the
   * cached value is reused.
   */
  private static int cachedCpuCount = 0;

  public static int getCpuCount() {
    if (cachedCpuCount == 0) {
      int count = DeviceUtils.readCpuCount();
      cachedCpuCount = count;
      return count;
    }
    return cachedCpuCount;
  }

  /**
   * Returns an empty string when the package lookup fails, after logging the exception.
   */
  public static String getVersionName(Context context) {
    String result = "";
    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      result = info.versionName;
    } catch (Exception e) {
      LogUtils.logException(e);
    }
    return result;
  }

  private static int readCpuCount() {
    int result = 1;
    RandomAccessFile randomFile = null;
    try {
      randomFile = new RandomAccessFile("/sys/devices/system/cpu/present", "r");
      String oneLine;
      while ((oneLine = randomFile.readLine()) != null) {
        oneLine = oneLine.trim();
        if (TextUtils.isEmpty(oneLine)) {
          continue;
        }
        // The file holds a range like 0-7, where the number after the dash is the highest CPU
        // index, so 0-7 gives 8. Lines without a dash, such as 0, are skipped. If no line has a
        // dash, or any read or parse error occurs, the result stays 1.
        int index = oneLine.indexOf('-');
        if (index >= 0) {
          int cpuEnd = Integer.valueOf(oneLine.substring(index + 1));
          if (cpuEnd >= 0) {
            result = cpuEnd + 1;
          }
          break;
        }
      }
    } catch (Exception e) {
      LogUtils.logThrowable(e);
    } finally {
      if (randomFile != null) {
        try {
          randomFile.close();
        } catch (Exception e) {
          LogUtils.logThrowable(e);
        }
      }
    }
    return result;
  }

  /**
   * 获取屏幕分辨率的的高度
   */
  public static int getScreenHeight(Context context) {
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    return display.getHeight();
  }

  public static float getDensity(Context context) {
    DisplayMetrics metric = new DisplayMetrics();
    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metric);
    return metric.density;
  }

  /**
   * 获取屏幕分辨率
   */
  public static String getScreenResolution(Context context) {
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    int x = display.getWidth();
    int y = display.getHeight();
    // Formats as width*height in pixels, e.g. 1080*1920.
    String result = String.valueOf(x) + "*" + String.valueOf(y);
    return "" + result;
  }

  /**
   * 获取运营商名
   */
  public static String getCarrierName(Context context) {
    // Returns unknown when the subscriber ID is empty, a fixed name for a few known ID prefixes,
    // and an empty string for any other prefix.
    String info = "";
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    String imsi = tm.getSubscriberId();
    if (!TextUtils.isEmpty(imsi)) {
      if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
        info = "中国移动";
      } else if (imsi.startsWith("46001")) {
        info = "中国联通";
      } else if (imsi.startsWith("46003")) {
        info = "中国电信";
      }
    } else {
      return "unknown";
    }

    return info;
  }
}
