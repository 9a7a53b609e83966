/*
 * Flags a click as rapid when it comes less than 200 ms after the last accepted click, timed by
 * one static field shared by all callers.
 */
package com.baidu.fb.util;

/**
 * 快速点击控制器
 */
public final class ClickThrottle {
    private static long lastClickTime = 0;
    private static final Long minIntervalMillis = 200l;

    public static boolean isRapidClick() {
        boolean rapid = false;
        long time = System.currentTimeMillis();
        if (Math.abs(time - lastClickTime) < minIntervalMillis) {
            // 如果时间间隔小于200毫秒
            rapid = true;
        } else {
            // Rapid clicks leave the timestamp alone, so for clicks at 0, 150 and 250 ms only the
            // 150 ms click is rapid.
            lastClickTime = time;
        }
        return rapid;
    }
}
