/*
 * Static wrappers over android.util.Base64 that fix the flags for the common cases; the private
 * constructor keeps the class from being instantiated.
 */
package com.baidu.fb.common.util;

import android.util.Base64;

/**
 * Base64编码和解码
 */
public final class Base64Util {

    private Base64Util() {
    }

    /**
     * Flags pass straight through to android.util.Base64, so the caller chooses wrapping, padding
     * and alphabet.
     */
    public static byte[] encode(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }

    /**
     * 编码成不换行的字符串
     */
    public static String encode(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    public static byte[] decode(String input) {
        return Base64.decode(input, Base64.DEFAULT);
    }
}
