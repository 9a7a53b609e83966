/*
 * Two-tier string cache: an optional in-memory LRU sits in front of an on-disk store, and each
 * disk entry is keyed by the MD5 hex of the caller's key. Reads check memory first, then disk, and
 * a disk hit is copied back into memory. All disk access is serialized on `lock`. diskCacheLoading
 * starts true, and disk reads wait on `lock` until initDiskCache or the constructor clears it.
 * putString writes only memory, addStringToDisk writes only disk, and addStringToCache writes
 * both. clearCache empties both tiers and reopens the disk store.
 */
package com.baidu.fb.adp.lib.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.account2.SapiHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** String缓存类 */
@SuppressLint("NewApi")
public final class StringCache {
    /**
     * Supplies the flags and limits. cacheDir is set to null when opening the disk store throws,
     * which stops later initDiskCache calls from trying that directory again.
     */
    private SapiHelper cacheParams;
    /**
     * Null when memory caching is disabled, so every memory operation checks it first.
     */
    private LruCache<String, String> memoryCache;
    /**
     * Stays null when disk caching is disabled, the directory is null, free space is too small, or
     * opening fails. Every disk path treats null as "no disk tier".
     */
    private DiskCache2 diskCache;
    /**
     * Monitor guarding diskCache and diskCacheLoading. It is also the wait/notifyAll object used
     * to hand off from initialization to readers.
     */
    private final Object lock = new Object();
    /**
     * Starts true so a disk read arriving before initialization blocks instead of seeing a null
     * diskCache as a miss. It must be cleared on every path, or readers wait forever.
     */
    private boolean diskCacheLoading = true;

    /**
     * Memory cache is built only when enabled; when clearOnExit (the flag to open the disk cache at once) is false the disk
     * cache is not opened here and diskCacheLoading is cleared, so disk reads find no disk cache.
     */
    public StringCache(final SapiHelper params) {
        this.cacheParams = params;
        if (this.cacheParams.memoryEnabled) {
            if (LogUtils.isDebug()) {
                LogUtils.info("Memory cache created (size = " + this.cacheParams.memoryLimit + ")");
            }
            // Entries are weighed by MemoryStringCache.sizeOf, so memoryLimit budgets the key
            // bytes.
            memoryCache = new MemoryStringCache(this.cacheParams.memoryLimit);
        }
        if (params.clearOnExit) {
            initDiskCache();
        } else {
            diskCacheLoading = false;
        }
    }


    /**
     * Returns a "StringCache" subdirectory of the app cache directory, or null when the context
     * reports no cache directory.
     */
    public static File getDiskCacheDir(Context context) {
        final File dir = context.getCacheDir();
        return  (dir != null ? new File(dir, "StringCache") : null);
    }

