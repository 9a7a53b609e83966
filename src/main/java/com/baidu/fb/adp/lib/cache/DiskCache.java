/*
 * Caches byte arrays for callers configured by a CommentManager. get checks memory and then the
 * disk copy, put writes to both tiers, and remove and clear act on both. Every method is
 * synchronized on the instance. A disk that failed to open stays null, and all calls then work on
 * memory alone.
 */
package com.baidu.fb.adp.lib.cache;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.comment.util.CommentManager;

import java.io.File;

/**
 * Byte array cache: a memory LRU in front of a DiskCache2 in the "bytes" folder of the configured
 * directory, both bounded by the config's maxCacheSize.
 */
final class DiskCache {
    private final CommentManager config;
    private final BytesLruCache memoryCache;
    private DiskCache2 diskCache;

    DiskCache(CommentManager config) {
        this.config = config;
        // The memory limit comes from minCacheSize, raised to at least 1.
        this.memoryCache = new BytesLruCache(Math.max(1, config.minCacheSize));
        open();
    }

    private synchronized void open() {
        // The disk tier exists only when caching is enabled and a folder is set. An open failure
        // is logged and leaves the disk tier null.
        if (config.enableCache && config.cacheDir != null) {
            try {
                diskCache = DiskCache2.open(new File(config.cacheDir, "bytes"), config.maxCacheSize);
            } catch (Exception e) {
                LogUtils.logException(e);
                diskCache = null;
            }
        }
    }

    synchronized byte[] get(String key) {
        if (key == null) {
            return null;
        }
        byte[] value = memoryCache.get(key);
        if (value == null && diskCache != null) {
            try {
                value = diskCache.readBytes(key);
                if (value != null) {
                    // A disk hit is copied into memory, so the next get for the same key skips the
                    // file read.
                    memoryCache.put(key, value);
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        return value;
    }

    synchronized void put(String key, byte[] bytes) {
        if (key == null || bytes == null) {
            return;
        }
        memoryCache.put(key, bytes);
        if (diskCache != null) {
            try {
                diskCache.writeBytes(key, bytes);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    synchronized void remove(String key) {
        if (key == null) {
            return;
        }
        memoryCache.remove(key);
        if (diskCache != null) {
            try {
                // The key is hashed because DiskCache2.remove takes the stored file name, not the
                // caller's key.
                diskCache.remove(DiskCache2.md5Key(key));
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    synchronized long size() {
        return diskCache == null ? 0 : diskCache.size();
    }

    synchronized void clear() {
        memoryCache.evictAll();
        if (diskCache != null) {
            try {
                diskCache.delete();
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            // delete closed the old cache, so a fresh, empty one is reopened in the same folder.
            open();
        }
    }
}
