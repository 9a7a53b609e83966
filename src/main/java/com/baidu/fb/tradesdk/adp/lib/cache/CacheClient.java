/*
 * Declares a generic cache client type and its two storage locations.
 */
package com.baidu.fb.tradesdk.adp.lib.cache;

/**
 * 缓存管理,包含内存和磁盘
 */
public interface CacheClient<T> {
    /**
     * 缓存位置
     */
    public enum CacheLocation {
        MEMERY, DISK
    }

}
