/*
 * Orders byte arrays by ascending length for BufferPool's size-sorted list.
 */
package com.baidu.fb.adp.lib.http.d;

import java.util.Comparator;

final class ByteArrayLengthComparator implements Comparator<byte[]> {

  @Override
  public final int compare(byte[] first, byte[] second) {
    return first.length - second.length;
  }
}
