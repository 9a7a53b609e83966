/*
 * Maps the stored dividend-adjust setting to an enum and back through value; fromCode turns any
 * unknown code into NO_ADJUST.
 */
package com.baidu.fb.common;

public enum DividendAdjustType {
  NO_ADJUST(0), // 不复权
  BEFORE_DIVIDEND_ADJUST(1); // 前复权

  public int value = 0;

  private DividendAdjustType(int value) {
    this.value = value;
  }

  public static DividendAdjustType fromCode(int value) {
    switch (value) {
      case 0:
        return NO_ADJUST;
      case 1:
        return BEFORE_DIVIDEND_ADJUST;
      default:
        return NO_ADJUST;
    }
  }
}
