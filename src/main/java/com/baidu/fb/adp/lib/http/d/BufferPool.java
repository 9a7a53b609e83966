/*
 * Keeps a size-bounded pool of reusable byte arrays, created by init and shared through
 * getInstance. release files a buffer in two lists, one in arrival order and one kept sorted by
 * length through a binary-search insert, then evicts the oldest until the byte total fits. acquire
 * takes the shortest pooled buffer that is long enough, or allocates a fresh one. All mutating
 * methods synchronize on the pool.
 */
package com.baidu.fb.adp.lib.http.d;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public final class BufferPool {
  private static Comparator<byte[]> lengthComparator = new ByteArrayLengthComparator();

  private static BufferPool instance;

  private List<byte[]> lruBuffers; // 按加入时间排序，最早的在前
  private List<byte[]> sizeSortedBuffers; // 按容量排序
  private final int maxPoolSize; // 最大总容量（字节）
  private int cachedBytes; // 缓存总容量

  private BufferPool(int poolSize) {
    this.lruBuffers = new LinkedList<byte[]>();
    this.sizeSortedBuffers = new ArrayList<byte[]>(64);
    this.cachedBytes = 0;
    this.maxPoolSize = poolSize;
  }

  /**
   * Returns null until init has been called; calling init again replaces the pool and drops
   * whatever the old one held.
   */
  public static BufferPool getInstance() {
    return instance;
  }

  /**
   * 以给定的容量做为总容量初始化缓存池。
   */
  public static void init(int poolSize) {
    instance = new BufferPool(poolSize);
  }

  /**
   * 移除多余的缓存直到总缓存容量不大于指定容量。
   * <li>
   * 每次移除最早加入的缓存。
   */
  private synchronized void trimToSize() {
    while (this.cachedBytes > this.maxPoolSize) {
      // Evicts by arrival order, e.g. max 1000 with 900 cached plus a released 300 gives 1200, so
      // the oldest buffers go until the total is 1000 or less.
      byte[] removedBuffer = this.lruBuffers.remove(0);
      this.sizeSortedBuffers.remove(removedBuffer);
      this.cachedBytes -= removedBuffer.length;
    }
  }

  /**
   * 添加缓存容量到缓存池
   */
  public final synchronized void release(byte[] buffer) {
    if (buffer == null || buffer.length > this.maxPoolSize) {
      // 空的或者比最大池容量还要大的buffer是不能放入池内的
    } else {
      this.lruBuffers.add(buffer);
      int pos = Collections.binarySearch(this.sizeSortedBuffers, buffer, lengthComparator);
      if (pos < 0) {
        pos = -pos - 1;
      }
      this.sizeSortedBuffers.add(pos, buffer);
      this.cachedBytes += buffer.length;
      trimToSize();
    }
  }

  /**
   * 从池里获得可用的byte数组，大小不小于提供的大小。
   * 如果没有找到合适的，容量为【size】的数组会被创建。
   */
  public final synchronized byte[] acquire(int size) {
    for (int i = 0; i < this.sizeSortedBuffers.size(); ++i) {
      byte[] buffer = this.sizeSortedBuffers.get(i);
      if (buffer.length >= size) {
        this.cachedBytes -= buffer.length;
        this.sizeSortedBuffers.remove(i);
        this.lruBuffers.remove(buffer);
        return buffer;
      }
    }
    return new byte[size];
  }
}
