/*
 * Gives the folder named BitmapCache inside the app's cache directory, or null when the context
 * reports no cache directory.
 */
package com.baidu.fb.adp.lib.cache;

import android.content.Context;

import java.io.File;

/**
 * Where the bitmap cache keeps its files.
 */
public final class BitmapCacheManager {
    private BitmapCacheManager() {
    }

    public static File getDiskCacheDir(Context context) {
        final File dir = context.getCacheDir();
        return dir != null ? new File(dir, "BitmapCache") : null;
    }
}
