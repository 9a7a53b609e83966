/*
 * Sizes an LRU cache of byte arrays by their total byte length, counting a null array as zero.
 */
package com.baidu.fb.adp.lib.cache;

final class BytesLruCache extends LruCache<String, byte[]> {
    BytesLruCache(int maxSize) {
        super(maxSize);
    }

    //重写计算大小的方法
    @Override
    protected final int sizeOf(byte[] value) {
        return value != null ? value.length : 0;
    }
}