    /**
     * 从InputStream中获取String
     * 
     * @return String
     */
    private static String streamToString(final InputStream inputStream) {
        String resuString = null;
        if (inputStream != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count = 0;
                // The loop ends on -1 at end of stream, and also on a 0-byte read.
                while ((count = inputStream.read(buffer)) > 0) {
                    baos.write(buffer, 0, count);
                }
                // Decodes with the platform default charset, which matches the String.getBytes()
                // calls used when writing.
                resuString = baos.toString();
            } catch (final Exception e) {
                LogUtils.error("inputStream2String - " + e);
            } catch (final OutOfMemoryError e) {
                LogUtils.error("inputStream2String - " + e);
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (baos != null) {
                        baos.close();
                    }
                } catch (Exception e) {
                    LogUtils.error("inputStream2String - " + e);
                }
            }
        }
        return resuString;
    }

    /**
     * 从磁盘缓存中获取String
     * 
     * @return String
     */
    private String getStringFromDiskCache(final String key) {
        final String diskKey = hashKeyForDisk(key);
        String result = null;
        InputStream inputStream = null;
        synchronized (lock) {
            // 等待磁盘缓存初始化完成
            while (diskCacheLoading) {
                try {
                    lock.wait();
                } catch (Exception e) {
                }
            }
            // A missing disk store after initialization gives null, the same as a miss.
            if (diskCache != null) {
                try {
                    final DiskCache2.Snapshot snapshot = diskCache.get(diskKey);

                    if (snapshot != null) {
                        if (LogUtils.isDebug()) {
                            LogUtils.info("Disk cache hit");
                        }
                        inputStream = snapshot.getInputStream();
                        // streamToString already closes the stream, so the close in finally is a
                        // second close whose error is ignored.
                        result = streamToString(inputStream);
                    }
                } catch (final Exception e) {
                    LogUtils.error("getStringFromDiskCache - " + e);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 初始化磁盘缓存
     */
    private void initDiskCache() {
        synchronized (lock) {
            long startTime = System.currentTimeMillis();
            if (diskCache == null || diskCache.isClosed()) {
                final File diskCacheDir = cacheParams.cacheDir;
                if (cacheParams.diskEnabled && diskCacheDir != null) {
                    if (!diskCacheDir.exists()) {
                        // The mkdirs result is not checked; a failure shows up later in the space
                        // check or in open.
                        diskCacheDir.mkdirs();
                    }
                    if (getUsableSpace(diskCacheDir) > cacheParams.diskLimit) {
                        try {
                            diskCache = DiskCache2.open(diskCacheDir, cacheParams.diskLimit);
                            if (LogUtils.isDebug()) {
                                LogUtils.info("Disk cache initialized");
                            }
                        } catch (final Exception e) {
                            // Clearing cacheDir makes the check at 159 skip the disk on any later
                            // initialization, such as the one done by clearCache.
                            cacheParams.cacheDir = null;
                            LogUtils.error("initDiskCache - " + e);
                        }
                    }
                }
            }
            long endTime = System.currentTimeMillis();
            if (LogUtils.isDebug()) {
                LogUtils.info("initDiskCache -    time = " + (endTime - startTime) + "  ms");
            }
            // Runs whether or not a store was opened, so threads waiting in getStringFromDiskCache
            // always wake and then see either a store or null.
            diskCacheLoading = false;
            lock.notifyAll();
        }
    }

    /**
     * From Gingerbread on, File.getUsableSpace is used. Older versions multiply the StatFs block
     * size by the free block count after widening both to long. For example, 4096 × 1,000,000
     * blocks = 4,096,000,000, which would overflow an int.
     */
    private long getUsableSpace(File path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return path.getUsableSpace();
        } else {
            StatFs stats = new StatFs(path.getPath());
            return (long) stats.getBlockSize() * (long) stats.getAvailableBlocks();
        }
    }

    /**
     * 获取md5值作为key值
     * 
     * @return String
     */
    private static String hashKeyForDisk(final String key) {
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = bytesToHexString(mDigest.digest());
        } catch (final NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    /**
     * 将字节转换为16进制字符串
     * 
     * @return String
     */
    private static String bytesToHexString(final byte[] bytes) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns the signed byte into 0–255. Byte -1 becomes "ff", and byte 5 gives
            // "5", which the check below pads to "05" so every byte takes two characters.
            final String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 获取磁盘使用的字节数大小
     * 
     * @return long
     */
    public long getDiskCacheSize() {
        return diskCache == null ? 0 : diskCache.size();
    }

    /**
     * 根据键值获取String
     * 
     * @return String
     */
    public String getString(final String key) {
        String value = null;
        if (memoryCache != null) {
            value = memoryCache.get(key);
            if (value != null) {
                if (LogUtils.isDebug()) {
                    LogUtils.info("Memory cache hit");
                }
            }
        }
        if (value == null) {
            value = getStringFromDiskCache(key);
            if (value != null && memoryCache != null) {
                memoryCache.put(key, value);
            }
        }
        return value;
    }

    /**
     * 添加String到内存缓存
     */
    public void putString(final String key, final String string) {
        if (key != null && string != null && memoryCache != null) {
            memoryCache.put(key, string);
            if (LogUtils.isDebug()) {
                LogUtils.debug("addStringToCache memory cache size = " + memoryCache.size());
            }
        }
    }

    /** 清空缓存 */
    public void clearCache() {
        if (memoryCache != null) {
            memoryCache.evictAll();
            if (LogUtils.isDebug()) {
                LogUtils.info("Memory cache cleared");
            }
        }
        synchronized (lock) {
            if (diskCache != null && !diskCache.isClosed()) {
                // Raised while the store is reset. initDiskCache, entered reentrantly with the
                // lock still held, lowers it again and notifies waiters.
                diskCacheLoading = true;
                try {
                    diskCache.delete();
                    if (LogUtils.isDebug()) {
                        LogUtils.info("Disk cache cleared");
                    }
                } catch (final Exception e) {
                    LogUtils.error("clearCache - " + e);
                }
                // Dropping the reference makes initDiskCache open a fresh store, which happens
                // even if delete threw.
                diskCache = null;
                initDiskCache();
            }
        }
    }

    /**
     * 删除String(同时删除内存缓存和磁盘缓存)
     */
    public synchronized void removeString(String key) {
        if (!TextUtils.isEmpty(key) && memoryCache != null) {
            boolean isMemoryCacheHit = !TextUtils.isEmpty(memoryCache.get(key));
            if (isMemoryCacheHit) {
                memoryCache.remove(key);
            }
            if (diskCache != null) {
                try {
                    // Disk entries are stored under the hashed key, so the key must be hashed the
                    // same way as the write paths before lookup and removal.
                    key = hashKeyForDisk(key);
                    if (diskCache.get(key) != null) {
                        diskCache.remove(key);
                    }
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        }
    }

    /**
     * 添加String到磁盘缓存
     */
    public void addStringToDisk(final String key, String string) {
        synchronized (lock) {
            if (diskCache != null) {
                final String diskKey = hashKeyForDisk(key);
                OutputStream out = null;
                try {
                    final byte[] data = string.getBytes();
                    // When edit returns null, nothing is written and nothing is flushed.
                    final DiskCache2.Editor editor = diskCache.edit(diskKey);
                    if (editor != null) {
                        out = editor.getOutputStream();
                        out.write(data);
                        // The entry is committed before its stream is closed. The finally block
                        // closes the stream again and ignores any error.
                        editor.commit();
                        out.close();
                        diskCache.flush();
                    }
                } catch (final IOException e) {
                    LogUtils.error("addStringToCache - " + e);
                } catch (final Exception e) {
                    LogUtils.error("addStringToCache - " + e);
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * 添加String到缓存
     */
    public void addStringToCache(final String key, String string) {
        if (key == null || string == null) {
            return;
        }
        if (memoryCache != null) {
            memoryCache.put(key, string);
            if (LogUtils.isDebug()) {
                LogUtils.debug("addStringToCache memory cache size = " + memoryCache.size());
            }
        }
        synchronized (lock) {
            if (diskCache != null) {
                final String diskKey = hashKeyForDisk(key);
                OutputStream out = null;
                try {
                    final byte[] data = string.getBytes();
                    final DiskCache2.Editor editor = diskCache.edit(diskKey);
                    if (editor != null) {
                        out = editor.getOutputStream();
                        out.write(data);
                        editor.commit();
                        out.close();
                        diskCache.flush();
                    }
                } catch (final IOException e) {
                    LogUtils.error("addStringToCache - " + e);
                } catch (final Exception e) {
                    LogUtils.error("addStringToCache - " + e);
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
