/*
 * Process-wide CacheClient that sends string values to a StringCache and raw byte arrays to a
 * separate DiskCache. The first call to get or create builds the single instance from its
 * arguments, and later calls return that instance. clear, remove and size each act on both stores.
 */
package com.baidu.fb.adp.lib.cache;

import com.baidu.fb.comment.util.CommentManager;
import com.baidu.fb.common.account2.SapiHelper;

public final class StringCacheManager 
implements CacheClient {
    private static Object instanceLock = new Object();
    private static StringCacheManager instance;

    private StringCache stringCache;
    private DiskCache diskCache;

    /**
     * 获取实例(单例)
     */
    public static StringCacheManager get(final SapiHelper params,CommentManager messageManager) {
        // Double-checked creation: only the first caller's params and messageManager are used, and
        // later arguments are ignored. Null params on that first call throws
        // IllegalArgumentException.
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new StringCacheManager(params,messageManager);
                }
            }
        }
        return instance;
    }

    /**
     * Same as get, including ignoring arguments once the instance exists.
     */
    public static StringCacheManager create(final SapiHelper params, CommentManager messageManager) {
        return get(params, messageManager);
    }

    private StringCacheManager(final SapiHelper params,CommentManager messageManager) {
        if (params == null) {
            throw new IllegalArgumentException("StringCacheParams is null!!!");
        }
        stringCache = new StringCache(params);
        diskCache = new DiskCache(messageManager);
    }

    @Override
    public Object get(final String key){
        return stringCache.getString(key);
    }

    @Override
    public void clear() {
        stringCache.clearCache();
        diskCache.clear();
    }

    /** 设置键值stringkey:string */
    @Override
    public void put(final String key, final Object obj) {
        // A non-String value throws ClassCastException. A null value passes the cast and is then
        // ignored by addStringToCache.
        stringCache.addStringToCache(key, (String)obj);
    }

    /**添加string到不同地方
     * 
     * @param location MEMERY:缓存到内存;DISK:缓存到sdcard
     */
    @Override
    public void put(final String key, final Object obj,final CacheLocation location) {
        // Any location other than MEMERY or DISK, including null, stores nothing.
        if (location == CacheLocation.MEMERY) {
            stringCache.putString(key, (String) obj);
        } else if (location == CacheLocation.DISK) {
            stringCache.addStringToDisk(key, (String) obj);
        }
    }

    @Override
    @Deprecated
    public void putBytes(final String key, byte[] bytes) {
        diskCache.put(key, bytes);
    }

    /**
     * 返回全部缓存内容所占的大小
     * 
     * @return long
     */
    @Override
    public long size() {
        // The string side counts only its disk bytes; the memory tier is not included.
        long stringSize = stringCache.getDiskCacheSize();
        long byteSize = diskCache.size();
        return (stringSize + byteSize);
    }

    @Override
    @Deprecated
    public byte[] getBytes(final String key) {
        return diskCache.get(key);
    }

    @Override
    public void remove(final String key) {
        // Removes the key from the string tiers and from the byte store, since both may hold
        // entries under the same caller key.
        stringCache.removeString(key);
        diskCache.remove(key);
    }

}
