/*
 * Process-wide switches for tracing, logging and debug output. All three start off and can be
 * changed at runtime by any code.
 */
package com.baidu.fb.adp.debug;

public final class LogFlags {
    public static boolean traceEnabled = false;

    public static boolean logEnabled = false;

    public static boolean debugEnabled = false;
}
