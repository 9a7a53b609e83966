package com.baidu.fb.adp.lib.cache;

/**
 * LRU memory cache whose subclasses size an entry by its value alone.
 */
public class LruCache<K, V> extends android.util.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected final int sizeOf(K key, V value) {
        return sizeOf(value);
    }

    /**
     * Counts each entry as 1 unless a subclass measures it.
     */
    protected int sizeOf(V value) {
        return 1;
    }
}
