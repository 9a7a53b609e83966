// Stand-in for the Baidu common library (com.baidu.android.common): its helpers.
package com.baidu.android.common.util;

import java.security.MessageDigest;

public final class Util {
    private Util() {
    }

    /** MD5 of the bytes as hex, upper or lower case. */
    public static String toMd5(byte[] data, boolean upperCase) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
