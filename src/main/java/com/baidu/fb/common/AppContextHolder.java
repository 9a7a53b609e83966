/*
 * Gives code without its own Context the application object, read from FbApplication.
 */
package com.baidu.fb.common;

import android.content.Context;

import com.baidu.fb.FbApplication;

/**
 * 取应用的Context
 */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static Context getContext() {
        return FbApplication.getInstance();
    }
}
