package com.baidu.fb.adp.lib.cache.bitmap;

import java.io.File;

/**
 * Settings of the bitmap cache: its folder, its memory and disk limits in bytes, and whether the
 * disk cache opens when the cache is made.
 */
public final class BitmapCache {
    public File cacheDir;
    public int memoryLimit = 4 * 1024 * 1024;
    public int diskLimit = 10 * 1024 * 1024;
    public boolean clearOnExit = true;

    public BitmapCache(File cacheDir) {
        this.cacheDir = cacheDir;
    }
}
