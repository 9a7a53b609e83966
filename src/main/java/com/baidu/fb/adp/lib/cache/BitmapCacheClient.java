/*
 * Caches bitmaps in two tiers: put stores a bitmap in a memory LRU and also, as PNG bytes, in a
 * DiskCache2. get checks memory first, then falls back to the disk bytes and decodes them back
 * into memory. The disk cache opens lazily through openDisk, which every disk path calls; when the
 * disk is missing or failed to open, those paths return null or do nothing. The methods that touch
 * the disk are synchronized on the client; get is not, but it reaches the disk only through the
 * synchronized getBytes.
 */
package com.baidu.fb.adp.lib.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.fb.adp.lib.cache.bitmap.BitmapCache;
import com.baidu.fb.adp.lib.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * The bitmap cache: a memory LRU sized in bytes in front of a DiskCache2 holding PNG files.
 */
public final class BitmapCacheClient implements CacheClient<Bitmap> {
    private final BitmapCache config;
    private final LruCache<String, Bitmap> memoryCache;
    private DiskCache2 diskCache;

    private BitmapCacheClient(BitmapCache config) {
        this.config = config;
        // The limit is in bytes because sizeOf returns each bitmap's pixel memory. Math.max keeps
        // a zero or negative memoryLimit from reaching android's LruCache, which rejects a maximum
        // size of 0 or less.
        memoryCache = new LruCache<String, Bitmap>(Math.max(1, config.memoryLimit)) {
            @Override
            protected int sizeOf(Bitmap value) {
                // Row bytes times height: a 100 x 50 ARGB_8888 bitmap has 400 row bytes per row,
                // so it counts as 20000.
                return value == null ? 0 : value.getRowBytes() * value.getHeight();
            }
        };
        // With clearOnExit set, the disk cache opens now; otherwise it opens on the first disk
        // call.
        if (config.clearOnExit) {
            openDisk();
        }
    }

    public static BitmapCacheClient create(BitmapCache config) {
        if (config == null) {
            throw new IllegalArgumentException("BitmapCache config is null!!!");
        }
        return new BitmapCacheClient(config);
    }

    private synchronized DiskCache2 openDisk() {
        // Opens only when there is no usable cache, a folder is set and the limit is positive. If
        // open throws, diskCache stays null and the next disk call tries again.
        if ((diskCache == null || diskCache.isClosed()) && config.cacheDir != null && config.diskLimit > 0) {
            try {
                diskCache = DiskCache2.open(config.cacheDir, config.diskLimit);
            } catch (Exception e) {
                LogUtils.logException(e);
                diskCache = null;
            }
        }
        return diskCache;
    }

    @Override
    public synchronized void clear() {
        memoryCache.evictAll();
        if (diskCache != null) {
            try {
                diskCache.delete();
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            // diskCache is dropped before reopening so that openDisk treats it as missing and
            // starts a fresh, empty cache in the same folder.
            diskCache = null;
            openDisk();
        }
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        put(key, bitmap, CacheLocation.MEMERY);
        put(key, bitmap, CacheLocation.DISK);
    }

    /**
     * MEMERY keeps the bitmap in memory only; DISK writes it to disk as PNG only.
     */
    @Override
    public void put(String key, Bitmap bitmap, CacheLocation location) {
        if (key == null || bitmap == null) {
            return;
        }
        if (location == CacheLocation.MEMERY) {
            memoryCache.put(key, bitmap);
        } else if (location == CacheLocation.DISK) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect. The whole compressed
            // image is built in memory before it is written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            putBytes(key, out.toByteArray());
        }
    }

    @Override
    public synchronized byte[] getBytes(String key) {
        DiskCache2 disk = openDisk();
        if (key == null || disk == null) {
            return null;
        }
        try {
            return disk.readBytes(key);
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        }
    }

    @Override
    public synchronized void putBytes(String key, byte[] bytes) {
        DiskCache2 disk = openDisk();
        if (key == null || bytes == null || disk == null) {
            return;
        }
        try {
            disk.writeBytes(key, bytes);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public synchronized long size() {
        // Reads the field without opening the disk, so it reports 0 until some disk call has
        // opened it.
        return diskCache == null ? 0 : diskCache.size();
    }

    @Override
    public synchronized void remove(String key) {
        if (key == null) {
            return;
        }
        memoryCache.remove(key);
        DiskCache2 disk = openDisk();
        if (disk != null) {
            try {
                // The key is hashed here because DiskCache2.remove takes the stored file name,
                // while readBytes and writeBytes hash the caller's key themselves.
                disk.remove(DiskCache2.md5Key(key));
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * Looks in memory first; a bitmap found on disk is decoded and kept in memory.
     */
    @Override
    public Bitmap get(String key) {
        if (key == null) {
            return null;
        }
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap == null) {
            byte[] bytes = getBytes(key);
            if (bytes != null) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    // A bitmap decoded from disk is stored back in memory only; the disk copy is
                    // left as it is.
                    memoryCache.put(key, bitmap);
                }
            }
        }
        return bitmap;
    }
}
