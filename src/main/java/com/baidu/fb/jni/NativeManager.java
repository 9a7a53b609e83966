/*
 * Loads the fb-jni library and runs initJniPara on first use of the class, before any other native
 * call.
 */
package com.baidu.fb.jni;

public class NativeManager {
    static {
        System.loadLibrary("fb-jni");
        initJniPara();
    }
    public static native void initJniPara();

    public static native String ziplogo();

    public static native String compressimg();

    public static native String compressvideo();
}
