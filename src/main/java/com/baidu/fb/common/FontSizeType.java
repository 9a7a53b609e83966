/*
 * Two font sizes with stored codes 0 and 1; fromCode maps any other code to SMALL.
 */
package com.baidu.fb.common;

/**
 * 字体
 */
public enum FontSizeType {

  SMALL(0), BIG(1);

  public int value = 0;

  private FontSizeType(int value) {
    this.value = value;
  }

  public static FontSizeType fromCode(int value) {
    switch (value) {
      case 0:
        return SMALL;
      case 1:
        return BIG;
      default:
        return SMALL;
    }
  }
}
