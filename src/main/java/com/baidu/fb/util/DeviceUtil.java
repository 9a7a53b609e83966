/*
 * Picks font sizes by device model: models listed in SPECIAL_MODELS get the smaller pair (16
 * large, 8 small), and all others get 20 and 10.
 */
package com.baidu.fb.util;

import android.os.Build;

public final class DeviceUtil {
    private static final String[] SPECIAL_MODELS = {"gt-i9082i"};

    /**
     * 获得较大字号
     *
     * @return 字号
     */
    public static int getTextSizeLarge() {
        // 0 means no listed model matched. The match ignores case, so a model string of GT-I9082I
        // gives 16.
        int result = 0;
        // 检测机型
        for (String item : SPECIAL_MODELS) {
            if (Build.MODEL.equalsIgnoreCase(item)) {
                result = 16;
                break;
            }
        }
        // 是否已检测到特殊机型
        if (result == 0) {
            result = 20;
        }

        return result;
    }

    /**
     * 获得较小字号
     *
     * @return 字号
     */
    public static int getTextSizeSmall() {
        int result = 0;
        // 检测机型
        for (String item : SPECIAL_MODELS) {
            if (Build.MODEL.equalsIgnoreCase(item)) {
                result = 8;
                break;
            }
        }
        // 是否已检测到特殊机型
        if (result == 0) {
            result = 10;
        }

        return result;
    }
}
