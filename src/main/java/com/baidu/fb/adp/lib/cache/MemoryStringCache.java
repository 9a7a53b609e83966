/*
 * In-memory LRU cache of strings where each entry is weighed as the byte length of its key in the
 * platform default charset, and a null key weighs 0.
 */
package com.baidu.fb.adp.lib.cache;

/**
 * String内存缓存类
 */
final class MemoryStringCache extends LruCache<String, String> {
    MemoryStringCache(final int size) {
        super(size);
    }

    @Override
    protected final int sizeOf(final String key) {
        return (key != null) ? key.getBytes().length : 0;
    }
}
