/*
 * Android logging wrapper gated by a global enabled flag. Each level method funnels into
 * logAtLevel, which finds the calling class and method on the stack and prefixes them to the
 * message. Errors and warnings are sent to Log under one tag. Lower levels also require the
 * caller's class to start with a prefix registered through addFilterPrefix.
 */
package com.baidu.fb.adp.lib.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public final class LogUtils {

  private static final String TAG = "BaiduLog";

  private static final int ERROR = 0;
  private static final int WARN = 1;
  private static final int INFO = 2;
  private static final int DEBUG = 3;
  private static final int VERBOSE = 4;

  private static ArrayList<String> filterPrefixes = new ArrayList<String>();
  private static boolean enabled = false;

  /**
   * Returns -1 when logging is disabled, when the stack is too shallow or when the filter rejects
   * the caller, and 0 otherwise.
   */
  private static int logAtLevel(int level, String message) {
    // 日志未启用，所有操作忽略即可。
    if (!enabled) {
      return -1;
    }

    StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

    // 如果调用栈层级不足的话，无法获取调用者的相关信息。
    final int DEPTH = 4;
    if (stackTrace.length < (DEPTH + 1)) {
      return -1;
    }

    // Index 4 is taken as the caller of the public method. This assumes each public method calls
    // logAtLevel directly, so adding another wrapper layer would report the wrong frame.
    StackTraceElement stackTraceElement = stackTrace[DEPTH];
    String method = stackTraceElement.getMethodName();
    String clazz = stackTraceElement.getClassName();

    // Only INFO, DEBUG and VERBOSE are filtered; errors and warnings pass for any class.
    if (level > WARN && !matchesFilter(clazz)) {
      // 不满足过滤条件，不执行输出操作。
      return -1;
    }

    if (ERROR == level) {
      String msg = formatMessage(false, clazz, method, message);
      if (msg != null) {
        Log.e(TAG, msg);
      }
    } else if (WARN == level) {
      String msg = formatMessage(false, clazz, method, message);
      if (msg != null) {
        Log.w(TAG, msg);
      }
    } else if (INFO == level) {
      formatMessage(true, clazz, method, message);
    } else if (DEBUG == level) {
      formatMessage(true, clazz, method, message);
    } else {
      formatMessage(true, clazz, method, message);
    }

    return 0;
  }

  public static int logException(Exception e) {
    StackTraceElement[] stack = e.getStackTrace();
    // Appends each stack frame on its own line after the exception string and a StackTrace:
    // header.
    String log = "";
    for (int i = 0; i < stack.length; i++) {
      log += stack[i].toString() + "\n";
    }
    return logAtLevel(ERROR, e.toString() + "\nStackTrace:\n" + log);
  }

  public static int logThrowable(Throwable th) {
    // Logs only the throwable's message, without its stack trace.
    return logAtLevel(ERROR, th.getMessage());
  }

  private static String formatMessage(boolean checkFilter, String className, String methodName, String logMessage) {
    if (!enabled) {
      return null;
    }

    if (checkFilter && !matchesFilter(className)) {
      return null;
    }

    // Produces className:methodName:message.
    return (new StringBuffer(100)).append(className).append(':').append(methodName).append(':').append(logMessage)
        .toString();
  }

  /**
   * 日志启用时调用参数对象的toString()方法
   *
   * @param o 参数对象
   */
  public static void logObject(Object o) {
    if (!enabled) {
      return;
    }

    o.toString();
  }

  /**
   * 添加Log输出时的过滤器前缀。
   *
   * @param strPrefix 过滤器前缀，只有符合此前缀的类才会进行Log输出
   */
  public static void addFilterPrefix(String strPrefix) {
    if (!TextUtils.isEmpty(strPrefix) && !filterPrefixes.contains(strPrefix)) {
      filterPrefixes.add(strPrefix);
    }
  }

  public static void setEnabled(boolean e) {
    enabled = e;
  }

  public static boolean isEnabled() {
    return enabled;
  }

  public static boolean isDebug() {
    return enabled;
  }

  /**
   * 调用此方法输出错误级别的Log。
   *
   * @param message 需要输出的Log内容
   * @return 是否成功输出
   */
  public static int error(String message) {
    return logAtLevel(ERROR, message);
  }

  public static int warn(String message) {
    return logAtLevel(WARN, message);
  }

  public static int info(String message) {
    return logAtLevel(INFO, message);
  }

  public static int debug(String message) {
    return logAtLevel(DEBUG, message);
  }

  public static int verbose(String message) {
    return logAtLevel(VERBOSE, message);
  }

  private static boolean matchesFilter(String clazz) {

    // With no prefixes registered nothing matches, so filtered levels stay silent until
    // addFilterPrefix is called.
    if (0 == filterPrefixes.size()) {
      return false;
    }

    boolean result = false;
    for (String filter : filterPrefixes) {
      if (clazz.startsWith(filter)) {
        result = true;
      }
    }

    return result;
  }

}
