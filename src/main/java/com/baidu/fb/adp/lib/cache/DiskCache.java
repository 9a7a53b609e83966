package com.baidu.fb.adp.lib.cache;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.comment.util.CommentManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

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
        this.memoryCache = new BytesLruCache(Math.max(1, config.minCacheSize));
        open();
    }

    private synchronized void open() {
        if (config.enableCache && config.cacheDir != null) {
            try {
                diskCache = DiskCache2.open(new File(config.cacheDir, "bytes"), config.maxCacheSize);
            } catch (Exception e) {
                LogUtils.logException(e);
                diskCache = null;
            }
        }
    }

    private static String diskKey(String key) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes())) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(key.hashCode());
        }
    }

    synchronized byte[] get(String key) {
        if (key == null) {
            return null;
        }
        byte[] value = memoryCache.get(key);
        if (value == null && diskCache != null) {
            InputStream in = null;
            try {
                DiskCache2.Snapshot snapshot = diskCache.get(diskKey(key));
                if (snapshot != null) {
                    in = snapshot.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                    }
                    value = out.toByteArray();
                    memoryCache.put(key, value);
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e) {
                }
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
            OutputStream out = null;
            try {
                DiskCache2.Editor editor = diskCache.edit(diskKey(key));
                out = editor.getOutputStream();
                out.write(bytes);
                out.close();
                out = null;
                editor.commit();
                diskCache.flush();
            } catch (Exception e) {
                LogUtils.logException(e);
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

    synchronized void remove(String key) {
        if (key == null) {
            return;
        }
        memoryCache.remove(key);
        if (diskCache != null) {
            try {
                diskCache.remove(diskKey(key));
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
            open();
        }
    }
}
