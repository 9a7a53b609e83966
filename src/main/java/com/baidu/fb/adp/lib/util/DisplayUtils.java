/*
 * Screen and text measurement helpers. loadMetrics reads density and screen size once into static
 * fields. dpToPx, pxToDp and the size getters trigger it lazily on first use. hasFreeStorage
 * checks free space on external storage.
 */
package com.baidu.fb.adp.lib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import java.io.File;

public final class DisplayUtils {
  private static float density;
  private static int screenWidth;
  private static int screenHeight;
  private static boolean initialized = false;

  public static float measureTextWidth(Paint paint, String text) {
    if (text == null) {
      return 0;
    }
    return paint.measureText(text);
  }

  /**
   * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 3dp at density 1.5 gives 4.5
   * + 0.5 = 5.
   */
  public static int dpToPx(Context context, float dp) {
    if (!initialized) {
      loadMetrics(context);
    }
    return (int) (dp * density + 0.5f);
  }

  public static DisplayMetrics getDisplayMetrics2(Activity act) {
    DisplayMetrics result = null;
    try {
      result = new DisplayMetrics();
      act.getWindowManager().getDefaultDisplay().getMetrics(result);
    } catch (Exception e) {
      LogUtils.error(e.toString());
    }
    // On failure the error is logged and the unfilled metrics object is returned, not null.
    return result;
  }

  /**
   * 加载度量值信息
   */
  public static void loadMetrics(Context context) {
    if (context != null && context.getResources() != null) {

      DisplayMetrics dm = context.getResources().getDisplayMetrics();
      if (dm != null) {
        density = dm.density;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
      }
    }

    // Marked as loaded even when the context yields no metrics, so later calls do not retry and
    // the fields keep their zero defaults.
    initialized = true;
  }

  public static boolean hasFreeStorage() {
    File sdcard = Environment.getExternalStorageDirectory();
    StatFs statFs = new StatFs(sdcard.getAbsolutePath());
    long blockSize = statFs.getBlockSize();
    long block = statFs.getAvailableBlocks();
    // Converts free bytes to whole megabytes; less than 3 counts as no free storage.
    long availableSpare = (block * blockSize) / (1024 * 1024);
    if ((availableSpare) < 3) {
      return false;
    }
    return true;
  }

  public static boolean isZero(float value) {
    // Treats magnitudes below one millionth as zero to absorb float rounding.
    return Math.abs(value) < 0.000001f;
  }

  /**
   * 获取屏幕宽度
   */
  public static int getScreenWidth(Context context) {
    if (!initialized) {
      loadMetrics(context);
    }

    return screenWidth;
  }

  /**
   * 将像素数转换成坐标数（对应长度）
   */
  public static int pxToDp(Context context, float px) {
    if (!initialized) {
      loadMetrics(context);
    }
    return (int) (px / density + 0.5f);
  }

  /**
   * 获取屏幕高度
   */
  public static int getScreenHeight(Context context) {
    if (!initialized) {
      loadMetrics(context);
    }

    return screenHeight;
  }
}
