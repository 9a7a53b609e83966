package com.baidu.fb.adp.lib.cache;

/**
 * 缓存类
 */
public interface CacheClient<T> {
    /**
     * 缓存位置 MEMERY内存中 DISK磁盘上(内部缓存上)
     */
    public enum CacheLocation {MEMERY, DISK}

    /**
     * 清空缓存
     */
    public void clear();

    /**
     * 存数据
     * @param key  关键字
     * @param list 要存的数据
     */
    public void put(String key, T list);

    /**
     * 按指定位置存数据
     */
    public void put(String key, T bitmap, CacheLocation location);

    /**
     * 获取字节
     * @param key 字节流的关键字key
     */
    public byte[] getBytes(String key);

    /**
     * 存放字节流
     * @param key   字节流的关键字key
     * @param bytes 字节流
     */
    public void putBytes(String key, byte[] bytes);

    /**
     * 得到内存占用
     */
    public long size();

    /**
     * 删除指定key的缓存
     */
    public void remove(String key);

    /**
     * 获取缓存
     */
    public T get(String key);

    // The callers reach the same operations under these names too.

    public default long getSize() {
        return size();
    }

    public default byte[] getCachedBytes(String key) {
        return getBytes(key);
    }

    public default byte[] loadBytes(String key) {
        return getBytes(key);
    }

    public default void putString(String key, T value) {
        put(key, value);
    }

    public default T getBitmap(String key) {
        return get(key);
    }
}
