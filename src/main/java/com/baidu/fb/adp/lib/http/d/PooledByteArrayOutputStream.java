/*
 * Byte output stream whose backing array is borrowed from a BufferPool and returned to it. The
 * constructor takes at least 256 bytes from the pool. Each write first grows the array through
 * ensureCapacity, and close or finalization hands the current array back.
 */
package com.baidu.fb.adp.lib.http.d;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PooledByteArrayOutputStream extends ByteArrayOutputStream {
  private final BufferPool pool;

  public PooledByteArrayOutputStream(BufferPool bufferPool, int initialSize) {
    super();
    this.pool = bufferPool;
    this.buf = bufferPool.acquire(Math.max(initialSize, 256));
  }

  private void ensureCapacity(int extra) {
    if (this.count + extra > this.buf.length) {
      // Requests twice the needed size, e.g. count 200 plus 100 bytes gives 600, then returns the
      // old array to the pool.
      byte[] newBuffer = this.pool.acquire(this.count + extra << 1);
      System.arraycopy(this.buf, 0, newBuffer, 0, this.count);
      this.pool.release(this.buf);
      this.buf = newBuffer;
    }
  }

  @Override
  public final void close() throws IOException {
    this.pool.release(this.buf);
    this.buf = null;
    super.close();
  }

  @Override
  public final void finalize() {
    this.pool.release(this.buf);
  }

  @Override
  public final synchronized void write(int oneByte) {
    this.ensureCapacity(1);
    super.write(oneByte);
  }

  @Override
  public final synchronized void write(byte[] buffer, int offset, int length) {
    this.ensureCapacity(length);
    super.write(buffer, offset, length);
  }
}
